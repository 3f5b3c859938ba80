/*
 * Downloads an upgrade package in the background, either a full APK or a patch file, and resumes
 * from the byte count and status saved in UpgradePreferences. download() runs on the worker
 * thread. It restores the saved state and may finish early when the file on disk is already
 * complete. Otherwise it loops over HTTP attempts that write into the file at the saved offset,
 * retrying failures up to a shared limit. Byte counts go through publishProgress to
 * onProgressUpdate, and the result (null or an UpgradeException) reaches onPostExecute, which
 * checks the final APK's MD5 and notifies the listener. stopDownload and onCancelled set the
 * stopped flag that the loops and the listener calls check.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.instant.upgrade.exception.CheckMd5Exception;
import com.heytap.instant.upgrade.exception.ConnectException;
import com.heytap.instant.upgrade.exception.ContentLengthException;
import com.heytap.instant.upgrade.exception.CreateDirFailedException;
import com.heytap.instant.upgrade.exception.DownloadFileSizeException;
import com.heytap.instant.upgrade.exception.ResponseCodeException;
import com.heytap.instant.upgrade.exception.UpgradeException;
import com.nearme.instant.patchtool.UpdatePatchTool;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Takes no input, publishes byte counts as progress, and returns null on success or the
 * UpgradeException that ended download().
 */
public class UpgradeDownloadTask extends AsyncTask<Void, Long, UpgradeException> {
    public static final int NOTIFY_UPGRADE = 10011;

    private static final String TAG = "upgrade_download";
    /**
     * The number of bytes stepped back from a saved offset before resuming, so the last partly
     * written block is fetched again. For example, a saved 5000 resumes at 3976, and any saved
     * size of 1024 or less restarts at 0.
     */
    private static final int REWIND_SIZE = 1024 * 1;

    private static final int MSG_START_DOWNLOAD = 11001;
    private static final int MSG_DOWNLOAD_FAIL = 11002;

    private Context context;

    private DownloadListener listener = null;

    /**
     * Status codes as this class uses them: 0 while bytes are being written, 1 after the read loop
     * ends or on pause, 2 when the target file is complete, and 4 when a patch is fully downloaded
     * but not yet applied.
     */
    public int downloadStatus;

    /**
     * Shared by every catch branch and never reset, so it bounds the total retries of one task
     * rather than the retries per error type.
     */
    private int retryCount = 0;
    /**
     * Set by stopDownload or onCancelled from another thread and polled by the download loops; it
     * also suppresses the listener callbacks guarded by it.
     */
    private boolean stopped = false;

    /**
     * The expected total length. It comes from the response Content-Length on a fresh request, or
     * from preferences on a resumed one, and it is the divisor for every progress percentage.
     */
    private long fileSize = 0;
    private long downloadedSize = 0;

    private boolean downloading = false;
    /**
     * Whole percent complete, truncated by integer division.
     */
    private int progress = 0;


    public UpgradeDownloadTask(Context context) {
        this.context = context;
        stopped = false;
        // Restores the last saved percentage so the first progress report shows it; an empty
        // string leaves it at 0.
        String strProgress = UpgradePreferences.getDownloadProgress(context);
        if (!TextUtils.isEmpty(strProgress)) {
            progress = Integer.parseInt(strProgress);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the task; it forwards start and failure events only while a listener is set and the task is
     * not stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_FAIL:
                    if (listener != null && !stopped) {
                        UpgradeException e = (UpgradeException) msg.obj;
                        listener.onDownloadFail(e);
                    }
                    break;
                case MSG_START_DOWNLOAD:
                    if (listener != null && !stopped) {
                        listener.onStartDownload();
                    }
                    break;
            }
        }
    };

    private void download() throws UpgradeException {
        String urlDownload;
        File file = null;
        HttpURLConnection httpUrlConn = null;
        //check dir
        File downloadDir = new File(AppUtils.getDownloadDir(context));
        if (!downloadDir.exists() && !downloadDir.mkdirs()) {
            throw new CreateDirFailedException();
        }

        // Patch mode and full mode differ only in the URL read from preferences and the local path
        // written to.
        if (AppUtils.isDownloadPatchFile(context)) {
            urlDownload = UpgradePreferences.getPatchFileUrl(context);
            file = new File(AppUtils.getPatchFileDownloadPath(context));
        } else {
            file = new File(AppUtils.getDownloadPath(context));
            urlDownload = UpgradePreferences.getNewDownloadUrl(context);
        }
        UpgradeDebug.debugMsg("UpgradeDownloadTask path:" + file.getPath());
        // With no usable file on disk, the saved size, progress and status are cleared, so
        // downloadedSize and downloadStatus keep their initial 0 and the request starts at byte
        // zero.
        if (!file.exists() || file.length() <= 0) {
            UpgradePreferences.removeDownloadFileSize(context);
            UpgradePreferences.removeDownloadProgress(context);
            UpgradePreferences.removeDownloadStatus(context);
        } else {
            // A non-empty file implies a status was saved earlier; the saved string is parsed as
            // an int.
            int savedStatus = Integer.parseInt(UpgradePreferences.getDownloadStatus(context));
            switch (savedStatus) {
                // Patch already downloaded: if its MD5 matches the expected patch MD5, it is
                // applied to build the new APK and the method finishes with status 2. Otherwise
                // the status stays 4 and downloadedSize stays 0, so the patch is fetched again
                // from byte zero.
                case 4:
                    downloadStatus = 4;
                    String fileMd5 = AppUtils.getMD5(file);
                    String patchFileMd5 = UpgradePreferences.getPatchFileMD5(context);
                    if (fileMd5 != null && fileMd5.equalsIgnoreCase(patchFileMd5)) {
                        //start patching
                        File targetApkFile = new File(AppUtils.getNewApkFilePath(context));
                        File newApkFile = UpdatePatchTool.createPatchedFile(context, targetApkFile, file);
                        if (newApkFile != null && newApkFile.exists()) {
                            downloadStatus = 2;
                            UpgradePreferences.setDownloadStatus(context, "" + downloadStatus);
                            Logger.w(TAG, "download file patch success");
                            return;
                        }
                    }
                    break;
                case 0:
                    // Resumes from the saved byte count; the status stays as it was, so the ranged
                    // request below is used.
                    downloadedSize = Long.parseLong(UpgradePreferences.getDownloadSize(context));
                    break;
                case 1:
                    downloadStatus = 1;
                    downloadedSize = Long.parseLong(UpgradePreferences.getDownloadSize(context));
                    break;
                // The download counts as complete only if the saved count, the saved file size and
                // the real file length all agree and are positive, for example 10485760 each.
                case 2:
                    downloadStatus = 2;
                    downloadedSize = Long.parseLong(UpgradePreferences.getDownloadSize(context));
                    fileSize = Long.parseLong(UpgradePreferences.getDownloadFileSize(context));
                    long checkSize = file.length();
                    if (downloadedSize == fileSize && checkSize == downloadedSize && fileSize > 0) {
                        downloading = false;
                        Logger.w(TAG, "download file size check pass, complete download. status: "
                                + downloadStatus + " size : " + downloadedSize);
                        return;
                    }
                    //sizes disagree, download again from byte zero
                    downloadStatus = 0;
                    downloadedSize = 0;
                    break;
            }
        }

        //little back size for rewind
        downloadedSize = downloadedSize > REWIND_SIZE ? (downloadedSize - REWIND_SIZE) : 0;
        // Reports the restored offset to the listener first, then posts the start event to the
        // handler's thread.
        publishProgress(downloadedSize);
        handler.sendEmptyMessage(MSG_START_DOWNLOAD);

        // Each pass is one HTTP attempt. A caught failure still within the retry limit falls
        // through to the next pass; setting stopped is the only way out of the loop without a
        // return or a throw.
        while (!stopped) {
            UpgradeDebug.debugMsg("start---------" + retryCount);
            RandomAccessFile randomAccessFile = null;

            try {
                // Mode "rw" keeps the existing bytes, so a resumed write continues after them at
                // the seek offset.
                randomAccessFile = new RandomAccessFile(file, "rw");
                httpUrlConn = HttpUtils.createUrlConnection(urlDownload);

                httpUrlConn.setConnectTimeout(30000);
                httpUrlConn.setReadTimeout(30000);
                httpUrlConn.setRequestMethod("GET");
                httpUrlConn.setDoInput(true);

                // Resume request. It is sent only when there are saved bytes, and a 206 response
                // means the server honoured the range.
                if ((downloadStatus == 1 || downloadStatus == 0) && downloadedSize > 0) {
                    //rewind download
                    httpUrlConn.setRequestProperty("RANGE", "bytes=" + downloadedSize + "-");
                    httpUrlConn.connect();
                    if (httpUrlConn.getResponseCode() != HttpURLConnection.HTTP_OK
                            && httpUrlConn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        Logger.w(TAG, "download response code error status : " + downloadStatus + "responseCode : " + httpUrlConn.getResponseCode());
                        throw new ResponseCodeException(httpUrlConn.getResponseCode());
                    } else {
                        //actual file size
                        fileSize = Long.parseLong(UpgradePreferences.getDownloadFileSize(context));
                        if (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            //range ignored, the whole file comes from byte zero
                            downloadedSize = 0;
                        }
                    }
                } else if (downloadStatus != 2) {
                    httpUrlConn.setRequestProperty("RANGE", "bytes=" + 0 + "-");
                    httpUrlConn.connect();
                    if (httpUrlConn.getResponseCode() != HttpURLConnection.HTTP_OK
                            && httpUrlConn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        Logger.w(TAG, "download response code error status : " + downloadStatus + "responseCode : " + httpUrlConn.getResponseCode());
                        throw new ResponseCodeException(httpUrlConn.getResponseCode());
                    } else if (httpUrlConn.getContentLength() == -1) {
                        Logger.w(TAG, "download response length error : " + downloadStatus + " length : " + httpUrlConn.getContentLength());
                        throw new ContentLengthException(httpUrlConn.getContentLength());
                    } else if (httpUrlConn.getContentLength() > 0) {
                        fileSize = httpUrlConn.getContentLength();
                        UpgradePreferences.setDownloadFileSize(context, "" + fileSize);
                    }
                }

                //already reach expected, skip download
                if (fileSize == downloadedSize && fileSize > 0) {
                    downloadStatus = 2;
                    Logger.w(TAG, "download file reach expected : " + fileSize + " ,complete download");
                    return;
                }

                // Positions the file at the (possibly rewound) offset, so the refetched bytes
                // overwrite the old tail in place.
                randomAccessFile.seek(downloadedSize);
                InputStream inputStream = httpUrlConn.getInputStream();
                byte[] buffer = new byte[1024 * 16];
                int len = 0;
                if (!stopped) {
                    downloadStatus = 0;
                    // Status 0 is saved before writing, so an interrupted run resumes with a
                    // ranged request from the saved byte count.
                    UpgradePreferences.setDownloadStatus(context, "" + downloadStatus);
                    int tempProgress = 0;
                    long tempDownloadSize = 0L;
                    // The loop ends at end of stream or as soon as stopped is seen between 16 KB
                    // reads.
                    while (context != null && !stopped && (len != -1)) {
                        len = inputStream.read(buffer);
                        if (len != -1 && !stopped) {
                            randomAccessFile.write(buffer, 0, len);
                            downloadedSize += len;
                            // For example, 3500000 of 10000000 bytes gives 35.
                            progress = (int) (downloadedSize * 100 / fileSize);
                            //store per 60k  or per percent
                            if (downloadedSize - tempDownloadSize > 1024 * 60 || progress - tempProgress > 0) {
                                tempProgress = progress;
                                UpgradePreferences.setDownloadSize(context, "" + downloadedSize);
                                tempDownloadSize = downloadedSize;
                                UpgradePreferences.setDownloadProgress(context, "" + progress);
                                UpgradeDebug.debugMsg("------>" + "progress:" + progress + ",downsize=" + downloadedSize + ",len=" + len);
                                publishProgress(downloadedSize);
                            }
                        }
                    }
                    // The read loop has ended, either at end of stream or because of a stop;
                    // saveProgress below persists this status 1.
                    downloadStatus = 1;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                publishProgress(downloadedSize);
                saveProgress();
                // A user stop ends the task quietly here, with the partial file and its saved
                // offset kept for the next run.
                if (downloadStatus == 1 && stopped) {
                    Logger.w(TAG, "pause download and return !");
                    return;
                }
                // Only an exact, positive size match counts as success; any other byte count
                // throws the size exception below.
                if (downloadedSize == fileSize && fileSize > 0) {
                    UpgradePreferences.setDownloadSize(context, "" + downloadedSize);
                    Logger.w(TAG, "download size reach expected size : " + downloadedSize);
                    if (!AppUtils.isDownloadPatchFile(context)) {
                        downloadStatus = 2;
                        UpgradePreferences.setDownloadStatus(context, "" + downloadStatus);
                        return;
                    } else {
                        // Status 4 is saved before the MD5 check and patching, so a restart takes
                        // the case 4 branch instead of downloading the patch again.
                        downloadStatus = 4;
                        UpgradePreferences.setDownloadStatus(context, "" + downloadStatus);
                        String fileMd5 = AppUtils.getMD5(file);
                        String patchFileMd5 = UpgradePreferences.getPatchFileMD5(context);
                        if (fileMd5 != null && fileMd5.equalsIgnoreCase(patchFileMd5)) {
                            Logger.w(TAG, "download patch md5 check success : " + fileMd5);
                            //start patching
                            File targetApkFile = new File(AppUtils.getNewApkFilePath(context));
                            File newApkFile = UpdatePatchTool.createPatchedFile(context, targetApkFile, file);
                            if (newApkFile != null && newApkFile.exists()) {
                                downloadStatus = 2;
                                UpgradePreferences.setDownloadStatus(context, "" + downloadStatus);
                                Logger.w(TAG, "download patch success apkfile : " + newApkFile);
                                return;
                            }
                        }

                        Logger.w(TAG, "download patch md5 is " + fileMd5 + " but expected : " + patchFileMd5);
                        // Reached both when the patch MD5 differs and when patching produced no
                        // file.
                        throw new CheckMd5Exception("patch", fileMd5, patchFileMd5);

                    }
                } else {
                    // The stream ended short or long, so the attempt fails and, within the retry
                    // limit, starts over on the next pass.
                    throw new DownloadFileSizeException(downloadedSize, fileSize);
                }
            } catch (SocketTimeoutException socketTimeoutException) {
                Logger.w(TAG, "download failed : " + socketTimeoutException + "retry time : " + retryCount);
                // The counter is compared before it is incremented: attempts with counts 0 through
                // 30 retry, and the 32nd failure overall gives up after saving a paused state.
                if (retryCount++ > 30) {
                    socketTimeoutException.printStackTrace();
                    markPaused();
                    throw new ConnectException(socketTimeoutException);
                }
            } catch (SocketException socketException) {
                Logger.w(TAG, "download failed : " + socketException + "retry time : " + retryCount);
                if (retryCount++ > 30) {
                    socketException.printStackTrace();
                    markPaused();
                    throw new ConnectException(socketException);
                }
            } catch (ConnectTimeoutException connectTimeoutException) {
                Logger.w(TAG, "download failed : " + connectTimeoutException + "retry time : " + retryCount);
                if (retryCount++ > 30) {
                    connectTimeoutException.printStackTrace();
                    markPaused();
                    throw new ConnectException(connectTimeoutException);
                }
            } catch (UnknownHostException unknownHostException) {
                Logger.w(TAG, "download failed : " + unknownHostException + "retry time : " + retryCount);
                if (retryCount++ > 30) {
                    unknownHostException.printStackTrace();
                    markPaused();
                    throw new ConnectException(unknownHostException);
                }
            } catch (CheckMd5Exception md5Exception) {
                // A bad patch checksum is rethrown at once, so it uses no retries.
                throw md5Exception;
            } catch (Exception exception) {
                Logger.w(TAG, "download failed : " + exception + "retry time : " + retryCount);
                if (retryCount++ > 30) {
                    exception.printStackTrace();
                    markPaused();
                    throw new UpgradeException(exception);
                }
            } finally {
                // Closes the file and connection after every attempt, including returns and
                // throws; disconnect runs even if closing the stream fails.
                try {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    if (httpUrlConn != null) {
                        try {
                            httpUrlConn.getInputStream().close();
                        } finally {
                            httpUrlConn.disconnect();
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "download destroy failed : " + e);
                    e.printStackTrace();
                }
            }
        }
        // Reached only after stopped was set while an attempt was failing or finishing without a
        // return.
        UpgradeDebug.debugMsg("end---------" + retryCount);
        markPaused();
        Logger.w(TAG, "download failed !");
        throw new UpgradeException("error unknown");
    }

    /**
     * Saves a paused snapshot only while bytes remain, so a finished download never has its status
     * overwritten with 1.
     */
    private void markPaused() {
        if (downloadedSize < fileSize) {
            downloadStatus = 1;
            saveProgress();
            downloading = false;
        }
    }

    /**
     * save last download Progress snapshot
     */
    private void saveProgress() {
        // fileSize must be nonzero here because it is the divisor; the percent is truncated, for
        // example 999 of 1000 bytes gives 99.
        progress = (int) (downloadedSize * 100 / fileSize);
        UpgradePreferences.setDownloadProgress(context, String.valueOf(progress));
        UpgradePreferences.setDownloadStatus(context, String.valueOf(downloadStatus));
    }

    @Override
    public UpgradeException doInBackground(Void... voids) {
        downloading = true;
        try {
            download();
        } catch (UpgradeException e) {
            return e;
        }
        return null;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onCancelled() {
        // Marks the task stopped so the worker loops exit and no further listener callbacks fire.
        stopped = true;
        super.onCancelled();
    }

    @Override
    public void onPostExecute(UpgradeException e) {
        downloading = false;
        if (e == null) {
            // Only status 2 means a usable APK exists; a null result with another status, such as
            // after a pause, notifies nobody.
            if (downloadStatus == 2) {
                try {
                    File apkFile = null;
                    // In patch mode the file to verify is the patched APK, not the downloaded
                    // patch.
                    if (AppUtils.isDownloadPatchFile(context)) {
                        apkFile = new File(AppUtils.getNewApkFilePath(context));
                    } else {
                        apkFile = new File(AppUtils.getDownloadPath(context));
                    }
                    String fileMd5 = AppUtils.getMD5(apkFile);
                    String netMd5 = UpgradePreferences.getFileMD5(context);
                    UpgradeDebug.debugMsg("fileMd5:" + fileMd5);
                    UpgradeDebug.debugMsg("netMd5:" + netMd5);
                    if (netMd5.equalsIgnoreCase(fileMd5)) {
                        if (listener != null && !stopped) {
                            listener.onDownloadSuccess(apkFile);
                        }
                    } else {
                        //file md5 not match, download again;
                        apkFile.delete();
                        new File(AppUtils.getPatchFileDownloadPath(context)).delete();
                        UpgradePreferences.removeDownloadProgress(context);
                        UpgradePreferences.removeDownloadFileSize(context);
                        UpgradePreferences.removeDownloadStatus(context);

                        if (listener != null && !stopped) {
                            listener.onDownloadFail(new CheckMd5Exception(fileMd5, netMd5));
                        }
                    }
                } catch (Exception ex) {
                    // Errors while verifying are only printed; the listener hears neither success
                    // nor failure.
                    ex.printStackTrace();
                }
            }
        } else {
            File apkFile = null;
            if (AppUtils.isDownloadPatchFile(context)) {
                apkFile = new File(AppUtils.getNewApkFilePath(context));
            } else {
                apkFile = new File(AppUtils.getDownloadPath(context));
            }

            // A checksum failure also discards both files and the saved state, so the next attempt
            // restarts from byte zero.
            if (e instanceof CheckMd5Exception) {
                apkFile.delete();
                new File(AppUtils.getPatchFileDownloadPath(context)).delete();
                UpgradePreferences.removeDownloadProgress(context);
                UpgradePreferences.removeDownloadFileSize(context);
                UpgradePreferences.removeDownloadStatus(context);
            }

            if (listener != null && !stopped) {
                listener.onDownloadFail(e);
            }
        }
        super.onPostExecute(e);
    }

    @Override
    public void onProgressUpdate(Long... values) {
        if (listener != null && !stopped) {
            listener.onUpdateDownloadProgress(progress, downloadedSize);
        }
        super.onProgressUpdate(values);
    }

    /**
     * Drops any start or failure event still queued, so none is delivered after the caller stops
     * caring.
     */
    public void removeHandlerMsg() {
        if (handler != null) {
            handler.removeMessages(MSG_DOWNLOAD_FAIL);
            handler.removeMessages(MSG_START_DOWNLOAD);
        }
    }

    public void setUpgradeDownloadListener(UpgradeListener listener) {
        // Every UpgradeListener is wrapped in a DownloadListenerWrapper before this task uses it.
        this.listener = new DownloadListenerWrapper(listener);
    }

    public void stopDownload() {
        // The worker sees this flag at its next read or retry check, not at once; the pause
        // callback fires even without a later result.
        stopped = true;
        downloading = false;
        if (listener != null) {
            listener.onPauseDownload();
        }
    }
}
