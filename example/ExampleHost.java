/*
 * Builds the game Activity under Robolectric and registers it as VigameLoader.mActivity, then
 * drives each ad agent, the application agent and the pay agent in turn. adAgent creates and
 * initialises an agent, and place loads and opens one placement by kind. settle advances the main
 * looper between steps so callbacks can land. show and texts print what a slot holds, and report
 * prints the status stored for an ADParam id. launchStarted plays an Activity the game started.
 * nextId is shared by every placement, so each ADParam gets its own id and its status can be
 * looked up later.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanreLio.BasePayAgent;
import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.BaseAdApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.PayParams;

/**
 * The example host: a plain game Activity and the framework's part of the plug-in protocol. Each
 * agent is created by class name, initialised and given the app id; then every placement it offers
 * is loaded, opened and closed, and what came back is printed. It runs under Robolectric
 * (`mvn -q test -Pexample`), asserts nothing and is not a test. Its ad inventory and images sit
 * beside it; an Activity that an agent starts is launched from the Intent it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Passed to every ad agent's loadAdSource.
     */
    private static final String APP_ID = "example-app";
    /**
     * Incremented for each ADParam built here, so ids never repeat within a run and
     * ADParam.getStatus(id) finds the right placement.
     */
    private static int nextId = 1;

    /** The game. */
    public static class GameActivity extends Activity {
    }

    /**
     * The Activity handed to every agent's init and to the pay agent; launchStarted reads the
     * intents it started.
     */
    private GameActivity game;

    @Test
    public void run() throws Exception {
        // Set before any agent is created, as an absolute path so it does not depend on the
        // working directory.
        System.setProperty("mobad.inventory", new File("example/inventory.json").getAbsolutePath());
        // setup() takes the Activity through create, start and resume before any agent sees it.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        VigameLoader.mActivity = game;

        // The settle after creation gives the agent's background initialisation time to answer
        // before the first load.
        BaseADAgent oppo = adAgent("com.norneVio.ADAgents.OPPOAgent");
        settle(500);
        // The banner stays open after place returns, so the slot can be printed before it is
        // closed.
        ADParam banner = place(oppo, "banner", "banner-1");
        settle(500);
        show("banner50");
        oppo.closeBanner(banner);
        report("OPPO banner", banner);

        // Driven by hand rather than through place, because this interstitial is ended by its
        // dialog's close button, not by closeIntersitial.
        ADParam plaque = new ADParam(nextId++, "inter-1");
        oppo.loadIntersitial(plaque);
        settle(300);
        oppo.openIntersitial(plaque);
        settle(300);
        // The SDK interstitial is a dialog; its own close button ends it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("  dialog: " + texts(dialog));
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views whose content
        // description contains "close", ignoring case; the first match is clicked.
        ArrayList<View> close = new ArrayList<>();
        dialog.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        report("OPPO interstitial", plaque);

        // The video opens its own Activity; after 4000 ms the chain pause, stop, destroy takes it
        // down as a user leaving it would, before the status is read.
        ADParam video = place(oppo, "video", "video-1");
        launchStarted(4000).pause().stop().destroy();
        report("OPPO reward video, watched", video);

        ADParam splash = place(oppo, "splash", "splash-1");
        // The splash Activity is run for 4000 ms and left open; only its status is reported.
        launchStarted(4000);
        report("OPPO splash", splash);

        BaseADAgent nativeAgent = adAgent("com.norneVio.ADAgents.OPPONativeAgent");
        ADParam nativeBanner = place(nativeAgent, "banner", "native-1");
        settle(1000);
        show("banner50");
        nativeAgent.closeBanner(nativeBanner);
        report("OPPONative banner", nativeBanner);
        report("OPPONative plaque", place(nativeAgent, "interstitial", "native-1"));
        // The trailing pairs become ADParam values through place: width 600, height 300, x 20, y
        // 40.
        report("OPPONative msg", place(nativeAgent, "msg", "native-1", "width", "600", "height", "300", "x", "20", "y", "40"));
        ADParam nativeSplash = place(nativeAgent, "splash", "native-1");
        settle(1500);
        show("splash");
        // Looks up the SDK's skip view inside the splash slot; the next line also prints whether
        // the agent consumed a back press.
        View skip = ADManager.getInstance().getSlotView("splash").findViewById(com.heytap.msp.mobad.api.R.id.skip_view);
        System.out.println("  skip_view is a " + skip.getClass().getSimpleName() + ", back pressed consumed: " + nativeAgent.onBackPressed());
        // Lets the native splash run on for 4000 ms of looper time before its status is reported.
        settle(4000);
        report("OPPONative splash", nativeSplash);

        BaseADAgent advance = adAgent("com.norneVio.ADAgents.OPPOAdvanceAgent");
        report("OPPOAdvance interstitial", place(advance, "interstitial", "adv-inter"));
        report("OPPOAdvance msg", place(advance, "msg", "adv-msg", "width", "720", "x", "10", "y", "200"));

        BaseADAgent advanceVideo = adAgent("com.norneVio.ADAgents.OPPOAdvanceVideoAgent");
        report("OPPOAdvanceVideo interstitial", place(advanceVideo, "interstitial", "adv-video"));

        // The application agent is created by class name and given the Robolectric application,
        // not the game Activity.
        BaseAdApplicationAgent app = (BaseAdApplicationAgent) Class.forName("com.norneVio.ADAgents.OPPOApplicationAgent")
                .getDeclaredConstructor().newInstance();
        app.onCreate(RuntimeEnvironment.getApplication());
        // This text is fixed; nothing from onCreate is checked.
        System.out.println("OPPOApplication onCreate in the main process: nothing to do");

        // Both gamecenter properties are set before the pay agent is created and initialised.
        System.setProperty("gamecenter.ssoid", "example-player");
        System.setProperty("gamecenter.age", "20");
        payAgent();
        // Prints the statistics that ADManager gathered from the onADTJ calls made during the run.
        System.out.println("onADTJ: " + ADManager.getInstance().getADTJ());
    }

    private BaseADAgent adAgent(String className) throws Exception {
        // Needs a public no-argument constructor; init with the game comes before loadAdSource
        // with APP_ID.
        BaseADAgent agent = (BaseADAgent) Class.forName(className).getDeclaredConstructor().newInstance();
        agent.init(game);
        agent.loadAdSource(new ADSourceParam(APP_ID));
        System.out.println("== " + agent.getAgentName());
        return agent;
    }

    /** Loads and opens one placement ("banner", "interstitial", "video", "splash" or "msg"). */
    private ADParam place(BaseADAgent agent, String kind, String code, String... values) throws Exception {
        ADParam p = new ADParam(nextId++, code);
        // Values are read as key, value pairs; an odd trailing key is dropped, e.g. ("width",
        // "720", "x") sets only width.
        for (int i = 0; i + 1 < values.length; i += 2) {
            p.setValue(values[i], values[i + 1]);
        }
        // Any kind not listed, "msg" included, falls to the default branch and is handled as a
        // native message ad.
        switch (kind) {
            case "banner":
                agent.loadBanner(p);
                settle(300);
                agent.openBanner(p);
                break;
            // Interstitials and msg ads are opened, printed and closed here; banner, video and
            // splash are left open for the caller to finish.
            case "interstitial":
                agent.loadIntersitial(p);
                settle(1500);
                agent.openIntersitial(p);
                settle(300);
                show("plaque");
                agent.closeIntersitial(p);
                break;
            case "video":
                agent.loadVideo(p);
                settle(300);
                agent.openVideo(p);
                break;
            case "splash":
                agent.loadSplash(p);
                settle(300);
                agent.openSplash(p);
                break;
            default:
                agent.loadMsg(p);
                settle(1000);
                agent.openMsg(p);
                settle(300);
                show("msg");
                agent.closeMsg(p);
        }
        return p;
    }

    /** Plays the system's part: launches the Activity the game started and lets it run for ms. */
    private ActivityController<? extends Activity> launchStarted(long ms) throws Exception {
        // Takes the next queued intent, so each call launches the next Activity the game started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The intent's component class must be an Activity subclass, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        // The time is split in two so the screen is printed midway; 4000 gives 2000 ms, the print,
        // then 2000 ms.
        settle(ms / 2);
        System.out.println("  started " + type.getSimpleName() + ": " + texts(started.get().getWindow().getDecorView()));
        settle(ms / 2);
        return started;
    }

    private void payAgent() throws Exception {
        BasePayAgent pay = (BasePayAgent) Class.forName("com.lanreLio.PayAgents.OppoAgent").getDeclaredConstructor().newInstance();
        // Prints init's return value; the settle afterwards lets its setup finish before onResume.
        System.out.println("== pay agent init: " + pay.init(game));
        settle(300);
        pay.onResume(game);
        PayParams params = new PayParams();
        params.setPayId(1);
        params.setPayPrice(600);
        pay.pay(game, params);
        settle(300);
        // Prints id, result and reason for each pay the agent reports as finished.
        for (PayParams done : pay.getFinishedPays()) {
            System.out.println("  pay " + done.getPayId() + ": result " + done.getPayResult() + " " + done.getReason());
        }
    }

    private static void report(String what, ADParam p) {
        // The status comes from ADParam's id lookup, not from the object itself.
        System.out.println("  " + what + " (" + p.getCode() + "): " + ADParam.getStatus(p.getId()));
    }

    private static void show(String slot) {
        View view = ADManager.getInstance().getSlotView(slot);
        // A slot without a view prints as "empty".
        System.out.println("  slot " + slot + ": " + (view == null ? "empty" : view.getClass().getSimpleName() + " " + texts(view)));
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Collects the non-empty text of each TextView, quoted, depth-first in child order; a
        // layout holding TextViews "Ad" and "" gives "\"Ad\" ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Runs the main looper and its clock for ms, letting background loads answer. */
    private static void settle(long ms) throws InterruptedException {
        // Steps in 50 ms of looper time, rounding up: 300 gives 6 steps, 125 gives 3 (150 ms). The
        // 20 ms real sleep each step lets background threads post their results.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
