/*
 * Acts as a client-side binder proxy that asks a remote service to create a barcode detector.
 * createDetector writes the context binder and the options into a parcel, passes it to f with 1,
 * and turns the returned binder into a detector stub.
 */
package app.core2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorProxy extends com.google.android.gms.internal.play_billing.d_2 implements DetectorCreator {

    public final NativeBarcodeDetectorStub createDetector(wrapping.WrappedObject context, DetectorOptions options) throws RemoteException {
        Parcel parcel = d();
        int i = ParcelSupport.marker;
        parcel.writeStrongBinder(context);
        // The 1 written ahead of the options precedes their own serialized fields, which are
        // written with flags 0.
        parcel.writeInt(1);
        options.writeToParcel(parcel, 0);
        Parcel result = f(parcel, 1);
        IBinder r = result.readStrongBinder();
        NativeBarcodeDetectorStub c;
        // A null binder in the reply yields a null detector.
        if (r == null) {
            c = null;
        } else {
            // Reuse a local implementation when the binder lives in this process.
            IInterface local = r.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            c = local instanceof NativeBarcodeDetectorStub ? (NativeBarcodeDetectorStub) local
                    : new NativeBarcodeDetectorStub(r, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 3);
        }
        // The reply is recycled only after its binder has been read.
        result.recycle();

        return c;
    }

    public NativeBarcodeDetectorProxy(IBinder binder, String descriptor, int tag) {
        super(binder, descriptor, tag);
    }
}
