package app.client;

import com.google.android.gms.common.api.a_2;

/**
 * The client a dispatched call runs on.
 */
public final class TaskRequest<C extends a_2.c_2> {
    private final C client;

    public TaskRequest(C client) {
        this.client = client;
    }

    public C getClient() {
        return client;
    }
}
