package unnamed;

import java.io.InputStream;
import java.util.Map;

/**
 * A response an app's network engine gives the SDK.
 */
public final class AdResult {
    /** status code */
    public int a;
    /** status message */
    public String b;
    /** headers */
    public Map<String, String> c;
    /** body */
    public InputStream d;
    /** content length */
    public long e;
}
