// Stand-in for the ad service SDK: interaction listener of a native ad.
package com.opos.mobad.ad.d;

public interface h {
    /** Shown. */
    void a();

    /** Clicked. */
    void b();

    void a(int code, String msg);
}
