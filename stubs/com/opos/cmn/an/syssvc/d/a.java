// Stand-in for the ad service SDK: screen facts of the device.
package com.opos.cmn.an.syssvc.d;

import android.content.Context;

public final class a {

    /** The current screen orientation (Configuration.ORIENTATION_*). */
    public static int b(Context context, String packageName) {
        return context.getResources().getConfiguration().orientation;
    }

    /** The notch size as "width,height" in px; this device has none. */
    public static String c(Context context, String packageName) {
        return "0,0";
    }
}
