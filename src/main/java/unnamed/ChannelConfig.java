/*
 * Holds the ad channel strategy for each posId, parsed from JSON strings that DispatchController
 * reads back, and answers lookups against it. load() first reads the app info for the shared
 * dispatch timeout, and only after that succeeds does it read the per-posId strategies. update()
 * parses the strategies into three fresh maps and swaps them in together. It then marks the config
 * ready and calls the listener. Until then every getter sees empty maps, so it returns null, an
 * empty list, mode 0 or timeout 0.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's channel strategy: per posId one channel, or a weighted list of channels, read back
 * through DispatchController from what the ad service stored. A strategy is JSON:
 * {"channel": {"type", "posId", "timeout"}} or {"channels": [{"type", "posId", "weight"}]},
 * with "mode" and the optional "style"/"option" of native channels.
 */
public final class ChannelConfig {

    /**
     * The value 1 that getMode returns when a strategy's "mode" is 1.
     */
    public static final int MODE_B = 1;

    private final DispatchController controller;
    private OnUpdateListener listener;
    /**
     * Set true only at the end of update() and never reset, so it also stays true after a later
     * reload.
     */
    private volatile boolean ready;
    private volatile int dispatchTimeout;
    /**
     * These three maps are replaced whole in update(), never changed in place, so a reader sees
     * either the old set or the new one.
     */
    private volatile Map<String, Channel> channels = Collections.emptyMap();
    private volatile Map<String, List<Item>> channelLists = Collections.emptyMap();
    private volatile Map<String, Integer> modes = Collections.emptyMap();

    public ChannelConfig(Context context, String appId, String packageName, int sdkVersionCode) {
        controller = new DispatchController(context, appId, packageName);
    }

    /** One channel of a posId. */
    public static final class Channel {
        public int type;
        public String channelPosId;
        public long timeout;
        public int nativeStyle;
        public String nativeOption;

        @Override
        public String toString() {
            return "Channel{type=" + type + ", channelPosId=" + channelPosId + ", timeout=" + timeout + "}";
        }
    }

    /** One entry of a posId's channel list. */
    public static final class Item {
        public int channelId;
        public String posId;
        public int nativeStyle;
        public String nativeOption;
        public int weight;
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the stored app info and strategies off the main thread; when both are there the config
     * is ready and the listener is told.
     */
    public void load() {
        controller.readAppInfo(new DispatchController.AppInfoCallback() {
            @Override
            public void onSuccess(String allChannel, String appConfig, long expiredTime, long adEnableTime, int version) {
                try {
                    // A missing "timeout" key gives 0. Bad JSON keeps the earlier value, is only
                    // logged, and still goes on to read the strategies.
                    dispatchTimeout = new JSONObject(appConfig).optInt("timeout");
                } catch (JSONException e) {
                    com.opos.cmn.an.log.e.a("ChannelConfig", "bad app config", e);
                }
                // Nested so strategies are read only after app info succeeds; if app info fails,
                // update() never runs and the config never becomes ready.
                controller.readPosStrategy(new DispatchController.StrategyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> strategies, int version) {
                        update(strategies);
                    }

                    @Override
                    public void onFailed() {
                        com.opos.cmn.an.log.e.b("ChannelConfig", "no strategy stored");
                    }
                });
            }

            @Override
            public void onFailed() {
                com.opos.cmn.an.log.e.b("ChannelConfig", "no app info stored");
            }
        });
    }

    /**
     * Builds new maps keyed by posId from the raw JSON strings. One posId with bad JSON is logged
     * and skipped without stopping the others.
     */
    private void update(Map<String, String> strategies) {
        Map<String, Channel> channels = new HashMap<>();
        Map<String, List<Item>> lists = new HashMap<>();
        Map<String, Integer> modes = new HashMap<>();
        for (Map.Entry<String, String> entry : strategies.entrySet()) {
            try {
                JSONObject strategy = new JSONObject(entry.getValue());
                // The mode is stored before the channel is parsed, so a posId whose channel part
                // throws still gets a mode but no channel.
                modes.put(entry.getKey(), strategy.optInt("mode"));
                JSONObject one = strategy.optJSONObject("channel");
                JSONArray list = strategy.optJSONArray("channels");
                // When a strategy has both "channel" and "channels", only the single channel is
                // kept. With neither, only the mode is stored.
                if (one != null) {
                    Channel channel = new Channel();
                    // getInt throws when "type" is missing, which drops this posId's channel. In
                    // the list branch, one bad item drops the whole list.
                    channel.type = one.getInt("type");
                    channel.channelPosId = one.optString("posId");
                    channel.timeout = one.optLong("timeout");
                    channel.nativeStyle = one.optInt("style");
                    // The null fallback leaves nativeOption null when "option" is absent, rather
                    // than an empty string.
                    channel.nativeOption = one.optString("option", null);
                    channels.put(entry.getKey(), channel);
                } else if (list != null) {
                    List<Item> items = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject json = list.getJSONObject(i);
                        Item item = new Item();
                        item.channelId = json.getInt("type");
                        item.posId = json.optString("posId");
                        // A missing weight gives 0, and the weighted pick in
                        // InterstitialAdDispatcher then never lands on this item.
                        item.weight = json.optInt("weight");
                        item.nativeStyle = json.optInt("style");
                        item.nativeOption = json.optString("option", null);
                        items.add(item);
                    }
                    lists.put(entry.getKey(), items);
                }
            } catch (JSONException e) {
                com.opos.cmn.an.log.e.a("ChannelConfig", "bad strategy for " + entry.getKey(), e);
            }
        }
        this.channels = channels;
        this.channelLists = lists;
        this.modes = modes;
        // Set even when every strategy failed to parse, so ready means strategies were read, not
        // that any posId has a channel.
        ready = true;
        com.opos.cmn.an.log.e.b("ChannelConfig", "loaded " + strategies.keySet());
        // The listener runs on whatever thread the strategy callback used.
        if (listener != null) {
            listener.onUpdate();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public Channel getChannel(String posId) {
        return channels.get(posId);
    }

    public Channel getSplashChannel(String posId) {
        return channels.get(posId);
    }

    public boolean isMultiChannel(String posId) {
        return channelLists.containsKey(posId);
    }

    /**
     * An unknown posId gets a new empty list. A known one gets the stored list itself, so changing
     * it changes the config.
     */
    public List getChannelList(String posId) {
        List<Item> list = channelLists.get(posId);
        return list != null ? list : new ArrayList<Item>();
    }

    public int getMode(String posId) {
        Integer mode = modes.get(posId);
        return mode != null ? mode : 0;
    }

    /**
     * All five per-type timeouts return the one app-level dispatchTimeout.
     */
    public int getNativeTempletTimeout() {
        return dispatchTimeout;
    }

    public int getInterstitialVideoTimeout() {
        return dispatchTimeout;
    }

    public int getInterstitialTimeout() {
        return dispatchTimeout;
    }

    public int getNativeAdvanceTimeout() {
        return dispatchTimeout;
    }

    public int getRewardVideoTimeout() {
        return dispatchTimeout;
    }
}
