// Stands in for play services' Api: a named API and the key of its client, with its nested types.
package com.google.android.gms.common.api;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.client.ListenerRegistry;

public final class a_2<O> {
    private final String name;
    private final d_2<?> clientKey;

    public a_2(String name, d_2<?> clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }

    public String a() {
        return name;
    }

    public d_2<?> d() {
        return clientKey;
    }

    // Stands in for Api.AbstractClientBuilder.
    public abstract static class b_2<C, O> {
    }

    // Stands in for Api.AnyClient.
    public interface c_2 {
    }

    // Stands in for Api.ClientKey: identifies a client by its own identity.
    public static final class d_2<C extends f_2> {
    }

    // Stands in for Api.Client: connects, reporting through the given callbacks, and dumps itself.
    public interface f_2 extends c_2 {
        void connect(ListenerRegistry callbacks);

        void disconnect();

        boolean isConnected();

        void a(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args);
    }
}
