package unnamed;

/**
 * <p>
 * 插屏广告回调接口
 * <p>
 * The callback interface for interstitial ad.
 */
public interface InterstitialAdListener extends BaseAdListener {

    /**
     * <p>
     * 当插屏广告可以展示时回调
     * <p>
     * Called back when the interstitial ad can be shown.
     */
    void onAdReady();


    /**
     * <p>
     * 当插屏广告关闭时回调
     * <p>
     * Called back when the interstitial ad is closed.
     */
    void onAdClose();

}
