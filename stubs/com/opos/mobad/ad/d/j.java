// Stand-in for the ad service SDK: video play listener of a native ad.
package com.opos.mobad.ad.d;

public interface j {
    /** Started. */
    void a();

    /** Completed. */
    void b();

    void a(int code, String msg);
}
