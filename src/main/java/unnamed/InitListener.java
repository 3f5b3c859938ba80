package unnamed;

/**
 * <p>
 * SDK初始化回调接口
 * <p>
 * SDK initialization callback interface
 */
public interface InitListener {
    /**
     * 只记录日志的初始化回调监听实现<br>
     *     An init listener that only logs the result.
     */
    static final InitListener NONE = new InitListener() {
        // A null msg is logged as an empty string.
        @Override
        public final void onFailed(String msg) {
            // Failures are logged through c(), and successes through b().
            com.opos.cmn.an.log.e.c("IInitListener", "init failed.reason=" + (msg == null ? "" : msg));
        }

        @Override
        public final void onSuccess() {
            com.opos.cmn.an.log.e.b("IInitListener", "init success.");
        }
    };

    /**
     * <p>
     * SDK初始化成功时回调
     * <p>
     * Called when the SDK initialization succeeds.
     */
    void onSuccess();

    /**
     * <p>
     * SDK初始化失败时回调，返回失败原因
     * <p>
     * Called when the SDK initialization fails, with the error cause.
     *
     * @param msg 失败原因<br>
     *            the failure cause
     */
    void onFailed(String msg);

}
