/*
 * Turns a binder into an AdIdService, preferring a local implementation over a proxy.
 */
package app.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdIdServiceStub
        extends BaseStub
        implements AdIdService {
    public static AdIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // The same-process object is used directly when the binder's local interface already
        // implements AdIdService. Otherwise the binder is wrapped in a proxy.
        if ((iInterface instanceof AdIdService)) {
            return (AdIdService) iInterface;
        }
        return new AdIdServiceProxy(binder);
    }
}
