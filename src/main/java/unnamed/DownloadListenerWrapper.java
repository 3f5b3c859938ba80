/*
 * Adapts the download task's DownloadListener calls to the app's UpgradeListener. Each of the five
 * events is passed through unchanged when a listener was given, and dropped when it is null.
 */
package unnamed;

import com.heytap.instant.upgrade.exception.UpgradeException;

import java.io.File;

/**
 * Passes the download task's reports to the app's UpgradeListener, which may be null.
 */
public class DownloadListenerWrapper implements DownloadListener {
    /**
     * May be null; every method checks it, so the task can report without knowing whether the app
     * listens.
     */
    private final UpgradeListener listener;

    public DownloadListenerWrapper(UpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartDownload() {
        if (listener != null) {
            listener.onStartDownload();
        }
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long downloadedSize) {
        if (listener != null) {
            listener.onUpdateDownloadProgress(progress, downloadedSize);
        }
    }

    @Override
    public void onDownloadSuccess(File apkFile) {
        if (listener != null) {
            listener.onDownloadSuccess(apkFile);
        }
    }

    @Override
    public void onDownloadFail(UpgradeException e) {
        if (listener != null) {
            listener.onDownloadFail(e);
        }
    }

    @Override
    public void onPauseDownload() {
        if (listener != null) {
            listener.onPauseDownload();
        }
    }
}
