/*
 * Adapts ChannelWrapper to the interstitial interface c.a. a() starts the load via the channel or
 * the built-in ad, b() shows the ad in use, and c() stops and destroys it. The listener it builds
 * for the channel ad sends load results through answered() and other events through current(). The
 * app therefore sees one ready-or-failed answer, and only the events of the ad in use.
 */
package unnamed;

import android.app.Activity;

/**
 * Interstitial through its channel or the built-in interstitial.
 */
class InterstitialAdWrapper extends ChannelWrapper<com.opos.mobad.ad.c.a> implements com.opos.mobad.ad.c.a {

    InterstitialAdWrapper(Activity activity, AdCreatorCallback callback, com.opos.mobad.ad.c.b listener, long timeout, AdCreatorCallback otherCallback) {
        super(callback, listener, timeout, otherCallback);
    }

    @Override
    public void a() {
        start();
    }

    @Override
    public void b() {
        if (ad != null) {
            ad.b();
        }
    }

    @Override
    public void c() {
        stop();
    }

    @Override
    public int d() {
        // Before the first load there is no ad, so state reads 0 and the digit order reads 0.
        return ad != null ? ad.d() : 0;
    }

    @Override
    public int e() {
        return ad != null ? ad.e() : 0;
    }

    @Override
    void load(com.opos.mobad.ad.c.a ad) {
        ad.a();
    }

    @Override
    void destroy(com.opos.mobad.ad.c.a ad) {
        ad.c();
    }

    /**
     * Also a video interstitial listener; video completion reaches a video listener only.
     */
    @Override
    Object channelListener() {
        // The app listener is taken when the channel ad is created, so it must be a c.b by then.
        final com.opos.mobad.ad.c.b appListener = (com.opos.mobad.ad.c.b) listener;
        return new com.opos.mobad.ad.c.d() {
            @Override
            public void a() {
                if (answered(true)) {
                    appListener.a();
                }
            }

            @Override
            public void a(int code, String msg) {
                // A first channel failure returns false here and starts the built-in ad, so the
                // app sees only that ad's result.
                if (answered(false)) {
                    appListener.a(code, msg);
                }
            }

            @Override
            public void b() {
                if (current()) {
                    appListener.b();
                }
            }

            @Override
            public void c() {
                if (current()) {
                    appListener.c();
                }
            }

            @Override
            public void d() {
                if (current()) {
                    appListener.d();
                }
            }

            @Override
            public void e() {
                if (current() && appListener instanceof com.opos.mobad.ad.c.d) {
                    ((com.opos.mobad.ad.c.d) appListener).e();
                }
            }
        };
    }
}
