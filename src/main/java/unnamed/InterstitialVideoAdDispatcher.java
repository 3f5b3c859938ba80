/*
 * Interstitial dispatcher that also declares com.opos.mobad.ad.c.c. It adds no behaviour of its
 * own, so whatever it does comes from InterstitialAdDispatcher.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The interstitial dispatcher over interstitial video channels, played through the video launcher.
 */
public final class InterstitialVideoAdDispatcher extends InterstitialAdDispatcher implements com.opos.mobad.ad.c.c {

    /**
     * Takes the parent's eleven arguments in the same order and passes each one on unchanged.
     * modeB and timeoutMs are read nowhere in this class.
     */
    public InterstitialVideoAdDispatcher(Activity activity, String adPosId, com.opos.mobad.biz.tasks.a.b requestCodec,
                                         com.opos.mobad.a.a.c imageLoader, com.opos.mobad.biz.tasks.a.e taskComponent,
                                         com.opos.mobad.a.a.d videoLauncher, CreatorRegistry registry,
                                         List<ChannelConfig.Item> configs, boolean modeB, int timeoutMs,
                                         com.opos.mobad.ad.c.d listener) {
        super(activity, adPosId, requestCodec, imageLoader, taskComponent, videoLauncher, registry, configs, modeB, timeoutMs, listener);
    }
}
