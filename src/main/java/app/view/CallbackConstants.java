/*
 * Shared one-argument callbacks, where a variant number fixed at construction picks the branch in
 * invoke. Variant 0 takes a HostView and posts its task to the view's handler through a
 * DelegatingRunnable. Every other variant casts the argument to its expected type and returns
 * Unit.INSTANCE.
 */
package app.view;

import android.os.Handler;
import android.view.View;

import gd.Function;
import hd.Lambda;
import sc.Unit;

public final class CallbackConstants extends Lambda implements Function {

    /**
     * Each constant passes arity 1 to the superclass and differs only in variant, which selects
     * the branch in invoke.
     */
    public static final CallbackConstants FIRST = new CallbackConstants(1, 0);
    public static final CallbackConstants SECOND = new CallbackConstants(1, 1);
    public static final CallbackConstants THIRD = new CallbackConstants(1, 2);
    public static final CallbackConstants FOURTH = new CallbackConstants(1, 3);

    public final int variant;

    public CallbackConstants(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object stub) {
        switch (variant) {
            case 0:
                HostView hostView = (HostView) stub;
                Handler handler = hostView.getHandler();
                final Task task = hostView.task;
                // The task runs later on the host view's handler. A detached view has no handler,
                // so the update is skipped.
                if (handler != null) {
                    handler.post(new DelegatingRunnable(task, 1));
                }
                return Unit.INSTANCE;
            case 1:
                b3.PlacementContext placement = (b3.PlacementContext) stub;
                return Unit.INSTANCE;
            case 2:
                k3.Gesture gesture = (k3.Gesture) stub;
                return Unit.INSTANCE;
            // Any variant other than 0, 1 or 2 lands here, FOURTH included.
            default:
                View view = (View) stub;
                return Unit.INSTANCE;
        }
    }
}
