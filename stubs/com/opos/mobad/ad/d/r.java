// Stand-in for the ad service SDK: options of one template request.
package com.opos.mobad.ad.d;

public class r {
}
