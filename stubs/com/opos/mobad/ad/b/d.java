// Stand-in for the ad service SDK: one content ad (an image item c or a video item e).
package com.opos.mobad.ad.b;

public interface d {
}
