package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 统计封装 .
 */
public class StatManager {

    private static String statTag = "upgrade_stat";
    private static StatImpl statImpl = new NoopStatImpl();
    private static Map<String, String> contextInfo = new ConcurrentHashMap<String, String>();

    /**
     * Writes the event to the log only in debug builds; the value field is always printed empty.
     */
    private static void logEvent(String eventID, String eventName, Map<String, String> params) {
        if (AppUtils.isDebug()) {
            StringBuilder result = new StringBuilder();
            result.append("[category:").append(eventID).append("]");
            result.append("[name:").append(eventName).append("]");
            result.append("[value:").append("]");
            if (params != null) {
                for (String key : params.keySet()) {
                    result.append("[").append(key).append(":").append(params.get(key)).append("]");
                }
            }
            Logger.w(statTag, result.toString());
        }
    }

    /**
     * Add context info.
     *
     * @param key   the key
     * @param value the value
     */
    public static void addContextInfo(String key, String value) {
        try {
            // ConcurrentHashMap rejects null keys and values; the exception is swallowed, so such
            // entries are silently dropped.
            contextInfo.put(key, value);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Add context info.
     *
     * @param info the info
     */
    public static void addContextInfo(Map<String, String> info) {
        if (info == null) {
            return;
        }
        try {
            contextInfo.putAll(info);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Init context info.
     *
     * @param info the info
     */
    public static void initContextInfo(Map<String, String> info) {
        // Merges rather than replaces, so entries from earlier calls stay.
        if (info == null) {
            return;
        }
        try {
            contextInfo.putAll(info);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * On event boolean.
     *
     * @param eventName the event name
     * @return the boolean
     */
    public static boolean onEvent(String eventName) {
        // Passes the shared contextInfo map as params, so the putAll in the next overload copies
        // the map into itself.
        return onEvent(StatConstants.CATEGORY, eventName, contextInfo);
    }

    /**
     * On event boolean.
     *
     * @param eventID   the event id
     * @param eventName the event name
     * @param params    the params
     * @return the boolean
     */
    public static boolean onEvent(String eventID, String eventName, Map<String, String> params) {
        // Empty ids or names and a null map are rejected before anything is logged or sent.
        if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(eventName) || params == null) {
            return false;
        }

        try {
            // Context entries overwrite caller entries with the same key, and a modifiable caller
            // map is modified in place; a read-only one is copied.
            params.putAll(contextInfo);
        } catch (Exception e) {
            params = new HashMap<String, String>(params);
            params.putAll(contextInfo);
        }

        logEvent(eventID, eventName, params);

        // Returns false by default, because statImpl starts as a no-op.
        return statImpl.onEvent(eventID, eventName, 0L, params);
    }

    /**
     * On event boolean.
     *
     * @param eventName the event name
     * @param params    the params
     * @return the boolean
     */
    public static boolean onEvent(String eventName, Map<String, String> params) {
        return onEvent(StatConstants.CATEGORY, eventName, params);
    }

    /**
     * Sets stat impl.
     *
     * @param statImpl the stat imp
     */
    public static void setStatImpl(StatImpl statImpl) {
        StatManager.statImpl = statImpl;
    }
}
