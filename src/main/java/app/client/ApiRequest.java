package app.client;

/**
 * Holds a dispatcher, its request id and an api value; all three fields are final.
 */
public final class ApiRequest {
    public final ResultDispatcher callback;
    public final int requestId;
    public final com.google.android.gms.common.api.d_2<?> api;

    public ApiRequest(ResultDispatcher resultDispatcher, int requestId, com.google.android.gms.common.api.d_2<?> api) {
        this.callback = resultDispatcher;
        this.requestId = requestId;
        this.api = api;
    }
}
