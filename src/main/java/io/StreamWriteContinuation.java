/*
 * Holds the suspended state of StreamTransfer.writeStream between suspension points: the target
 * stream, its buffered wrapper and two ObjectBox holders, with label as the resume point. Resuming
 * stores the delivered value and sets the sign bit of label. It then calls writeStream again,
 * passing this object, whose fields carry the saved values.
 */
package io;

import coroutines.ContinuationBase;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import runtime.ObjectBox;

public final class StreamWriteContinuation extends ContinuationBase {
    public Object value;
    public OutputStream stream;
    public BufferedOutputStream buffer;
    public StreamWriteContinuation(StreamTransfer owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object value) throws IOException {
        this.value = value;
        // sign bit marks that the suspended call is being re-entered
        this.label |= 0x80000000;
        return StreamTransfer.writeStream(this.owner, null, null, null, this);
    }

    public final StreamTransfer owner;
    public ObjectBox source;

    public ObjectBox target;

    public int label;

}
