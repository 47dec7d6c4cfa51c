/*
 * Holds one shared Status with code 13, used for cleared operations.
 */
package app.client;

import com.google.android.gms.common.api.Status;

/**
 * The status of an operation cleared before it had a result.
 */
final class ClearedStatus {
    static final Status CLEARED = new Status(13, "The operation was cleared");
}
