// Stand-in for a channel SDK's ad creator (channel type 3).
package com.opos.mobad.gdt;

public class b extends com.opos.mobad.ad.d_2 {
}
