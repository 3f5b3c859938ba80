// Stand-in for the ad service SDK: its built-in reward video, played in its video player. The
// reward comes when the video completes (before it, for an ad that says "rewardFirst").
package com.opos.mobad.a.a;

import android.content.Context;

import com.opos.mobad.activity.VideoActivity;
import com.opos.mobad.service.Inventory;

import java.util.UUID;
import java.util.concurrent.Callable;

public class s extends com.opos.mobad.ad.e.c {

    private final Context context;
    private final String posId;
    private final d player;
    private volatile Inventory.Entry entry;

    public s(Context context, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, d player, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.e.b listener) {
        super(listener);
        this.context = context;
        this.posId = posId;
        this.player = player;
    }

    @Override
    public boolean b(com.opos.mobad.ad.h request, String reqId) {
        Inventory.load(posId, null, new Inventory.Callback() {
            @Override
            public void onLoaded(final Inventory.Entry loaded) {
                c(new Callable() {
                    @Override
                    public Object call() {
                        entry = loaded;
                        return true;
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                a(code, msg);
            }
        });
        return true;
    }

    @Override
    public boolean b(boolean surface) {
        String playId = UUID.randomUUID().toString();
        VideoActivity.a(playId, new VideoActivity.Listener() {
            @Override
            public void a(int event, long position) {
                if (event == VideoActivity.START) {
                    i();
                    g();
                } else if (event == VideoActivity.COMPLETE) {
                    if (!entry.rewardFirst) {
                        h();
                    }
                    s.this.a(posId);
                    if (entry.rewardFirst) {
                        h();
                    }
                } else if (event == VideoActivity.CLICK) {
                    s.this.a(position);
                    if (entry.landing) {
                        j();
                        f();
                    }
                } else {
                    b(position);
                }
            }
        });
        player.a(context, n.item(entry), n.material(entry), 0, surface, playId);
        return true;
    }

    @Override
    public boolean a() {
        return d() == 2;
    }

    @Override
    public int b() {
        return d() == 2 || d() == 4 ? entry.type : 0;
    }

    @Override
    public int e() {
        return entry != null ? entry.order : 0;
    }
}
