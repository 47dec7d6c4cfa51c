/*
 * Base for location calls keyed to LocationServices.CLIENT_KEY whose result type is Status, so a
 * failure's status serves as the failed result itself.
 */
package app.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

/**
 * A call on the location client whose result is a Status.
 */
abstract class LocationClientTask extends ApiCall<Status, Api.AnyClient> {
    LocationClientTask(GoogleApiClient client) {
        super(LocationServices.CLIENT_KEY, client);
    }

    @Override
    protected final Status createFailedResult(Status status) {
        return status;
    }
}
