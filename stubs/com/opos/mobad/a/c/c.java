// Stand-in for the ad service SDK: the built-in native advance request a dispatcher uses as its
// default channel.
package com.opos.mobad.a.c;

import android.content.Context;

public class c extends com.opos.mobad.a.a.q {

    public c(Context context, String posId, com.opos.mobad.biz.tasks.a.b codec, com.opos.mobad.a.a.c loader, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.d.i listener) {
        super(context, posId, codec, loader, tasks, listener);
    }
}
