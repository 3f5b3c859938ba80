/*
 * Exercises the channel layer of the ad SDK under Robolectric: strategy storage and read-back,
 * multi-channel dispatch for native, template, reward video and interstitial ads, and content and
 * splash ads. Every listener is a dynamic proxy from listener(), which records each callback name
 * with its arguments in the shared calls map. Tests poll that map through AdHost.waitFor rather
 * than blocking on the SDK. Most tests call ready() first so the factory has its strategy, and the
 * helpers clear calls before each load so that what is read afterwards belongs to that load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.libVigame.VigameLoader;
import com.opos.mobad.ad.d_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel strategy storage, multi-channel dispatch, content ads and splash ads through the SDK's
 * public classes. Each multi-* posId's built-in ad is titled "Multi-channel built-in".
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdsTest {

    /** Listener calls by method name, with their arguments (the last call of each name). */
    private final Map<String, Object[]> calls = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Set in setUp after AdHost.reset and passed as the context to every SDK class here.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdHost.reset();
        activity = VigameLoader.mActivity;
        MobAdManager.getInstance().init(activity, "channel-app");
    }

    @Test
    public void strategyStoredAtInitIsReadBackAndGoneOnceCleared() throws Exception {
        // Loading the config fires onUpdate on the proxy; the multi-channel flag and the channel
        // pos id are checked only after that.
        ChannelConfig config = new ChannelConfig(activity, "channel-app", activity.getPackageName(), 1);
        config.setOnUpdateListener(listener(ChannelConfig.OnUpdateListener.class));
        config.load();
        AdHost.waitFor(() -> calls.containsKey("onUpdate"));
        assertTrue(config.isMultiChannel("multi-advance"));
        assertEquals("channel-b", config.getChannel("channel-splash").channelPosId);

        // clear() runs before readPosStrategy, so the read finds nothing stored and reports
        // onFailed. The map keeps insertion order, so the key list shows the earlier onUpdate
        // first and onFailed second.
        DispatchController controller = new DispatchController(activity, "", activity.getPackageName());
        controller.clear();
        controller.readPosStrategy(listener(DispatchController.StrategyCallback.class));
        AdHost.waitFor(() -> calls.size() > 1);
        assertEquals(Arrays.asList("onUpdate", "onFailed"), Arrays.asList(calls.keySet().toArray()));
    }

    @Test
    public void nativeAdvanceLeavesOutALateChannelFollowsThePriorityOrderAndFallsBackOnAnEmptyList() throws Exception {
        ready();
        // Three pos ids cover three dispatch cases: a late channel is left out so a wins, priority
        // picks b, and an empty channel list falls back to the built-in ad.
        assertEquals("Channel a", nativeAdvanceTitle("multi-advance"));
        assertEquals("Channel b", nativeAdvanceTitle("multi-order"));
        assertEquals("Multi-channel built-in", nativeAdvanceTitle("multi-empty"));
    }

    @Test
    public void nativeTemplateReusesALateChannelsCachedAdUntilItExpires() throws Exception {
        ready();
        // One template ad object is loaded again and again; only the clock moves between loads.
        com.opos.mobad.ad.d.l ad = AdFactory.getInstance().createNativeTemplet(activity, "multi-cache",
                new com.opos.mobad.ad.d.s(), listener(com.opos.mobad.ad.d.m.class));
        // On the first load the late channel has not answered in time, so the built-in ad is
        // delivered.
        assertEquals("Multi-channel built-in", templateTitle(ad));
        // Advancing the main looper 31 seconds lets the late channel finish and cache its ad,
        // which the next load uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Late channel", templateTitle(ad));
        // The delivered channel loads again (late); ten minutes on, its cached ad has expired.
        assertEquals("Multi-channel built-in", templateTitle(ad));
        // Idling past the cache lifetime, the next load still yields the built-in ad, so an
        // expired cache entry is not served.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals("Multi-channel built-in", templateTitle(ad));

        // A fresh template ad for an empty channel list also gets the built-in ad.
        assertEquals("Multi-channel built-in", templateTitle(AdFactory.getInstance().createNativeTemplet(activity,
                "multi-empty", new com.opos.mobad.ad.d.s(), listener(com.opos.mobad.ad.d.m.class))));
    }

    @Test
    public void rewardVideoFallsBackOnAnEmptyListAndInterstitialFollowsThePriorityOrder() throws Exception {
        ready();
        // An empty channel list for a reward video still succeeds, with exactly one callback,
        // onAdSuccess.
        new RewardVideoAd(activity, "multi-empty", listener(RewardAdCallback.class)).loadAd();
        AdHost.waitFor(() -> !calls.isEmpty());
        assertEquals("[onAdSuccess]", calls.keySet().toString());

        calls.clear();
        // The priority pos id goes through InterstitialAd here; the shown dialog must carry
        // channel b's title, not the built-in one.
        InterstitialAd interstitial = new InterstitialAd(activity, "multi-order");
        interstitial.setAdListener(listener(FeedAdListener.class));
        interstitial.loadAd();
        AdHost.waitFor(() -> !calls.isEmpty());
        assertEquals("[onAdReady]", calls.keySet().toString());
        interstitial.showAd();
        assertTrue(AdHost.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Channel b"));
    }

    @Test
    public void contentAdsDeliverImageAndVideoItems() throws Exception {
        ready();
        // The first item of each content pos id is cast to its concrete type, so a
        // ClassCastException would mean the wrong kind was delivered.
        ImageAdData image = (ImageAdData) contentAds("image-content").get(0);
        assertEquals("Content image", image.getTitle());
        assertTrue(image.getImgFiles().get(0).getUrl().endsWith("ad.png"));
        // The MD5 string is compared exactly as the SDK delivers it with the image file.
        assertEquals("3ab739d7d4d7296eeafd3b9303b5121b", image.getImgFiles().get(0).getMd5());
        VideoAdData video = (VideoAdData) contentAds("video-content").get(0);
        assertEquals("Content video", video.getTitle());
        assertEquals(1000, video.getVideoDuration());
    }

    @Test
    public void splashAdsShowTheirChannelAndReportToTheirListener() throws Exception {
        // Created before the strategy is read back: DeferredSplashAd waits, then shows.
        new DeferredSplashAd(activity, "channel-splash", listener(DismissibleAdListener.class), new SplashParams());
        // calls is not cleared first, so the whole recorded sequence must be exactly onAdShow
        // followed by onAdDismissed.
        AdHost.waitFor(() -> calls.containsKey("onAdDismissed"));
        assertEquals("[onAdShow, onAdDismissed]", calls.keySet().toString());

        // From here on the strategy is ready, so SplashAd is used directly.
        ready();
        calls.clear();
        new SplashAd(activity, "channel-splash", listener(DismissibleAdListener.class), new SplashParams());
        AdHost.waitFor(() -> calls.containsKey("onAdShow"));
        // The splash ad draws into the activity window rather than a dialog, so its text is looked
        // for in the activity's decor view.
        assertTrue(AdHost.hasText(activity.getWindow().getDecorView(), "Channel b"));
        AdHost.waitFor(() -> calls.containsKey("onAdDismissed"));
    }

    @Test
    public void aDrawnChannelLoadedWithoutAdsStillEndsTheDispatch() throws Exception {
        // Channel 2 answers loaded with an empty list: each dispatcher must still call its listener.
        CreatorRegistry registry = new CreatorRegistry();
        // Given to the registry for type 2, the type channel() draws, so both dispatchers below
        // get this channel's ads through these overrides, with their lists emptied by noAds.
        registry.check(activity, 2, new d_2() {
            @Override
            public com.opos.mobad.ad.d.f a(Context context, String posId, String channelPosId, int style, String option,
                    com.opos.mobad.ad.d.i listener) {
                return super.a(context, posId, channelPosId, style, option, noAds(com.opos.mobad.ad.d.i.class, listener));
            }

            @Override
            public com.opos.mobad.ad.d.l a(Context context, com.opos.mobad.ad.d.s size, String posId, String channelPosId,
                    com.opos.mobad.ad.d.m listener) {
                return super.a(context, size, posId, channelPosId, noAds(com.opos.mobad.ad.d.m.class, listener));
            }
        });
        // The only check is that some callback arrives; calls is cleared in between, so the second
        // wait sees the template dispatcher's own call.
        new NativeAdvanceAdDispatcher(activity, "multi-empty", null, null, null, registry, channel(),
                1000, listener(com.opos.mobad.ad.d.i.class)).b_("req");
        AdHost.waitFor(() -> !calls.isEmpty());
        calls.clear();
        new NativeTempletDispatcher(activity, "multi-empty", null, null, null, null, registry, channel(),
                1000, listener(com.opos.mobad.ad.d.m.class)).a(new com.opos.mobad.ad.d.r(), "req");
        AdHost.waitFor(() -> !calls.isEmpty());
    }

    @Test
    public void rewardVideoReleasedWhileItsChannelsLoadEndsWithoutACrash() throws Exception {
        // Exceptions thrown on any thread without a handler are collected here; the previous
        // default handler is put back in finally so later tests are unaffected.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            RewardVideoAdDispatcher ad = new RewardVideoAdDispatcher(activity, "multi-empty", null, null, null, null,
                    new CreatorRegistry(), channel(), false, 300, listener(com.opos.mobad.ad.e.b.class));
            // ad.c() runs 100 ms after the load starts; the further 600 ms leaves time for
            // anything still running to throw.
            ad.a(new com.opos.mobad.ad.h(), "req");
            Thread.sleep(100);
            ad.c();
            Thread.sleep(600);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // An empty list prints as [], so any collected exception appears in the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** One configured channel of type 2, on channel-a, drawn every time. */
    private static List<ChannelConfig.Item> channel() {
        ChannelConfig.Item item = new ChannelConfig.Item();
        // Type 2 matches the type the registry override is given in the dispatch test.
        item.channelId = 2;
        item.posId = "channel-a";
        item.weight = 100;
        return Collections.singletonList(item);
    }

    /** The listener, except that every list of ads it is given arrives empty. */
    @SuppressWarnings("unchecked")
    private static <T> T noAds(Class<T> type, T target) {
        // Forwards every call to target. When the first argument is a List, all arguments are
        // replaced by a single new empty ArrayList, so this suits only callbacks whose one
        // argument is the list.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.invoke(target, args[0] instanceof List ? new Object[]{new ArrayList<>()} : args));
    }

    private void ready() throws Exception {
        // Waits for the factory to read back its stored strategy, which the dispatch tests depend
        // on.
        AdHost.waitFor(() -> AdFactory.getInstance().isConfigured());
    }

    private String nativeAdvanceTitle(String posId) throws Exception {
        calls.clear();
        new NativeAdvanceLoader(activity, posId, listener(NativeAdLoadListener.class)).loadAd();
        AdHost.waitFor(() -> !calls.isEmpty());
        Object[] ok = calls.get("onAdSuccess");
        // A failure comes back as text holding the failure arguments, so the assertion message
        // shows why; on success only the first ad's title counts.
        return ok == null ? "failed " + Arrays.toString(calls.get("onAdFailed")) : ((List<NativeAdData>) ok[0]).get(0).getTitle();
    }

    private String templateTitle(com.opos.mobad.ad.d.l ad) throws Exception {
        calls.clear();
        ad.a(new com.opos.mobad.ad.d.r(), "req");
        AdHost.waitFor(() -> !calls.isEmpty());
        // The listener's a callback carries the result: a List is read as ads and the first
        // entry's a() is returned; anything else comes back as failure text.
        Object result = calls.get("a")[0];
        return result instanceof List ? ((com.opos.mobad.ad.d.g) ((List<?>) result).get(0)).a() : "failed " + result;
    }

    private List<?> contentAds(String posId) throws Exception {
        calls.clear();
        AdLoader loader = new AdLoader(activity, posId, "");
        loader.setLoadListener(listener(AdLoadListener.class));
        loader.loadAd();
        AdHost.waitFor(() -> !calls.isEmpty());
        // Only the success callback is read, so a failed load would throw a NullPointerException
        // here.
        return (List<?>) calls.get("onAdSuccess")[0];
    }

    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // Returns null for every method, so it fits only listener interfaces whose methods return
        // void; a later call of the same name overwrites the earlier arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args);
            return null;
        });
    }
}
