/*
 * Wraps a bitmap together with the width and height read at construction and a rotation in
 * degrees. Only 0, 90, 180 or 270 leave the validity flag true; any other value passes false to
 * the argument check. The bitmap field is volatile and reassignable, while the sizes stay fixed.
 */
package image;

import android.graphics.Bitmap;

import validation.ArgumentChecks;

public final class RotatedBitmap {
    public final int height;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        super();
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        boolean valid = true;
        if(rotation != 0) {
            if(rotation == 90) {
            }
            else if(rotation == 180) {
            }
            else if(rotation != 0x10E) {
                valid = false;
            }
        }

        ArgumentChecks.checkArgument("Invalid rotation. Only 0, 90, 180, 270 are supported currently.", valid);
        this.rotation = rotation;
        this.bitmapIndex = -1;
    }

    public final int bitmapIndex;
    public volatile Bitmap bitmap;
    public final int rotation;
    public final int width;
}
