package unnamed;

import android.content.Context;

/**
 * Settings of the upgrade library.
 */
public class AppConfig {
    /** System property holding the upgrade server's check URL, e.g. http://127.0.0.1:8080/check. */
    public static final String SERVER_URL_PROPERTY = "upgrade.server.url";

    public static String getServerUrl(Context context) {
        // An unset property gives "", not null.
        return System.getProperty(SERVER_URL_PROPERTY, "");
    }
}
