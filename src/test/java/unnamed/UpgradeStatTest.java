/*
 * Plugs lambdas into StatManager and UpgradeStat that write each event as a single string, then
 * checks the category, name and parameters they receive. Context info added once to StatManager is
 * merged into the parameters of later events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.instant.upgrade.model.UpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpgradeStatTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void eventsReachTheAppsStatImplWithContextInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // Each impl formats its arguments into one string, so a single equals compares all of
        // them.
        StatManager.setStatImpl((category, name, duration, params) -> events.add(category + " " + name + " " + params));
        UpgradeStat.setStatImpl((category, name, type, duration, map) -> events.add(category + " " + name + " " + type + " " + map));

        StatManager.addContextInfo("channel", "c1");
        Map<String, String> params = new HashMap<>();
        params.put(StatConstants.DownloadEvents.KEY_STATUS, "ok");
        assertTrue(StatManager.onEvent(StatConstants.DownloadEvents.DOWNLOAD_SUCCESSED, params));
        // The download-success event arrives with category 2052 and name 214, and its map holds
        // both the context entry and the status entry.
        assertEquals("2052 214 {channel=c1, status=ok}", events.get(0));

        UpgradeInfo info = new UpgradeInfo();
        info.versionCode = 2;
        UpgradeStat.doUpgradeEvent(app, info, UpgradeStat.ACTION_NAME_DIALOG_SHOW);
        // new_ver comes from the info; cur_ver 1 is not set by the test, so it comes from the
        // running app.
        assertEquals("upgrade u10003 1 {new_ver=2, cur_ver=1}", events.get(1));
    }
}
