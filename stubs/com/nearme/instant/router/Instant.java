// Stand-in for the instant-app router SDK: its version.
package com.nearme.instant.router;

public final class Instant {

    public static String getSDKVersion() {
        return "1.0";
    }
}
