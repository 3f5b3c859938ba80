package unnamed;

/**
 * <p>
 * 广告各个生命周期事件的回调接口
 * <p>
 * The callback interface where there are the different lifecycle events of an ad.
 */
public interface BaseAdListener {
    /**
     * <p>
     * 当广告请求失败时回调
     * <p>
     * Called back when the ad fails to be loaded.
     *
     * @param errCode  事件码
     * @param errMsg 事件消息
     */
    void onAdFailed(int errCode, String errMsg);

    /**
     * <p>
     * 当广告请求失败时回调
     * <p>
     * Called back when the ad fails to be loaded.
     *
     * @param errMsg 事件消息
     */
    @Deprecated
    void onAdFailed(String errMsg);

    /**
     * <p>
     * 当广告展示时回调
     * <p>
     * Called back when the ad is shown.
     */
    void onAdShow();

    /**
     * <p>
     * 当广告被点击时回调
     * <p>
     * Called back when the ad is clicked.
     */
    void onAdClick();
}
