/*
 * Pulls work off a static timeout list whose head is a sentinel node, waiting on a shared
 * condition until the first node's deadline passes. Callers must hold the lock owning that
 * condition, as Condition.await requires.
 */
package app.core2;

import java.util.concurrent.TimeUnit;

public abstract class ReferenceQueueWaiter {
    // Returns the next expired node, the head node once the queue stayed empty for the idle timeout, or null.
    public static timeout.TimeoutNode awaitReference() throws InterruptedException {
        timeout.TimeoutNode watchDogThread = timeout.TimeoutNode.head;
        checks.Checks.checkNotNull(watchDogThread);
        timeout.TimeoutNode head = watchDogThread.next;

        if (head == null) {
            // A wakeup after new nodes arrive, or before the full idle time, returns null so the
            // caller can look again.
            long startNanos = System.nanoTime();
            timeout.TimeoutNode.condition.await(timeout.TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            watchDogThread = timeout.TimeoutNode.head;
            checks.Checks.checkNotNull(watchDogThread);
            if (watchDogThread.next == null && System.nanoTime() - startNanos >= timeout.TimeoutNode.idleTimeoutNanos) {
                return timeout.TimeoutNode.head;
            }
            return null;
        }

        // Only the first node's deadline is checked; a future deadline means waiting that long and
        // returning null.
        long waitNanos = head.timeoutAt - System.nanoTime();

        if (waitNanos > 0) {
            timeout.TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }

        watchDogThread = timeout.TimeoutNode.head;
        checks.Checks.checkNotNull(watchDogThread);
        // Unlinking the expired node from the sentinel and clearing its next link removes it from
        // the list.
        watchDogThread.next = head.next;
        head.next = null;


        return head;
    }
}
