// Stand-in for the ad service SDK: encodes ad requests and decodes ad responses.
package com.opos.mobad.biz.tasks.a;

import java.io.IOException;

public interface b {
    byte[] a(com.opos.mobad.biz.tasks.b.f request);

    com.opos.mobad.biz.tasks.b.g a(byte[] response) throws IOException;
}
