/*
 * Checks whether a touch on a dialog's view lands inside its content area and, if it does not,
 * passes the event to the dialog itself. The content bounds are rebuilt on every touch from the
 * content view's current position, shifted by the visible frame's left and top taken at
 * construction.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchOutsideListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;

    public DialogTouchOutsideListener(final Dialog dialog, final Rect visibleFrame) {
        this.dialog = dialog;
        this.left = visibleFrame.left;
        this.top = visibleFrame.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, final MotionEvent motionEvent) {
        final View viewById = view.findViewById(android.R.id.content);
        // Example: frame left 10, content left 5 and width 100 give a horizontal range of 15 to
        // 115, and the event's x is tested against it unchanged.
        final int n = this.left + viewById.getLeft();
        final int n2 = viewById.getWidth() + n;
        final int n3 = this.top + viewById.getTop();
        final int n4 = viewById.getHeight() + n3;
        float n5;
        float n6;
        n5 = (float) n;
        n6 = (float) n3;
        if (new RectF(n5, n6, (float) n2, (float) n4)
                .contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false leaves the touch unconsumed, so the view handles it normally.
            return false;
        } else {
            // A release outside the content is forwarded as ACTION_OUTSIDE.
            final MotionEvent obtain = MotionEvent.obtain(motionEvent);
            if (motionEvent.getAction() == 1) {
                obtain.setAction(4);
            }
            view.performClick();
            return this.dialog.onTouchEvent(obtain);
        }
    }
}
