/*
 * Reports a package whose package info could not be found.
 */
package com.heytap.instant.upgrade.exception;

public class PackageInfoNotFoundException extends UpgradeException {
    public PackageInfoNotFoundException(String packageName) {
        super("package info not found: " + packageName);
    }
}
