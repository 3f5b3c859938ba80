// Stand-in for the host game framework: its platform helper (project id and subscriber id).
package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.libVigame.VigameLoader;

public class Utils {

    /** The host's project id: the system property "host.prjid" ("" if unset). */
    public static String get_prjid() {
        return System.getProperty("host.prjid", "");
    }

    /** The SIM's subscriber id, or "" where it can't be read. */
    public static String get_imsi() {
        try {
            TelephonyManager tm = (TelephonyManager) VigameLoader.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
