/*
 * Drives the ad SDK end to end under Robolectric. setUp resets the shared host, loads an agent by
 * class name and waits until the factory reports it is configured. Each test then loads and opens
 * interstitials through that agent, reading the outcome from ADParam's per-id status list and from
 * the text of the latest dialog. Every test uses its own ADParam id because statuses are looked up
 * by id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.BaseADAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * SDK init through an agent's loadAdSource, and ad loads through the factory.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * Set afresh in setUp; every test goes through this one agent.
     */
    private BaseADAgent agent;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the agent is created, so each test starts its init from AdHost's reset
        // state.
        AdHost.reset();
        agent = AdHost.agent("com.norneVio.ADAgents.OPPOAgent");
        // Init passed the provider checks and the stored strategy was read back.
        AdHost.waitFor(() -> AdFactory.getInstance().isConfigured());
    }

    @Test
    public void interstitialShowsTheInventoryAd() throws Exception {
        ADParam p = new ADParam(401, "inter-1");
        agent.loadIntersitial(p);
        // Loading is asynchronous; open is called only after LoadSuccess has been recorded for id
        // 401.
        AdHost.waitFor(() -> ADParam.getStatus(401).contains("LoadSuccess"));
        agent.openIntersitial(p);
        // The status list is exact and ordered: one load, then one open, with no failure entries.
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess"), ADParam.getStatus(401));
        assertTrue(AdHost.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Inventory interstitial"));
    }

    @Test
    public void unknownPosIdFails() throws Exception {
        agent.loadIntersitial(new ADParam(402, "no-such-pos"));
        AdHost.waitFor(() -> !ADParam.getStatus(402).isEmpty());
        assertEquals(Arrays.asList("LoadFail"), ADParam.getStatus(402));
        // The failed load is also recorded in the manager's ADTJ string as an entry made of id 402
        // followed by two zeros.
        assertTrue(ADManager.getInstance().getADTJ().contains("402:0:0"));
    }

    @Test
    public void channelAnsweringInTimeIsUsedAndASlowOneFallsBackToTheBuiltInAd() throws Exception {
        // Both pos ids go through the same agent; the dialog titles tell whether the channel or
        // the built-in ad was served.
        ADParam fast = new ADParam(403, "inter-fast");
        agent.loadIntersitial(fast);
        AdHost.waitFor(() -> ADParam.getStatus(403).contains("LoadSuccess"));
        agent.openIntersitial(fast);
        assertTrue(AdHost.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Channel fast"));

        ADParam slow = new ADParam(404, "inter-slow");
        agent.loadIntersitial(slow);
        AdHost.waitFor(() -> ADParam.getStatus(404).contains("LoadSuccess"));
        agent.openIntersitial(slow);
        assertTrue(AdHost.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Built-in slow"));
    }
}
