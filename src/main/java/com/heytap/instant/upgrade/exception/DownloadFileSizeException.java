/*
 * Reports a downloaded byte count that does not match the expected size, giving both numbers.
 */
package com.heytap.instant.upgrade.exception;

public class DownloadFileSizeException extends UpgradeException {
    public DownloadFileSizeException(long downloadedSize, long expectedSize) {
        super("downloaded " + downloadedSize + " bytes but expected " + expectedSize);
    }
}
