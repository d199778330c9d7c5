/*
 * Declares the atomic operations on future states and waiter nodes: compare-and-set of a state's
 * item, listener link and waiter list, plus lazy writes of a waiter node's next link and thread.
 */
package app.core2;

public abstract class AtomicHelper {
    public abstract boolean compareAndSetItem(futures.FutureState thiz, Object expect, Object update);

    public abstract boolean compareAndSetNext(futures.FutureState thiz, futures.ListenerNode expect, futures.ListenerNode update);

    public abstract boolean compareAndSetWaiters(futures.FutureState thiz, futures.WaiterNode expect, futures.WaiterNode update);

    public abstract void lazySetNext(futures.WaiterNode thiz, futures.WaiterNode newValue);

    public abstract void lazySetThread(futures.WaiterNode thiz, Thread newValue);
}
