/*
 * Mutable result of a download: a success flag and a content length, both shown by toString.
 */
package unnamed;

public final class DownloadResponse {

    public boolean success;
    public long contentLength;

    @Override public final String toString() {
        return "DownloadResponse{success=" + success + ", contentLength=" + contentLength + '}';
    }
}
