package unnamed;

/**
 * Creates one ad for the listener given: a channel's ad or the built-in one.
 */
public interface AdCreatorCallback {
    /**
     * Listener and result are untyped, so one callback shape serves every ad kind.
     */
    Object create(Object listener);
}
