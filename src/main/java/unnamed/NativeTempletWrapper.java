/*
 * Follows the same pattern as the other channel wrappers. a stores the params and request id and
 * calls start, and load replays both onto the ad it receives. d calls stop, and destroy calls d on
 * a given ad. The channel listener sorts events into two kinds. The list and the plain error go
 * through answered with true and false. The error-with-ad and the four per-ad events are forwarded
 * only while current returns true.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Native template request through its channel or the built-in request.
 */
final class NativeTempletWrapper extends ChannelWrapper<com.opos.mobad.ad.d.l> implements com.opos.mobad.ad.d.l {

    private com.opos.mobad.ad.d.r params;
    private String reqId;

    NativeTempletWrapper(Context context, AdCreatorCallback callback, com.opos.mobad.ad.d.m listener, long timeout, AdCreatorCallback otherCallback) {
        super(callback, listener, timeout, otherCallback);
    }

    /**
     * Returns true at once. The stored params and reqId stay until the next call replaces them, so
     * load always replays the latest pair.
     */
    @Override
    public boolean a(com.opos.mobad.ad.d.r params, String reqId) {
        this.params = params;
        this.reqId = reqId;
        start();
        return true;
    }

    @Override
    public int b() {
        return ad != null ? ad.b() : 0;
    }

    @Override
    public int c() {
        return ad != null ? ad.c() : 0;
    }

    @Override
    public void d() {
        stop();
    }

    @Override
    void load(com.opos.mobad.ad.d.l ad) {
        ad.a(params, reqId);
    }

    @Override
    void destroy(com.opos.mobad.ad.d.l ad) {
        ad.d();
    }

    @Override
    Object channelListener() {
        final com.opos.mobad.ad.d.m appListener = (com.opos.mobad.ad.d.m) listener;
        return new com.opos.mobad.ad.d.m() {
            @Override
            public void a(List<com.opos.mobad.ad.d.n> ads) {
                if (answered(true)) {
                    appListener.a(ads);
                }
            }

            @Override
            public void a(com.opos.mobad.ad.d.p error) {
                if (answered(false)) {
                    appListener.a(error);
                }
            }

            // From here on the five callbacks use current rather than answered, so they pass no
            // outcome flag.
            @Override
            public void a(com.opos.mobad.ad.d.p error, com.opos.mobad.ad.d.n ad) {
                if (current()) {
                    appListener.a(error, ad);
                }
            }

            @Override
            public void a(com.opos.mobad.ad.d.n ad) {
                if (current()) {
                    appListener.a(ad);
                }
            }

            @Override
            public void b(com.opos.mobad.ad.d.n ad) {
                if (current()) {
                    appListener.b(ad);
                }
            }

            @Override
            public void c(com.opos.mobad.ad.d.n ad) {
                if (current()) {
                    appListener.c(ad);
                }
            }

            @Override
            public void d(com.opos.mobad.ad.d.n ad) {
                if (current()) {
                    appListener.d(ad);
                }
            }
        };
    }
}
