package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libVigame.VigameLoader;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test host for the ad agents: a fresh game activity and SDK state for each test, the test
 * inventory as the ad service's, and a wait that runs the main looper and its clock.
 */
public final class AdHost {

    /** Sets up the game activity and clears the process-wide SDK state earlier tests left. */
    public static void reset() throws Exception {
        // Points the ad service at the test inventory; set before the cleared singletons are built
        // again.
        System.setProperty("mobad.inventory", AdHost.class.getResource("/mobad/inventory.json").getPath());
        // Nulling each instance makes the next getInstance() build a new one, so no test sees
        // state another left.
        setStatic(MobAdManager.class, "instance", null);
        setStatic(AdFactory.class, "instance", null);
        // needsInit back to true so the next agent runs OppoUtils' init again.
        setStatic(com.norneVio.OPPONativeAD.OppoUtils.class, "needsInit", true);
        setStatic(com.norneVio.OPPONativeAD.OppoUtils.class, "oppoUtils", null);
        // A new activity per test; agents and views reach it through VigameLoader.mActivity.
        VigameLoader.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Creates the agent by class name as the host does, inits it and loads the ad source. */
    public static BaseADAgent agent(String className) throws Exception {
        BaseADAgent agent = (BaseADAgent) Class.forName(className).getDeclaredConstructor().newInstance();
        agent.init(VigameLoader.mActivity);
        agent.loadAdSource(new ADSourceParam("app-test"));
        return agent;
    }

    /** Runs the main looper, advancing its clock, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 steps of 10 ms give 10 s of looper time. The real sleep lets background threads
        // post their results before the next step.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the last step, so a condition met on the final step still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Whether a TextView under the view shows exactly this text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals also compares styled CharSequence text, not only a String.
            return text.contentEquals(((TextView) view).getText());
        }
        // Stops at once for a view that is neither a TextView nor a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A view id looked up by name, as the agents look theirs up. */
    public static int id(String name) {
        // getIdentifier returns 0 for a name the package does not define.
        return VigameLoader.mActivity.getResources().getIdentifier(name, "id", VigameLoader.mActivity.getPackageName());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets private static fields be written.
        field.setAccessible(true);
        field.set(null, value);
    }
}
