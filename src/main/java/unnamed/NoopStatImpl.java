/*
 * Default StatManager sink: discards each event and always returns false.
 */
package unnamed;

import java.util.Map;

public class NoopStatImpl implements StatImpl {
    @Override
    public boolean onEvent(String category, String eventName, long value, Map<String, String> map) {
        return false;
    }
}
