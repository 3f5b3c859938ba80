package unnamed;

import android.content.Context;

import com.opos.mobad.a.a_2;
import com.opos.mobad.a.b_2;

/**
 * Thin wrapper passing the support check of init and the availability check to one b_2 instance.
 */
public final class SupportChecker {

    /**
     * One instance per checker: isAvailable() asks the same b_2 that check() was passed to.
     */
    private b_2 delegate = new b_2();

    public final void check(Context context, String appId, a_2 listener) {
       delegate.a(context, appId, listener);
    }

    public final boolean isAvailable() {
        return delegate.c();
    }
}
