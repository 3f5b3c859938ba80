/*
 * Plain holder for one request's url, timeouts, method, body, content type, headers, redirect flag
 * and TLS socket factory, filled in through Builder. Unset fields keep Java defaults: null
 * objects, 0 timeouts and followRedirects false.
 */
package unnamed;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * A network request of the SDK as an app's engine sees it.
 */
public final class NetParams {
    public String url;
    public int connectTimeout;
    public String method;
    public byte[] body;
    public int readTimeout;
    public String contentType;
    public Map<String, String> headers;
    public boolean followRedirects;
    public SSLSocketFactory sslSocketFactory;

    /**
     * Setters are told apart only by name and parameter type. a(String) sets the url, b(String)
     * the method and c(String) the content type. a(int) sets the connect timeout and b(int) the
     * read timeout.
     */
    public static final class Builder {
        private final NetParams params = new NetParams();

        public Builder a(String url) {
            params.url = url;
            return this;
        }

        public Builder a(int connectTimeout) {
            params.connectTimeout = connectTimeout;
            return this;
        }

        public Builder b(String method) {
            params.method = method;
            return this;
        }

        public Builder a(byte[] body) {
            params.body = body;
            return this;
        }

        public Builder b(int readTimeout) {
            params.readTimeout = readTimeout;
            return this;
        }

        public Builder c(String contentType) {
            params.contentType = contentType;
            return this;
        }

        public Builder a(Map<String, String> headers) {
            params.headers = headers;
            return this;
        }

        public Builder a(boolean followRedirects) {
            params.followRedirects = followRedirects;
            return this;
        }

        public Builder a(SSLSocketFactory sslSocketFactory) {
            params.sslSocketFactory = sslSocketFactory;
            return this;
        }

        /**
         * Hands out the builder's own instance, not a copy, so later setter calls on this builder
         * change the object already returned.
         */
        public NetParams a() {
            return params;
        }
    }
}
