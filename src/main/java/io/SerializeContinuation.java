/*
 * Holds the suspended state of StreamTransfer.serialize between suspension points. Its fields keep
 * working values such as the writer, a reader, a snapshot and a size, and labelBits records the
 * resume point. Resuming stores the delivered result and sets the sign bit of labelBits. It then
 * calls serialize again, where the only non-null argument is this object, whose fields carry the
 * saved values.
 */
package io;

import coroutines.ContinuationBase;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;

public final class SerializeContinuation extends ContinuationBase {
    public Closeable reader;

    public SerializeContinuation(StreamTransfer owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) throws IOException {
        this.result = result;
        // sign bit marks that the suspended call is being re-entered
        this.labelBits |= 0x80000000;
        return StreamTransfer.serialize(this.owner, null, null, null, null, this);
    }

    public int labelBits;
    public Serializable snapshot;
    public final StreamTransfer owner;
    public Object second;
    public Object third;
    public Object lookup;
    public Object payload;
    public Object first;
    public Object result;
    public BufferedOutputStream writer;
    public long size;
}
