// Stand-in for an HTTP client's client class: a thin layer over OkHttp 3.14.9's OkHttpClient.
package e3;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class v_2 {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Prepares the request; l() on the result runs it.
     */
    public Call a(y_2 request) {
        return new Call(this.client.newCall(request.request));
    }

    public static class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        /**
         * Runs the request on the calling thread and returns its response.
         */
        public a0_2 l() throws IOException {
            return new a0_2(this.call.execute());
        }
    }
}
