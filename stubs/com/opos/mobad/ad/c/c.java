// Stand-in for the ad service SDK: an interstitial video ad.
package com.opos.mobad.ad.c;

public interface c extends a {
}
