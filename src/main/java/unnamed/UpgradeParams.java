package unnamed;

import android.os.Build;

/**
 * What an upgrade check tells the server; an empty version_code is read from the installed package.
 */
public class UpgradeParams {
    public String product_code;
    public String version_code;
    /**
     * brand and mobile_name default to this device's Build values; the other fields start as null.
     */
    public String brand = Build.BRAND;
    public String mobile_name = Build.MODEL;
    public String imei;
    public String openId;
}
