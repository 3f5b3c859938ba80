/*
 * Installs fake packages into Robolectric's package manager to check how MarketPackageUtil picks
 * the installed market package and reads its version code. The primary package wins when present.
 * With nothing installed the results are 0 and null, and a second package name is used as the
 * fallback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketPackageUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a PackageInfo that has only a name and a versionCode set.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void readsThePrimaryMarketVersion() {
        install("com.example.market", 5200);
        assertEquals(5200, MarketPackageUtil.getVersionCode(context));
        // 5200 is expected to be at least MARKET_VERSION_HIGH.
        assertTrue(MarketPackageUtil.isVersionAtLeast(context, MarketPackageUtil.MARKET_VERSION_HIGH));
        assertEquals("com.example.market", MarketPackageUtil.getInstalledMarketPackage(context));
    }

    @Test
    public void missingPrimaryMarketFallsBackToHeytapMarket() {
        // Nothing is installed yet, so the version is 0 and there is no package name.
        assertEquals(0, MarketPackageUtil.getVersionCode(context));
        assertNull(MarketPackageUtil.getInstalledMarketPackage(context));
        install("com.heytap.market", 4600);
        assertEquals(4600, MarketPackageUtil.getVersionCode(context));
        assertEquals("com.heytap.market", MarketPackageUtil.getInstalledMarketPackage(context));
    }
}
