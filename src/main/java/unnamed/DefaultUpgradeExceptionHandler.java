package unnamed;

import com.heytap.instant.upgrade.exception.UpgradeException;

/**
 * Lets a failed request be retried and gives up on the third failure.
 */
public class DefaultUpgradeExceptionHandler implements UpgradeExceptionHandler {
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Counted over the handler's lifetime and never reset: failures 1 and 2 are logged, and the
     * third is rethrown.
     */
    private int failures = 0;

    @Override
    public void handle(UpgradeException e) throws UpgradeException {
        if (++failures >= MAX_RETRY_COUNT) {
            throw e;
        }
        Logger.w("upgrade_check", "request failed, retry " + failures + " : " + e);
    }
}
