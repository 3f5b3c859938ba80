/*
 * Immutable code and message pair; toString gives, for example, AdError{code=3, msg=timeout} for
 * logs.
 */
package unnamed;

/**
 * An ad error: its code and message.
 */
public final class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", msg=" + msg + "}";
    }
}
