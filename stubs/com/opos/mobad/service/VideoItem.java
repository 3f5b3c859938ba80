// Stand-in for the ad service SDK: one served content video ad. It "plays" in a MediaView for its
// duration; pause and resume hold and continue the play time.
package com.opos.mobad.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.ArrayList;
import java.util.List;

public final class VideoItem implements com.opos.mobad.ad.b.e {

    private final Inventory.Entry entry;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.opos.mobad.ad.b.g listener;
    private long played;
    private long resumedAt = -1;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            played = entry.duration;
            resumedAt = -1;
            listener.b();
        }
    };

    public VideoItem(Inventory.Entry entry) {
        this.entry = entry;
    }

    @Override
    public String a() {
        return entry.title;
    }

    @Override
    public String b() {
        return entry.desc;
    }

    @Override
    public int c() {
        return entry.type;
    }

    /** The inventory has no tags. */
    @Override
    public List<String> d() {
        return new ArrayList<>();
    }

    @Override
    public List<String> e() {
        List<String> urls = new ArrayList<>();
        if (entry.image != null) {
            urls.add(entry.image);
        }
        return urls;
    }

    /** The inventory has no publish time. */
    @Override
    public long f() {
        return 0;
    }

    @Override
    public int g() {
        return (int) entry.duration;
    }

    @Override
    public void h() {
        if (listener != null && resumedAt < 0 && played < entry.duration) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(complete, entry.duration - played);
        }
    }

    @Override
    public void i() {
        if (resumedAt >= 0) {
            handler.removeCallbacks(complete);
            played += SystemClock.uptimeMillis() - resumedAt;
            resumedAt = -1;
            listener.c();
        }
    }

    @Override
    public void j() {
        handler.removeCallbacks(complete);
        resumedAt = -1;
    }

    /** Sound is not played by this stand-in. */
    @Override
    public void a(boolean sound) {
    }

    @Override
    public void a(MediaView mediaView, com.opos.mobad.ad.b.g videoListener) {
        listener = videoListener;
        AdViews.whenShown(mediaView, new Runnable() {
            @Override
            public void run() {
                listener.a();
                h();
            }
        });
    }

    @Override
    public void a(Context context, ContentContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.opos.cmn.an.log.e.b("VideoItem", "click " + entry.posId);
                }
            });
        }
    }
}
