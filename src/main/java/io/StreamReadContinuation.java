/*
 * Holds the suspended state of StreamTransfer.readStream between suspension points. Its fields
 * keep the reader and output streams, a buffer, an offset, a LongBox result, an ObjectBox target
 * and a transform function, and stateBits records the resume point. Unlike the other continuations
 * it calls readStream on owner as an instance method. The only non-null argument is this object,
 * whose fields carry the saved values.
 */
package io;

import coroutines.ContinuationBase;

import functions.BinaryFunction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;

import runtime.LongBox;
import runtime.ObjectBox;

public final class StreamReadContinuation extends ContinuationBase {
    public StreamTransfer source;
    public BinaryFunction transform;
    public ObjectBox target;
    public Closeable input;
    public BufferedInputStream reader;
    public BufferedOutputStream output;

    public StreamReadContinuation(StreamTransfer owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object value) throws IOException {
        this.value = value;
        // sign bit marks that the suspended call is being re-entered
        this.stateBits |= 0x80000000;
        return this.owner.readStream(null, null, 0, 0, null, this);
    }

    public byte[] buffer;
    public LongBox result;
    public long offset;
    public Object value;
    public int stateBits;
    public final StreamTransfer owner;
}
