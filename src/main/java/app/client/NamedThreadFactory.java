/*
 * Thread factory giving every thread the same name; each thread inherits daemon status and
 * priority from the thread that creates it.
 */
package app.client;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads that carry its name.
 */
final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
