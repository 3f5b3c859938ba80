/*
 * Creates a splash ad for an activity and placement id through AdFactory, after checking every
 * argument and converting the caller's SplashParams and DismissibleAdListener into the types the
 * factory takes. The nested adapter relays dismiss, failure, show and click events to the caller's
 * listener, and destroyAd releases the created ad.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Splash ad
 */
public class SplashAd
{
  private static final String TAG = "SplashAd";
  
  private com.opos.mobad.ad.f.a splashAd;
  
  public SplashAd(Activity ctx, String posId, DismissibleAdListener listener, SplashParams splashParams) throws NullPointerException
  {
    
    // A null argument, or a posId for which this check returns true, ends construction with a
    // logged NullPointerException before any ad is created.
    if (ctx == null || com.opos.cmn.an.a.a.a(posId) ||  listener == null
        || splashParams == null)
    {
      String tip = TAG + " Constructor param activity or posId or iSplashAdListener or splashAdParams is null.";
      Log.e(TAG, tip);
      throw new NullPointerException(tip);
    }

    SplashListenerAdapter splashListener = listener != null ? new SplashListenerAdapter(listener) : null;
    
    // Each SplashParams field is copied into the chained builder before it is finished with a().
    com.opos.mobad.ad.f.c splashAdParams = splashParams != null ? new com.opos.mobad.ad.f.c.a()
        .a(splashParams.bottomArea)
        .b(splashParams.desc)
        .a(splashParams.fetchTimeout)
        .a(splashParams.showPreLoadPage)
        .b(splashParams.isUseSurfaceView)
        .a(splashParams.title)
        .a() : null;

    splashAd = AdFactory.getInstance().createSplashAd(ctx, posId, splashListener, splashAdParams);    
  }
  
  /**
   * 释放广告资源
   */
  public void destroyAd()
  {
    // Does nothing when the factory returned no ad.
    if (splashAd != null)
    {
      splashAd.a();
    }
  }

  /**
   * 转接DismissibleAdListener到开屏广告监听器
   *
   */
  final static class SplashListenerAdapter implements com.opos.mobad.ad.f.b
  {
    private DismissibleAdListener listener;

    public SplashListenerAdapter(DismissibleAdListener listener)
    {
      this.listener = listener;
    }

    @Override
    public final void a()
    {
      listener.onAdDismissed();
    }

    @Override
    public final void a(int code, String msg)
    {
      // Failure reaches the listener twice: first as one string, so code 3 with a null msg gives
      // "code=3,msg=", then as the raw code and message.
      listener.onAdFailed("code=" + code + ",msg=" + (msg != null ? msg : ""));
      listener.onAdFailed(code, msg);
    }

    @Override
    public final void c()
    {
      listener.onAdShow();
    }
    
    @Override
    public final void d()
    {
      listener.onAdClick();
    }
  }
}
