// Stands in for play services' Api: a named API and the key of its client, with its nested types.
package com.google.android.gms.common.api;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.client.ListenerRegistry;

public final class Api<O> {
    private final String name;
    private final ClientKey<?> clientKey;

    /**
     * No client builder is taken, unlike play services' Api, whose constructor also needs one.
     */
    public Api(String name, ClientKey<?> clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    public ClientKey<?> getClientKey() {
        return clientKey;
    }

    // Stands in for Api.AbstractClientBuilder.
    public abstract static class AbstractClientBuilder<C, O> {
    }

    // Stands in for Api.AnyClient.
    public interface AnyClient {
    }

    // Stands in for Api.ClientKey: identifies a client by its own identity.
    public static final class ClientKey<C extends Client> {
    }

    // Stands in for Api.Client: connects, reporting through the given callbacks, and dumps itself.
    public interface Client extends AnyClient {
        void connect(ListenerRegistry callbacks);

        void disconnect();

        boolean isConnected();

        void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args);
    }
}
