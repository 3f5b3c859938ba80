package com.heytap.instant.upgrade.exception;

/**
 * The connection to the download server failed too many times.
 */
public class ConnectException extends UpgradeException {
    /**
     * The message is the cause's toString.
     */
    public ConnectException(Throwable cause) {
        super(cause);
    }
}
