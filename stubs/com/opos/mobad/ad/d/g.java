// Stand-in for the ad service SDK: one native ad.
package com.opos.mobad.ad.d;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.List;

public interface g {
    /** title */
    String a();

    /** description */
    String b();

    /** images */
    List<d> c();

    /** creative type (13 = video) */
    int d();

    /** logo, or null */
    d e();

    /** valid */
    boolean f();

    /** button text */
    String g();

    /** release */
    void h();

    /** icons */
    List<d> i();

    /** The app reports that it shows the ad in this view. */
    void a(View view);

    /** The app reports a click on this view. */
    void b(View view);

    /** Tracks show and clicks on the container and the click views. */
    void a(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void a(Context context, MediaView mediaView, j listener);

    void a(h listener);
}
