/*
 * Adapts the factory's interstitial to the app-facing FeedAdListener. The five c.b callbacks
 * (ready, failed, show, click, close) map to the matching listener calls. loadAd and showAd pass
 * straight to the underlying ad's a() and b().
 */
package unnamed;

import android.app.Activity;

/**
 * Interstitial ad: load, then show once ready.
 */
public class InterstitialAd {

    private com.opos.mobad.ad.c.a interstitialAd;

    private FeedAdListener adListener;

    public InterstitialAd(Activity activity, String posId) {
        // The listener is read when a callback fires, so one set after construction is used.
        interstitialAd = AdFactory.getInstance().createInterstitialAd(activity, posId, new com.opos.mobad.ad.c.b() {
            @Override
            public void a() {
                if (adListener != null) {
                    adListener.onAdReady();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (adListener != null) {
                    // A failure is reported twice, once as a combined "code=…,msg=…" string and
                    // once as separate values. A null msg shows as empty only in the string form.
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

    public void setAdListener(FeedAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        interstitialAd.a();
    }

    public void showAd() {
        interstitialAd.b();
    }
}
