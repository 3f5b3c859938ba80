/*
 * Stands in for the channel's ad object. b_ stores the request id and calls start, and load later
 * replays that id onto the ad it is given. d calls stop, and destroy calls d on a given ad. Both
 * int getters return 0 until an ad is present. The listener handed to the channel forwards a
 * failure or a list to the app only when answered returns true.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Native advance request through its channel or the built-in request.
 */
final class NativeAdvanceAdWrapper extends ChannelWrapper<com.opos.mobad.ad.d.f> implements com.opos.mobad.ad.d.f {

    private String reqId;

    NativeAdvanceAdWrapper(Context context, AdCreatorCallback callback, com.opos.mobad.ad.d.i listener, long timeout, AdCreatorCallback otherCallback) {
        super(callback, listener, timeout, otherCallback);
    }

    /**
     * Returns true even though the load itself happens later, through start.
     */
    @Override
    public boolean b_(String reqId) {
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
    void load(com.opos.mobad.ad.d.f ad) {
        ad.b_(reqId);
    }

    @Override
    void destroy(com.opos.mobad.ad.d.f ad) {
        ad.d();
    }

    @Override
    Object channelListener() {
        final com.opos.mobad.ad.d.i appListener = (com.opos.mobad.ad.d.i) listener;
        return new com.opos.mobad.ad.d.i() {
            @Override
            public void a(int code, String msg) {
                if (answered(false)) {
                    appListener.a(code, msg);
                }
            }

            @Override
            public void a(List<com.opos.mobad.ad.d.g> ads) {
                if (answered(true)) {
                    appListener.a(ads);
                }
            }
        };
    }
}
