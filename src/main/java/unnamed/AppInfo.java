package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the market setting that ships beside this class (market.properties).
 */
public final class AppInfo {
    private static final String TAG = "AppInfo";
    /**
     * Read once, when the class loads; later changes to the file are not seen.
     */
    private static final String MARKET_PACKAGE = readMarketPackage();

    private AppInfo() {
    }

    /**
     * The primary market package, or "" when the setting is missing.
     */
    public static String getMarketPackageName() {
        return MARKET_PACKAGE;
    }

    private static String readMarketPackage() {
        Properties properties = new Properties();
        // The relative name resolves in this class's package. A missing file gives a null stream
        // and so "".
        try (InputStream in = AppInfo.class.getResourceAsStream("market.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (Exception e) {
            // Read errors are logged, not thrown, so loading the class never fails over the file.
            Logger.w(TAG, "read market.properties error : " + e);
        }
        return properties.getProperty("market.package", "");
    }
}
