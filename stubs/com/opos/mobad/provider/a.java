// Stand-in for the ad service SDK: the uris of its global provider's tables for one package.
package com.opos.mobad.provider;

import android.content.Context;
import android.net.Uri;

public final class a {

    /** Channel strategies of the package. */
    public static Uri a(Context context, String packageName) {
        return Uri.parse("content://" + MobAdGlobalProvider.a(context) + "/" + MobAdGlobalProvider.STRATEGY + "/" + packageName);
    }

    /** App info of the package. */
    public static Uri b(Context context, String packageName) {
        return Uri.parse("content://" + MobAdGlobalProvider.a(context) + "/" + MobAdGlobalProvider.APP_INFO + "/" + packageName);
    }
}
