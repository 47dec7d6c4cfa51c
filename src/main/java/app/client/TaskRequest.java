/*
 * Holds the client a dispatched call runs on; it cannot change after construction.
 */
package app.client;

import com.google.android.gms.common.api.Api;

/**
 * The client a dispatched call runs on.
 */
public final class TaskRequest<C extends Api.AnyClient> {
    private final C client;

    public TaskRequest(C client) {
        this.client = client;
    }

    public C getClient() {
        return client;
    }
}
