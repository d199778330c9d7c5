/*
 * Supplies view outlines by kind: kind 0 gives an invisible full-bounds rectangle, and any other
 * kind copies the ViewLayer's resolved Android outline.
 */
package app.ui.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.ui.platform.ViewLayer

class ShapeOutlineProvider(
    val kind: Int
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
          // Alpha 0 keeps the rectangle from casting a visible shadow.
          0x00 -> { outline.setRect(0, 0, view.getWidth(), view.getHeight()); outline.alpha = 0f }
          else -> { val layerOutline = (view as ViewLayer).outlineResolver.androidOutline; outline.set(layerOutline!!) } }
    }
}
