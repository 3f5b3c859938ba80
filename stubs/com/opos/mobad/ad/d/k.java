// Stand-in for the ad service SDK: listener of a native ad request for several ads.
package com.opos.mobad.ad.d;

public interface k extends e {
}
