// Stand-in for the ad service SDK: a splash ad (it loads and shows on creation).
package com.opos.mobad.ad.f;

public interface a {
    /** Destroys. */
    void a();
}
