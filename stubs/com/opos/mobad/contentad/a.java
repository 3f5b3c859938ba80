// Stand-in for the ad service SDK: its content ad request. It serves the entry of the content id
// (or of the posId when there is none): a video item for creative type 13, else an image item.
package com.opos.mobad.contentad;

import android.content.Context;

import com.opos.mobad.ad.b.d;
import com.opos.mobad.service.AdItem;
import com.opos.mobad.service.Inventory;
import com.opos.mobad.service.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class a implements com.opos.mobad.ad.b.b {

    private final String id;
    private final com.opos.mobad.ad.b.b.a listener;

    public a(Context context, String appId, String contentPid, String posId, String extra, String packageName,
             int orientation, String notchSize, com.opos.mobad.a.a.c loader, com.opos.mobad.ad.b.b.a listener) {
        this.id = contentPid == null || contentPid.isEmpty() ? posId : contentPid;
        this.listener = listener;
    }

    @Override
    public void a() {
        Inventory.load(id, null, new Inventory.Callback() {
            @Override
            public void onLoaded(Inventory.Entry entry) {
                List<d> ads = new ArrayList<>();
                ads.add(entry.type == 13 ? new VideoItem(entry) : new AdItem(entry));
                listener.a(ads);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.a(code, msg);
            }
        });
    }
}
