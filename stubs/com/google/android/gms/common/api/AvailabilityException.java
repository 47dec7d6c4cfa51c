// Stands in for play services' AvailabilityException: the connection result of each client checked.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;

import app.client.ClientHolder;
import app.client.ClientKey;

public class AvailabilityException extends Exception {
    private final Map<ClientKey, ConnectionResult> results;

    public AvailabilityException(Map<ClientKey, ConnectionResult> results) {
        this.results = results;
    }

    /**
     * An unchecked holder gives null in this stub; play services throws IllegalArgumentException.
     */
    public ConnectionResult getConnectionResult(ClientHolder holder) {
        return results.get(holder.getClientKey());
    }

    public Map<ClientKey, ConnectionResult> getConnectionResults() {
        return results;
    }
}
