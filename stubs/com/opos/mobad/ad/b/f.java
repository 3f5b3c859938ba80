// Stand-in for the ad service SDK: interaction listener of a content ad.
package com.opos.mobad.ad.b;

public interface f {
    /** Clicked. */
    void a();

    void a(int code, String msg);

    /** Shown. */
    void b();
}
