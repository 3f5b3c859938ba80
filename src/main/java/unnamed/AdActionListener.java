package unnamed;

/**
 * <p>
 * 广告动作事件回调接口，includes error handle,ad show,ad click
 * event callback
 */
public interface AdActionListener {
    /**
     * <p>
     * 错误回调
     *
     * @param code 错误码.
     * @param error 错误信息.
     */
    void onError(int code, String error);

    /**
     *<p>
     * 广告展示回调
     */
    void onShow();

    /**
     *<p>
     * 广告点击回调
     */
    void onClick();
}
