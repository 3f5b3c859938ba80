// Stand-in for the ad service SDK: an interstitial ad.
package com.opos.mobad.ad.c;

public interface a {
    /** Loads. */
    void a();

    /** Shows once loaded. */
    void b();

    /** Destroys. */
    void c();

    /** State: 0 new, 1 loading, 2 loaded, 3 failed, 4 shown, 5 destroyed. */
    int d();

    /** Channel priority order the server gave with the ad (digits are channel ids), or 0. */
    int e();
}
