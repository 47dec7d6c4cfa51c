// Stands in for play services' availability check. The host here always answers: available.
package connection;

import android.content.Context;

import tasks.Task;
import tasks.TaskSource;

public class ApiAvailability {
    // The host's answer as a ConnectionResult error code.
    public int isAvailable(Context context) {
        return ConnectionResult.SUCCESS.getErrorCode();
    }

    // Completes at once: every API is available.
    public Task<Void> checkApiAvailability() {
        TaskSource<Void> source = new TaskSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
