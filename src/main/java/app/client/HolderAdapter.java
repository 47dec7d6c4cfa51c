/*
 * Adapts a ServiceHolder to ServiceAdapter. It casts the holder's service to ServiceInterface and
 * forwards release to the holder.
 */
package app.client;

import android.os.IInterface;

final class HolderAdapter implements ServiceAdapter {
    private ServiceHolder holder;

    HolderAdapter(ServiceHolder serviceHolder) {
        this.holder = serviceHolder;
    }

    @Override
    public final IInterface getService() {
        return (ServiceInterface) holder.getService();
    }

    @Override
    public final void release() {
        holder.release();
    }
}
