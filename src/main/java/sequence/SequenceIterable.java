/*
 * Exposes a SourceSequence as a java.lang.Iterable, with each iterator() call making a new
 * DelimitedIterator over it; the class carries the ReadOnlyMarker interface.
 */
package sequence;

import java.util.Iterator;

import markers.ReadOnlyMarker;

import text.DelimitedIterator;

public final class SequenceIterable implements Iterable, ReadOnlyMarker {

    public SequenceIterable(SourceSequence sc) {
        this.sequence = sc;
    }

    @Override
    public final Iterator iterator() {
        return new DelimitedIterator(this.sequence);
    }

    public final SourceSequence sequence;
}
