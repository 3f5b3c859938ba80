// Stand-in for the ad service SDK: its video player. It "plays" an ad for the material's duration
// and reports start, complete, click and close (with the time played) to the listener registered
// under the play id. Leaving early is a close without complete.
package com.opos.mobad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.opos.mobad.biz.ui.data.AdItemData;
import com.opos.mobad.biz.ui.data.MaterialFileData;
import com.opos.mobad.service.AdViews;
import com.opos.mobad.service.Inventory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoActivity extends Activity {

    public static final int START = 1;
    public static final int COMPLETE = 2;
    public static final int CLICK = 3;
    public static final int CLOSE = 4;

    /** Play events of one video. */
    public interface Listener {
        void a(int event, long position);
    }

    private static final Map<String, Listener> LISTENERS = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long startTime;
    private long duration;

    /** Registers the listener of the video about to play under playId. */
    public static void a(String playId, Listener listener) {
        LISTENERS.put(playId, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String playId = getIntent().getStringExtra("playId");
        listener = playId == null ? null : LISTENERS.remove(playId);
        AdItemData item = (AdItemData) getIntent().getSerializableExtra("adItemData");
        MaterialFileData material = (MaterialFileData) getIntent().getSerializableExtra("materialFileData");
        if (listener == null || item == null || material == null) {
            finish();
            return;
        }
        Inventory.Entry entry = new Inventory.Entry();
        entry.title = item.title;
        entry.desc = item.desc;
        setContentView(AdViews.build(this, entry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(CLICK, played());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        duration = material.duration;
        startTime = SystemClock.uptimeMillis();
        report(START, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                report(COMPLETE, duration);
            }
        }, duration);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        report(CLOSE, played());
        listener = null;
        super.onDestroy();
    }

    private long played() {
        return Math.min(SystemClock.uptimeMillis() - startTime, duration);
    }

    private void report(int event, long position) {
        if (listener != null) {
            listener.a(event, position);
        }
    }
}
