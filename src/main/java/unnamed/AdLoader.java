/*
 * Loads content ads for one placement id and hands them to the caller as ImageAdData or
 * VideoAdData wrappers. The constructor and loadAd both go through initAd, which creates the
 * underlying ad object once through AdFactory and registers a result callback. loadAd then starts
 * the request, and the outcome arrives later through that callback, which reads the loadListener
 * field at that moment. The nested adapters forward each interface call to the wrapped ad object
 * and turn its play and interaction events into VideoPlayListener and AdActionListener calls,
 * ignoring them when no listener was given.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.ArrayList;
import java.util.List;

public class AdLoader
{
    private Context context;

    private String posId;

    private String extraParams;

    /**
     * Created lazily by initAd and kept for the life of this loader; it stays null while AdFactory
     * returns nothing, and loadAd then asks the factory again.
     */
    private com.opos.mobad.ad.b.b nativeAd;

    /**
     * Read when a result arrives, not when the request starts, so a listener set after loadAd
     * still receives the outcome; results that arrive while it is null are dropped.
     */
    private AdLoadListener loadListener;

    /**
     * Creation is attempted here already, so a later loadAd only has to start the request.
     */
    public AdLoader(Context context, String posId, String extraParams)
    {
        this.context = context;
        this.posId = posId;
        this.extraParams = extraParams;
        initAd();

        // Only runs when initAd produced no ad object; the placement id is then handed to this
        // service call.
        if (nativeAd == null)
        {
            com.opos.mobad.service.e.a.a().a(posId);
        }
    }

    private void initAd()
    {
        // This guard keeps repeated loadAd calls on the same ad object and the same registered
        // callback.
        if (nativeAd != null)
        {
            return;
        }
        nativeAd = AdFactory.getInstance().createContentAd(context, posId, extraParams, new com.opos.mobad.ad.b.b.a()
        {
            @Override
            public final void a(int code, String msg)
            {
                if (loadListener != null)
                    loadListener.onAdFailed(code, msg);
            }

            @Override
            public final void a(List<com.opos.mobad.ad.b.d> adList)
            {
                // The whole conversion is skipped when nobody listens.
                if (loadListener != null)
                {
                    List localAdList = new ArrayList<>();
                    // A null or empty result still reaches onAdSuccess, as an empty list rather
                    // than a failure.
                    if (adList != null && adList.size() > 0)
                    {
                        for (com.opos.mobad.ad.b.d ad : adList)
                        {
                            // Video is tested first, so an object that is both kinds is wrapped as
                            // video; objects of neither kind are dropped, so three results of
                            // which one matches neither give a list of two.
                            if (ad instanceof com.opos.mobad.ad.b.e)
                            {
                                localAdList.add(new VideoAdAdapter((com.opos.mobad.ad.b.e)ad));
                            }
                            else if (ad instanceof com.opos.mobad.ad.b.c)
                            {
                                localAdList.add(new ImageAdAdapter((com.opos.mobad.ad.b.c)ad));
                            }
                        }
                    }

                    loadListener.onAdSuccess(localAdList);
                }
            }
        });
    }

    /**
     * 请求广告
     */
    public void loadAd()
    {
        initAd();
        // Creation is retried here; if it still yields nothing, failure is reported at once with
        // code -1 instead of through the callback.
        if (nativeAd == null)
        {
            if (loadListener != null)
            {
                loadListener.onAdFailed(-1, "load ad fail");
            }
            return;
        }
        // Starts the request; the outcome comes back only through the callback registered in
        // initAd.
        nativeAd.a();
    }

    public void setLoadListener(AdLoadListener listener)
    {
        this.loadListener = listener;
    }

    /**
     * Exposes an image ad through ImageAdData. Each getter reads the wrapped ad on every call,
     * except the image list and the logo, which are wrapped once and then kept.
     */
    final static class ImageAdAdapter implements ImageAdData
    {
        private com.opos.mobad.ad.b.c ad;

        public ImageAdAdapter(com.opos.mobad.ad.b.c ad)
        {
            this.ad = ad;
        }

        /**
         * 绑定媒体view播放，由媒体view和接入方调用播放视频。
         * @param mediaView
         * @param callback
         */
        @Override
        public void bindMediaView(MediaView mediaView, final VideoPlayListener callback)
        {
            // Each playback event maps to one VideoPlayListener method: a() to start, a(String) to
            // error, b() to complete and c() to stop; with a null callback all of them do nothing.
            ad.a(mediaView, new com.opos.mobad.ad.b.g()
            {
                @Override
                public void a()
                {
                    if (callback != null)
                    {
                        callback.onVideoPlayStart();
                    }
                }
                @Override
                public void a(String msg)
                {
                    if (callback != null)
                    {
                        callback.onVideoPlayError(msg);
                    }
                }
                @Override
                public void b()
                {
                    if (callback != null)
                    {
                        callback.onVideoPlayComplete();
                    }
                }

                @Override
                public void c()
                {
                    if (callback != null)
                    {
                        callback.onVideoPlayStop();
                    }
                }
            });
        }

        /**
         * 绑定需要点击区域
         * @param context
         * @param container
         * @param clickViewList
         */
        @Override
        public void bindToView(Context context, ContentContainer container, List<View> clickViewList)
        {
            // Registers the container and the views that should react to clicks; click and show
            // events are reported through setInteractListener.
            ad.a(context, container, clickViewList);
        }

        /**
         * 点击按钮文字
         * @return
         */
        @Override
        public String getClickBnText()
        {
            return ad.g();
        }

        /**
         * 素材类型
         * @return
         */
        @Override
        public int getCreativeType() {
            return ad.d();
        }

        /**
         * 厂商广告描述
         * @return
         */
        @Override
        public String getDesc()
        {
            return ad.b();
        }

        /**
         * 厂商提供的图片影像列表
         * @return
         */
        private List<ImageFile> imgFiles;
        @Override
        public List<ImageFile> getImgFiles()
        {
            // Any list built earlier is returned as is, including an empty one.
            if (imgFiles != null)
            {
                return imgFiles;
            }

            // Built on the first call only, so later changes in ad.c() are not seen; two entries
            // in ad.c() give two ImageFileAdapter objects.
            imgFiles = new ArrayList<>();
            if (ad.c() != null && ad.c().size() > 0)
            {
                for (com.opos.mobad.ad.d.d f : ad.c())
                {
                    imgFiles.add(new ImageFileAdapter(f));
                }
            }
            return imgFiles;
        }

        /**
         * 厂商提供logo图片
         * @return
         */
        private ImageFile logoFile;
        @Override
        public ImageFile getLogoFile()
        {
            if (logoFile != null)
            {
                return logoFile;
            }

            // Unlike imgFiles, a missing logo is not cached: null is returned and ad.e() is
            // checked again on the next call.
            if (ad.e() != null)
            {
                logoFile = new ImageFileAdapter(ad.e());
            }
            return logoFile;
        }

        /**
         * 广告标题
         * @return
         */
        @Override
        public String getTitle()
        {
            return ad.a();
        }

        /**
         * 判断广告制品是否有效
         * @return
         */
        @Override
        public boolean isAdValid()
        {
            return ad.f();
        }

        /**
         * 释放资源
         */
        @Override
        public void release()
        {
            ad.h();
        }

        /**
         * 设置创意交互监听器
         * @param callback
         */
        @Override
        public void setInteractListener(final AdActionListener callback)
        {
            // a() becomes onClick, a(int, String) becomes onError and b() becomes onShow; events
            // are ignored when callback is null.
            ad.a(new com.opos.mobad.ad.b.f()
            {
                @Override
                public void a()
                {
                    if (callback != null)
                    {
                        callback.onClick();
                    }
                }
                @Override
                public void a(int code, String msg)
                {
                    if (callback != null)
                    {
                        callback.onError(code, msg);
                    }
                }
                @Override
                public void b()
                {
                    if (callback != null)
                    {
                        callback.onShow();
                    }
                }
            });
        }

    }

    /**
     * Wraps one image entry: its URL is ad.a(), its md5 ad.b().
     */
    final static class ImageFileAdapter implements ImageFile
    {
        private com.opos.mobad.ad.d.d ad;

        public ImageFileAdapter(com.opos.mobad.ad.d.d ad)
        {
            this.ad = ad;
        }

        /**
         * 厂商影像的md5码
         * @return
         */
        @Override
        public String getMd5()
        {
            return ad.b();
        }

        /**
         * 厂商影像存放地址
         * @return
         */
        @Override
        public String getUrl()
        {
            return ad.a();
        }
    }

    /**
     * Exposes a video ad through VideoAdData; every method passes straight to the wrapped ad and
     * nothing is cached. The constructor is private, so instances are only made inside AdLoader,
     * by its result callback.
     */
    final static class VideoAdAdapter implements VideoAdData {

        private com.opos.mobad.ad.b.e ad;

        private VideoAdAdapter(com.opos.mobad.ad.b.e ad) {
            this.ad = ad;
        }

        /**
         * 绑定媒体view播放，由媒体view和接入方调用播放视频。
         *
         * @param mediaView
         * @param callback
         */
        @Override
        public void bindMediaView(MediaView mediaView, final VideoPlayListener callback) {
            // Same event mapping as ImageAdAdapter.bindMediaView: a() start, a(String) error, b()
            // complete, c() stop.
            ad.a(mediaView, new com.opos.mobad.ad.b.g() {
                @Override
                public void a() {
                    if (callback != null) {
                        callback.onVideoPlayStart();
                    }
                }

                @Override
                public void a(String msg) {
                    if (callback != null) {
                        callback.onVideoPlayError(msg);
                    }
                }

                @Override
                public void b() {
                    if (callback != null) {
                        callback.onVideoPlayComplete();
                    }
                }

                @Override
                public void c() {
                    if (callback != null) {
                        callback.onVideoPlayStop();
                    }
                }
            });
        }

        /**
         * 绑定需要点击区域
         *
         * @param context
         * @param container
         * @param clickViewList
         */
        @Override
        public void bindToView(Context context, ContentContainer container, List<View> clickViewList) {
            ad.a(context, container, clickViewList);
        }

        /**
         * 获取素材类型
         *
         * @return
         */
        @Override
        public int getCreativeType() {
            return ad.c();
        }

        /**
         * 广告描述
         *
         * @return
         */
        @Override
        public String getDesc() {
            return ad.b();
        }

        /**
         * 广告提供的图片列表
         *
         * @return
         */
        @Override
        public List<String> getImgUrlList() {
            return ad.e();
        }

        /**
         * 发布时间
         *
         * @return
         */
        @Override
        public long getPublishTime() {
            return ad.f();
        }

        /**
         * 原标签列表
         *
         * @return
         */
        @Override
        public List<String> getTagList() {
            return ad.d();
        }

        /**
         * 广告标题
         *
         * @return
         */
        @Override
        public String getTitle() {
            return ad.a();
        }

        /**
         * 广告视频时长
         * @return
         */
        @Override
        public int getVideoDuration() {
            return ad.g();
        }

        /**
         * 暂停播放
         */
        @Override
        public void pause() {
            // Pause and resume go to different methods of the wrapped ad, i() and h(); release
            // uses j().
            ad.i();
        }

        /**
         * 释放资源
         */
        @Override
        public void release() {
            ad.j();
        }

        /**
         * 恢复播放
         */
        @Override
        public void resume() {
            ad.h();
        }

        /**
         * 设置播放音量
         *
         * @param voice
         */
        @Override
        public void setVolume(boolean voice) {
            // The flag is handed over unchanged, so its meaning is whatever the wrapped ad gives
            // it.
            ad.a(voice);
        }
    }
}
