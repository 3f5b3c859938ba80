/*
 * Single-method source that hands back a DownloadResponse when asked.
 */
package unnamed;

public interface DownloadSource {

    DownloadResponse getDownloadResponse();
}
