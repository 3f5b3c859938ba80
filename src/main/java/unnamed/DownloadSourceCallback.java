/*
 * Bridges the download module's callback to a DownloadSource. Each request converts the module's
 * parameters, then builds the module's response from the source's success flag and content length.
 */
package unnamed;

import android.content.Context;

import com.opos.cmn.module.download.a_2;

final class DownloadSourceCallback implements com.opos.cmn.module.download.d {
    final DownloadSource source;

    DownloadSourceCallback(DownloadSource source) {
        this.source = source;
    }

    @Override
    public final com.opos.cmn.module.download.b a(Context context, a_2 downloadParams) {
        NetConverters.convertDownloadParams(downloadParams);
        DownloadResponse response = this.source.getDownloadResponse();
        // When the source has no response, null is returned instead of a built response.
        if (response != null) {
            return new com.opos.cmn.module.download.b.a()
                    .a(response.success)
                    .a(response.contentLength)
                    .a();
        } else {
            return null;
        }
    }
}
