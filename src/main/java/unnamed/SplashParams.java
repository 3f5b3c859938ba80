package unnamed;

import android.view.View;

/**
 * Display options of a splash ad.
 */
public class SplashParams {
    /** A view shown under the ad, e.g. the app's name and icon. */
    public View bottomArea;
    /**
     * Fields with no initializer stay null or false until the app sets them.
     */
    public String title;
    public String desc;
    /** Longest wait for the ad, ms. */
    public long fetchTimeout = 3000;
    public boolean showPreLoadPage;
    public boolean isUseSurfaceView;
}
