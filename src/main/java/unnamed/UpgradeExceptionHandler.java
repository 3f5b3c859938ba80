package unnamed;

import com.heytap.instant.upgrade.exception.UpgradeException;

/**
 * Decides about a failed upgrade request: return to retry it, throw to give up.
 */
public interface UpgradeExceptionHandler {
    /**
     * Returning normally retries the request; throwing e or another UpgradeException ends it.
     */
    void handle(UpgradeException e) throws UpgradeException;
}
