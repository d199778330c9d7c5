/*
 * Comparator whose `kind` selects the ordering and whose `target` supplies the context. Kind 0
 * orders toggle-group buttons, kind 1 defers to a two-argument function, and kind 2 ranks output
 * surfaces by container class. Any other kind compares by a list of key selectors in turn.
 */
package app.core;

import android.media.MediaCodec;
import android.view.ViewGroup;

import camera.ActionQueue;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import functions.BinaryFunction;
import functions.UnaryFunction;

import imaging.OutputConfig;

import java.util.Comparator;

import app.core.compat.Comparisons;

import surfaces.SurfaceSorter;

import video.EncoderSurface;

public final
class SortComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SortComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.kind) {
            // Since false sorts before true, buttons with m0 false come first, then unpressed
            // before pressed buttons, and remaining ties fall back to the buttons' child order in
            // the group.
            case 0: {
                ViewGroup viewGroup = (MaterialButtonToggleGroup) this.target;
                MaterialButton button = (MaterialButton) object;
                MaterialButton otherButton = (MaterialButton) object2;
                int result = Boolean.valueOf(button.m0).compareTo(Boolean.valueOf(otherButton.m0));
                if (result == 0) {
                    result = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(otherButton.isPressed()));
                    if (result == 0) {
                        result = Integer.compare(viewGroup.indexOfChild(button), viewGroup.indexOfChild(otherButton));
                    }
                }
                return result;
            }
            case 1:
                // The function's result must be a Number; its int value is used as the comparison.
                return ((Number) ((BinaryFunction) this.target).apply(object, object2)).intValue();
            case 2: {
                SurfaceSorter sorter = (SurfaceSorter) this.target;
                OutputConfig firstConfig = (OutputConfig) object;
                OutputConfig secondConfig = (OutputConfig) object2;
                sorter.getClass();
                // MediaCodec outputs rank highest, ActionQueue and EncoderSurface outputs lowest
                Class firstClass = firstConfig.surface.containerClass;
                int secondRank = 0;
                int firstRank = firstClass == MediaCodec.class
                        ? 2
                        : firstClass != ActionQueue.class && firstClass != EncoderSurface.class ? 1 : 0;
                Class secondClass = secondConfig.surface.containerClass;
                if (secondClass == MediaCodec.class) {
                    secondRank = 2;
                } else if (secondClass != ActionQueue.class && secondClass != EncoderSurface.class) {
                    secondRank = 1;
                }
                // Sorting ascending puts ActionQueue and EncoderSurface outputs first and
                // MediaCodec outputs last; for example, MediaCodec against EncoderSurface gives 2
                // - 0 = 2, so the MediaCodec output sorts after it.
                return firstRank - secondRank;
            }
            default: {
                UnaryFunction[] selectors = (UnaryFunction[]) this.target;
                int result = 0;
                // Selectors are tried in array order and the first nonzero comparison decides;
                // when every selector ties, or the array is empty, the result is 0.
                for (UnaryFunction selector : selectors) {
                    int comparison = Comparisons.compareValues((Comparable) selector.apply(object),
                            (Comparable) selector.apply(object2));
                    if (comparison != 0) {
                        result = comparison;
                        break;
                    }
                }
                return result;
            }
        }
    }
}
