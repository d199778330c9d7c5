/*
 * Shrinks window insets by how far a content area sits inside its host, in one of two modes chosen
 * at construction. Mode 0 hands c to an InsetsHostLayout and, in d, measures the gaps between the
 * host's root node and the edges of the tree root. Any other mode measures the gaps between a
 * ContentFrame and its first child. In every mode the input is returned unchanged when all gaps
 * are zero.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.e1_2;

import java.util.List;

import app.holder.TaggedHolder;

import app.ui.outline.ContentFrame;

import d3.MeasuredNode;

import app.core2.NodeTree;

import app.core.compat.OffsetRounding;

public final class PaddingInsetsListener extends e1_2 {
    public final int mode;
    public final ViewGroup container;

    public PaddingInsetsListener(ViewGroup container, int mode) {
        super(1);
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final WindowInsetsCompat c(WindowInsetsCompat insets, List runningAnimations) {
        switch (mode) {
            case 0:
                return ((InsetsHostLayout) container).applyInsets(insets);
            default:
                {
                    ContentFrame frame = (ContentFrame) container;
                    // When ignoreChildBounds is set, the insets pass through unchanged.
                    if (!frame.ignoreChildBounds) {
                        View child = frame.getChildAt(0);
                        // Each gap is clamped at 0, so a child overflowing the frame never
                        // enlarges the insets. For example, a child at left -10 with right edge
                        // 380 in a 400-wide frame gives left 0 and right 20.
                        int left = Math.max(0, child.getLeft());
                        int top = Math.max(0, child.getTop());
                        int right = Math.max(0, frame.getWidth() - child.getRight());
                        int bottom = Math.max(0, frame.getHeight() - child.getBottom());
                        // When the child fills the frame, the same insets object is returned.
                        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                            insets = insets.inset(left, top, right, bottom);
                        }
                    }
                    return insets;
                }
        }
    }

    @Override
    public final TaggedHolder d(TaggedHolder value) {
        switch (mode) {
            case 0:
                {
                    MeasuredNode root = (MeasuredNode) ((InsetsHostLayout) container).wrapper.holder.coordinator;

                    // Until the measure policy is attached, the value is returned unchanged.
                    if (!root.measurePolicy.isAttached) {
                        return value;
                    }

                    // Shrink the bounds by the gaps between this node and the edges of the root.
                    long position = OffsetRounding.round(root.localToRoot(0L));
                    // The rounded position packs x in the high 32 bits and y in the low 32, and
                    // negative values clamp to 0.
                    int left = (int) (position >> 32);
                    if (left < 0) {
                        left = 0;
                    }
                    int top = (int) (position & 0xffffffffL);
                    if (top < 0) {
                        top = 0;
                    }

                    // The tree root's size is packed the same way, with width high and height low.
                    long size = NodeTree.findRoot(root).getSize();
                    int bottom = (int) (size & 0xffffffffL);
                    int right = (int) (size >> 32);
                    long measuredSize = root.measuredSize;
                    // Maps the node's far corner, its measured width and height repacked as float
                    // bits, into root coordinates. For example, a 1080x1920 root with that corner
                    // at 1000,1800 leaves right 80 and bottom 120.
                    long end = OffsetRounding.round(root.localToRoot(
                            (long) Float.floatToRawIntBits((int) (measuredSize >> 32)) << 32
                            | Float.floatToRawIntBits((int) (measuredSize & 0xffffffffL)) & 0xffffffffL));
                    right -= (int) (end >> 32);
                    if (right < 0) {
                        right = 0;
                    }

                    bottom -= (int) (end & 0xffffffffL);
                    if (bottom < 0) {
                        bottom = 0;
                    }

                    // A new holder is built only when some gap is nonzero, and both Insets shrink
                    // by the same four amounts.
                    if ((left != 0) || (top != 0) || (right != 0) || (bottom != 0)) {
                        value = new TaggedHolder(
                                5,
                                HostView.insetInsets((Insets) value.first, left, top, right, bottom),
                                HostView.insetInsets((Insets) value.second, left, top, right, bottom),
                                false
                        );
                    }

                    return value;
                }
            default:
                {
                    ContentFrame frame = (ContentFrame) container;
                    // Uses the same child-gap measurement as c, with ignoreChildBounds again
                    // leaving the value untouched.
                    if (!frame.ignoreChildBounds) {
                        View child = frame.getChildAt(0);
                        int left = Math.max(0, child.getLeft());
                        int top = Math.max(0, child.getTop());
                        int right = Math.max(0, frame.getWidth() - child.getRight());
                        int bottom = Math.max(0, frame.getHeight() - child.getBottom());
                        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                            // The gaps are applied to both Insets of the holder through
                            // WindowInsetsCompat.insetInsets, in left, top, right, bottom order.
                            Insets childInsets = Insets.of(left, top, right, bottom);
                            value = new TaggedHolder(5,
                                    WindowInsetsCompat.insetInsets((Insets) value.first, childInsets.left,
                                            childInsets.top, childInsets.right, childInsets.bottom),
                                    WindowInsetsCompat.insetInsets((Insets) value.second, childInsets.left,
                                            childInsets.top, childInsets.right, childInsets.bottom),
                                    false);
                        }
                    }
                    return value;
                }
        }
    }
}
