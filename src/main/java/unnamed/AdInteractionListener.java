package unnamed;

/**
 * <p>
 * 广告交互事件回调接口
 * <p/>
 * Callback interface for interaction events on ad.
 */

public interface AdInteractionListener {
    /**
     * <p>
     * 错误回调
     * <p>
     * Callback for errors.
     *
     * @param errCode  错误码
     * @param errorMsg 错误信息
     */
    void onError(int errCode, String errorMsg);

    /**
     * <p>
     * 广告展示回调
     * <p>
     * Called when the ad is shown.
     */
    void onShow();

    /**
     * <p>
     * 广告点击回调
     * <p>
     * Called when the ad is clicked.
     */
    void onClick();

}
