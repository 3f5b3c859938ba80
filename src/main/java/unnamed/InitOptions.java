package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Options of MobAdManager.init. Fields left null keep the SDK's own log, network, thread pools
 * and downloads.
 */
public final class InitOptions {

    /**
     * One shared instance with debug false and every hook null. Its fields are public, so a value
     * set on NONE is seen by every caller that uses it.
     */
    public static final InitOptions NONE = new Builder().build();

    public boolean debug;
    public LogHook log;
    public ThrowingSupplier httpExecutor;
    public ThrowingProvider httpsExecutor;
    public ExecutorService bizExecutorService;
    public ExecutorService ioExecutorService;
    public ExecutorService netExecutorService;
    public DownloadSource downloadEngine;
    public boolean useOtherModels;

    /**
     * Only debug can be set here; the other fields must be assigned directly on the built object.
     */
    public static final class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitOptions build() {
            InitOptions options = new InitOptions();
            options.debug = debug;
            return options;
        }
    }
}
