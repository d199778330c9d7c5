/*
 * Makes MaterialButton corner radius readable and writable through the FloatAccessor contract,
 * casting each target to MaterialButton and passing both the read and the write to static
 * MaterialButton methods.
 */
package app.core;

import com.google.android.material.button.MaterialButton;

import shapes.CornerTarget;

import app.core2.FloatAccessor;

public final class ButtonCornerRadiusProperty extends FloatAccessor {
    @Override
    public final float getCornerRadius(CornerTarget object) {
        return MaterialButton.b((MaterialButton) object);
    }

    @Override
    public final void setCornerRadius(CornerTarget view, float radius) {
        MaterialButton.c((MaterialButton) view, radius);
    }
}
