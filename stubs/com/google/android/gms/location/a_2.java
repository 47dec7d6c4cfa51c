// Stands in for play services' FusedLocationProviderApi: last location, update requests and their
// removal.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;

public interface a_2 {
    Location a(GoogleApiClient client);

    e_2<Status> a(GoogleApiClient client, LocationRequest request, d_2 listener);

    e_2<Status> a(GoogleApiClient client, d_2 listener);
}
