/*
 * Reports upgrade UI actions as coded stat events. doUpgradeEvent builds a map with the current
 * version and, when known, the offered version. recordEvent forwards that map under category
 * "upgrade", with type 1 and value 0, to the pluggable StatImplWithCode.
 */
package unnamed;

import android.content.Context;

import com.heytap.instant.upgrade.model.UpgradeInfo;

import java.util.HashMap;
import java.util.Map;

public class UpgradeStat {
    public static final String ACTION_NAME_NOTIFY_SHOW = "u10001";
    public static final String ACTION_NAME_NOTIFY_CLICK = "u10002";
    public static final String ACTION_NAME_DIALOG_SHOW = "u10003";
    public static final String ACTION_NAME_DIALOG_UPGRADE = "u10004";
    public static final String ACTION_NAME_DIALOG_CANCEL = "u10005";
    private static final String category = "upgrade";
    private static StatImplWithCode statImpl = new NoopStatImplWithCode();

    private static void recordEvent(Context context, String category, String action, int eventVale, Map<String, String> map) {
        try {
            if (map == null) {
                map = new HashMap<String, String>();
            }

            // A null sink set through setStatImpl just skips reporting.
            if (statImpl != null) {
                statImpl.onEvent(category, action, 1, eventVale, map);
            }
        } catch (Throwable e) {
            // Throwable is caught, so neither a missing stats class nor any error in the sink
            // reaches the caller; only a debug message is left.
            UpgradeDebug.debugMsg("error : 没有发现统计类，无法统计，是否接入了统计sdk？" + e.getMessage());
        }
    }

    public static void doUpgradeEvent(Context context, UpgradeInfo upgradeInfo, String action) {
        UpgradeDebug.debugMsg("upgrade stats : " + action);
        Map<String, String> map = new HashMap<String, String>();
        map.put("cur_ver", AppUtils.getVersionCode(context));
        if (upgradeInfo != null) {
            map.put("new_ver", "" + upgradeInfo.versionCode);
        }

        recordEvent(context, category, action, 0, map);
    }

    public static void setStatImpl(StatImplWithCode imp) {
        statImpl = imp;
    }
}
