/*
 * Hands a scan outcome to the callbacks held in ScanListeners. Kind 0 casts the argument to
 * ScanResult and calls onResult; any other kind casts it to ScanError and calls onError. Both
 * paths check the argument for null before the call. BarcodeListConverter and ErrorReporter pass
 * their values through it.
 */
package barcode;

import callbacks.ScanCallback;

import core.VoidResult;

import functions.UnaryFunction;

import model.ScanError;
import model.ScanResult;

import runtime.LambdaBase;
import runtime.NullChecks;

import scanning.ScanListeners;

public final class ResultForwarder extends LambdaBase implements UnaryFunction {

    public ResultForwarder(ScanListeners listeners, int kind) {
        super(1);
        this.kind = kind;
        this.holder = listeners;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                ScanResult it = (ScanResult) arg;
                NullChecks.checkParameter("it", it);
                ((ScanCallback) holder.onResult).invoke(it);
                return VoidResult.INSTANCE;
            }
            default: {
                // Giving a ScanResult to a forwarder whose kind is not 0 fails at this cast with
                // ClassCastException.
                ScanError it1 = (ScanError) arg;
                NullChecks.checkParameter("it", it1);
                ((ScanCallback) holder.onError).invoke(it1);
                return VoidResult.INSTANCE;
            }
        }
    }

    public final int kind;
    public final ScanListeners holder;

}
