/*
 * Wraps the SDK banner made by AdFactory and maps its callbacks to InterstitialAdListener. a()
 * maps to onAdReady, a(code, msg) to both onAdFailed forms, b() to onAdShow, c() to onAdClick and
 * d() to onAdClose. loadAd, destroyAd and getAdView delegate to the SDK banner's a(), b() and c().
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Banner ad. Its view is there at once; the ad shows in it once loaded.
 */
public class BannerAd {

    private com.opos.mobad.ad.a.a bannerAd;

    /**
     * Null until setAdListener is called; callbacks that arrive while it is null are dropped.
     */
    private InterstitialAdListener adListener;

    public BannerAd(Activity activity, String posId) {
        bannerAd = AdFactory.getInstance().createBannerAd(activity, posId);
        // The listener is read when a callback fires, so one set after construction is used.
        bannerAd.a(new com.opos.mobad.ad.a.b() {
            @Override
            public void a() {
                if (adListener != null) {
                    adListener.onAdReady();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (adListener != null) {
                    // A failure is reported twice, text form first: code 5 with a null msg gives
                    // "code=5,msg=", then onAdFailed(5, null).
                    adListener.onAdFailed("code=" + code + ",msg=" + (msg != null ? msg : ""));
                    adListener.onAdFailed(code, msg);
                }
            }

            @Override
            public void b() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void c() {
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void d() {
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }
        });
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    public View getAdView() {
        return bannerAd.c();
    }

    public void loadAd() {
        bannerAd.a();
    }

    public void destroyAd() {
        bannerAd.b();
    }
}
