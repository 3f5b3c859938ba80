// Stand-in for the ad service SDK: base of a native template request: its state and the delivery to its listener.
package com.opos.mobad.ad.d;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class v implements l {
    private final m listener;
    private volatile int state;

    public v(m listener) {
        this.listener = listener;
    }

    @Override
    public final boolean a(r params, String reqId) {
        if (state == 5) {
            return false;
        }
        state = 1;
        return b(params, reqId);
    }

    /** Starts the load. */
    public abstract boolean b(r params, String reqId);

    @Override
    public final int b() {
        return state;
    }

    @Override
    public void d() {
        state = 5;
    }

    /** Delivers the ads after running the step. */
    protected final void a(Callable step, List<n> ads) {
        if (state == 5) {
            return;
        }
        try {
            step.call();
        } catch (Exception e) {
            com.opos.cmn.an.log.e.a("NativeTemplet", "", e);
        }
        state = 2;
        if (listener != null) {
            listener.a(ads);
        }
    }

    protected final void a(p error) {
        if (state == 5) {
            return;
        }
        state = 3;
        if (listener != null) {
            listener.a(error);
        }
    }
}
