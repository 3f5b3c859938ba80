// Stand-in for the ad service SDK: size of a template ad.
package com.opos.mobad.ad.d;

public class s {
}
