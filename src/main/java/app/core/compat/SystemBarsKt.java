/*
 * Reads the theme's windowLightStatusBar and windowLightNavigationBar attributes into the caller's
 * TypedValue. Each attribute that is set becomes the matching light-appearance bit, and the bits
 * go to the view's window insets controller.
 */
package app.core.compat;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsetsController;
import androidx.core.view.WindowInsetsControllerCompat;
import runtime.Intrinsics;

/**
 * Setzt die Light-Bar-Flags der Status- und Navigationsleiste anhand der Theme-Attribute.
 */
public abstract class SystemBarsKt {
    public static final void applyLightBarFlags(Resources.Theme theme, View view, TypedValue tv) {
        int flags = 0;
        // An attribute counts only if it resolves and its data is nonzero; a missing attribute
        // leaves its bit clear, so flags can stay 0.
        boolean lightStatus = theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true)
                && tv.data != 0;
        if (lightStatus) flags |= WindowInsetsControllerCompat.APPEARANCE_LIGHT_STATUS_BARS;

        // tv is reused, so lightStatus must be read before this resolve overwrites tv.data.
        boolean lightNav = theme.resolveAttribute(android.R.attr.windowLightNavigationBar, tv, true)
                && tv.data != 0;
        if (lightNav) flags |= WindowInsetsControllerCompat.APPEARANCE_LIGHT_NAVIGATION_BARS;

        WindowInsetsController controller = view.getWindowInsetsController();
        Intrinsics.checkNotNull(controller);
        androidx.core.view.g2_2.n(controller, flags);
    }
}
