// Stands in for play services' LocationServices: names the location API and its client key, and
// finds the location client in a GoogleApiClient.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.client.LocationClient;

public final class LocationServices {
    public static final Api.ClientKey<LocationClient> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api<Void> API = new Api<>("LocationServices.API", CLIENT_KEY);

    public static LocationClient getLocationClient(GoogleApiClient client) {
        return client.getClient(CLIENT_KEY);
    }
}
