// Stand-in for the ad service SDK: the built-in native template request a dispatcher uses as its
// default channel.
package com.opos.mobad.a.c;

import android.content.Context;

public class d extends com.opos.mobad.a.a.r {

    public d(Context context, String posId, com.opos.mobad.ad.d.s size, com.opos.mobad.biz.tasks.a.b codec, com.opos.mobad.a.a.c loader, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.d.m listener) {
        super(context, posId, size, codec, loader, tasks, listener);
    }
}
