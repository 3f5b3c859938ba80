// Stand-in for the ad service SDK: a native ad request.
package com.opos.mobad.ad.d;

public interface b {
    /** Loads. */
    void a();

    /** Destroys. */
    void b();
}
