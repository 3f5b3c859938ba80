package unnamed;

import java.util.List;

/**
 * <p>
 * Callback interface for ad loading results.
 */
public interface AdResultListener {
    /**
     * <p>
     * 当广告加载成功时调用
     * <p>
     * Called when the ad is successfully loaded.
     *
     * @param ads 广告返回结果
     */
    void onAdSuccess(List<NativeAdData> ads);

    /**
     * <p>
     * 当广告加载失败时调用
     * <p>
     * Called when the ad fails to be loaded.
     *
     * @param error 广告错误信息
     */
    void onAdFailed(AdError error);

    /**
     * <p>
     * 当广告出错时调用
     * <p>
     * Called when an error occurs on the ad.
     *
     * @param error 广告错误信息
     * @param ad 广告
     */
    void onAdError(AdError error, NativeAdData ad);
}
