package unnamed;

/**
 * <p>
 * 模版feed广告回调接口
 * <p>
 * The callback interface for feed ad.
 */
public interface FeedAdListener extends BaseAdListener {
    /**
     * <p>
     * 当广告可以展示时回调
     * <p>
     * Called back when the ad can be shown.
     */
    void onAdReady();

    /**
     * <p>
     * 当广告关闭时回调
     * <p>
     * Called back when the ad is closed.
     */
    void onAdClose();
}
