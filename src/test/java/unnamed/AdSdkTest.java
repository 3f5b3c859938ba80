package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.BaseADAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SDK init through an agent's loadAdSource, and ad loads through the factory (issue 4).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private BaseADAgent agent;

    @Before
    public void setUp() throws Exception {
        AdHost.reset();
        agent = AdHost.agent("com.norneVio.ADAgents.OPPOAgent");
        // Init passed the provider checks and the stored strategy was read back.
        AdHost.waitFor(() -> MobAdManager2.isConfigReady().isConfigured());
    }

    @Test
    public void interstitialShowsTheInventoryAd() throws Exception {
        ADParam p = new ADParam(401, "inter-1");
        agent.loadIntersitial(p);
        AdHost.waitFor(() -> ADParam.getStatus(401).contains("LoadSuccess"));
        agent.openIntersitial(p);
        assertEquals(Arrays.asList("LoadSuccess", "OpenSuccess"), ADParam.getStatus(401));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Inventory interstitial"));
    }

    @Test
    public void unknownPosIdFails() throws Exception {
        agent.loadIntersitial(new ADParam(402, "no-such-pos"));
        AdHost.waitFor(() -> !ADParam.getStatus(402).isEmpty());
        assertEquals(Arrays.asList("LoadFail"), ADParam.getStatus(402));
        assertTrue(ADManager.getInstance().getADTJ().contains("402:0:0"));
    }

    @Test
    public void channelAnsweringInTimeIsUsedAndASlowOneFallsBackToTheBuiltInAd() throws Exception {
        ADParam fast = new ADParam(403, "inter-fast");
        agent.loadIntersitial(fast);
        AdHost.waitFor(() -> ADParam.getStatus(403).contains("LoadSuccess"));
        agent.openIntersitial(fast);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Channel fast"));

        ADParam slow = new ADParam(404, "inter-slow");
        agent.loadIntersitial(slow);
        AdHost.waitFor(() -> ADParam.getStatus(404).contains("LoadSuccess"));
        agent.openIntersitial(slow);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Built-in slow"));
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
