/*
 * Holds the suspended state of StreamTransfer.copyStream between suspension points. Its fields
 * keep the input and output streams, the copy buffer, offset, length and count, a transform
 * function and the closeables in use, and label records the resume point. Resuming stores the
 * delivered result and sets the sign bit of label. It then calls copyStream with null and zero
 * arguments plus this object, whose fields carry the saved values.
 */
package io;

import coroutines.ContinuationBase;

import functions.BinaryFunction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;

import runtime.LongBox;

public final class StreamCopyContinuation extends ContinuationBase {
    public Closeable sink;
    public final StreamTransfer owner;
    public BufferedInputStream input;
    public Object result;
    public BinaryFunction transform;
    public long offset;
    public int label;
    public StreamCopyContinuation(StreamTransfer owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // sign bit marks that the suspended call is being re-entered
        this.label |= 0x80000000;
        return StreamTransfer.copyStream(this.owner, null, null, 0, null, this);
    }

    public BufferedOutputStream output;
    public long length;
    public byte[] buffer;
    public Closeable target;
    public LongBox source;
    public Closeable resource;
    public int count;
}
