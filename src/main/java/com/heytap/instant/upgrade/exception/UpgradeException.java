package com.heytap.instant.upgrade.exception;

/**
 * Failure of an upgrade check or download; the subclasses name the cause.
 */
public class UpgradeException extends Exception {
    public UpgradeException(String message) {
        super(message);
    }

    /**
     * With a cause only, the message is the cause's toString.
     */
    public UpgradeException(Throwable cause) {
        super(cause);
    }
}
