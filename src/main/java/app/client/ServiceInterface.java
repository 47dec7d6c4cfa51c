package app.client;

import android.os.IInterface;

/**
 * The service type HolderAdapter hands out.
 */
public interface ServiceInterface extends IInterface {
}
