// Stand-in for the ad service SDK: one image of an ad.
package com.opos.mobad.ad.d;

public interface d {
    /** url */
    String a();

    /** md5 of the image file */
    String b();
}
