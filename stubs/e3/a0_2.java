// Stand-in for an HTTP client's response: a thin layer over OkHttp 3.14.9's Response.
package e3;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class a0_2 {
    private final Response response;

    a0_2(Response response) {
        this.response = response;
    }

    /**
     * The status code.
     */
    public int o() {
        return this.response.code();
    }

    /**
     * The headers.
     */
    public Headers q() {
        return new Headers(this.response.headers());
    }

    /**
     * The body.
     */
    public Body l() {
        return new Body(this.response.body());
    }

    public static class Headers {
        private final okhttp3.Headers headers;

        Headers(okhttp3.Headers headers) {
            this.headers = headers;
        }

        /**
         * The number of headers.
         */
        public int b() {
            return this.headers.size();
        }
    }

    public static class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /**
         * The body as a byte stream.
         */
        public InputStream l() {
            return this.body.byteStream();
        }

        /**
         * The length in bytes, or -1 if unknown.
         */
        public long m() {
            return this.body.contentLength();
        }
    }
}
