/*
 * A splash has no separate load call, so the constructor calls start itself and load is left
 * empty. a calls stop, and destroy calls a on a given ad. In the channel listener, failure and c
 * go through answered with false and true. a and d are forwarded only while current returns true.
 */
package unnamed;

import android.app.Activity;

/**
 * Splash through its channel or the built-in splash. A splash loads and shows when created, so
 * its channel answers by showing.
 */
final class SplashAdWrapper extends ChannelWrapper<com.opos.mobad.ad.f.a> implements com.opos.mobad.ad.f.a {

    /**
     * start runs during construction, before the caller holds a reference to this wrapper.
     */
    SplashAdWrapper(Activity activity, AdCreatorCallback callback, com.opos.mobad.ad.f.b listener, long timeout, AdCreatorCallback otherCallback) {
        super(callback, listener, timeout, otherCallback);
        start();
    }

    @Override
    public void a() {
        stop();
    }

    /**
     * There is nothing to replay here, because the constructor takes no request data.
     */
    @Override
    void load(com.opos.mobad.ad.f.a ad) {
    }

    @Override
    void destroy(com.opos.mobad.ad.f.a ad) {
        ad.a();
    }

    @Override
    Object channelListener() {
        final com.opos.mobad.ad.f.b appListener = (com.opos.mobad.ad.f.b) listener;
        return new com.opos.mobad.ad.f.b() {
            @Override
            public void a() {
                if (current()) {
                    appListener.a();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (answered(false)) {
                    appListener.a(code, msg);
                }
            }

            @Override
            public void c() {
                if (answered(true)) {
                    appListener.c();
                }
            }

            @Override
            public void d() {
                if (current()) {
                    appListener.d();
                }
            }
        };
    }
}
