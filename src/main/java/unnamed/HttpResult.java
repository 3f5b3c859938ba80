package unnamed;

/**
 * An HTTP answer: its status, its body and the upgrade code set from the body (0 upgrade, 304 none).
 */
public class HttpResult {
    public int statusCode;
    public String content;
    /**
     * Not set by HttpUtils, so it stays 0 until a caller reads the body.
     */
    public int code;
}
