// Stand-in for the host game framework: base of the agents its Application calls in every process.
package com.norneVio;

import android.app.Application;
import android.content.Context;

public abstract class BaseAdApplicationAgent {

    public void onCreate(Application application) {
    }

    public void attachBaseContext(Application application, Context context) {
    }

    public abstract String getAgentName();
}
