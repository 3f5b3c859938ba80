// Stand-in for the ad service SDK: one native template ad.
package com.opos.mobad.ad.d;

public interface n {
}
