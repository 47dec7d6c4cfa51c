package app.client;

import com.google.android.gms.common.api.Api;

/**
 * Mutable pair of a remote call and its result callback; both fields start null.
 */
public final class CallbackPair {
    public RemoteCall<Api.AnyClient, ?> remoteCall;
    public ResultCallback<Api.AnyClient, ?> resultCallback;
}
