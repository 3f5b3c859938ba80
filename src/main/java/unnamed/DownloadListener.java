package unnamed;

import com.heytap.instant.upgrade.exception.UpgradeException;

import java.io.File;

/**
 * What UpgradeDownloadTask reports, on the main thread except onPauseDownload.
 */
public interface DownloadListener {
    void onStartDownload();

    void onUpdateDownloadProgress(int progress, long downloadedSize);

    void onDownloadSuccess(File apkFile);

    void onDownloadFail(UpgradeException e);

    /**
     * Listeners that update views must switch to the main thread themselves for this callback.
     */
    void onPauseDownload();
}
