/*
 * Static helpers for futures: already-done futures for plain values, a transform chained as a
 * listener, completion callbacks that run through a kind-0 DispatchRunnable, and result reads that
 * postpone interrupts until the result is in.
 */
package app.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.adapter.Completer;
import app.adapter.SafeFuture;
import app.callbacks.CallbackAdapter;
import app.core.compat.Preconditions;
import app.core2.DirectExecutors;
import app.core2.FutureFactory;
import app.executors.DirectExecutor;
import app.future.ListenableFuture;
import app.tasks.ForwardingRunnable;

public abstract class Futures {

	public static ImmediateFuture immediateFuture(Object value) {
		// A null value always gets the shared ImmediateFuture.NULL instance.
		return value == null ? ImmediateFuture.NULL : new ImmediateFuture(0, value);
	}

	public static ChainingFuture transform(ListenableFuture input, AsyncFunction function,
		Executor executor) {
		// The output future is itself the listener on input, so it runs on executor once input
		// finishes.
		ChainingFuture output = new ChainingFuture(function, input);
		input.addListener(output, executor);
		return output;
	}

	public static void addCallback(
		ListenableFuture future, Completer callback) {
		addCallbackInternal(true, future, callback, DirectExecutors.get());
	}

	public static ListenableFuture makeCallbackSafe(ListenableFuture future) {
		future.getClass();
		return future.isDone() ? future
			: FutureFactory.create(new FutureForwarder(future, 0));
	}

	public static void addCallbackInternal(
		boolean shouldPropagateCancellation, ListenableFuture future,
		Completer callback, DirectExecutor executor) {
		// getClass() calls act as null checks, so a null argument fails before any listener is
		// attached.
		future.getClass();
		callback.getClass();
		executor.getClass();
		CallbackAdapter adapter = new CallbackAdapter(28, callback);
		future.addListener(new DispatchRunnable(0, future, adapter), executor);
		// Only when propagation is on and the callback has a completion future is a
		// ForwardingRunnable holding the source future attached to it.
		if (shouldPropagateCancellation) {
			ForwardingRunnable cancellation = new ForwardingRunnable(10, future);
			DirectExecutor directExecutor = DirectExecutors.get();
			SafeFuture completionFuture = callback.future;
			if (completionFuture != null) completionFuture.addListener(cancellation, directExecutor);
		}
	}

	public static Object getUninterruptibly(Future future) throws ExecutionException {
		boolean interrupted = false;
		while (true) {
			Object result;
			try {
				result = future.get();
			} catch (InterruptedException e) {
				// An interrupt does not abort the wait; get() is retried and the interrupt is
				// remembered.
				interrupted = true;
				continue;
			} catch (Throwable e) {
				// The interrupt flag is restored before returning or throwing, so the caller still
				// sees that an interrupt happened.
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
				throw e;
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
			return result;
		}
	}

	public static Object getDone(Future future) throws ExecutionException {
		// A pending future fails the state check, so getUninterruptibly is reached only for
		// futures that are already done and never blocks.
		boolean done = future.isDone();
		Preconditions.checkState("Future was expected to be done, " + future, done);
		return getUninterruptibly(future);
	}
}
