/*
 * Fetches an image by opening its URL as a stream and decoding it with BitmapFactory. An
 * IOException is logged and yields null, and decodeStream itself yields null for data it cannot
 * decode, so callers must handle null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the images of the built-in ads from their urls.
 */
public final class AdImageLoader implements com.opos.mobad.a.a.c {
    @Override
    public Bitmap a(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            com.opos.cmn.an.log.e.a("DefaultAdLoader", "load fail " + url, e);
            return null;
        }
    }
}
