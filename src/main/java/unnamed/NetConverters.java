/*
 * Copies the common library's download and network parameter objects, field by field, into the
 * SDK's DownloadParams and NetParams through their builders. Download conversion reuses the
 * network conversion for its nested parameters.
 */
package unnamed;

import com.opos.cmn.module.download.a_2;

public final class NetConverters {
    static final DownloadParams convertDownloadParams(a_2 downloadParams) {
        // A null input, or any exception thrown while building, yields null, so callers get either
        // a complete object or nothing.
        if (downloadParams != null) {
            try {
                return new DownloadParams.Builder()
                        .a(convertNetParams(downloadParams.a_4))
                        .a(downloadParams.b)
                        .a(downloadParams.c)
                        .b(downloadParams.d)
                        .b(downloadParams.e)
                        .c(downloadParams.f)
                        .d(downloadParams.g)
                        .a();
            } catch (Exception e) {}
        }
        return null;
    }

    static final NetParams convertNetParams(com.opos.cmn.an.net.f netParams) {
        if (netParams != null) {
            try {
                return new NetParams.Builder()
                        .a(netParams.a_4)
                        .a(netParams.b)
                        .b(netParams.c)
                        .a(netParams.d)
                        .b(netParams.e)
                        .c(netParams.f_3)
                        .a(netParams.g)
                        .a(netParams.h)
                        .a(netParams.i).a();
            } catch (Exception e) {}
        }
        return null;
    }
}
