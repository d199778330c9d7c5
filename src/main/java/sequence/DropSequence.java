/*
 * Skips the first count elements of a source sequence, and DropIterator does the iteration.
 * Repeated drops merge into one layer: dropping 2 and then 3 gives one DropSequence of 5 over the
 * original source.
 */
package sequence;

import java.util.Iterator;

import runtime.DropIterator;
import runtime.NullChecks;

public final class DropSequence implements IterableSequence, DropCapable {
    public final int count;
    public final IterableSequence source;

    public DropSequence(IterableSequence sourceSequence, int count) {
        NullChecks.checkParameter("sequence", sourceSequence);
        this.source = sourceSequence;
        this.count = count;
        // The count is checked after the fields are set, so a negative count throws before the
        // object can be used.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + ".").toString());
        }
    }

    @Override
    public IterableSequence drop(int n) {
        int i = this.count + n;
        // If the sum overflows int and turns negative, a new layer wraps this sequence instead,
        // splitting the skip across two DropSequences.
        if (i < 0) {
            return new DropSequence(this, n);
        } else return new DropSequence(this.source, i);
    }

    @Override
    public Iterator iterator() {
        return new DropIterator(this);
    }
}
