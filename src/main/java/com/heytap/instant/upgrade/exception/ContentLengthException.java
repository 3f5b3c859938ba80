/*
 * Reports a content length that was not accepted, with its value.
 */
package com.heytap.instant.upgrade.exception;

public class ContentLengthException extends UpgradeException {
    public ContentLengthException(long contentLength) {
        super("bad content length: " + contentLength);
    }
}
