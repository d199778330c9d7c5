/*
 * Minimal sequence contract: anything that can hand out an Iterator over its elements.
 */
package sequence;

import java.util.Iterator;

public interface IterableSequence {
    Iterator iterator();
}
