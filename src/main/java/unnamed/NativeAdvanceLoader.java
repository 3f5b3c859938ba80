/*
 * Creates the native advance ad once through AdFactory. It forwards the ad's failure and list
 * callbacks to the NativeAdLoadListener, converting the list with NativeAdData.of.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.UUID;

/**
 * Native advance ad request: the app binds the delivered NativeAdData to its own container.
 */
public class NativeAdvanceLoader {

    private com.opos.mobad.ad.d.f loader;

    public NativeAdvanceLoader(Activity activity, String posId, final NativeAdLoadListener listener) {
        loader = AdFactory.getInstance().createNativeAdvanceAd(activity, posId, new com.opos.mobad.ad.d.i() {
            @Override
            public void a(int code, String msg) {
                listener.onAdFailed(code, msg);
            }

            @Override
            public void a(List<com.opos.mobad.ad.d.g> ads) {
                listener.onAdSuccess(NativeAdData.of(ads));
            }
        });
    }

    /**
     * Each load passes a fresh random UUID string as the request id, so every load carries a new
     * id.
     */
    public void loadAd() {
        loader.b_(UUID.randomUUID().toString());
    }

    public void destroyAd() {
        loader.d();
    }
}
