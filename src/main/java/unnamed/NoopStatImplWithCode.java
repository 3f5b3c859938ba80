/*
 * Default UpgradeStat sink: discards each coded event and always returns false.
 */
package unnamed;

import java.util.Map;

public class NoopStatImplWithCode implements StatImplWithCode {
    @Override
    public boolean onEvent(String category, String eventName, int code, long value, Map<String, String> map) {
        return false;
    }
}
