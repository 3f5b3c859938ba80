// Stand-in for the ad service SDK: string helpers.
package com.opos.cmn.an.a;

import android.text.TextUtils;

public final class a {

    public static boolean a(String s) {
        return TextUtils.isEmpty(s);
    }
}
