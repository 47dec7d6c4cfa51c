// Stands in for play services' LocationServices: names the location API and its client key, and
// finds the location client in a GoogleApiClient.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

import app.client.LocationClient;

public final class e_2 {
    public static final com.google.android.gms.common.api.a_2.d_2<LocationClient> CLIENT_KEY = new com.google.android.gms.common.api.a_2.d_2<>();
    public static final com.google.android.gms.common.api.a_2<Void> API = new com.google.android.gms.common.api.a_2<>("LocationServices.API", CLIENT_KEY);

    public static LocationClient a(GoogleApiClient client) {
        return client.a(CLIENT_KEY);
    }
}
