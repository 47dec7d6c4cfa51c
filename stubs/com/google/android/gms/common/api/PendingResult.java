// Stands in for play services' PendingResult: a result that is set later.
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {
    // The result once it is set, else null.
    R getResult();

    // Stands in for PendingResult.StatusListener: told the status once the result is set.
    interface StatusListener {
        void onComplete(Status status);
    }
}
