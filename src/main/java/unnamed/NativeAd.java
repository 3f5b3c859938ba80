/*
 * Builds the native ad once through AdFactory and turns its three callbacks into AdResultListener
 * calls. A delivered list becomes NativeAdData through NativeAdData.of. An error becomes an
 * AdError built from its fields a and b. An error that comes with one ad also wraps that ad.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Native ad request: the app renders the delivered NativeAdData itself.
 */
public class NativeAd {

    private com.opos.mobad.ad.d.b nativeAd;

    /**
     * listener must not be null, because each callback calls it without a check.
     */
    public NativeAd(Activity activity, String posId, final AdResultListener listener) {
        nativeAd = AdFactory.getInstance().createNativeAd(activity, posId, new com.opos.mobad.ad.d.e() {
            @Override
            public void a(List<com.opos.mobad.ad.d.g> ads) {
                listener.onAdSuccess(NativeAdData.of(ads));
            }

            @Override
            public void a(com.opos.mobad.ad.d.p error) {
                listener.onAdFailed(new AdError(error.a, error.b));
            }

            @Override
            public void a(com.opos.mobad.ad.d.p error, com.opos.mobad.ad.d.g ad) {
                listener.onAdError(new AdError(error.a, error.b), new NativeAdData(ad));
            }
        });
    }

    public void loadAd() {
        nativeAd.a();
    }

    public void destroyAd() {
        nativeAd.b();
    }
}
