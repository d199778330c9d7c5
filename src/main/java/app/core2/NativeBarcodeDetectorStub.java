/*
 * Wraps a detector binder, passing it, its interface descriptor and a tag to the superclass.
 */
package app.core2;

import android.os.IBinder;

public final class NativeBarcodeDetectorStub extends com.google.android.gms.internal.play_billing.d_2 {

    public NativeBarcodeDetectorStub(final IBinder i, final String cli, final int tag) {
        super(i, cli, tag);
    }
}
