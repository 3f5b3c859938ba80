// Stand-in for the ad service SDK: listener of an interstitial ad.
package com.opos.mobad.ad.c;

public interface b {
    /** Ready. */
    void a();

    void a(int code, String msg);

    /** Shown. */
    void b();

    /** Clicked. */
    void c();

    /** Closed. */
    void d();
}
