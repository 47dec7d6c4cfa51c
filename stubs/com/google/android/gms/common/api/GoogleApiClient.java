// Stands in for play services' GoogleApiClient: connects a set of API clients and runs calls on them.
package com.google.android.gms.common.api;

import app.client.ApiCall;

public abstract class GoogleApiClient {
    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    // The connected client registered under key.
    public abstract <C extends Api.Client> C getClient(Api.ClientKey<C> key);

    // Runs call on its client, or once the connection is up.
    public abstract <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T enqueue(T call);
}
