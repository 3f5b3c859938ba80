package unnamed;

/**
 * Load outcomes kept by the dispatchers.
 */
public final class LoadState {

    /**
     * A failed load: its code and message.
     */
    public static final class Failure {
        /**
         * Handed back unchanged when the failure is reported.
         */
        public final int code;
        public final String msg;

        public Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
