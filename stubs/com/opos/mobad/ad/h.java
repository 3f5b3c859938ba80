// Stand-in for the ad service SDK: options of one reward video request.
package com.opos.mobad.ad;

public class h {
}
