package unnamed;

import java.util.List;

/**
 *  <p>
 * 模板渲染广告加载回调接口
 * <p>
 * Template rendering ad loading callback interface.
 */
public interface RenderAdListener {


    /**
     * <p>
     * 广告加载成功回调
     *  <p>
     * Callback on ad loading success.
     *
     * @param list 成功返回的广告数据
     */
    void onAdSuccess(List<NativeTempletAd> list);

    /**
     * <p>
     * 广告加载失败回调
     *  <p>
     * Callback on ad loading failure.
     * @param error 错误原因
     */
    void onAdFailed(AdError error);

    /**
     * <p>
     * 广告展示回调
     *  <p>
     * Callback on ad displayed.
     * @param ad 展示的广告对象
     */
    void onAdShow(NativeTempletAd ad);

    /**
     * <p>
     * 广告点击回调
     *  <p>
     * Callback on ad click
     *
     * @param ad 被点击的广告对象
     */
    void onAdClick(NativeTempletAd ad);


    /**
     * <p>
     *广告关闭回调<br>
     *  <p>
     * Callback on the ad closed.
     *
     * @param ad 关闭的广告对象
     */
    void onAdClose(NativeTempletAd ad);

    /**
     * <p>
     * 广告模版渲染成功回调<br>
     *  Callback on the ad template rendered successfully.
     * @param ad 渲染的广告对象
     */
    void onRenderSuccess(NativeTempletAd ad);

    /**
     * <p>
     * 广告模版渲染失败回调<br>
     *  <p>
     * Callback on the ad template failed to render.
     *
     * @param errCode 错误原因
     * @param ad 渲染的广告对象
     */
    void onRenderFailed(AdError errCode,NativeTempletAd ad);
}
