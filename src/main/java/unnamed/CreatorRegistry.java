package unnamed;

import android.content.Context;

import com.opos.mobad.ad.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The channel creators by channel type. A creator is registered when its check passes.
 */
final class CreatorRegistry {

    /**
     * Keyed by channel type; a later passing check for the same type replaces the earlier creator.
     */
    private final Map<Integer, d_2> creators = new ConcurrentHashMap<>();
    private volatile boolean ready;

    /**
     * Called with each channel config change; the creators are ready once the config is.
     */
    void init(Context context, ChannelConfig channelConfig, boolean cacheEnabled) {
        // Readiness depends only on the config; a null config counts as not ready.
        ready = channelConfig != null && channelConfig.isReady();
        com.opos.cmn.an.log.e.b("CreatorRegistry", "init ready:" + ready + ", creators:" + creators.keySet());
    }

    d_2 getCreator(int type) {
        return creators.get(type);
    }

    boolean isReady() {
        return ready;
    }

    /**
     * Runs the creator's check; a passing creator is registered under the channel type, a failing
     * one is reported through the result.
     */
    d_2.a check(Context context, Integer type, d_2 creator) {
        d_2.a result = creator.a(context);
        // result.a tells pass or fail; result.b is logged as the reason.
        if (result.a) {
            creators.put(type, creator);
        } else {
            com.opos.cmn.an.log.e.d("CreatorRegistry", "channel " + type + " check fail:" + result.b);
        }
        return result;
    }
}
