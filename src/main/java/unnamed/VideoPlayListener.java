package unnamed;

/**
 *<p>
 *视频广告视频播放的回调接口
 */
public interface VideoPlayListener {

    /**
     *<p>
     *当视频开始播放时回调
     */
    void onVideoPlayStart();

    /**
     *<p>
     *当视频播放错误时回调
     *
     * @param errorMessage 错误信息
     */
    void onVideoPlayError(String errorMessage);

    /**
     *<p>
     *当视频播放结束时回调
     */
    void onVideoPlayComplete();

    /**
     *<p>
     *当视频停止时回调
     */
    void onVideoPlayStop();
}
