package unnamed;

import android.app.Activity;

/**
 * Interstitial video through its channel or the built-in interstitial video.
 */
final class InterstitialVideoAdWrapper extends InterstitialAdWrapper implements com.opos.mobad.ad.c.c {

    /**
     * The listener must be the video listener, so the parent wrapper forwards e() to it.
     */
    InterstitialVideoAdWrapper(Activity activity, AdCreatorCallback callback, com.opos.mobad.ad.c.d listener, long timeout, AdCreatorCallback otherCallback) {
        super(activity, callback, listener, timeout, otherCallback);
    }
}
