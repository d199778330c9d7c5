/*
 * Bundles many one-shot and looping actions into one Runnable, chosen by an int type and applied
 * to a single target that each branch casts to the type it expects. Most branches make a single
 * call, such as connection callbacks, cancelling a future or scheduled callback, clearing
 * references, or showing the keyboard or overflow menu. Some branches repeat themselves: the
 * task-scheduler worker loops until no task is left and resubmits itself when a task throws, and
 * the auto-scroller reposts itself each animation frame until it stops. The serial-executor branch
 * drains a queue shared with its producers under the queue's lock. The recycler branch starts
 * pending item animations in phases ordered by delays.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import callbacks.ConnectionHolder;

import client.ApiClient;

import drag.DragHelper;

import executors.CancellableRunnable;
import executors.SerialExecutor;

import fragments.DialogHost;
import fragments.FragmentController;
import fragments.FragmentNode;

import futures.PendingFuture;

import holders.ReferenceHolder;

import hover.HoverTrackingView;

import locking.CompletionCallback;
import locking.GuardedCallback;

import logging.Logs;

import nullsafety.NullChecks;

import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.engine.SystemWebViewEngine;

import recycler.ChangeInfo;
import recycler.FastScrollbar;
import recycler.ItemAnimatorBase;
import recycler.ItemHolder;
import recycler.MoveInfo;
import recycler.PendingBatchRunner;
import recycler.PendingItemAnimator;
import recycler.RemoveAnimationListener;

import results.ConnectionInfo;

import state.StateController;
import state.StateRecord;
import state.StateSource;
import state.StateValue;
import state.StateValues;

import taskqueue.Task;
import taskqueue.TaskQueue;
import taskqueue.TaskScheduler;

import tasklog.TaskLog;

import webbridge.EngineHolder;

import widgets.HoverListView;
import widgets.OverflowMenuPresenter;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The type selects the branch in run. Any type above 24 goes to the bottom-sheet settle
     * branch, which needs a SheetSettleState target.
     */
    public TaskRunner(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public TaskRunner(TaskOwner owner, StateSource source) {
        type = 3;
        target = source;
    }

    // Runs queued tasks until the queue is empty, marking the worker as running while it does.
    public void drainQueue() {
        // hasSetRunning makes the claim on the executor happen only on the first pass. The
        // interrupted flag collects interrupts seen between tasks so they can be restored once at
        // the end.
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                ArrayDeque arrayDeque = ((SerialExecutor) target).queue;
                // The queue and the worker state are read and written only while holding the
                // queue's monitor. Case 9 uses the same lock when it resets the state after an
                // Error.
                synchronized (arrayDeque) {
                    if (!hasSetRunning) {
                        SerialExecutor executor = (SerialExecutor) target;
                        // A state of 4 means a worker has already claimed this executor, so this
                        // pass leaves without polling. Otherwise it bumps workerRunCount and
                        // claims the executor by setting 4.
                        if (executor.workerState == 4) {
                            return;
                        }
                        executor.workerRunCount++;
                        executor.workerState = 4;
                        hasSetRunning = true;
                    }
                    runnable = (Runnable) ((SerialExecutor) target).queue.poll();
                    // The state goes back to 1 before the lock is released, so the next submission
                    // can claim the executor again.
                    if (runnable == null) {
                        ((SerialExecutor) target).workerState = 1;
                        return;
                    }
                }
                // Thread.interrupted clears the flag, so an interrupt raised by one task does not
                // reach the next one. The combined flag is re-raised in the finally block.
                interrupted |= Thread.interrupted();
                // A RuntimeException from a task is logged and the loop moves on to the next task.
                // An Error escapes to the handler in case 9.
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    Logs.logError("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((ClientConnection) target).onConnected();
                return;
            }
            case 1: {
                ApiClient client = ((ClientConnection) ((ConnectionHolder) target).connection).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 2: {
                ((PendingConnection) target).callback.onResult(new ConnectionInfo(4, null, null));
                return;
            }
            case 3:
                throw null;
            case 4: {
                while (true) {
                    TaskScheduler scheduler = (TaskScheduler) target;
                    Task task;
                    synchronized (scheduler) {
                        // awaitTask runs while holding the scheduler's monitor. A null result ends
                        // this worker's loop.
                        task = scheduler.awaitTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.queue;
                    NullChecks.checkNotNull(queue);
                    // Timing is measured only when FINE logging is on. Otherwise nanoTime stays -1
                    // and is never read.
                    boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
                    long nanoTime = -1;
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        TaskLog.log(task, queue, "starting");
                    }
                    try {
                        TaskScheduler.runTask(scheduler, task);
                    } catch (Throwable th) {
                        // Resubmit this worker before the failure propagates so queued tasks keep running.
                        try {
                            ((ThreadPoolExecutor) scheduler.backend.executor).execute(this);
                            // The worker is resubmitted first and the failure is rethrown after
                            // that. The finally block still logs the failed run's duration.
                            throw th;
                        } finally {
                            if (isLoggable) {
                                TaskLog.log(task, queue, "failed a run in " + TaskLog.formatDuration(System.nanoTime() - nanoTime));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskLog.log(task, queue, "finished run in " + TaskLog.formatDuration(System.nanoTime() - nanoTime));
                    }
                }
            }
            case 5: {
                AutoScroller scroller = (AutoScroller) target;
                HoverListView listView = scroller.listView;
                ScrollRamp ramp = scroller.ramp;
                if (scroller.animating) {
                    // A reset restarts the ramp at the current time. A stopTime of -1 marks it as
                    // not stopping, so the stop test below cannot fire until a stop time is set.
                    if (scroller.needsReset) {
                        scroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.lastDeltaTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling ends once the ramp-down window after stopTime has passed, or when
                    // shouldAnimate returns false. For example, with stopTime 1000 and
                    // rampDownDuration 500, it stops after 1500.
                    if (ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration
                            || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                    } else {
                        // A synthetic ACTION_CANCEL event (action 3) is sent once, so the list
                        // drops its current touch gesture before it is scrolled by code.
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            listView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A lastDeltaTime of 0 means the ramp was never started, so no elapsed
                        // time can be measured.
                        if (ramp.lastDeltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float interpolation = ramp.getValueAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - ramp.lastDeltaTime;
                        ramp.lastDeltaTime = currentAnimationTimeMillis2;
                        // The factor 4v - 4v² peaks at 1 when v is 0.5 and is 0 when v is 0 or 1.
                        // For example, v 0.5, elapsed 16 and deltaScale 2 give (int)(16 × 1 × 2) =
                        // 32. The int cast truncates toward zero.
                        int delta = (int) (elapsed * (interpolation * 4.0f + -4.0f * interpolation * interpolation) * ramp.deltaScale);
                        scroller.scrollTarget.scrollListBy(delta);
                        // Reposting itself on the next animation frame keeps the scroll going
                        // until one of the stop tests above sets animating to false.
                        ViewCompat.postOnAnimation(listView, this);
                    }
                }
                return;
            }
            case 6: {
                HoverTrackingView hoverTrackingView = (HoverTrackingView) target;
                // Pending copies of this runnable are removed, so a hover update posted earlier
                // does not fire again after this one.
                hoverTrackingView.removeCallbacks(this);
                MotionEvent motionEvent = hoverTrackingView.lastHoverEvent;
                if (motionEvent != null) {
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    // Tool type 3 is a mouse, action 10 is hover exit and action 1 is up. A mouse
                    // stops on either of these; other tools stop only on up.
                    if (isMouse ? actionMasked != 10 && actionMasked != 1 : actionMasked != 1) {
                        // Hover move (7) and hover enter (9) are re-sent as 7, and any other
                        // action as 2, using the stored lastHoverTime.
                        int i = (actionMasked == 7 || actionMasked == 9) ? 7 : 2;
                        HoverTrackingView hoverTrackingView2 = (HoverTrackingView) target;
                        hoverTrackingView2.dispatchHover(motionEvent, i, hoverTrackingView2.lastHoverTime, false);
                    }
                }
                return;
            }
            case 7: {
                ((DragHelper) target).setDragState(0);
                return;
            }
            case 8: {
                // The task's delegate is swapped to null atomically, so only the caller that finds
                // it still set removes the task from the handler.
                ScheduledCallbackAccess.cancel(target);
                return;
            }
            case 9: {
                try {
                    // When an Error escapes, the state is reset to 1 under the queue lock before
                    // rethrowing, so a later submission is not locked out by state 4.
                    drainQueue();
                    return;
                } catch (Error th) {
                    synchronized (((SerialExecutor) target).queue) {
                        ((SerialExecutor) target).workerState = 1;
                    }
                    throw th;
                }
            }
            case 10: {
                ((PendingFuture) target).cancel(true);
                return;
            }
            case 11: {
                ReferenceHolder holder = (ReferenceHolder) target;
                holder.second = null;
                holder.first = null;
                return;
            }
            case 12: {
                StateController controller = (StateController) target;
                StateRecord record = controller.record;
                // Resets the record's code to 0 and slot 24 to the default value, then publishes
                // that same default to the controller's listeners.
                record.setCode(0);
                StateValue resetValue = StateValues.DEFAULT_VALUE;
                record.setValue(24, resetValue);
                controller.publish(resetValue);
                return;
            }
            case 13: {
                HoverListView hoverListView = (HoverListView) target;
                // The stored hover runnable is cleared before the drawable state is refreshed,
                // which marks that no hover update is pending any more.
                hoverListView.hoverRunnable = null;
                hoverListView.drawableStateChanged();
                return;
            }
            case 14: {
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) target;
                // The flag is used once: the keyboard is requested and the flag cleared. When it
                // is false, nothing happens.
                if (searchAutoComplete.d0) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.d0 = false;
                    return;
                }
                return;
            }
            case 15: {
                // Each link from the toolbar to the presenter is null-checked, and the overflow
                // menu is shown only when both exist.
                ActionMenuView actionMenuView = ((Toolbar) target).V;
                if (actionMenuView != null) {
                    OverflowMenuPresenter actionMenuPresenter = actionMenuView.r0;
                    if (actionMenuPresenter != null) {
                        actionMenuPresenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            }
            case 16: {
                DialogHost dialogHost = (DialogHost) target;
                dialogHost.dismissListener.onDismiss(dialogHost.dialog);
                return;
            }
            case 17: {
                FragmentNode fragment = (FragmentNode) target;
                // ensureAnimationInfo is called only when animation info already exists. Its
                // getClass call throws if the result is null.
                if (fragment.animationInfo != null) {
                    fragment.ensureAnimationInfo().getClass();
                    return;
                }
                return;
            }
            case 18: {
                ((FragmentController) target).executePendingActions(true);
                return;
            }
            case 19: {
                NativeToJsMessageQueue.OnlineEventsBridgeMode bridgeMode = (NativeToJsMessageQueue.OnlineEventsBridgeMode) target;
                // The bridge flags are updated before the WebView is told the network is
                // available, and that step is skipped when the engine has no WebView.
                bridgeMode.b = false;
                bridgeMode.c = true;
                WebView webView = ((SystemWebViewEngine) ((EngineHolder) bridgeMode.a).engine).a;
                if (webView != null) {
                    webView.setNetworkAvailable(true);
                    return;
                }
                return;
            }
            case 20: {
                TextInputLayout textInputLayout = (TextInputLayout) target;
                View view = textInputLayout.a0.e0;
                // The click is performed, and then drawables jump to their current state so no
                // pressed-state animation shows.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
            case 21: {
                GuardedCallback guardedCallback = (GuardedCallback) target;
                // The completion callback runs while holding the guard's lock, so it cannot
                // overlap other code that holds the same lock.
                synchronized (guardedCallback.lock) {
                    ((CompletionCallback) guardedCallback.callback).onComplete();
                }
                return;
            }
            case 22: {
                FastScrollbar scrollbar = (FastScrollbar) target;
                ValueAnimator valueAnimator = scrollbar.fadeAnimator;
                int i2 = scrollbar.animationState;
                // State 1 cancels the running animator first, state 2 goes straight on, and any
                // other state returns. Both paths then fade from the current animated value to 0
                // over 500 ms and set state 3.
                if (i2 != 1) {
                    if (i2 != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollbar.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            }
            case 23: {
                RecyclerView recyclerView = (RecyclerView) target;
                ItemAnimatorBase itemAnimator = recyclerView.G0;
                if (itemAnimator != null) {
                    PendingItemAnimator pendingAnimator = (PendingItemAnimator) itemAnimator;
                    long j = pendingAnimator.removeDuration;
                    ArrayList arrayList = pendingAnimator.pendingRemovals;
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = pendingAnimator.pendingMoves;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = pendingAnimator.pendingChanges;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = pendingAnimator.pendingAdditions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    // This work runs only if at least one of the four pending lists has entries.
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        int size = arrayList.size();
                        for (int i3 = 0; i3 < size; i3++) {
                            final ItemHolder itemHolder = (ItemHolder) arrayList.get(i3);
                            final View view2 = itemHolder.itemView;
                            final ViewPropertyAnimator animate = view2.animate();
                            // Each removal is tracked in removeAnimations and fades its view's
                            // alpha to 0 over removeDuration. The listener receives the holder,
                            // the animator and the view.
                            pendingAnimator.removeAnimations.add(itemHolder);
                            animate.setDuration(j).alpha(0.0f).setListener(new RemoveAnimationListener(pendingAnimator, itemHolder, animate, view2)).start();
                        }
                        // Pending removals are cleared after their animations start, so removals
                        // added later form a new batch.
                        arrayList.clear();
                        // Moves and changes wait for removals; additions wait for removals plus the longer of moves and changes.
                        if (!isEmpty2) {
                            final ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            // The moves are copied into a batch registered in movesList and the
                            // pending list is cleared. The batch runs at once, or after
                            // removeDuration on the first move's view when there are removals.
                            pendingAnimator.movesList.add(arrayList5);
                            arrayList2.clear();
                            PendingBatchRunner movesRunner = new PendingBatchRunner(pendingAnimator, arrayList5, 0);
                            if (!isEmpty) {
                                ViewCompat.postOnAnimationDelayed(((MoveInfo) arrayList5.get(0)).holder.itemView, movesRunner, j);
                            } else {
                                movesRunner.run();
                            }
                        }
                        if (!isEmpty3) {
                            final ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            pendingAnimator.changesList.add(arrayList6);
                            arrayList3.clear();
                            // The changes batch follows the same pattern as the moves batch, with
                            // its runner built for kind 1 and delayed behind removals only.
                            PendingBatchRunner changesRunner = new PendingBatchRunner(pendingAnimator, arrayList6, 1);
                            if (!isEmpty) {
                                ViewCompat.postOnAnimationDelayed(((ChangeInfo) arrayList6.get(0)).holder.itemView, changesRunner, j);
                            } else {
                                changesRunner.run();
                            }
                        }
                        if (!isEmpty4) {
                            final ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            pendingAnimator.additionsList.add(arrayList7);
                            arrayList4.clear();
                            PendingBatchRunner additionsRunner = new PendingBatchRunner(pendingAnimator, arrayList7, 2);
                            // Additions run at once only when nothing else is pending. Otherwise
                            // the delay is removeDuration if there are removals, plus the longer
                            // of moveDuration and changeDuration among the non-empty phases. For
                            // example, removals 120 and moves 250 with no changes give 120 + 250 =
                            // 370.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                additionsRunner.run();
                            } else {
                                long j3 = isEmpty ? 0L : j;
                                long max = Math.max(!isEmpty2 ? pendingAnimator.moveDuration : 0L, !isEmpty3 ? pendingAnimator.changeDuration : 0L);
                                ViewCompat.postOnAnimationDelayed(((ItemHolder) arrayList7.get(0)).itemView, additionsRunner, j3 + max);
                            }
                        }
                    }
                }
                // This flag is cleared even when the view has no item animator.
                recyclerView.e1 = false;
                return;
            }
            case 24: {
                ((StaggeredGridLayoutManager) target).A0();
                return;
            }
            default: {
                SheetSettleState settleState = (SheetSettleState) target;
                // posted is cleared first, so a new settle step can be posted while this one is
                // running.
                settleState.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleState.behavior;
                DragHelper dragHelper = bottomSheetBehavior.O;
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleState.continueSettling(settleState.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.N == 2) {
                        bottomSheetBehavior.I(settleState.targetState);
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Cancels a scheduled callback by clearing its task's delegate atomically and, only when a
     * delegate was still set, removing the task from the callback's handler.
     */
    private static final class ScheduledCallbackAccess {
        static void cancel(Object target) {
            scheduling.ScheduledCallback scheduledCallback = (scheduling.ScheduledCallback) target;
            if (((CancellableRunnable) scheduledCallback.task).delegate.getAndSet(null) != null) {
                ((Handler) scheduledCallback.handler).removeCallbacks((CancellableRunnable) scheduledCallback.task);
            }
        }
    }
}
