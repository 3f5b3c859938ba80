/*
 * Holds the settings of one SDK download: the network request, save path, resume flag, expected
 * md5 and size, retry count and Wi-Fi-only flag. Builder fills them in step by step.
 */
package unnamed;

/**
 * A download of the SDK as an app's download engine sees it.
 */
public final class DownloadParams {
    public NetParams request;
    public String savePath;
    public boolean resume;
    public String md5;
    public long size;
    public int retries;
    public boolean wifiOnly;

    public static final class Builder {
        /**
         * One instance is filled in place, and a() returns that same object, so builder calls made
         * after a() still change it.
         */
        private final DownloadParams params = new DownloadParams();

        /**
         * The setters are told apart only by parameter type: a(String) sets savePath and b(String)
         * sets md5. Fields never set stay null, 0 or false.
         */
        public Builder a(NetParams request) {
            params.request = request;
            return this;
        }

        public Builder a(String savePath) {
            params.savePath = savePath;
            return this;
        }

        public Builder a(boolean resume) {
            params.resume = resume;
            return this;
        }

        public Builder b(String md5) {
            params.md5 = md5;
            return this;
        }

        public Builder b(long size) {
            params.size = size;
            return this;
        }

        public Builder c(int retries) {
            params.retries = retries;
            return this;
        }

        public Builder d(boolean wifiOnly) {
            params.wifiOnly = wifiOnly;
            return this;
        }

        public DownloadParams a() {
            return params;
        }
    }
}
