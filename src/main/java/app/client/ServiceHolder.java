package app.client;

import android.os.IInterface;

/**
 * A ServiceAdapter of any service type; HolderAdapter narrows it to ServiceInterface.
 */
public interface ServiceHolder extends ServiceAdapter<IInterface> {
}
