// Stands in for play services' AvailabilityException: the connection result of each client checked.
package com.google.android.gms.common.api;

import java.util.Map;

import app.client.ClientHolder;
import app.client.ClientKey;
import connection.ConnectionResult;

public class l_2 extends Exception {
    private final Map<ClientKey, ConnectionResult> results;

    public l_2(Map<ClientKey, ConnectionResult> results) {
        this.results = results;
    }

    public ConnectionResult a(ClientHolder holder) {
        return results.get(holder.d());
    }

    public Map<ClientKey, ConnectionResult> a() {
        return results;
    }
}
