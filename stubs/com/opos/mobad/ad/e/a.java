// Stand-in for the ad service SDK: a reward video ad.
package com.opos.mobad.ad.e;

public interface a {
    /** Loads under the request id. */
    void a(com.opos.mobad.ad.h request, String reqId);

    /** Shows once loaded (true: play on a SurfaceView). */
    void a(boolean surface);

    /** Destroys. */
    void c();

    /** State: 0 new, 1 loading, 2 loaded, 3 failed, 4 shown, 5 destroyed. */
    int d();

    /** Loaded and not shown yet. */
    boolean a();

    /** Creative type of the loaded ad, or 0. */
    int b();

    /** Channel priority order the server gave with the ad (digits are channel ids), or 0. */
    int e();
}
