// Stand-in for an HTTP client's request and its builder: a thin layer over OkHttp 3.14.9's Request.
package e3;

import okhttp3.Request;

public class y_2 {
    final Request request;

    y_2(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /**
         * Sets the URL.
         */
        public a_2 b(String url) {
            this.builder.url(url);
            return this;
        }

        /**
         * Makes it a GET request.
         */
        public a_2 b() {
            this.builder.get();
            return this;
        }

        /**
         * Builds the request.
         */
        public y_2 a() {
            return new y_2(this.builder.build());
        }
    }
}
