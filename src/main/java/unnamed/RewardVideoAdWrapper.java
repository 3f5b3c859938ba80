/*
 * Lets the app hold one reward video while the real ad object is supplied later. a(request, reqId)
 * stores both and calls start, and load replays them onto the ad it is given. c calls stop, and
 * destroy calls c on that ad. Until an ad is set, a(boolean) does nothing, a() reports false and
 * the three int getters report 0. The channel listener passes success (a()) and failure through
 * answered with true and false. It forwards every other event only while current returns true.
 */
package unnamed;

import android.content.Context;

/**
 * Reward video through its channel or the built-in reward video.
 */
final class RewardVideoAdWrapper extends ChannelWrapper<com.opos.mobad.ad.e.a> implements com.opos.mobad.ad.e.a {

    private com.opos.mobad.ad.h request;
    private String reqId;

    RewardVideoAdWrapper(Context context, AdCreatorCallback callback, com.opos.mobad.ad.e.b listener, long timeout, AdCreatorCallback otherCallback) {
        super(callback, listener, timeout, otherCallback);
    }

    /**
     * Unlike the native wrappers this returns nothing, so the caller learns the outcome only
     * through the listener.
     */
    @Override
    public void a(com.opos.mobad.ad.h request, String reqId) {
        this.request = request;
        this.reqId = reqId;
        start();
    }

    /**
     * A call made before an ad is present is dropped, not queued for later.
     */
    @Override
    public void a(boolean surface) {
        if (ad != null) {
            ad.a(surface);
        }
    }

    @Override
    public void c() {
        stop();
    }

    @Override
    public int d() {
        return ad != null ? ad.d() : 0;
    }

    @Override
    public boolean a() {
        return ad != null && ad.a();
    }

    @Override
    public int b() {
        return ad != null ? ad.b() : 0;
    }

    @Override
    public int e() {
        return ad != null ? ad.e() : 0;
    }

    @Override
    void load(com.opos.mobad.ad.e.a ad) {
        ad.a(request, reqId);
    }

    @Override
    void destroy(com.opos.mobad.ad.e.a ad) {
        ad.c();
    }

    @Override
    Object channelListener() {
        final com.opos.mobad.ad.e.b appListener = (com.opos.mobad.ad.e.b) listener;
        return new com.opos.mobad.ad.e.b() {
            @Override
            public void a() {
                if (answered(true)) {
                    appListener.a();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (answered(false)) {
                    appListener.a(code, msg);
                }
            }

            // From here on the nine event callbacks use current rather than answered, so none of
            // them passes an outcome flag.
            @Override
            public void a(long position) {
                if (current()) {
                    appListener.a(position);
                }
            }

            @Override
            public void a(String msg) {
                if (current()) {
                    appListener.a(msg);
                }
            }

            @Override
            public void a(Object... info) {
                if (current()) {
                    appListener.a(info);
                }
            }

            @Override
            public void b() {
                if (current()) {
                    appListener.b();
                }
            }

            @Override
            public void b(long played) {
                if (current()) {
                    appListener.b(played);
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
                if (current()) {
                    appListener.e();
                }
            }

            @Override
            public void f() {
                if (current()) {
                    appListener.f();
                }
            }
        };
    }
}
