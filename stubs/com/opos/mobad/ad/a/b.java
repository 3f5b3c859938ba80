// Stand-in for the ad service SDK: listener of a banner ad.
package com.opos.mobad.ad.a;

public interface b {
    /** Ready. */
    void a();

    void a(int code, String msg);

    /** Shown. */
    void b();

    /** Clicked. */
    void c();

    /** Closed by the user. */
    void d();
}
