package unnamed;

import com.heytap.instant.upgrade.exception.UpgradeException;

import java.io.File;

/**
 * The app's listener for an upgrade download (see UpgradeDownloadTask.setUpgradeDownloadListener).
 */
public interface UpgradeListener {
    void onStartDownload();

    /**
     * downloadedSize is a long, so sizes past the int range of about 2 GB still fit.
     */
    void onUpdateDownloadProgress(int progress, long downloadedSize);

    void onDownloadSuccess(File apkFile);

    void onDownloadFail(UpgradeException e);

    void onPauseDownload();
}
