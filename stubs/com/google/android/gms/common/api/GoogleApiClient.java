// Stands in for play services' GoogleApiClient: connects a set of API clients and runs calls on them.
package com.google.android.gms.common.api;

import app.client.ApiCall;

public abstract class GoogleApiClient {
    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    // The connected client registered under key.
    public abstract <C extends a_2.f_2> C a(a_2.d_2<C> key);

    // Runs call on its client, or once the connection is up.
    public abstract <A extends a_2.c_2, T extends ApiCall<? extends g_2, A>> T a(T call);
}
