package unnamed;

import android.content.Context;

import com.opos.mobad.a.a_2;
import com.opos.mobad.a.b_2;

/**
 * Thin wrapper passing loads and availability checks to one b_2 instance.
 */
public final class AdLoader2 {

    private b_2 delegate = new b_2();

    public final void loadAd(Context context, String posId, a_2 listener) {
       delegate.a(context, posId, listener);
    }

    public final boolean isAvailable() {
        return delegate.c();
    }
}
