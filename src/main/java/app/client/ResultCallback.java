package app.client;

import com.google.android.gms.common.api.Api;

/**
 * The callback paired with a RemoteCall in a CallbackPair.
 */
public interface ResultCallback<A extends Api.AnyClient, L> {
}
