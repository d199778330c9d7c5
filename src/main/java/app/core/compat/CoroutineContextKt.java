/*
 * Lets a single context element act as a whole context: look it up by key, remove it by key, or
 * combine it with another context. Lookup and removal compare the element's own key with the given
 * key through Intrinsics.areEqual, so the element either matches in full or not at all.
 */
package app.core.compat;

import coroutines.ContextKey;
import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;
import coroutines.EmptyContext;
import functions.FoldOperation;
import runtime.Intrinsics;

public abstract class CoroutineContextKt {
    public static CoroutineContextElement getElement(
            CoroutineContextElement element, ContextKey key) {
        Intrinsics.checkNotNullParameter("key", key);
        if (Intrinsics.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    public static CoroutineContext minusElement(CoroutineContextElement element,
                                                ContextKey key) {
        Intrinsics.checkNotNullParameter("key", key);
        if (Intrinsics.areEqual(element.getKey(), key)) {
            return EmptyContext.INSTANCE;
        }
        return element;
    }

    public static CoroutineContext plusContext(CoroutineContextElement element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter("context", context);
        // Combining with the empty context returns the element as is; otherwise the other
        // context's fold starts from this element.
        if (context == EmptyContext.INSTANCE) {
            return element;
        }
        return (CoroutineContext) context.fold(
                new FoldOperation(9), element);
    }
}
