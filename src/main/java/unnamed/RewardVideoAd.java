/*
 * Creates the reward video once through AdFactory and maps each callback of the returned object
 * onto RewardAdCallback. loadAd sends a new com.opos.mobad.ad.h with a random UUID. showAd passes
 * false to a(boolean), and destroyAd calls c.
 */
package unnamed;

import android.app.Activity;

import java.util.UUID;

/**
 * Reward video ad: load, then show once ready; the video plays in the SDK's player.
 */
public class RewardVideoAd {

    private com.opos.mobad.ad.e.a rewardAd;

    public RewardVideoAd(Activity activity, String posId, final RewardAdCallback callback) {
        rewardAd = AdFactory.getInstance().createRewardVideoAd(activity, posId, new com.opos.mobad.ad.e.b() {
            @Override
            public void a() {
                callback.onAdSuccess();
            }

            // Failures reach the callback twice: first as one string, then as a separate code and
            // message. A null message becomes empty only in the string form, so code 3 with a null
            // message gives code=3,msg=.
            @Override
            public void a(int code, String msg) {
                callback.onAdFailed("code=" + code + ",msg=" + (msg != null ? msg : ""));
                callback.onAdFailed(code, msg);
            }

            @Override
            public void a(long position) {
                callback.onAdClick(position);
            }

            @Override
            public void a(String msg) {
                callback.onVideoPlayError(msg);
            }

            @Override
            public void a(Object... info) {
                callback.onReward(info);
            }

            @Override
            public void b() {
                callback.onLandingPageOpen();
            }

            @Override
            public void b(long played) {
                callback.onVideoPlayClose(played);
            }

            @Override
            public void c() {
                callback.onLandingPageClose();
            }

            @Override
            public void d() {
                callback.onVideoPlayStart();
            }

            @Override
            public void e() {
                callback.onVideoPlayComplete();
            }

            @Override
            public void f() {
            }
        });
    }

    /**
     * Each call makes a new request id, so a reload never carries the previous one.
     */
    public void loadAd() {
        rewardAd.a(new com.opos.mobad.ad.h(), UUID.randomUUID().toString());
    }

    public void showAd() {
        rewardAd.a(false);
    }

    public void destroyAd() {
        rewardAd.c();
    }
}
