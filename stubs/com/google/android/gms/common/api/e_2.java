// Stands in for play services' PendingResult: a result that is set later.
package com.google.android.gms.common.api;

public interface e_2<R extends g_2> {
    // The result once it is set, else null.
    R getResult();

    // Stands in for PendingResult.StatusListener: told the status once the result is set.
    interface a_2 {
        void a(Status status);
    }
}
