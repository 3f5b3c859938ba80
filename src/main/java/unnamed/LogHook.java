package unnamed;

/**
 * The app's log hook given through InitOptions.log; the SDK then logs through NoOpLogger.
 */
public interface LogHook {
}
