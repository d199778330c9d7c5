/*
 * Contract for scanning one camera frame and bitmap, reporting through two forwarders.
 */
package barcode;

import android.graphics.Bitmap;

import camera.FrameProxy;

public interface ScanListener {
    void onScanResult(FrameProxy frame, Bitmap bitmap, ResultForwarder onSuccess, ResultForwarder onFailure);
}
