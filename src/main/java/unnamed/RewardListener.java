package unnamed;

/**
 * 视频激励广告奖励回调接口
 * <p>
 * The reward callback interface for video ad.
 */
public interface RewardListener {

    /**
     * <p>
     * 发放奖励回调方法<br>
     *     Called back when the reward is given.
     *
     * @param info 数据
     */
    void onReward(Object... info);
}
