/*
 * Carries three strings together with a target and an extra object. On run() it either relays them
 * to a message handler when the action is 0, or, for any other action, builds and shows an alert
 * dialog on an activity.
 */
package com.getcapacitor;

import android.app.AlertDialog;

/**
 * Either forwards three texts to a message handler or shows them in an alert dialog,
 * depending on {@code action}.
 */
public final class DialogRunnable implements Runnable {
    /**
     * With action 0 the target must be a MessageRelay and extra a String. Any other code expects
     * an activity target and an AlertCallback extra.
     */
    public DialogRunnable(Object target, String str, String str1, String str2, Object extra, int v) {
        this.action = v;
        this.target = target;
        this.first = str;
        this.second = str1;
        this.third = str2;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0: {
                ((MessageRelay)this.target).handler.onMessage(this.first, this.second, this.third, ((String)this.extra));
                return;
            }
            default: {
                activity.AppActivity hostActivity = (activity.AppActivity)this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                // The title is optional and is skipped when null. The message and the button text
                // are passed as given.
                if(this.first != null) {
                    builder.setTitle(this.first);
                }
                // One callback receives both the button click and a cancel, each through its own
                // wrapper created with a different code.
                builder.setMessage(this.second).setPositiveButton(this.third, new DialogClickListener(2, ((camera.AlertCallback)this.extra))).setOnCancelListener(new DialogCancelListener(1, ((camera.AlertCallback)this.extra)));
                builder.create().show();
            }
        }
    }

    public final int action;
    public final Object target;
    public final String first;
    public final String second;
    public final String third;
    public final Object extra;
}
