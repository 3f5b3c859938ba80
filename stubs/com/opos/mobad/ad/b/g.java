// Stand-in for the ad service SDK: video play listener of a content ad.
package com.opos.mobad.ad.b;

public interface g {
    /** Started. */
    void a();

    void a(String msg);

    /** Completed. */
    void b();

    /** Stopped. */
    void c();
}
