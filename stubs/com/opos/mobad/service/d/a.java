// Stand-in for the ad service SDK: at init it stores the inventory's channel strategies for the
// app through the app's DispatchController, replacing what was stored before.
package com.opos.mobad.service.d;

import android.content.Context;

import com.opos.mobad.service.Inventory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import unnamed.DispatchController;

public final class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    /**
     * Strategy of a posId: its "channel" or "channels" and "mode". App config: the dispatch
     * timeout, the longest channel timeout of the lists. All channels: the channel types in use.
     */
    public void a(Context context) {
        JSONObject inventory;
        try {
            inventory = Inventory.read();
        } catch (IOException | JSONException e) {
            com.opos.cmn.an.log.e.d("StrategyService", "no strategy: " + e.getMessage());
            return;
        }
        Map<String, String> strategies = new HashMap<>();
        TreeSet<Integer> types = new TreeSet<>();
        long timeout = 0;
        try {
            for (Iterator<String> it = inventory.keys(); it.hasNext(); ) {
                String posId = it.next();
                JSONObject item = inventory.getJSONObject(posId);
                JSONObject strategy = new JSONObject();
                JSONObject channel = item.optJSONObject("channel");
                JSONArray channels = item.optJSONArray("channels");
                if (channel != null) {
                    strategy.put("channel", channel);
                    types.add(channel.getInt("type"));
                } else if (channels != null) {
                    strategy.put("channels", channels);
                    for (int i = 0; i < channels.length(); i++) {
                        types.add(channels.getJSONObject(i).getInt("type"));
                        timeout = Math.max(timeout, channels.getJSONObject(i).optLong("timeout"));
                    }
                } else {
                    continue;
                }
                strategy.put("mode", item.optInt("mode"));
                strategies.put(posId, strategy.toString());
            }
            String allChannel = types.toString().replaceAll("[\\[\\] ]", "");
            String appConfig = new JSONObject().put("timeout", timeout).toString();
            DispatchController controller = new DispatchController(context, "", context.getPackageName());
            controller.clear();
            controller.writeAppInfo(allChannel, appConfig, 0, 0, strategies);
        } catch (JSONException e) {
            com.opos.cmn.an.log.e.a("StrategyService", "bad inventory", e);
        }
    }
}
