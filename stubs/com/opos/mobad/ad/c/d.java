// Stand-in for the ad service SDK: listener of an interstitial video ad.
package com.opos.mobad.ad.c;

public interface d extends b {
    /** Video played to the end. */
    void e();
}
