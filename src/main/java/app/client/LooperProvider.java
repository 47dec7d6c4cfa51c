/*
 * Returns Looper.myLooper(), which is null on a thread that has no looper.
 */
package app.client;

import android.os.Looper;

final class LooperProvider {
    /**
     * The calling thread's looper.
     */
    static Looper get() {
        return Looper.myLooper();
    }
}
