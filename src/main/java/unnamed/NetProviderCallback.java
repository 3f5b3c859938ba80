/*
 * Adapts a ThrowingProvider to the network layer's callback. Each call converts the network
 * parameters, fetches an AdResult from the provider and copies its five fields into a response
 * made with the response builder.
 */
package unnamed;

import android.content.Context;

final class NetProviderCallback implements com.opos.cmn.an.net.c {
    final ThrowingProvider provider;

    NetProviderCallback(ThrowingProvider provider) {
        this.provider = provider;
    }

    @Override
    public final com.opos.cmn.an.net.g a(Context context, long timeout, com.opos.cmn.an.net.f netParams) throws Exception {
        NetConverters.convertNetParams(netParams);
        // Exceptions from fetch propagate, since the method declares Exception; a null result is
        // returned as a null response.
        AdResult result = this.provider.fetch();
        com.opos.cmn.an.net.g resultResponse;
        if (result != null) {
            resultResponse = new com.opos.cmn.an.net.g.a()
                    .a(result.a)
                    .a(result.b)
                    .a(result.d)
                    .a(result.e)
                    .a(result.c)
                    .a();
        } else {
            resultResponse = null;
        }
        return resultResponse;
    }

    @Override
    public final void a(long timeout) throws Exception {

    }
}
