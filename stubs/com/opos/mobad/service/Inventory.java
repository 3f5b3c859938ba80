// Stand-in for the ad service: the ads it serves, read from the JSON file that the system property
// "mobad.inventory" names. Shape (every key optional except "title"):
//   { "<posId>": { "title": "...", "desc": "...", "button": "...", "type": 13 (video; else image),
//       "icon": "icon.png", "image": "image.png", "logo": "logo.png" (names relative to the
//       inventory's folder, or URLs), "duration": 3000 (video play time, ms),
//       "order": 32 (channel priority order given with the built-in ad), "delay": 0 (ms before
//       answering), "mode": 1 (channel mode B), "error": "..." (the load fails with this message),
//       "valid": false (a native ad is delivered already invalid),
//       "rewardFirst": true (a reward video rewards before it reports play-complete),
//       "landing": true (a click on a reward video opens its landing page, and the user comes back),
//       "channel": {"type": 2, "posId": "...", "timeout": 500}   (one channel), or
//       "channels": [{"type": 2, "posId": "...", "weight": 60, "timeout": 500}, ...] } }
// Channel types: 2 and 3 are the two channel SDKs, 5 the content channel. A channel serves the
// entry of its channel posId, and must answer within "timeout" ms (none given: 0, so the built-in
// ad is used at once).
package com.opos.mobad.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Inventory {

    public static final String PROPERTY = "mobad.inventory";
    public static final int NO_INVENTORY = 10001;
    public static final int NO_AD = 10002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** One ad of the inventory. */
    public static final class Entry {
        public String posId;
        public String title;
        public String desc;
        public String button;
        public int type;
        public String icon;
        public String image;
        public String logo;
        public long duration;
        public int order;
        public boolean valid;
        public boolean rewardFirst;
        public boolean landing;
        /** The image, when the load asked for it and it could be read. */
        public Bitmap bitmap;
    }

    public interface Callback {
        void onLoaded(Entry entry);

        void onFailed(int code, String msg);
    }

    /** The whole inventory file. */
    public static JSONObject read() throws IOException, JSONException {
        String path = System.getProperty(PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new IOException("ad inventory not found: " + path);
        }
        return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Looks the posId up off the main thread (and reads its image when a loader is given), then
     * answers on the main thread after the entry's delay.
     */
    public static void load(final String posId, final com.opos.mobad.a.a.c loader, final Callback callback) {
        com.opos.cmn.an.threadpool.e.b(new Runnable() {
            @Override
            public void run() {
                final Entry entry;
                long delay = 0;
                try {
                    JSONObject item = read().optJSONObject(posId == null ? "" : posId);
                    if (item == null) {
                        post(0, callback, null, NO_AD, "no ad for posId " + posId);
                        return;
                    }
                    entry = parse(posId, item);
                    delay = item.optLong("delay");
                    if (item.has("error")) {
                        post(delay, callback, null, NO_AD, item.getString("error"));
                        return;
                    }
                    if (loader != null && entry.image != null) {
                        entry.bitmap = loader.a(entry.image);
                    }
                } catch (IOException | JSONException e) {
                    post(0, callback, null, NO_INVENTORY, e.getMessage());
                    return;
                }
                post(delay, callback, entry, 0, null);
            }
        });
    }

    private static void post(long delay, final Callback callback, final Entry entry, final int code, final String msg) {
        com.opos.cmn.an.log.e.b("Inventory", entry != null ? "serve " + entry.posId : "fail " + code + "," + msg);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (entry != null) {
                    callback.onLoaded(entry);
                } else {
                    callback.onFailed(code, msg);
                }
            }
        }, delay);
    }

    private static Entry parse(String posId, JSONObject item) {
        Entry entry = new Entry();
        entry.posId = posId;
        entry.title = item.optString("title", "");
        entry.desc = item.optString("desc", "");
        entry.button = item.optString("button", "");
        entry.type = item.optInt("type");
        entry.icon = url(item.optString("icon", null));
        entry.image = url(item.optString("image", null));
        entry.logo = url(item.optString("logo", null));
        entry.duration = item.optLong("duration");
        entry.order = item.optInt("order");
        entry.valid = item.optBoolean("valid", true);
        entry.rewardFirst = item.optBoolean("rewardFirst");
        entry.landing = item.optBoolean("landing");
        return entry;
    }

    /** A name relative to the inventory's folder becomes a file: URL. */
    private static String url(String name) {
        if (name == null || name.isEmpty() || name.contains(":")) {
            return name == null || name.isEmpty() ? null : name;
        }
        File dir = new File(System.getProperty(PROPERTY)).getAbsoluteFile().getParentFile();
        return new File(dir, name).toURI().toString();
    }
}
