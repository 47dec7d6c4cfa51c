/*
 * Holds one shared Status with code 16, used as the cancelled outcome.
 */
package app.client;

import com.google.android.gms.common.api.Status;

/**
 * The status of an operation cancelled before it had a result.
 */
final class CancelledStatus {
    static final Status CANCELLED = new Status(16, "The operation was cancelled");
}
