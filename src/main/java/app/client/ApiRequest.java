/*
 * Holds, in final fields, a ResultDispatcher paired with an integer request id and the GoogleApi
 * it targets.
 */
package app.client;

import com.google.android.gms.common.api.GoogleApi;

public final class ApiRequest {
    public final ResultDispatcher callback;
    public final int requestId;
    public final GoogleApi<?> api;

    public ApiRequest(ResultDispatcher resultDispatcher, int requestId, GoogleApi<?> api) {
        this.callback = resultDispatcher;
        this.requestId = requestId;
        this.api = api;
    }
}
