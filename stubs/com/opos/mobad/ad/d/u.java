// Stand-in for the ad service SDK: base of a native advance request: its state and the delivery to its listener.
package com.opos.mobad.ad.d;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class u implements f {
    private final i listener;
    private volatile int state;

    public u(i listener) {
        this.listener = listener;
    }

    @Override
    public final boolean b_(String reqId) {
        if (state == 5) {
            return false;
        }
        state = 1;
        return b(reqId);
    }

    /** Starts the load. */
    public abstract boolean b(String reqId);

    @Override
    public final int b() {
        return state;
    }

    @Override
    public void d() {
        state = 5;
    }

    /** Delivers the ads after running the step. */
    protected final void a(Callable step, List<g> ads) {
        if (state == 5) {
            return;
        }
        try {
            step.call();
        } catch (Exception e) {
            com.opos.cmn.an.log.e.a("NativeAdvance", "", e);
        }
        state = 2;
        if (listener != null) {
            listener.a(ads);
        }
    }

    protected final void a(int code, String msg) {
        if (state == 5) {
            return;
        }
        state = 3;
        if (listener != null) {
            listener.a(code, msg);
        }
    }
}
