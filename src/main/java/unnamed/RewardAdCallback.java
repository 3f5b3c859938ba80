package unnamed;

/**
 * Extends RewardListener with load, click, close, landing page and playback events. The close and
 * click callbacks carry a duration in addition to the event itself.
 */
public interface RewardAdCallback extends RewardListener{

  /**
   * <p>
   *奖励的广告被关闭回调方法<br>
   *      Called back when the reward ad is closed.
   */
  void onVideoPlayClose(long playDuration);

  /**
   * <p>
   *奖励的广告被点击回调方法<br>
   *     Called when the reward ad is clicked.
   */
  void onAdClick(long clickDuration);

  /**
   * <p>
   *当激励视频可以展示时回调方法<br>
   *      Called back when the reward video ad can be shown.
   */
  void onAdSuccess();

  /**
   * <p>
   *当激励视频广告加载失败时回调方法<br>
   *      Called back when the reward ad fails to load.
   *
   * @param errCode  错误码
   * @param errMsg 错误信息
   */
  void onAdFailed(int errCode, String errMsg);

  /**
   * <p>
   *当激励视频广告加载失败时回调方法<br>
   *      Called back when the reward ad fails to load.
   *
   * @param errMsg 错误信息
   */
  @Deprecated
  void onAdFailed(String errMsg);

  /**
   * <p>
   *当激励视频中转页展示时回调方法<br>
   *      Callback on the landing page is opened.
   */
  void onLandingPageOpen();

  /**
   * <p>
   *当激励视频中转页关闭时回调方法<br>
   *      Callback on the landing page is closed.
   */
  void onLandingPageClose();

  /**
   * <p>
   *视频播放失败<br>
   *      Called back when the reward ad fails to play.
   */
  void onVideoPlayError(String errMsg);

  /**
   * <p>
   *视频开始播放<br>
   *      Called back when the reward ad play start.
   */
  void onVideoPlayStart();

  /**
   * <p>
   *视频播放完成<br>
   *      Called back when the reward ad play completion.
   */
  void onVideoPlayComplete();
}
