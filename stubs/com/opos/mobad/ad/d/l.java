// Stand-in for the ad service SDK: a native template ad request.
package com.opos.mobad.ad.d;

public interface l {
    /** Loads under the request id. */
    boolean a(r params, String reqId);

    /** State: 0 new, 1 loading, 2 loaded, 3 failed, 5 destroyed. */
    int b();

    /** Channel priority order the server gave with the ads (digits are channel ids), or 0. */
    int c();

    /** Destroys. */
    void d();
}
