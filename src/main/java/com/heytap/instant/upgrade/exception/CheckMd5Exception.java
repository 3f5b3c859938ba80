/*
 * Reports a file whose MD5 differs from the expected sum, naming the file type and both sums.
 */
package com.heytap.instant.upgrade.exception;

public class CheckMd5Exception extends UpgradeException {
    public CheckMd5Exception(String fileType, String actualMd5, String expectedMd5) {
        super(fileType + " md5 is " + actualMd5 + " but expected " + expectedMd5);
    }

    /**
     * Two-argument form labels the file "apk".
     */
    public CheckMd5Exception(String actualMd5, String expectedMd5) {
        this("apk", actualMd5, expectedMd5);
    }
}
