/*
 * Pluggable sink for coded stat events, installed through UpgradeStat.setStatImpl.
 */
package unnamed;

import java.util.Map;

public interface StatImplWithCode {
    boolean onEvent(String category, String eventName, int type, long duration, Map<String, String> map);
}
