package app.internal;

import java.util.concurrent.ThreadFactory;

/**
 * A thread factory that names created threads.
 * @param name   The name of the threads.
 * @param daemon Whether the threads should be daemon threads.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    /**
     * Creates a new thread.
     * @param runnable The runnable to execute.
     * @return The new thread.
     */
    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, with no counter added.
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the JVM running.
        thread.setDaemon(daemon);
        return thread;
    }
}
