// Stand-in for a channel SDK's ad creator (channel type 2).
package com.opos.mobad.tt;

public class c extends com.opos.mobad.ad.d_2 {
}
