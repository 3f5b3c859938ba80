/*
 * Drives OPPOAdvanceAgent's interstitial and msg and OPPOAdvanceVideoAgent's interstitial through
 * the calls the host makes, each test starting from the fresh activity and SDK state AdHost.reset
 * builds. A test loads with an ADParam whose code picks an entry of the test inventory and waits
 * on the main looper until a status arrives. It then opens, clicks or closes, and checks the view
 * ADManager holds in the slot, the ordered ADParam status list and the getADTJ report strings. A
 * failed load shows up there as ":0:0" and a good one as ":0:1". Failures are forced by inventory
 * codes for invalid, image-less or bad-logo ads.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.BaseADAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AdHost;

/**
 * The advance interstitial and msg (OPPOAdvanceAgent) and the advance text+video interstitial
 * (OPPOAdvanceVideoAgent), driven as the host drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class OPPOAdvanceAgentsTest {

    /**
     * Rebuilt in setUp for every test, so agent state never carries from one test to the next.
     */
    private BaseADAgent agent;

    @Before
    public void setUp() throws Exception {
        // reset must run before agent(), because agent() inits against VigameLoader.mActivity,
        // which reset replaces.
        AdHost.reset();
        agent = AdHost.agent("com.norneVio.ADAgents.OPPOAdvanceAgent");
    }

    @Test
    public void interstitialLoadsOpensClicksAndCloses() throws Exception {
        ADParam p = new ADParam(700, "advance-inter");
        agent.loadIntersitial(p);
        // Loading ends asynchronously, so the open call only comes after the load's status has
        // been recorded.
        AdHost.waitFor(() -> !ADParam.getStatus(700).isEmpty());
        agent.openIntersitial(p);
        View plaque = ADManager.getInstance().getSlotView("plaque");
        int screen = VigameLoader.mActivity.getResources().getDisplayMetrics().widthPixels;
        // The plaque's width is 95% of the screen width cut to an int; for example, 1080 px gives
        // 1026.
        assertEquals((int) (screen * 0.95), plaque.getLayoutParams().width);
        assertEquals("Advance title", ((TextView) plaque.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, plaque.findViewById(R.id.video_container).getVisibility());
        // Click and then close give "Clicked" and then "Closed", and closing empties the plaque
        // slot.
        plaque.findViewById(R.id.click_bn).performClick();
        plaque.findViewById(R.id.close_iv).performClick();
        assertNull(ADManager.getInstance().getSlotView("plaque"));
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Clicked", "Closed"), ADParam.getStatus(700));
        // containsAll ignores order and any other entries; the load, open and click reports for id
        // 700 must each be there.
        assertTrue(ADManager.getInstance().getADTJ().containsAll(Arrays.asList("700:0:1", "700:1:1", "700:2:1")));
    }

    @Test
    public void interstitialFailsOnAnInvalidAdABadLogoOrNoImage() throws Exception {
        // Three loads run at the same time with distinct ids so their statuses stay apart; the
        // wait covers all three.
        agent.loadIntersitial(new ADParam(701, "advance-invalid"));
        agent.loadIntersitial(new ADParam(702, "advance-noimage"));
        agent.loadIntersitial(new ADParam(703, "advance-badlogo"));
        AdHost.waitFor(() -> !ADParam.getStatus(701).isEmpty() && !ADParam.getStatus(702).isEmpty()
                && !ADParam.getStatus(703).isEmpty());
        assertEquals(Collections.singletonList("LoadFail"), ADParam.getStatus(701));
        assertEquals(Collections.singletonList("LoadFail"), ADParam.getStatus(702));
        assertEquals(Collections.singletonList("LoadFail"), ADParam.getStatus(703));
        assertTrue(ADManager.getInstance().getADTJ().containsAll(Arrays.asList("701:0:0", "702:0:0", "703:0:0")));
        // Opening the id whose load failed adds OpenFail after LoadFail, and nothing is shown.
        agent.openIntersitial(new ADParam(702, "advance-noimage"));
        assertEquals(Arrays.asList("LoadFail", "OpenFail"), ADParam.getStatus(702));
    }

    @Test
    public void msgLoadsOpensScaledAndCloses() throws Exception {
        // setValue returns the param, so width, x and y chain onto the same ADParam that load and
        // open get.
        ADParam p = new ADParam(710, "advance-msg").setValue("width", "720").setValue("x", "10").setValue("y", "200");
        agent.loadMsg(p);
        AdHost.waitFor(() -> !ADParam.getStatus(710).isEmpty());
        agent.openMsg(p);
        // Runs 100 ms of posted main-thread work so the msg layout is done before it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View msg = ADManager.getInstance().getSlotView("msg");
        // laid out from the 720-wide design: media 426 high below a 90 margin, button 360 wide
        assertEquals(110, ((FrameLayout.LayoutParams) msg.getLayoutParams()).topMargin);
        assertEquals(90, msg.findViewById(AdHost.id("rl_middle")).getTop());
        assertEquals(426, msg.findViewById(AdHost.id("rl_middle")).getHeight());
        assertEquals(360, msg.findViewById(AdHost.id("tv_action")).getWidth());
        assertEquals("Advance msg desc", ((TextView) msg.findViewById(AdHost.id("tv_desc"))).getText().toString());
        // The action click records Clicked; closeMsg then records Closed and empties the msg slot.
        msg.findViewById(AdHost.id("tv_action")).performClick();
        agent.closeMsg(p);
        assertNull(ADManager.getInstance().getSlotView("msg"));
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Clicked", "Closed"), ADParam.getStatus(710));
    }

    @Test
    public void msgFailsWithoutPictureAndRetriesTooOftenAfterEightSeconds() throws Exception {
        // "advance-msg-bare" has no picture and must fail; "advance-often" is the code whose retry
        // comes on a timer.
        agent.loadMsg(new ADParam(711, "advance-msg-bare"));
        agent.loadMsg(new ADParam(712, "advance-often"));
        AdHost.waitFor(() -> !ADParam.getStatus(711).isEmpty() && !ADParam.getStatus(712).isEmpty());
        assertEquals(Collections.singletonList("LoadFail"), ADParam.getStatus(711));
        // 7.9 s of looper time leaves one status for 712; 0.2 s more, past 8 s, brings the second.
        // The retry runs on the looper clock, so only idleFor moves it forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertEquals(1, ADParam.getStatus(712).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdHost.waitFor(() -> ADParam.getStatus(712).size() == 2);
    }

    @Test
    public void videoInterstitialLoadsOnceTheLogoHasLoaded() throws Exception {
        // A second agent class, created the same way, reports into the same ADParam statuses and
        // ADManager slots.
        BaseADAgent video = AdHost.agent("com.norneVio.ADAgents.OPPOAdvanceVideoAgent");
        ADParam p = new ADParam(720, "advance-video");
        video.loadIntersitial(p);
        video.loadIntersitial(new ADParam(721, "advance-video-nologo"));
        AdHost.waitFor(() -> !ADParam.getStatus(720).isEmpty() && !ADParam.getStatus(721).isEmpty());
        // The id with no logo still ends in LoadSuccess. Waiting on both ids makes sure 720 is
        // loaded before it opens.
        assertEquals(Collections.singletonList("LoadSuccess"), ADParam.getStatus(721));
        // In landscape the plaque is sized by height: 90% of the screen height, cut to an int.
        RuntimeEnvironment.setQualifiers("+land");
        video.openIntersitial(p);
        int screen = VigameLoader.mActivity.getResources().getDisplayMetrics().heightPixels;
        View plaque = ADManager.getInstance().getSlotView("plaque");
        assertEquals((int) (screen * 0.9), plaque.getLayoutParams().height);
        assertEquals("Advance video", ((TextView) plaque.findViewById(R.id.title_tv)).getText().toString());
        plaque.findViewById(R.id.close_iv).performClick();
        assertNull(ADManager.getInstance().getSlotView("plaque"));
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), ADParam.getStatus(720));
        // Id 722 was never loaded, so opening it gives OpenFail alone.
        video.openIntersitial(new ADParam(722, "advance-video"));
        assertEquals(Collections.singletonList("OpenFail"), ADParam.getStatus(722));
    }
}
