package unnamed;

import java.util.List;

/**
 * Combines reward events with load results for ads that deliver rewards.
 */
public interface RewardAdListener {

    /**
     * <p>
     * 发放奖励回调方法<br>
     *     Called back when the reward is given.
     *
     * @param info 数据
     */
    void onReward(Object... info);


    /**
     * <p>
     *广告奖励发放失败回调方法<br>
     *      Called back when the reward fail.
     *
     * @param info 数据
     */
    void onRewardFail(Object... info);

    /**
     * <p>
     * 奖励的广告安装完成回调方法<br>
     *     Called when the reward ad is installed successfully.
     */
    void onInstallCompleted(String pkgName);


    /**
     * <p>
     * 广告请求成功回调
     *<p>
     * Ad load success.
     *
     * @param adDataList 广告数据
     */
    void onAdSuccess(List<NativeAdData> adDataList);

    /**
     * <p>
     * 广告请求失败回调
     *<p>
     * Ad load failed.
     *
     * @param error  错误信息
     */
    void onAdFailed(AdError error);

    /**
     * <p>
     * 广告出错回调
     *<p>
     * Called when an error occurs on the ad.
     */
    void onAdError(AdError error,NativeAdData adData);
}
