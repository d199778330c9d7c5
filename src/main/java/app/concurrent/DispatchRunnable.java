/*
 * Packs many unrelated deferred jobs into one Runnable: the int kind picks the job, and run()
 * casts the two untyped payloads to whatever that job needs. The jobs cover delivering a finished
 * future's or task's outcome to its listener, finishing API connection and sign-in steps, ML Kit
 * work and barcode scanner shutdown with event logging, Play Billing timeouts, Cordova load
 * timeouts and native-to-JavaScript flushes, provider injection, limited-dispatcher draining and
 * swipe-dismiss settling. Callers build an instance with the matching payloads and pass it to
 * whatever runs it; Futures, for one, attaches kind 0 as a future listener. Most instances do
 * their work once, but kind 27 may resubmit itself to its dispatcher and the default branch
 * reposts itself each animation frame, and arg1 is the only field that changes after construction.
 */
package app.concurrent;

import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.h1_2;

import app.adapter.Completer;
import app.api.ApiClient;
import app.async.AggregateListener;
import app.async.OnCanceledListener;
import app.async.OnCompleteListener;
import app.async.OnFailureListener;
import app.async.OnSuccessListener;
import app.async.RuntimeExecutionException;
import app.async.Task;
import app.async.TaskCompletionSource;
import app.async.TaskExecutors;
import app.async.TaskListener;
import app.barcode.BarcodeScanner;
import app.barcode.OptionsConverter;
import app.billing.BillingClientImpl;
import app.billing.BillingParams;
import app.billing.BillingResult;
import app.billing.BillingResults;
import app.billing.DetailsListener;
import app.billing.QueryPurchasesListener;
import app.billing.ResultConsumer;
import app.bridge.BridgeDelegate;
import app.bridge.JsMessageQueue;
import app.common.ConnectionInfo;
import app.components.DeferredHandler;
import app.components.LazySet;
import app.components.OptionalProvider;
import app.components.ProviderConstants;
import app.connection.AccountAccessor;
import app.connection.BaseStub;
import app.connection.BinderRequest;
import app.connection.Checks;
import app.connection.ServiceProxy;
import app.core2.AggregatedEvent;
import app.core2.CountEntry;
import app.core2.DetectionType;
import app.core2.EventLogger;
import app.core2.EventMultimap;
import app.core2.EventName;
import app.core2.KeyCollection;
import app.core2.LatencyInfo;
import app.core2.OptionsEvent;
import app.core2.RandomAccessValues;
import app.core2.RuntimeType;
import app.core2.ValuesView;
import app.coroutines.ExceptionHandling;
import app.coroutines.context.EmptyContext;
import app.coroutines.dispatch.DispatchSupport;
import app.coroutines.dispatch.LimitedDispatcher;
import app.events.EventBuilder;
import app.executors.DirectExecutor;
import app.bridge2.DispatchWrapper;
import app.future.ListenableFuture;
import app.inject.Provider;
import app.mlkit.cache.ModelCache;
import app.mlkit.cache.ResultCache;
import app.mlkit.common.BackgroundExecutor;
import app.mlkit.common.CleanableReference;
import app.mlkit.common.SerialRunner;
import app.mlkit.errors.MlKitException;
import app.signin.ComposedResult;
import app.tasks.ApiConnection;
import app.tasks.ApiKey;
import app.tasks.ApiManager;
import app.tasks.ConnectionCallbacks;
import app.tasks.SignInCoordinator;
import app.text.TypefaceCallback;
import app.util.Wrapper;
import app.widget.DragHelper;

import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.NativeToJsMessageQueue$EvalBridgeMode;
import org.apache.cordova.NativeToJsMessageQueue$LoadUrlBridgeMode;
import org.apache.cordova.NativeToJsMessageQueue$OnlineEventsBridgeMode;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    /** Selects which task {@link #run()} performs. */
    public final int kind;

    /** Primary payload (may be replaced while draining tasks). */
    public Object arg1;
    /** Secondary payload. */
    public final Object arg2;

    /**
     * Nothing checks that the payload types fit the kind; a wrong pairing shows up only when run()
     * executes, as a ClassCastException from the cast in that kind's case.
     */
    public DispatchRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /** Same as the three-argument form, with the payloads given in reverse order. */
    public DispatchRunnable(int kind, Object arg2, Object arg1, boolean swapped) {
        this.kind = kind;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    /**
     * Builds a kind-11 job: when run, it logs a service-timeout BillingResult with codes 24 and 4
     * and hands that result to the callback.
     */
    public DispatchRunnable(BillingClientImpl task, io.sysatix.capacitorjs.plugins.purchases.c_2 callback,
            BillingParams params) {
        this.kind = 11;
        this.arg1 = task;
        this.arg2 = callback;
    }

    /**
     * Builds a kind-14 job; listener's value must be the BarcodeScanner whose thick or thin
     * runtime is stamped on each aggregated event.
     */
    public DispatchRunnable(EventLogger eventLogger, Wrapper listener) {
        this.kind = 14;
        EventName firstEventType = EventName.UNKNOWN_EVENT;
        this.arg1 = eventLogger;
        this.arg2 = listener;
    }

    /**
     * Kind 28 has no case of its own in run(), so this job goes to the default branch, which keeps
     * a swipe-dismiss drag settling on the given view.
     */
    public DispatchRunnable(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.kind = 28;
        this.arg2 = behavior;
        this.arg1 = view;
    }

    /** Runs the limited dispatcher's queued tasks, handing the worker back to the underlying dispatcher after 16 tasks when it needs dispatching. */
    private void drainQueue() {
        // Any throwable escaping the loop, for example from obtainTask or from the exception
        // handler itself, drops the dispatcher's running-worker count under workerLock before
        // being rethrown, so the count does not include a worker that has died.
        try {
            int count = 0;
            while (true) {
                try {
                    ((Runnable) this.arg1).run();
                } catch (Throwable error) {
                    // A task's failure is sent to the coroutine exception handler with an empty
                    // context and does not stop the loop from taking the next task.
                    ExceptionHandling.handle(error, EmptyContext.INSTANCE);
                }

                LimitedDispatcher limited = (LimitedDispatcher) this.arg2;
                Runnable next = limited.obtainTask();
                // An empty queue ends the worker with a normal return, which skips the decrement
                // in the outer catch.
                if (next == null) {
                    return;
                }

                // The next task is stored in arg1 before any re-dispatch, so when this same
                // runnable is resubmitted below, its next run starts with that task instead of
                // losing it.
                this.arg1 = next;
                ++count;
                // Fairness check: count reaches 16 once the 16th task has run and a 17th has been
                // fetched; if the underlying dispatcher then says dispatch is needed, this
                // runnable is resubmitted and the thread is freed. Otherwise draining goes on, and
                // since count keeps growing past 16, the check repeats after every later task.
                if (count >= 16) {
                    limited = (LimitedDispatcher) this.arg2;
                    if (DispatchSupport.isDispatchNeeded(limited.dispatcher, limited)) {
                        LimitedDispatcher target = (LimitedDispatcher) this.arg2;
                        DispatchSupport.dispatch(target.dispatcher, target, this);
                        return;
                    }
                }
            }
        } catch (Throwable error) {
            LimitedDispatcher limited = (LimitedDispatcher) this.arg2;
            synchronized (limited.workerLock) {
                LimitedDispatcher.RUNNING_WORKERS.decrementAndGet(limited);
            }
            throw error;
        }
    }

    /**
     * Adds a provider to a LazySet: while the set's values are still null the provider is queued
     * in providers; once values exist, the provider is resolved at once with get() and its result
     * added.
     */
    private void addListenerToQueue() {
        LazySet lazySet = (LazySet) this.arg1;
        Provider provider = (Provider) this.arg2;
        // Locking on the set keeps the null check and the add together, so a provider cannot be
        // queued after the set has switched from providers to values.
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.providers.add(provider);
            } else {
                lazySet.values.add(provider.get());
            }
        }
    }

    /**
     * Installs provider as the OptionalProvider's delegate, which is allowed only while the
     * delegate is still EMPTY_PROVIDER; a second call throws IllegalStateException.
     */
    private void provideOnce() {
        OptionalProvider optionalProvider = (OptionalProvider) this.arg1;
        Provider provider = (Provider) this.arg2;
        if (optionalProvider.delegate != ProviderConstants.EMPTY_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        DeferredHandler handler;
        // Taking the handler, clearing it and setting the delegate happen under one lock, so other
        // code synchronizing on the same object sees either the old state or the new one, never a
        // mix.
        synchronized (optionalProvider) {
            handler = optionalProvider.handler;
            optionalProvider.handler = null;
            optionalProvider.delegate = provider;
        }

        // getClass() serves as a null check: a null handler ends the call with a
        // NullPointerException, after the delegate has already been set.
        handler.getClass();
    }

    @Override
    public final void run() {
        // Any kind without a case of its own, including 28, falls to the default branch.
        switch (this.kind) {
            case 0: {
                // Delivers a finished future's outcome to a callback; getDone demands that the
                // future is already done, so this kind must run only after completion, as a
                // listener does.
                FutureCallback listener = (FutureCallback) this.arg2;
                Object result;
                try {
                    result = Futures.getDone((Future) this.arg1);
                } catch (ExecutionException error) {
                    // An ExecutionException is unwrapped to its cause when there is one, so the
                    // callback sees the task's own exception; one without a cause is passed on as
                    // it is.
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        listener.onFailure(error);
                    } else {
                        listener.onFailure(cause);
                    }
                    return;
                } catch (RuntimeException | Error error) {
                    // Unchecked failures from reading the result, such as a CancellationException
                    // from a cancelled future, also go to onFailure.
                    listener.onFailure(error);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // itself is never reported back to that same callback as a failure.
                listener.onSuccess(result);
                return;
            }
            case 1: {
                // Finishes a connection attempt for one API key; if the manager no longer has a
                // connection for that key, nothing happens.
                ConnectionInfo connectionResult = (ConnectionInfo) this.arg1;
                ConnectionCallbacks scopeRunner = (ConnectionCallbacks) this.arg2;
                ApiClient client = (ApiClient) scopeRunner.client;
                ApiConnection connection = (ApiConnection) ((ApiManager) scopeRunner.manager).connections
                        .get((ApiKey) scopeRunner.apiKey);
                if (connection != null) {
                    // Error code 0 means success: the callbacks are marked ready, and a client
                    // that needs sign-in fetches its remote service only once an account accessor
                    // is known (kind 2 stores it), while any other client fetches it at once with
                    // its own scopes.
                    if (connectionResult.errorCode == 0) {
                        scopeRunner.ready = true;
                        if (client.requiresSignIn()) {
                            if (scopeRunner.ready) {
                                AccountAccessor accountAccessor = (AccountAccessor) scopeRunner.accountAccessor;
                                if (accountAccessor != null) {
                                    client.getRemoteService(accountAccessor, (Set) scopeRunner.scopes);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.getScopes());
                            } catch (SecurityException ex) {
                                // A SecurityException while fetching the service disconnects the
                                // client and reports a failure with error code 10 to the
                                // connection.
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", ex);
                                client.disconnect("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionInfo(10, null, null), null);
                            }
                        }
                    } else {
                        // A nonzero code is passed to the connection unchanged.
                        connection.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            case 2: {
                // Handles a sign-in result; on every path that returns normally, including the
                // account-failure return, the sign-in client is disconnected at the end.
                SignInCoordinator signInSuccessCallback = (SignInCoordinator) this.arg2;
                ComposedResult composedResult = (ComposedResult) this.arg1;
                ConnectionInfo clientConnectionResult = composedResult.connectionResult;
                if (clientConnectionResult.errorCode == 0) {
                    BinderRequest accountData = composedResult.accountData;
                    // A success code without account data fails the not-null check.
                    Checks.checkNotNull(accountData);
                    ConnectionInfo acctConnectionResult = accountData.connectionResult;
                    if (acctConnectionResult.errorCode != 0) {
                        String formattedError = String.valueOf(acctConnectionResult);
                        Exception exception = new Exception();
                        Log.wtf(
                                "SignInCoordinator",
                                "Sign-in succeeded with resolve account failure: ".concat(formattedError),
                                exception);
                        signInSuccessCallback.callbacks.reportFailure(acctConnectionResult);
                        signInSuccessCallback.signInClient.disconnect();
                        return;
                    }
                    ConnectionCallbacks scopeRunner = signInSuccessCallback.callbacks;
                    IBinder accountAccessorBinder = accountData.accessorBinder;
                    AccountAccessor accountAccessor = null;
                    // The binder becomes an AccountAccessor: an implementation in the same process
                    // is used directly, otherwise a ServiceProxy wraps the binder under the
                    // IAccountAccessor descriptor.
                    if (accountAccessorBinder != null) {
                        int defaultState = BaseStub.STATE_DEFAULT;
                        final String descriptor = "com.google.android.gms.common.internal.IAccountAccessor";
                        IInterface queryLocalInterface = accountAccessorBinder.queryLocalInterface(descriptor);
                        if (queryLocalInterface instanceof AccountAccessor) {
                            accountAccessor = (AccountAccessor) queryLocalInterface;
                        } else {
                            accountAccessor = new ServiceProxy(accountAccessorBinder, descriptor, 2);
                        }
                    }
                    Set requiredScopes = signInSuccessCallback.scopes;
                    scopeRunner.getClass();
                    // A missing accessor or scope set is logged and reported as a failure with
                    // error code 4.
                    if (accountAccessor == null || requiredScopes == null) {
                        Log.wtf(
                                "GoogleApiManager",
                                "Received null response from onSignInSuccess",
                                new Exception());
                        scopeRunner.reportFailure(new ConnectionInfo(4, null, null));
                    } else {
                        // Accessor and scopes are stored so kind 1 can use them once the
                        // connection succeeds; if it has already reported ready, the remote
                        // service is requested here instead. Either way the request happens once
                        // both steps are done, in whichever order they finish.
                        scopeRunner.accountAccessor = accountAccessor;
                        scopeRunner.scopes = requiredScopes;
                        if (scopeRunner.ready) {
                            ((ApiClient) scopeRunner.client).getRemoteService(accountAccessor, requiredScopes);
                        }
                    }
                } else {
                    signInSuccessCallback.callbacks.reportFailure(clientConnectionResult);
                }
                signInSuccessCallback.signInClient.disconnect();
                return;
            }
            case 3: {
                // Cleanup loop: blocks on the reference queue and keeps going until the pending
                // set is empty.
                ReferenceQueue queue = (ReferenceQueue) this.arg1;
                Set pending = (Set) this.arg2;

                while (!pending.isEmpty()) {
                    try {
                        // An interrupt while waiting on the queue is swallowed and the loop waits
                        // again.
                        CleanableReference reference = (CleanableReference) queue.remove();
                        // A reference is cleared only when removing it from its own references set
                        // succeeds, so a reference that has already been removed is skipped.
                        if (reference.references.remove(reference)) {
                            reference.clear();
                            reference.cleaner.getClass();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }

                return;
            }
            case 4: {
                // Runs ML Kit work and completes the task with its result.
                Callable tasks = (Callable) this.arg1;
                Task task = ((TaskCompletionSource) this.arg2).task;

                Object result;
                try {
                    result = tasks.call();
                } catch (MlKitException error) {
                    task.setException(error);
                    return;
                } catch (Exception ex) {
                    // An MlKitException passes through unchanged, while any other Exception is
                    // wrapped in one with a generic message, so the task fails only with
                    // MlKitException.
                    task.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", ex));
                    return;
                }

                task.setResult(result);
                return;
            }
            case 5: {
                // Closes one user of a shared barcode scanner; instanceCount counts open users,
                // and the call that brings it to 0 does the full release.
                BarcodeScanner detector = (BarcodeScanner) this.arg1;
                TaskCompletionSource completer = (TaskCompletionSource) this.arg2;

                int remaining = detector.instanceCount.decrementAndGet();
                // A count below zero means more closes than opens, and the call throws before
                // touching the engine or the caches.
                if (remaining < 0) {
                    throw new IllegalStateException();
                }

                // Example: with two open users, the first close leaves 1 and only clears the
                // caches and completes; the second brings the count to 0, releases the engine,
                // logs the close event and sets loaded to false.
                if (remaining == 0) {
                    synchronized (detector) {
                        detector.engine.release();
                        BarcodeScanner.released = true;
                        EventBuilder closeEventBuilder = new EventBuilder();
                        RuntimeType closeRuntimeType =
                                detector.thickRuntime
                                        ? RuntimeType.TYPE_THICK
                                        : RuntimeType.TYPE_THIN;
                        EventLogger closeSession = detector.logger;
                        // The close event records the thick or thin runtime and the scanner's
                        // converted options, and is sent on BackgroundExecutor so logging does not
                        // hold the scanner's lock.
                        closeEventBuilder.third = closeRuntimeType;
                        com.getcapacitor.g_2 closeEventSubfactory = new com.getcapacitor.g_2(7);
                        closeEventSubfactory.X = OptionsConverter.convert(detector.options);
                        closeEventBuilder.fourth = new OptionsEvent(closeEventSubfactory);
                        v_2 closeEvent = new v_2(closeEventBuilder, 0);
                        EventName onDeviceBarcodeCloseEvent = EventName.ON_DEVICE_BARCODE_CLOSE;
                        String sessionId = closeSession.sessionId();
                        Runnable closeEventRunnable =
                                new h1_2(
                                        closeSession,
                                        closeEvent,
                                        onDeviceBarcodeCloseEvent,
                                        sessionId,
                                        2);
                        BackgroundExecutor.INSTANCE.execute(closeEventRunnable);
                    }
                    detector.loaded.set(false);
                }

                // The model and result caches are cleared on every close, not only the last, and
                // only then does the completion task succeed with null.
                ModelCache.ENTRIES.clear();
                ResultCache.ENTRIES.clear();
                Task completionSource = completer.task;
                completionSource.setResult(null);
                return;
            }
            case 6: {
                // Runs one job while the current thread is recorded as the SerialRunner's owner;
                // finding an owner already set means two jobs overlap, and the call throws without
                // running the job.
                SerialRunner reentrantLock = (SerialRunner) this.arg1;
                AtomicReference lockOwner = (AtomicReference) reentrantLock.owner;
                Object previousOwner = lockOwner.getAndSet(Thread.currentThread());
                if (previousOwner != null) {
                    throw new IllegalStateException();
                } else {
                    Runnable lockedWork = (Runnable) this.arg2;
                    try {
                        lockedWork.run();
                    } catch (Throwable error) {
                        // On failure, ownership is still released and drain() still called; a
                        // throwable from that cleanup is attached to the job's error as
                        // suppressed, so the original error is the one rethrown.
                        try {
                            lockOwner.set(null);
                            reentrantLock.drain();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }

                        throw error;
                    }

                    // Ownership is cleared before drain() is called on both paths.
                    lockOwner.set(null);
                    reentrantLock.drain();
                }
                return;
            }
            case 7: {
                CompleterBackedFuture output = (ChainingFuture) this.arg2;

                // Copies the input future's outcome into the output's completer: a value is set,
                // an execution failure's cause is set as the exception, and cancellation cancels
                // the output without interrupting it. The finally block clears the output's input
                // reference on every path, so the output stops holding the finished input.
                try {
                    Object result = Futures.getUninterruptibly((ListenableFuture) this.arg1);
                    Completer completer = output.completer;
                    // A null completer means nobody is waiting, and the outcome is dropped.
                    if (completer != null) {
                        completer.set(result);
                    }
                } catch (CancellationException error) {
                    ((ChainingFuture) this.arg2).cancel(false);
                } catch (ExecutionException error) {
                    Throwable cause = error.getCause();
                    Completer completer = output.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((ChainingFuture) this.arg2).input = null;
                }

                return;
            }
            case 8: {
                BillingClientImpl client = (BillingClientImpl) this.arg1;
                io.sysatix.capacitorjs.plugins.purchases.c_2 callback =
                        (io.sysatix.capacitorjs.plugins.purchases.c_2) this.arg2;
                // Timeout report: a service-timeout BillingResult is logged with code 24 and
                // operation code 3, then passed to the callback. Kinds 11, 12 and 13 follow the
                // same pattern with operation codes 4, 7 and 9.
                BillingResult resultHolder = BillingResults.SERVICE_TIMEOUT;
                client.logResult(24, 3, resultHolder);
                callback.a(resultHolder);
                return;
            }
            case 9: {
                BillingClientImpl client = (BillingClientImpl) this.arg1;
                // Forwards a billing result to the broadcast manager's listener, or logs a warning
                // when no listener is set.
                BillingResult result = (BillingResult) this.arg2;
                if ((io.sysatix.capacitorjs.plugins.purchases.f_2) client.broadcastManager.listener != null) {
                    ((io.sysatix.capacitorjs.plugins.purchases.f_2) client.broadcastManager.listener).e(result, null);
                } else {
                    com.google.android.gms.internal.play_billing.w_2.h("BillingClient",
                            "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 10: {
                // Timeout watchdog for an async billing call; a future that is already done or
                // cancelled is left alone.
                Future future = (Future) this.arg1;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable timeoutRunnable = (Runnable) this.arg2;
                    // A running future is cancelled with interruption, and the timeout runnable,
                    // if one was given, runs afterwards on this thread.
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.w_2.h("BillingClient",
                            "Async task is taking too long, cancel it!");
                    if (timeoutRunnable != null) {
                        timeoutRunnable.run();
                    }

                    return;
                } else {
                    return;
                }
            }
            case 11: {
                BillingClientImpl client = (BillingClientImpl) this.arg1;
                io.sysatix.capacitorjs.plugins.purchases.c_2 callback =
                        (io.sysatix.capacitorjs.plugins.purchases.c_2) this.arg2;
                BillingResult resultHolder = BillingResults.SERVICE_TIMEOUT;
                client.logResult(24, 4, resultHolder);
                callback.b(resultHolder);
                return;
            }
            case 12: {
                BillingClientImpl client = (BillingClientImpl) this.arg1;
                QueryPurchasesListener callback = (QueryPurchasesListener) this.arg2;
                BillingResult resultHolder = BillingResults.SERVICE_TIMEOUT;
                client.logResult(24, 7, resultHolder);
                r_2 unusedInstance = com.google.android.gms.internal.play_billing.t_2.W;
                com.google.android.gms.internal.play_billing.y_2 emptyPurchases =
                        com.google.android.gms.internal.play_billing.y_2.Z;
                // The purchases listener gets the timeout result together with a Wrapper built
                // with 3 and a shared constant, not null.
                callback.onQueryPurchasesResponse(resultHolder, new Wrapper(3, emptyPurchases));
                return;
            }
            case 13: {
                BillingClientImpl client = (BillingClientImpl) this.arg1;
                DetailsListener callback = (DetailsListener) this.arg2;
                BillingResult resultHolder = BillingResults.SERVICE_TIMEOUT;
                client.logResult(24, 9, resultHolder);
                r_2 unusedInstance = com.google.android.gms.internal.play_billing.t_2.W;
                callback.onDetailsResponse(resultHolder, com.google.android.gms.internal.play_billing.y_2.Z);
                return;
            }
            case 14: {
                // Logs latency statistics for each collected detection type, then drops the collected values.
                EventLogger eventLogger = (EventLogger) this.arg1;
                EventName firstEventType = EventName.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                Wrapper listener = (Wrapper) this.arg2;
                HashMap aggregated = eventLogger.pendingEvents;
                // Only the AGGREGATED_ON_DEVICE_BARCODE_DETECTION entry is flushed; other pending
                // event names stay in the map.
                EventMultimap eventCounts = (EventMultimap) aggregated.get(firstEventType);
                if (eventCounts != null) {
                    KeyCollection eventCountsHelper = (KeyCollection) eventCounts.keys();
                    for (Object key : eventCountsHelper) {
                        // A key with no stored collection gets a new empty list of capacity 3.
                        Collection eventValuesCollection = (Collection) eventCounts.map.get(key);
                        if (eventValuesCollection == null) {
                            eventValuesCollection = new ArrayList(3);
                        }

                        List eventValues = (List) eventValuesCollection;
                        // The values are wrapped in a view, a random-access one when the list
                        // supports it, and copied into a new list, so sorting does not reorder the
                        // multimap's own storage.
                        ValuesView eventValuesView = eventValues instanceof RandomAccess
                                ? new RandomAccessValues(eventCounts, key, eventValues, null)
                                : new ValuesView(eventCounts, key, eventValues, null);
                        ArrayList sortedValues = new ArrayList(eventValuesView);
                        Collections.sort(sortedValues);
                        EventBuilder latencyStatsBuilder = new EventBuilder();
                        int valueCount = sortedValues.size();

                        // The mean is the long sum divided by the count, truncated: values 10, 20
                        // and 25 give 55 / 3 = 18.
                        long sum = 0L;
                        int index = 0;
                        while (index < valueCount) {
                            Object value = sortedValues.get(index);
                            index++;
                            sum = (Long) value + sum;
                        }

                        // Masking with Long.MAX_VALUE clears the sign bit, so each stored
                        // statistic is non-negative; -1, for instance, would become
                        // Long.MAX_VALUE.
                        latencyStatsBuilder.third =
                                (sum / sortedValues.size()) & Long.MAX_VALUE;
                        // The 100th, 75th, 50th, 25th and 0th percentiles go into the first,
                        // sixth, fifth, fourth and second slots, so slot order does not follow
                        // percentile order.
                        latencyStatsBuilder.first =
                                EventLogger.percentile(sortedValues, 100.0) & Long.MAX_VALUE;
                        latencyStatsBuilder.sixth =
                                EventLogger.percentile(sortedValues, 75.0) & Long.MAX_VALUE;
                        latencyStatsBuilder.fifth =
                                EventLogger.percentile(sortedValues, 50.0) & Long.MAX_VALUE;
                        latencyStatsBuilder.fourth =
                                EventLogger.percentile(sortedValues, 25.0) & Long.MAX_VALUE;
                        latencyStatsBuilder.second =
                                EventLogger.percentile(sortedValues, 0.0) & Long.MAX_VALUE;

                        LatencyInfo latencyInfo = new LatencyInfo(latencyStatsBuilder);
                        int eventCount = sortedValues.size();
                        BarcodeScanner detector = (BarcodeScanner) listener.value;
                        DetectionType countType = (DetectionType) key;
                        EventBuilder aggregatedEventBuilder = new EventBuilder();
                        RuntimeType aggregatedRuntimeType =
                                detector.thickRuntime
                                        ? RuntimeType.TYPE_THICK
                                        : RuntimeType.TYPE_THIN;
                        aggregatedEventBuilder.third = aggregatedRuntimeType;
                        CountEntry countEntry = new CountEntry();
                        // The count is masked to a non-negative int in the same way.
                        countEntry.count = eventCount & Integer.MAX_VALUE;
                        countEntry.type = countType;
                        countEntry.latency = latencyInfo;
                        AggregatedEvent aggregatedEvent = new AggregatedEvent(countEntry);
                        aggregatedEventBuilder.sixth = aggregatedEvent;
                        v_2 aggregatedEventFactory = new v_2(aggregatedEventBuilder, 0);
                        String aggregatedSessionId = eventLogger.sessionId();
                        // Each detection type becomes its own aggregated event, tagged with the
                        // logger's session id and sent on the background executor.
                        Runnable sendEventTask =
                                new h1_2(
                                        eventLogger,
                                        aggregatedEventFactory,
                                        firstEventType,
                                        aggregatedSessionId,
                                        2);
                        BackgroundExecutor.INSTANCE.execute(sendEventTask);
                    }

                    // The whole barcode-detection entry is removed after the loop, so each
                    // collected value is reported at most once.
                    aggregated.remove(firstEventType);
                }

                return;
            }
            case 15: {
                // Load timeout for the Cordova web view: loading stops and an onReceivedError
                // event goes out with errorCode -6, a description, and the URL taken from arg1.
                CordovaWebViewImpl webView = (CordovaWebViewImpl) this.arg2;

                webView.stopLoading();
                Log.e("CordovaWebViewImpl", "CordovaWebView: TIMEOUT ERROR!");
                JSONObject errorData = new JSONObject();

                // JSONObject.put throws only for a null key or a non-finite number, and none of
                // these calls has either, so the ignored catch is never reached here.
                try {
                    errorData.put("errorCode", -6);
                    errorData.put("description", "The connection to the server was unsuccessful.");
                    errorData.put("url", (String) this.arg1);
                } catch (JSONException ignored) {
                }

                webView.a.k("onReceivedError", errorData);
                return;
            }
            case 16: {
                // Flushes queued native-to-JS messages; popAndEncode returns null when there is
                // nothing to send, and then no script runs.
                JsMessageQueue command = (JsMessageQueue) this.arg1;
                String js = command.popAndEncode();
                if (js != null) {
                    NativeToJsMessageQueue$EvalBridgeMode mode = (NativeToJsMessageQueue$EvalBridgeMode) this.arg2;
                    mode.a.evaluateJavascript(js, null);
                }

                return;
            }
            case 17: {
                JsMessageQueue command = (JsMessageQueue) this.arg1;
                String js = command.popAndEncode();
                if (js != null) {
                    NativeToJsMessageQueue$LoadUrlBridgeMode mode = (NativeToJsMessageQueue$LoadUrlBridgeMode) this.arg2;
                    // Kind 17 sends the same encoded script as a javascript: URL instead of
                    // evaluating it directly as kind 16 does.
                    mode.a.loadUrl("javascript:" + js, false);
                }

                return;
            }
            case 18: {
                // Online-events bridge: acts only when messages are waiting, and sets the web
                // view's network-available flag to the value held by the mode.
                JsMessageQueue command = (JsMessageQueue) this.arg1;
                if (!command.messages.isEmpty()) {
                    NativeToJsMessageQueue$OnlineEventsBridgeMode mode =
                            (NativeToJsMessageQueue$OnlineEventsBridgeMode) this.arg2;
                    mode.c = false;
                    BridgeDelegate delegate = mode.a;
                    boolean online = mode.b;
                    SystemWebViewEngine engine = (SystemWebViewEngine) ((Wrapper) delegate).value;
                    WebView webView = engine.a;
                    // The engine's web view can be null, in which case the flag is not set.
                    if (webView != null) {
                        webView.setNetworkAvailable(online);
                    }
                }

                return;
            }
            case 19: {
                // Kinds 19 to 21 each pass a task's outcome to one listener type; the listener is
                // read and called while holding the TaskListener's lock, so the call is serialized
                // with any other code that takes that lock.
                Object lock = ((TaskListener) this.arg2).lock;
                synchronized (lock) {
                    OnCompleteListener listener = (OnCompleteListener) ((TaskListener) this.arg2).listener;
                    Task task = (Task) this.arg1;
                    listener.onComplete(task);
                }

                return;
            }
            case 20: {
                Object lock = ((TaskListener) this.arg2).lock;
                synchronized (lock) {
                    OnFailureListener listener = (OnFailureListener) ((TaskListener) this.arg2).listener;
                    Task task = (Task) this.arg1;
                    Exception ex = task.getException();
                    // Failure delivery requires the task to carry an exception.
                    Checks.checkNotNull(ex);
                    listener.onFailure(ex);
                }

                return;
            }
            case 21: {
                Object lock = ((TaskListener) this.arg2).lock;
                synchronized (lock) {
                    OnSuccessListener listener = (OnSuccessListener) ((TaskListener) this.arg2).listener;
                    Task task = (Task) this.arg1;
                    listener.onSuccess(task.getResult());
                }

                return;
            }
            case 22: {
                // Wraps the source task's list result in a new completed task and attaches
                // completer to it as success, failure and cancel listener on the immediate
                // executor.
                final AggregateListener completer = (AggregateListener) this.arg2;

                Task futures;
                try {
                    Task source = (Task) this.arg1;
                    final List tasks = (List) source.getResult();
                    futures = new Task();
                    futures.setResult(tasks);
                } catch (RuntimeExecutionException ex) {
                    // A RuntimeExecutionException from getResult is unwrapped when its cause is an
                    // Exception, so the completer sees the underlying failure.
                    if (ex.getCause() instanceof Exception) {
                        completer.onFailure((Exception) ex.getCause());
                    } else {
                        completer.onFailure(ex);
                    }

                    return;
                } catch (CancellationException ex) {
                    // Cancellation of the source goes to onCanceled, not onFailure.
                    completer.onCanceled();
                    return;
                } catch (Exception ex) {
                    completer.onFailure(ex);
                    return;
                }

                DirectExecutor immediate = TaskExecutors.IMMEDIATE;
                futures.addOnSuccessListener(immediate, completer);
                futures.addOnFailureListener(immediate, completer);
                TaskListener cancelListener = new TaskListener((Executor) immediate, (OnCanceledListener) completer);
                // The cancel listener is put straight into the listener queue, and
                // notifyIfComplete is then called because the new task already holds its result.
                futures.listeners.enqueue(cancelListener);
                futures.notifyIfComplete();
                return;
            }
            case 23: {
                // Passes the typeface to the wrapper's current target and does nothing if that
                // target is null by the time this runs.
                DispatchWrapper dispatchWrapper = (DispatchWrapper) this.arg1;
                Typeface tf = (Typeface) this.arg2;
                TypefaceCallback target = (TypefaceCallback) dispatchWrapper.target;
                if (target != null) {
                    target.onTypefaceRetrieved(tf);
                }

                return;
            }
            // Hands arg2 to the consumer held in arg1.
            case 24: {
                ((ResultConsumer) this.arg1).accept(this.arg2);
                return;
            }
            case 25: {
                provideOnce();
                return;
            }
            case 26: {
                addListenerToQueue();
                return;
            }
            case 27: {
                drainQueue();
                return;
            }
            default: {
                // Swipe settle loop: each frame, continueSettling advances the drag; while it
                // returns true, this same runnable is posted for the view's next animation frame.
                // It stops when settling ends or when the behavior has no DragHelper.
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.arg2;
                DragHelper dragHelper = behavior.a;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ((View) this.arg1).postOnAnimation(this);
                }

                return;
            }
        }
    }

    @Override
    public String toString() {
        // For kind 0 the text names the callback, so a pending listener shows which callback it
        // will notify; every other kind uses Object's default.
        switch (this.kind) {
            case 0:
                return DispatchRunnable.class.getSimpleName() + "," + (FutureCallback) this.arg2;
            default:
                return super.toString();
        }
    }
}
