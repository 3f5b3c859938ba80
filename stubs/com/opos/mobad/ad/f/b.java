// Stand-in for the ad service SDK: listener of a splash ad.
package com.opos.mobad.ad.f;

public interface b {
    /** Dismissed. */
    void a();

    void a(int code, String msg);

    /** Shown. */
    void c();

    /** Clicked. */
    void d();
}
