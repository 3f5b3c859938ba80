package unnamed;

/**
 * Gives the device's open id for an upgrade check; called off the main thread.
 */
public interface OpenIdProvider {
    /**
     * May block, because callers run it off the main thread.
     */
    String getOpenIdSync();
}
