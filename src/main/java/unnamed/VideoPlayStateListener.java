package unnamed;

/**
 * 视频播放状态回调接口
 */
public interface VideoPlayStateListener {


    /**
     * <p>
     * 视频播放开始回调
     *<p>
     * Video ad play start.
     */
    void onVideoPlayStart();


    /**
     * <p>
     * 视频播放完成回调
     *<p>
     * Video ad play complete.
     */
    void onVideoPlayComplete();


    /**
     * <p>
     * 视频播放错误回调
     *<p>
     * Video ad play error.
     *
     * @param errorCode   错误码
     * @param errorMessage 错误信息
     */
    void onVideoPlayError(int errorCode, String errorMessage);
}
