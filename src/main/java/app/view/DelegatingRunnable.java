/*
 * Wraps an Action as a Runnable so a Handler can post it, and run forwards to the target's perform
 * method.
 */
package app.view;

import gd.Action;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Action target;

    public DelegatingRunnable(Action target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.perform();
    }
}
