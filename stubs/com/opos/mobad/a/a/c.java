// Stand-in for the ad service SDK: loads an ad's material (an image) for the built-in ads.
package com.opos.mobad.a.a;

import android.graphics.Bitmap;

public interface c {
    /** The image at the url, or null when it cannot be read. Called off the main thread. */
    Bitmap a(String url);
}
