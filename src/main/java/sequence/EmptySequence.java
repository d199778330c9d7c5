/*
 * A shared sequence with no elements, iterated by NoElementsIterator.INSTANCE; dropping any n
 * returns the same EMPTY instance.
 */
package sequence;

import collections.NoElementsIterator;

import java.util.Iterator;

public final class EmptySequence implements IterableSequence, DropCapable {
    public static final EmptySequence EMPTY;
    static {
        EMPTY = new EmptySequence();
    }

    @Override
    public IterableSequence drop(int n) {
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }
}
