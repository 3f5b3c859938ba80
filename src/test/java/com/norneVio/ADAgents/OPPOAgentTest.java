/*
 * Tests OPPOAgent's banner, interstitial, reward video and splash as the host drives them, each
 * test with a fresh activity and SDK from AdHost. Banners are checked in their ADManager slot and
 * the interstitial in the latest dialog. Video and splash start activities, so the helpers take
 * the Intent the agent started from the game activity and build that activity with Robolectric.
 * The test then steps it through pause, stop and destroy to stand for watching and leaving.
 * Results are checked in the ordered ADParam statuses, the getADTJ reports and, for video, the
 * music volume afterwards.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.BaseADAgent;
import com.opos.mobad.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AdHost;

/** OPPOAgent's banner, interstitial, reward video and splash as the host drives them. */
@RunWith(RobolectricTestRunner.class)
public class OPPOAgentTest {

    /**
     * Recreated in setUp for each test.
     */
    private BaseADAgent agent;

    @Before
    public void setUp() throws Exception {
        AdHost.reset();
        agent = AdHost.agent("com.norneVio.ADAgents.OPPOAgent");
    }

    @Test
    public void bannerShowsInItsSlotAndCloses() throws Exception {
        ADParam p = new ADParam(500, "sdk-banner");
        // Open is called without waiting for the load. The expected list holds LoadSuccess twice
        // before OpenSuccess, so the open path yields a second load result.
        agent.loadBanner(p);
        agent.openBanner(p);
        AdHost.waitFor(() -> ADParam.getStatus(500).contains("OpenSuccess"));
        View slot = ADManager.getInstance().getSlotView("banner50");
        // The clickable view sits somewhere below the slot's root. Going down through first
        // children until one has a click listener finds it; a ClassCastException means a leaf was
        // reached without one.
        while (!slot.hasOnClickListeners()) {
            slot = ((ViewGroup) slot).getChildAt(0);
        }
        slot.performClick();
        agent.closeBanner(p);
        assertNull(ADManager.getInstance().getSlotView("banner50"));
        assertEquals(Arrays.asList("LoadSuccess", "LoadSuccess", "OpenSuccess", "Clicked", "Closed"), ADParam.getStatus(500));
        assertTrue(ADManager.getInstance().getADTJ().containsAll(Arrays.asList("500:0:1", "500:1:1", "500:2:1")));

        // The unknown code still gives a first LoadSuccess, then LoadFail and OpenFail, with a
        // ":0:0" report.
        ADParam unknown = new ADParam(501, "no-such-pos");
        agent.loadBanner(unknown);
        agent.openBanner(unknown);
        AdHost.waitFor(() -> ADParam.getStatus(501).contains("OpenFail"));
        assertEquals(Arrays.asList("LoadSuccess", "LoadFail", "OpenFail"), ADParam.getStatus(501));
        assertTrue(ADManager.getInstance().getADTJ().contains("501:0:0"));
    }

    @Test
    public void interstitialClosesBackToTheGameAndAnUnloadedOneFails() throws Exception {
        ADParam p = new ADParam(510, "sdk-inter");
        agent.loadIntersitial(p);
        AdHost.waitFor(() -> ADParam.getStatus(510).contains("LoadSuccess"));
        agent.openIntersitial(p);
        // The interstitial shows in a dialog. The first child of its content is the ad layout, and
        // that layout's last child is clicked as the close control, which gives Closed with no
        // Clicked.
        ViewGroup root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) root.getChildAt(0);
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), ADParam.getStatus(510));
        // After the close, the game's decor view has the hide-navigation flag set again.
        int ui = VigameLoader.mActivity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // 511 was never loaded, so opening it fails at once.
        agent.openIntersitial(new ADParam(511, "sdk-inter"));
        assertEquals(Arrays.asList("OpenFail"), ADParam.getStatus(511));
    }

    @Test
    public void watchedVideoRewardsAndAnEarlyCloseFails() throws Exception {
        AudioManager audio = (AudioManager) VigameLoader.mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is 7 before playing. The test sets 2 after the video starts, and after the
        // video activity is destroyed the volume must read 7 again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        ActivityController<VideoActivity> video = play(520, "sdk-video");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // Waiting for the "520:1:1" report before teardown gives Closed with no OpenFail. 521 is
        // torn down right after setup and gets OpenFail before Closed.
        AdHost.waitFor(() -> ADManager.getInstance().getADTJ().contains("520:1:1"));
        video.pause().stop().destroy();
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), ADParam.getStatus(520));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        play(521, "sdk-video").pause().stop().destroy();
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "Closed"), ADParam.getStatus(521));

        // An unknown code on video load gives only LoadFail and a "522:0:0" report.
        agent.loadVideo(new ADParam(522, "no-such-pos"));
        AdHost.waitFor(() -> !ADParam.getStatus(522).isEmpty());
        assertEquals(Arrays.asList("LoadFail"), ADParam.getStatus(522));
        assertTrue(ADManager.getInstance().getADTJ().contains("522:0:0"));
    }

    @Test
    public void videoRewardedBeforeCompleteOrLeftThroughALandingPageClosesWithoutOpenFail() throws Exception {
        // This code is rewarded before the video completes, so tearing down right after
        // OpenSuccess still ends in Closed with no OpenFail.
        ActivityController<VideoActivity> first = play(523, "sdk-video-first");
        AdHost.waitFor(() -> ADParam.getStatus(523).contains("OpenSuccess"));
        first.pause().stop().destroy();
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Closed"), ADParam.getStatus(523));

        ActivityController<VideoActivity> landing = play(524, "sdk-video-landing");
        AdHost.waitFor(() -> ADManager.getInstance().getADTJ().contains("524:1:1"));
        ((ViewGroup) landing.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        landing.pause().stop().destroy();
        assertEquals(Arrays.asList("LoadSuccess", "Clicked", "OpenSuccess", "Closed", "Closed"), ADParam.getStatus(524));
    }

    @Test
    public void splashActivityShowsReportsAndFinishesBackToTheGame() throws Exception {
        // Unlike video, the splash test only waits for OpenSuccess; the click target is the first
        // child of the content's second child.
        Activity splash = openSplash(530, "sdk-splash");
        AdHost.waitFor(() -> ADParam.getStatus(530).contains("OpenSuccess"));
        ViewGroup content = splash.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        // The splash activity finishes itself after the click, so the wait polls isFinishing and
        // does not call finish.
        AdHost.waitFor(splash::isFinishing);
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess", "Clicked", "Closed"), ADParam.getStatus(530));
        assertTrue(ADManager.getInstance().getADTJ().containsAll(Arrays.asList("530:1:1", "530:2:1")));

        // With an unknown code the splash activity still opens, reports OpenFail and ":0:0", and
        // finishes itself.
        Activity failed = openSplash(531, "no-such-pos");
        AdHost.waitFor(failed::isFinishing);
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "Closed"), ADParam.getStatus(531));
        assertTrue(ADManager.getInstance().getADTJ().contains("531:0:0"));
    }

    /**
     * Loads, waits for LoadSuccess, opens, and takes the Intent the agent started from the game
     * activity. It builds VideoActivity from that Intent through setup (create, start, resume) and
     * leaves the rest of its lifecycle to the caller.
     */
    private ActivityController<VideoActivity> play(int id, String code) throws Exception {
        ADParam p = new ADParam(id, code);
        agent.loadVideo(p);
        AdHost.waitFor(() -> ADParam.getStatus(id).contains("LoadSuccess"));
        agent.openVideo(p);
        Intent intent = shadowOf(VigameLoader.mActivity).getNextStartedActivity();
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    /**
     * No wait between load and open here. The started Intent must carry "awaken" under the
     * "awaken" extra, and OppoSplashActivity is built from it.
     */
    private Activity openSplash(int id, String code) {
        ADParam p = new ADParam(id, code);
        agent.loadSplash(p);
        agent.openSplash(p);
        Intent intent = shadowOf(VigameLoader.mActivity).getNextStartedActivity();
        assertEquals("awaken", intent.getStringExtra("awaken"));
        return Robolectric.buildActivity(OppoSplashActivity.class, intent).setup().get();
    }
}
