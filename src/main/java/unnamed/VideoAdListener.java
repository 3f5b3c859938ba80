package unnamed;

/**
 * 视频激励广告的回调接口
 *  <p>
 * The callback interface for video reward ad.
 */
public interface VideoAdListener extends BaseAdListener {
  /**
   * <p>
   * 当广告可以展示时回调
   *<p>
   * Called back when the ad can be shown.
   */
  void onAdReady();

  /**
   * <p>
   * 当视频播放结束时回调
   *<p>
   * Called back when the video ad is completely played.
   */
  void onVideoPlayComplete();

  /**
   * <p>
   * 当视频广告关闭时回调
   *<p>
   * Called back when the video ad is closed.
   */
  void onAdClose();
}
