/*
 * Adapts an Iterator (kind 0) or a List (any other kind) into an IterableSequence. Kind 0 hands
 * out the same stored iterator on every call, so it can be walked only once; a List gives a fresh
 * iterator each time.
 */
package sequence;

import java.util.Iterator;
import java.util.List;

public final class IterableHolder implements IterableSequence {
    public final int kind;
    public final Object source;

    public IterableHolder(int kind, Object sourceIterable) {
        this.kind = kind;
        this.source = sourceIterable;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return (Iterator) this.source;
            default:
                return ((List) this.source).iterator();
        }
    }
}
