/*
 * Reports a scanning-library failure through a ResultForwarder when invoked with no arguments.
 * Kind 0 sends ScanError.MLKIT_LIBRARY_ERROR, and every other kind sends
 * ScanError.ZXING_LIBRARY_ERROR.
 */
package barcode;

import core.VoidResult;

import functions.NullaryFunction;

import model.ScanError;

import runtime.LambdaBase;

public final class ErrorReporter extends LambdaBase implements NullaryFunction {
    public ErrorReporter(ResultForwarder handler, int kind) {
        super(0);
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                handler.invoke(ScanError.MLKIT_LIBRARY_ERROR);
                return VoidResult.INSTANCE;
            // Any kind other than 0 lands here, so an unexpected kind still reports the ZXing
            // error.
            default:
                handler.invoke(ScanError.ZXING_LIBRARY_ERROR);
                return VoidResult.INSTANCE;
        }
    }


    public final int kind;
    public final ResultForwarder handler;
}
