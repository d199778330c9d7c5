/*
 * Runs one action on a single target object, picked by a type code that the constructors fix.
 * Depending on the type, it tells a client connection it was suspended, smooth-scrolls a
 * calendar's list to a position, notifies a copied list of init callbacks of success or failure,
 * reacts to a custom-tab session event, or forwards the int value to an event receiver. All fields
 * are final, so one instance always repeats the same action with the same value.
 */
package app.tasks;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.capacitorjs.plugins.browser.BrowserPlugin;

import java.util.ArrayList;
import java.util.List;

import browser.BrowserState;

import app.core.DispatchingCallback;

import customtabs.TabsCallback;

import app.bridge2.DispatchWrapper;

import events.EventReceiver;

import initialization.InitCallback;

import recycler.ListLayoutManager;

import validation.ArgumentChecks;

import widgets.Counter;

public final class ActionRunner implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The type must match what run casts target to: 0 needs a ClientConnection and 1 the calendar
     * class. Any value other than 0 to 3 falls through to the DispatchWrapper branch.
     */
    public ActionRunner(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    public ActionRunner(int value, Bundle bundle, TabsCallback callback) {
        type = 3;
        target = callback;
        this.value = value;
    }

    /**
     * The list is checked for null and then copied, so later changes to the caller's list do not
     * change which callbacks are run.
     */
    public ActionRunner(List list, int value, Throwable error) {
        type = 2;
        ArgumentChecks.checkNotNull("initCallbacks cannot be null", list);
        target = new ArrayList<>(list);
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((ClientConnection) target).onSuspended(this.value);
                return;
            }
            case 1: {
                int position = this.value;
                com.google.android.material.datepicker.l_2 calendar = (com.google.android.material.datepicker.l_2) target;
                RecyclerView recyclerView = calendar.X0;
                if (recyclerView.t0) {
                    return;
                }
                ListLayoutManager layoutManager = recyclerView.j0;
                // Without a layout manager the scroll request is logged and dropped instead of
                // throwing.
                if (layoutManager == null) {
                    Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    return;
                } else {
                    layoutManager.smoothScrollToPosition(recyclerView, position);
                    return;
                }
            }
            case 2: {
                ArrayList arrayList = (ArrayList) target;
                int size = arrayList.size();
                int mode = value;
                // A value of 1 calls onFailed on every callback. Any other value, 0 included,
                // calls onInitialized, in list order.
                switch (mode) {
                    case 1: {
                        for (int i = 0; i < size; i++) {
                            ((InitCallback) arrayList.get(i)).onFailed();
                        }
                        return;
                    }
                    default: {
                        for (int i = 0; i < size; i++) {
                            ((InitCallback) arrayList.get(i)).onInitialized();
                        }
                        return;
                    }
                }
            }
            case 3: {
                Counter counter = ((BrowserState) ((TabsCallback) target).connection.session).tabCounter;
                int event = value;
                // Only events 2, 5 and 6 act. For example, value 5 increments tabCounter.count and
                // value 6 releases the counter, while 3, 4 and unknown codes return without
                // effect.
                switch (event) {
                    case 2: {
                        BrowserState browserState = (BrowserState) ((TabsCallback) target).connection.session;
                        if (browserState.loadPending) {
                            DispatchingCallback dispatchingCallback = browserState.eventCallback;
                            if (dispatchingCallback != null) {
                                ((BrowserPlugin) dispatchingCallback.plugin).onBrowserEvent(1);
                            }
                            // The flag is cleared after the plugin gets event 1, so a repeated
                            // event 2 notifies it only once per pending load.
                            browserState.loadPending = false;
                            return;
                        }
                        return;
                    }
                    case 3: {
                        return;
                    }
                    case 4: {
                        return;
                    }
                    case 5: {
                        counter.count++;
                        return;
                    }
                    case 6: {
                        counter.release();
                        return;
                    }
                    default:
                        return;
                }
            }
            // This branch handles every type that is not 0 to 3. If the wrapper's receiver is
            // null, the value is silently dropped.
            default: {
                EventReceiver receiver = (EventReceiver) ((DispatchWrapper) target).receiver;
                if (receiver != null) {
                    receiver.onEvent(this.value);
                    return;
                }
                return;
            }
        }
    }
}
