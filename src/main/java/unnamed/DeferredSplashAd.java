/*
 * Builds a splash ad for an activity. It copies the caller's SplashParams into the library's
 * params object and wraps the caller's listener so that library callbacks reach
 * DismissibleAdListener. If AdFactory reports it is configured, the ad is created at once.
 * Otherwise creation is posted to the activity's main looper after INIT_DELAY_MS. The posted run
 * creates the ad whether or not the factory is configured by then, and it only logs that state.
 * destroyAd can stop a pending creation and releases an ad that already exists.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * 开屏广告
 * <p>
 * Splash ad whose creation waits INIT_DELAY_MS while the channel creators are not ready yet.
 */
public class DeferredSplashAd {

    private static final String TAG = "SplashAd";
    private static final int INIT_DELAY_MS = 50;

    /**
     * Volatile, so a value set by destroyAd on another thread is seen by the posted runnable on
     * the main thread.
     */
    private volatile boolean destroyed = false;

    /**
     * Stays null until the constructor or the delayed runnable assigns it, which is why destroyAd
     * checks it.
     */
    private com.opos.mobad.ad.f.a splashAd;

    /**
     * 开屏广告相关方法
     *
     * @param posId    广告位id
     */
    public DeferredSplashAd(final Activity activity, final String posId, final DismissibleAdListener listener, SplashParams params) throws NullPointerException {
        // All four inputs are checked before anything is built, with posId going through a helper.
        // Any failure is logged and thrown as NullPointerException.
        if (activity == null || com.opos.cmn.an.a.a.a(posId) || listener == null || params == null) {
            com.opos.cmn.an.log.e.d(TAG, "SplashAd Constructor param activity or posId or iSplashAdListener or splashAdParams is null.");
            throw new NullPointerException("SplashAd Constructor param activity or posId or iSplashAdListener or splashAdParams is null.");
        }
        final com.opos.mobad.ad.f.b splashAdListener = new AdListenerAdapter(listener);
        // Copies bottomArea, desc, fetchTimeout, showPreLoadPage, isUseSurfaceView and title from
        // params into the library's builder.
        final com.opos.mobad.ad.f.c splashAdParams = null != params ? new com.opos.mobad.ad.f.c.a().a(params.bottomArea).b(params.desc).a(params.fetchTimeout).a(params.showPreLoadPage).b(params.isUseSurfaceView).a(params.title).a() : null;

        if (AdFactory.getInstance().isConfigured()) {
            com.opos.cmn.an.log.e.b(TAG, "create splashAd");
            splashAd = AdFactory.getInstance().createSplashAd(activity, posId, splashAdListener, splashAdParams);
        } else {
            // 配置未就绪时延迟创建，期间已销毁则不再创建
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    com.opos.cmn.an.log.e.b(TAG, "has strategy init:" + AdFactory.getInstance().isConfigured());
                    if (destroyed) {
                        return;
                    }
                    splashAd = AdFactory.getInstance().createSplashAd(activity, posId, splashAdListener, splashAdParams);
                }
            }, INIT_DELAY_MS);
        }
    }

    /**
     * Called before the posted runnable, the flag stops creation. Called afterwards, the stored ad
     * is released through a().
     */
    public void destroyAd() {
        destroyed = true;
        if (splashAd != null) {
            splashAd.a();
        }
    }

    /**
     * Forwards library callbacks to the listener: a() becomes dismissed, c() becomes show, d()
     * becomes click, and a(int, String) becomes failed.
     */
    static final class AdListenerAdapter implements com.opos.mobad.ad.f.b {
        private DismissibleAdListener listener;

        public AdListenerAdapter(DismissibleAdListener listener) {
            this.listener = listener;
        }

        @Override
        public final void a() {
            if (listener != null)
                listener.onAdDismissed();
        }

        @Override
        public final void c() {
            if (listener != null)
                listener.onAdShow();
        }

        @Override
        public final void d() {
            if (listener != null)
                listener.onAdClick();
        }

        /**
         * Failure reaches the listener twice, first as one string and then as the raw pair. For
         * example, reason 3 with a null message gives "code=3,msg=" and then onAdFailed(3, null).
         */
        @Override
        public final void a(int reason, String message) {
            if (listener != null) {
                listener.onAdFailed("code=" + reason + ",msg=" + (message == null ? "" : message));
                listener.onAdFailed(reason, message);
            }
        }

    }
}
