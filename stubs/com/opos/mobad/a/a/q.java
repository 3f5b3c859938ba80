// Stand-in for the ad service SDK: its built-in native advance ad request (one ad per posId).
package com.opos.mobad.a.a;

import android.content.Context;

import com.opos.mobad.ad.d.g;
import com.opos.mobad.service.AdItem;
import com.opos.mobad.service.Inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class q extends com.opos.mobad.ad.d.u {

    private final String posId;
    private volatile int order;

    public q(Context context, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.d.i listener) {
        super(listener);
        this.posId = posId;
    }

    @Override
    public boolean b(String reqId) {
        Inventory.load(posId, null, new Inventory.Callback() {
            @Override
            public void onLoaded(final Inventory.Entry entry) {
                List<g> ads = new ArrayList<>();
                ads.add(new AdItem(entry));
                a(new Callable() {
                    @Override
                    public Object call() {
                        order = entry.order;
                        return true;
                    }
                }, ads);
            }

            @Override
            public void onFailed(int code, String msg) {
                a(code, msg);
            }
        });
        return true;
    }

    @Override
    public int c() {
        return order;
    }
}
