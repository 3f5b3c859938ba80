// Stand-in for the ad service SDK: keeps the application context for its services.
package com.opos.mobad.service.b;

import android.content.Context;

public final class a {

    private static final a INSTANCE = new a();

    private volatile Context context;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }
}
