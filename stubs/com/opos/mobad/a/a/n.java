// Stand-in for the ad service SDK: its built-in interstitial video, played in its video player.
package com.opos.mobad.a.a;

import android.app.Activity;

import com.opos.mobad.activity.VideoActivity;
import com.opos.mobad.biz.ui.data.AdItemData;
import com.opos.mobad.biz.ui.data.MaterialFileData;

import java.util.UUID;

public class n extends m {

    private final d player;

    public n(Activity activity, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, d player, com.opos.mobad.ad.c.d listener) {
        super(activity, posId, codec, loader, tasks, listener);
        this.player = player;
    }

    @Override
    protected void play() {
        String playId = UUID.randomUUID().toString();
        VideoActivity.a(playId, new VideoActivity.Listener() {
            @Override
            public void a(int event, long position) {
                if (event == VideoActivity.START) {
                    listener.b();
                } else if (event == VideoActivity.COMPLETE) {
                    ((com.opos.mobad.ad.c.d) listener).e();
                } else if (event == VideoActivity.CLICK) {
                    listener.c();
                } else {
                    listener.d();
                }
            }
        });
        player.a(activity, item(entry), material(entry), 0, false, playId);
    }

    static AdItemData item(com.opos.mobad.service.Inventory.Entry entry) {
        AdItemData item = new AdItemData();
        item.title = entry.title;
        item.desc = entry.desc;
        return item;
    }

    static MaterialFileData material(com.opos.mobad.service.Inventory.Entry entry) {
        MaterialFileData material = new MaterialFileData();
        material.duration = entry.duration;
        return material;
    }
}
