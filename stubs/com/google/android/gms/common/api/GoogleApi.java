// Stands in for play services' GoogleApi, the API handle a request names.
package com.google.android.gms.common.api;

public interface GoogleApi<O> {
}
