/*
 * Signals that the download directory could not be created; fixed message.
 */
package com.heytap.instant.upgrade.exception;

public class CreateDirFailedException extends UpgradeException {
    public CreateDirFailedException() {
        super("cannot create the download dir");
    }
}
