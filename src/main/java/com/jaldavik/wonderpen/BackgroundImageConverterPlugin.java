/*
 * Decodes images with Android's ImageDecoder and re-encodes them as JPEG at quality 90. The result
 * is either returned to the caller as Base64 or written to a requested path. Each plugin method
 * checks its arguments on the calling thread and rejects the call if one is missing. It then
 * queues the work on one shared single-thread executor, so conversions run one at a time in
 * submission order. Both workers decode through decodeScaled and recycle the bitmap afterwards.
 * The executor is shut down when the plugin is destroyed.
 */
package com.jaldavik.wonderpen;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.util.Base64;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@CapacitorPlugin(name = "BackgroundImageConverter")
public class BackgroundImageConverterPlugin extends Plugin {
    private static final int JPEG_QUALITY = 90;
    private static final int MAX_IMAGE_DIMENSION = 4096;

    /**
     * Both methods share this executor. With a single worker thread, a second request waits until
     * the first finishes, and each call is resolved or rejected from that thread.
     */
    private final ExecutorService converter = Executors.newSingleThreadExecutor();

    @PluginMethod
    public void convertHeicToJpeg(PluginCall call) {
        String path = call.getString("path", null);
        if (path == null || path.isEmpty()) {
            call.reject("Missing HEIC image path", null, null, null);
            return;
        }

        converter.execute(() -> runConvertHeicToJpeg(path, call));
    }

    @PluginMethod
    public void convertHeicToJpegFile(PluginCall call) {
        String path = call.getString("path", null);
        String outputPath = call.getString("outputPath", null);
        if (path == null || path.isEmpty()) {
            call.reject("Missing HEIC image path", null, null, null);
            return;
        }
        if (outputPath == null || outputPath.isEmpty()) {
            call.reject("Missing output path", null, null, null);
            return;
        }

        converter.execute(() -> runConvertHeicToJpegFile(outputPath, path, call));
    }

    @Override
    public void handleOnDestroy() {
        // Tasks already queued still run, but the executor refuses new submissions after this.
        converter.shutdown();
    }

    private void runConvertHeicToJpeg(String path, PluginCall call) {
        Bitmap bitmap = null;
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            bitmap = decodeScaled(path);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)) {
                throw new IOException("Failed to encode background image");
            }

            JSObject ret = new JSObject();
            // NO_WRAP keeps the Base64 text on a single line with no inserted line breaks.
            ret.put("data", Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP));
            call.resolve(ret);
        } catch (Exception error) {
            call.reject("Failed to convert HEIC background image", null, error, null);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private void runConvertHeicToJpegFile(String outputPath, String path, PluginCall call) {
        File outputFile = toFile(outputPath);
        // The JPEG is written to this sibling path first, so a failed encode never leaves partial
        // data at outputPath itself.
        File temporaryFile = new File(outputFile.getPath() + ".tmp");
        Bitmap bitmap = null;
        try {
            File parent = outputFile.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Failed to create output directory");
            }

            bitmap = decodeScaled(path);
            // Encode into a temporary file, then move it into place.
            try (FileOutputStream output = new FileOutputStream(temporaryFile)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)) {
                    throw new IOException("Failed to encode JPEG");
                }
            }
            if (!temporaryFile.renameTo(outputFile)) {
                throw new IOException("Failed to move converted image into place");
            }
            call.resolve();
        } catch (Exception error) {
            // Removes any partially written temporary file. The result of delete is ignored.
            temporaryFile.delete();
            call.reject("Failed to convert HEIC image", null, error, null);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private Bitmap decodeScaled(String path) throws IOException {
        Uri uri = Uri.parse(path);
        // A string with no URI scheme is treated as a plain file path. Anything with a scheme,
        // such as a content or file URI, is opened through the content resolver.
        ImageDecoder.Source source = uri.getScheme() == null
            ? ImageDecoder.createSource(new File(path))
            : ImageDecoder.createSource(getContext().getContentResolver(), uri);

        return ImageDecoder.decodeBitmap(source, (decoder, info, decoderSource) -> {
            // Forces a software-backed bitmap instead of letting the decoder pick the memory type.
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
            int width = info.getSize().getWidth();
            int height = info.getSize().getHeight();
            // The scale is capped at 1, so smaller images keep their size. For example, 8000x6000
            // gives 4096/8000 = 0.512, which targets 4096x3072.
            double scale = Math.min(
                1.0,
                (double) MAX_IMAGE_DIMENSION / (double) Math.max(width, height)
            );
            // Math.max(1, ...) stops a very thin image from truncating one side to 0 pixels.
            decoder.setTargetSize(
                Math.max(1, (int) (width * scale)),
                Math.max(1, (int) (height * scale))
            );
        });
    }

    private static File toFile(String path) {
        Uri uri = Uri.parse(path);
        // Only file URIs are unwrapped to their path. Any other string, including one without a
        // scheme, is used as a path as it stands.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return new File(path);
    }
}
