/*
 * Collects a sequence into a List in a single pass over one iterator.
 */
package sequence;

import collections.NoElementsList;

import compat.ListFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceHelpers extends SequenceBase {
    public static List toList(IterableSequence sequence) {
        Iterator itr = sequence.iterator();
        // An empty sequence gives NoElementsList.INSTANCE and one element gives
        // ListFactory.listOf, so only two or more elements produce a new ArrayList and the result
        // type depends on size.
        if (!itr.hasNext()) {
            return NoElementsList.INSTANCE;
        } else {
            Object item = itr.next();
            if (!itr.hasNext()) {
                return ListFactory.listOf(item);
            } else {
                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.add(item);
                while (itr.hasNext()) {
                    arrayList.add(itr.next());
                }
                return arrayList;
            }
        }
    }
}
