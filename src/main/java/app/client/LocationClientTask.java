package app.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.location.e_2;

/**
 * A call on the location client whose result is a Status.
 */
abstract class LocationClientTask extends ApiCall<Status, a_2.c_2> {
    LocationClientTask(GoogleApiClient client) {
        super(e_2.CLIENT_KEY, client);
    }

    @Override
    protected final Status createFailedResult(Status status) {
        return status;
    }
}
