// Stand-in for the ad service SDK: base of a reward video ad: its state and the calls to its listener.
package com.opos.mobad.ad.e;

import java.util.concurrent.Callable;

public abstract class c implements a {
    private final b listener;
    private volatile int state;

    public c(b listener) {
        this.listener = listener;
    }

    @Override
    public final void a(com.opos.mobad.ad.h request, String reqId) {
        if (state == 5) {
            return;
        }
        state = 1;
        b(request, reqId);
    }

    /** Starts the load. */
    public abstract boolean b(com.opos.mobad.ad.h request, String reqId);

    @Override
    public final void a(boolean surface) {
        if (state == 2 && b(surface)) {
            state = 4;
        }
    }

    /** Shows. */
    public abstract boolean b(boolean surface);

    @Override
    public void c() {
        state = 5;
    }

    @Override
    public final int d() {
        return state;
    }

    /** Ready, after running the step. */
    protected final void c(Callable step) {
        if (state == 5) {
            return;
        }
        try {
            step.call();
        } catch (Exception e) {
            com.opos.cmn.an.log.e.a("RewardVideo", "", e);
        }
        state = 2;
        listener.a();
    }

    protected final void a(int code, String msg) {
        if (state == 5) {
            return;
        }
        if (state == 1) {
            state = 3;
        }
        listener.a(code, msg);
    }

    protected final void a(long position) {
        listener.a(position);
    }

    protected final void b(String msg) {
        listener.a(msg);
    }

    protected final void a(Object... info) {
        listener.a(info);
    }

    protected final void b(long played) {
        listener.b(played);
    }

    protected final void f() {
        listener.c();
    }

    protected final void g() {
        listener.d();
    }

    protected final void h() {
        listener.e();
    }

    protected final void i() {
        listener.f();
    }

    protected final void j() {
        listener.b();
    }
}
