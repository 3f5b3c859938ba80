package unnamed;

import java.util.List;

/**
 * Native广告加载回调接口
 */
public interface NativeAdLoadListener {
    /**
     * <p>
     * 广告请求成功回调
     *<p>
     * Ad load success.
     *
     * @param nativeAdDataList 广告数据
     */
    void onAdSuccess(List<NativeAdData> nativeAdDataList);

    /**
     * <p>
     * 广告请求失败回调
     *<p>
     * Ad load failed.
     *
     * @param errCode  错误码
     * @param errorMsg 错误信息
     */
    void onAdFailed(int errCode, String errorMsg);
}
