// Stand-in for the ad service SDK: checks that the app declares a content provider.
package com.opos.cmn.d;

import android.content.Context;
import android.net.Uri;

public final class b {

    /** True when a provider for the uri's authority is declared by an installed package. */
    public static boolean a(Context context, Uri uri) {
        return context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }
}
