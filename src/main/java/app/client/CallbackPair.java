package app.client;

import com.google.android.gms.common.api.a_2;

/**
 * Mutable pair of a remote call and its result callback; both fields start null.
 */
public final class CallbackPair {
    public RemoteCall<a_2.c_2, ?> remoteCall;
    public ResultCallback<a_2.c_2, ?> resultCallback;
}
