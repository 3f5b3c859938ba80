// Stand-in for the host game framework: its picture loader (fetches a URL, decodes a Bitmap).
package com.norneVio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.libVigame.VigameLog;

import java.io.InputStream;
import java.net.URL;

public class NormalLoadPictrue {

    private static final String TAG = "NormalLoadPictrue";

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    public NormalLoadPictrue() {
    }

    public NormalLoadPictrue(Context context) {
    }

    /** Fetches the URL off the main thread and answers on the main thread. */
    public void getPicture(final String url, final PicLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    VigameLog.e(TAG, "getPicture " + url + " failed: " + e);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
