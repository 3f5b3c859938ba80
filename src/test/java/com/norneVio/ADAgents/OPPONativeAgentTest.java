/*
 * Tests OPPONativeAgent's native banner, plaque, msg and splash, plus OPPOApplicationAgent and the
 * splash's skip view, against the test inventory that AdHost sets up. Timed behaviour is driven by
 * idling the main looper or moving the shadow clock forward: the 30 s banner refresh, the 5 s
 * splash and the splash's picture deadline. Shows are counted from log lines under the
 * "mob_ad-AdItem" tag. Results are checked in ADParam statuses and getADTJ reports. The status,
 * idle, text and logs helpers keep these lookups short, and views are found by name through
 * AdHost.id.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.BaseADAgent;
import com.norneVio.OPPONativeAD.OPPONativeSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AdHost;

/**
 * OPPONativeAgent's native banner, plaque, msg and splash, OPPOApplicationAgent and the splash's
 * OPPOStrokeTextView, driven as the host drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class OPPONativeAgentTest {

    /**
     * Taken from getInstance once per test instance; every slot and report check in the tests goes
     * through this field.
     */
    private final ADManager host = ADManager.getInstance();
    private BaseADAgent agent;

    @Before
    public void setUp() throws Exception {
        AdHost.reset();
        agent = AdHost.agent("com.norneVio.ADAgents.OPPONativeAgent");
    }

    @Test
    public void bannerShowsAfterItsIconRefreshesEvery30sAndCloses() throws Exception {
        // Open follows load with no wait. The wait is for OpenSuccess, which comes only once the
        // banner's icon has loaded.
        ADParam p = new ADParam(601, "native-ad");
        agent.loadBanner(p);
        agent.openBanner(p);
        AdHost.waitFor(() -> status(601).contains("OpenSuccess"));
        View banner = host.getSlotView("banner50");
        assertEquals("Native title", text(banner, "tv_tittle"));
        assertTrue(host.getADTJ().containsAll(Arrays.asList("601:0:1", "601:1:1")));
        // One "show native-ad" log so far. After 30 s of idling the banner refreshes, logs a
        // second show and records a second OpenSuccess.
        assertEquals(1, logs("mob_ad-AdItem", "show native-ad"));
        banner.performClick();
        assertTrue(host.getADTJ().contains("601:2:1"));

        idle(30_000);
        AdHost.waitFor(() -> logs("mob_ad-AdItem", "show native-ad") == 2);
        // After closeBanner empties the slot, a further 60 s of idling adds no third OpenSuccess,
        // so the list ends in a single Closed.
        agent.closeBanner(p);
        assertNull(host.getSlotView("banner50"));
        idle(60_000);
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Clicked", "OpenSuccess", "Closed"),
                status(601));

        // No icon, a picture or a load that fails: never shown, openFail.
        agent.openBanner(new ADParam(602, "native-noicon"));
        agent.openBanner(new ADParam(603, "native-badpic"));
        agent.openBanner(new ADParam(604, "no-such-pos"));
        // 602 reports ":0:1" because its load works but has no icon, while 603 and 604 report
        // ":0:0". The extra second of idling shows that none of them appears late, and each ends
        // in a lone OpenFail.
        AdHost.waitFor(() -> host.getADTJ().containsAll(Arrays.asList("602:0:1", "603:0:0", "604:0:0")));
        idle(1000);
        assertEquals(Arrays.asList("OpenFail"), status(602));
        assertEquals(Arrays.asList("OpenFail"), status(603));
        assertEquals(Arrays.asList("OpenFail"), status(604));
    }

    @Test
    public void plaqueLoadsOnItsPictureShowsScreenSizedAndClosesByItsButton() throws Exception {
        ADParam p = new ADParam(611, "native-ad");
        agent.loadIntersitial(p);
        AdHost.waitFor(() -> status(611).contains("LoadSuccess"));
        agent.openIntersitial(p);
        View plaque = host.getSlotView("plaque");
        assertEquals("Native title", text(plaque, "tv_tittle"));
        DisplayMetrics dm = VigameLoader.mActivity.getResources().getDisplayMetrics();
        // Width is 90% of the shorter screen side in integer math, and height is four fifths of
        // that; for example, 320 gives 288 wide and 288*4/5 = 230 high.
        int w = Math.min(dm.widthPixels, dm.heightPixels) * 9 / 10;
        assertEquals(w, plaque.getLayoutParams().width);
        assertEquals(w * 4 / 5, plaque.getLayoutParams().height);
        // The close button empties the slot, and no Clicked is recorded.
        plaque.findViewById(AdHost.id("close")).performClick();
        assertNull(host.getSlotView("plaque"));
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), status(611));
        assertTrue(host.getADTJ().containsAll(Arrays.asList("611:0:1", "611:1:1")));

        // A bad picture and a missing image both end in LoadFail with ":0:0", since the plaque
        // load waits on its picture.
        agent.loadIntersitial(new ADParam(612, "native-badpic"));
        agent.loadIntersitial(new ADParam(613, "native-noimage"));
        AdHost.waitFor(() -> !status(612).isEmpty() && !status(613).isEmpty());
        assertEquals(Arrays.asList("LoadFail"), status(612));
        assertEquals(Arrays.asList("LoadFail"), status(613));
        assertTrue(host.getADTJ().containsAll(Arrays.asList("612:0:0", "613:0:0")));
    }

    @Test
    public void msgOpensOncePerLoadAtItsLayoutValuesAndCloses() throws Exception {
        ADParam p = new ADParam(621, "native-ad").setValue("width", "300").setValue("height", "200")
                .setValue("x", "10").setValue("y", "20");
        agent.loadMsg(p);
        AdHost.waitFor(() -> status(621).contains("LoadSuccess"));
        agent.openMsg(p);
        View msg = host.getSlotView("msg");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        // The msg uses the width, height, x and y values as its layout size and margins,
        // unchanged.
        assertEquals(Arrays.asList(300, 200, 10, 20), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        // A second open after one load adds no status, and the frequency check below shows
        // "621:1:1" was reported only once.
        agent.openMsg(p);
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess"), status(621));
        agent.closeMsg(p);
        assertNull(host.getSlotView("msg"));
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), status(621));
        assertEquals(1, Collections.frequency(host.getADTJ(), "621:1:1"));
    }

    @Test
    public void splashShowsAppHeaderCountdownAndPictureThenClosesAfter5s() throws Exception {
        ADParam p = new ADParam(631, "native-ad");
        agent.loadSplash(p);
        AdHost.waitFor(() -> status(631).contains("LoadSuccess"));
        agent.openSplash(p);
        View splash = host.getSlotView("splash");
        // Before the picture arrives the splash shows an app header, and onBackPressed returns
        // true while it is open.
        assertEquals("Game Agents", text(splash, "app_title"));
        assertEquals("1.0", text(splash, "app_desc"));
        assertTrue(agent.onBackPressed());
        AdHost.waitFor(() -> status(631).contains("OpenSuccess"));
        assertEquals("Native title", text(splash, "tv_title"));
        // The skip label is a fixed prefix followed by one digit and "s", the running countdown.
        assertTrue(text(splash, "skip_view").matches("跳过\\ds"));
        assertTrue(host.getADTJ().contains("631:1:1"));
        // After 5 s the splash removes itself, and back is no longer taken.
        idle(5000);
        assertNull(host.getSlotView("splash"));
        assertFalse(agent.onBackPressed());
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), status(631));
    }

    @Test
    public void splashPictureMissingItsDeadlineOrFailingReportsOpenFail() throws Exception {
        ADParam p = new ADParam(632, "native-ad");
        agent.loadSplash(p);
        AdHost.waitFor(() -> status(632).contains("LoadSuccess"));
        agent.openSplash(p);
        // Moving the clock 4.1 s and running due tasks passes the deadline before the picture
        // loads, which gives OpenFail then Closed and no ":1:1" report.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4100));
        shadowOf(Looper.getMainLooper()).idle();
        // The picture arrives after the deadline closed the splash: it is not shown.
        AdHost.waitFor(() -> logs("OppoNativeSplash", "onLoaded Bitmap") > 0);
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "Closed"), status(632));
        assertFalse(host.getADTJ().contains("632:1:1"));

        // Here the ad load works but its picture fails, which gives OpenFail then Closed without
        // any clock advance.
        ADParam bad = new ADParam(633, "native-badpic");
        agent.loadSplash(bad);
        AdHost.waitFor(() -> status(633).contains("LoadSuccess"));
        agent.openSplash(bad);
        AdHost.waitFor(() -> status(633).contains("Closed"));
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "Closed"), status(633));
    }

    @Test
    public void splashThatLoadsItsOwnAdClosesOnClick() throws Exception {
        // Opened directly with a position code and no agent or ADParam, so its reports carry
        // "null" as the id.
        new OPPONativeSplash().openSplash("native-ad", "", "");
        AdHost.waitFor(() -> host.getADTJ().contains("null:1:1"));
        // Clicking the container reports "null:2:1"; back is not taken, and the slot is empty
        // after 100 ms.
        host.getSlotView("splash").findViewById(AdHost.id("splash_container")).performClick();
        assertTrue(host.getADTJ().contains("null:2:1"));
        assertFalse(agent.onBackPressed());
        idle(100);
        assertNull(host.getSlotView("splash"));
    }

    @Test
    public void applicationAgentInitsTheSdkWithTheSavedIdOnlyOutsideTheMainProcess() throws Exception {
        // reset runs a second time, then ShadowLog.clear drops the lines left by setUp's agent
        // init, so only onCreate's logs are counted.
        AdHost.reset();
        ShadowLog.clear();
        OPPOApplicationAgent app = new OPPOApplicationAgent();
        // In process "com.norneVio" no session start is logged. In "com.norneVio:download" a
        // session start is logged with "app-test", the id given to loadAdSource in AdHost.
        ShadowApplication.setProcessName("com.norneVio");
        app.onCreate(RuntimeEnvironment.getApplication());
        assertFalse(logs("mob_ad-Stat", "session start") > 0);
        ShadowApplication.setProcessName("com.norneVio:download");
        app.onCreate(RuntimeEnvironment.getApplication());
        assertTrue(logs("mob_ad-Stat", "app-test: session start") > 0);
    }

    @Test
    public void skipViewDrawsItsCountdownOverAnOutlineOfTheSameText() throws Exception {
        ADParam p = new ADParam(641, "native-ad");
        agent.loadSplash(p);
        AdHost.waitFor(() -> status(641).contains("LoadSuccess"));
        agent.openSplash(p);
        // 1.15 s of idling lets the countdown tick before the view is drawn.
        idle(1150);
        TextView skip = host.getSlotView("splash").findViewById(AdHost.id("skip_view"));
        final List<String> drawn = new ArrayList<>();
        // This Canvas subclass records each drawText call as "text@x,y" instead of drawing. Two
        // equal entries holding the skip text show the same text drawn twice at one spot.
        skip.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end) + "@" + x + "," + y);
            }
        });
        assertEquals(2, drawn.size());
        assertTrue(drawn.get(0).startsWith(skip.getText() + "@"));
        assertEquals(drawn.get(0), drawn.get(1));
    }

    /**
     * Shorthand for the recorded status list of an ad id.
     */
    private static List<String> status(int id) {
        return ADParam.getStatus(id);
    }

    /**
     * Runs main-looper tasks due within ms, moving the looper clock forward by that much.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Text of a view found by its id name under root; it throws if no TextView has that name.
     */
    private static String text(View root, String name) {
        return ((TextView) root.findViewById(AdHost.id(name))).getText().toString();
    }

    /** Log lines of the tag that contain part (the ad service logs each onAdShow as "show posId"). */
    private static int logs(String tag, String part) {
        // Counts matching lines, not occurrences: a line holding part twice still counts once.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(part) ? 1 : 0;
        }
        return n;
    }
}
