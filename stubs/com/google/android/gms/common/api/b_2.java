// Stands in for play services' ApiException: a failure carrying its Status.
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final Status status;

    public b_2(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
