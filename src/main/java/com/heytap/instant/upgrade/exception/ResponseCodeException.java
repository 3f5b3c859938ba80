/*
 * Reports a server response code that was not accepted.
 */
package com.heytap.instant.upgrade.exception;

public class ResponseCodeException extends UpgradeException {
    public ResponseCodeException(int responseCode) {
        super("unexpected response code: " + responseCode);
    }
}
