/*
 * A sequence built either from a pair of functions or from text. The function constructor sets
 * kind 0 and stores a no-argument and a one-argument function, iterated by GeneratorIterator. The
 * text constructor sets kind 1, rejects null input and stores a two-argument transformer, iterated
 * by DelimitedIterator. The source and transform fields hold whichever pair the constructor
 * received.
 */
package sequence;

import core.FunctionType;

import functions.BinaryFunction;
import functions.NullaryFunction;
import functions.UnaryFunction;

import iterators.GeneratorIterator;

import java.util.Iterator;

import runtime.NullChecks;

import text.DelimitedIterator;

public final class SourceSequence implements IterableSequence {
    public final int kind;
    public final Object source;
    public final FunctionType transform;

    public SourceSequence(NullaryFunction getNextValue, UnaryFunction nextFunction) {
        this.kind = 0;
        this.source = getNextValue;
        this.transform = nextFunction;
    }

    public SourceSequence(CharSequence input, BinaryFunction transformer) {
        this.kind = 1;
        NullChecks.checkParameter("input", input);
        this.source = input;
        this.transform = transformer;
    }

    @Override
    public Iterator iterator() {
        // Any kind other than 0 is treated as text, so iterator() is decided only by which
        // constructor ran.
        switch (this.kind) {
            case 0:
                return new GeneratorIterator(this);
            default:
                return new DelimitedIterator(this);
        }
    }
}
