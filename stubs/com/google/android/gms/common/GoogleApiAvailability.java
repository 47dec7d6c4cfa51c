// Stands in for play services' availability check. The host here always answers: available.
package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleApiAvailability {
    // The host's answer as a ConnectionResult error code.
    public int isGooglePlayServicesAvailable(Context context) {
        // Always success; play services checks what the device has installed.
        return ConnectionResult.SUCCESS.getErrorCode();
    }

    // Completes at once: every API is available.
    public Task<Void> checkApiAvailability() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
