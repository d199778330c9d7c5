/*
 * A sequence that returns itself with the first n elements skipped.
 */
package sequence;

public interface DropCapable extends IterableSequence {
    IterableSequence drop(int n);
}
