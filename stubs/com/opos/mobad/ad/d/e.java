// Stand-in for the ad service SDK: listener of a native ad request.
package com.opos.mobad.ad.d;

import java.util.List;

public interface e {
    void a(List<g> ads);

    void a(p error);

    /** An error with one delivered ad. */
    void a(p error, g ad);
}
