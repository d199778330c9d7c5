/*
 * Turns scanner output into ScanResult values and passes them to a ResultForwarder. The kind field
 * picks the mode. Kind 1, set by the one-argument constructor, forwards a ScanResult unchanged.
 * Kind 0, set by the constructor taking a DispatchWrapper, reads only the first DetectedCode of a
 * list, maps its format flag to a ScanFormat and forwards the result only when the value is
 * non-empty.
 */
package barcode;

import app.bridge2.DispatchWrapper;

import collections.CollectionHelpers;

import core.VoidResult;

import detection.DetectedCode;

import detector.CodeSource;

import functions.UnaryFunction;

import java.util.List;

import model.ScanFormat;
import model.ScanResult;

import runtime.LambdaBase;
import runtime.NullChecks;

public final class BarcodeListConverter extends LambdaBase implements UnaryFunction {
    public BarcodeListConverter(ResultForwarder handler) {
        super(1);
        this.kind = 1;
        this.handler = handler;
    }

    /**
     * The DispatchWrapper argument is not stored; only the kind differs from the other
     * constructor.
     */
    public BarcodeListConverter(DispatchWrapper dispatchWrapper, ResultForwarder handler) {
        super(1);
        this.kind = 0;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object arg) {
        if(this.kind != 0) {
            ScanResult barcode = (ScanResult) arg;
            NullChecks.checkParameter("it", barcode);
            this.handler.invoke(barcode);
        }
        else {
            List barcodes = (List) arg;
            NullChecks.checkParameter("barcodes", barcodes);
            // An empty list gives null here, so nothing is forwarded, and entries after the first
            // are ignored.
            DetectedCode barcodeObj1 = (DetectedCode) CollectionHelpers.firstOrNull(barcodes);
            if(barcodeObj1 != null) {
                CodeSource barcodeObj = barcodeObj1.source;
                String queryString = barcodeObj.getValue();
                // A null value becomes an empty string, which the length check below then keeps
                // from being forwarded.
                if(queryString == null) {
                    queryString = "";
                }

                int format = barcodeObj.getFormat();
                // values above the highest known format flag, or zero, count as unknown
                if(format > 4096 || format == 0) {
                    format = -1;
                }

                // Each listed flag maps to one ScanFormat, e.g. 256 gives QR_CODE and 32 gives
                // EAN_13; -1 and any unlisted value such as 3 fall through to UNKNOWN.
                ScanResult result = new ScanResult(queryString, format == 256 ? ScanFormat.QR_CODE : format == 4096 ? ScanFormat.AZTEC : format == 8 ? ScanFormat.CODABAR : format == 2 ? ScanFormat.CODE_39 : format == 4 ? ScanFormat.CODE_93 : format == 1 ? ScanFormat.CODE_128 : format == 16 ? ScanFormat.DATA_MATRIX : format == 128 ? ScanFormat.ITF : format == 32 ? ScanFormat.EAN_13 : format == 64 ? ScanFormat.EAN_8 : format == 2048 ? ScanFormat.PDF_417 : format == 512 ? ScanFormat.UPC_A : format == 1024 ? ScanFormat.UPC_E : ScanFormat.UNKNOWN);
                if(queryString.length() > 0) {
                    this.handler.invoke(result);
                }
            }
        }

        return VoidResult.INSTANCE;
    }

    public final int kind;
    public final ResultForwarder handler;
}
