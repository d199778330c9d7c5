/*
 * Calls the BackgroundImageConverter plugin through the bridge of a Robolectric MainActivity and
 * checks its output. Each test writes a solid blue PNG into a temporary folder, passes its path to
 * convertHeicToJpeg or convertHeicToJpegFile, and decodes the result to check that it is a JPEG of
 * the expected size. Native graphics mode makes Robolectric really encode and decode the bitmaps.
 */
package com.jaldavik.wonderpen;

import static com.jaldavik.wonderpen.BridgeCalls.rejected;
import static com.jaldavik.wonderpen.BridgeCalls.resolved;
import static com.jaldavik.wonderpen.BridgeCalls.options;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundImageConverterPluginTest {

    private static final String PLUGIN = "BackgroundImageConverter";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void startApp() {
        // Each test gets a fresh activity, built through onCreate, so it has its own bridge with
        // the plugins registered.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect; the image goes away with the temporary
     * folder after the test.
     */
    private String image(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile();
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        return file.getPath();
    }

    private static Bitmap decodeJpeg(byte[] bytes) {
        // JPEG data begins with the marker bytes FF D8; masking with 0xFF turns each signed byte
        // into 0 to 255 before comparing.
        assertTrue("a JPEG", (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The JPEG that convertHeicToJpeg resolves as base64 data.
     */
    private Bitmap convert(String path) throws Exception {
        String data = resolved(activity, PLUGIN, "convertHeicToJpeg", options("path", path)).getString("data");
        return decodeJpeg(Base64.decode(data, Base64.DEFAULT));
    }

    @Test
    public void convertHeicToJpegResolvesTheImageAsBase64Jpeg() throws Exception {
        Bitmap jpeg = convert(image(120, 80));

        assertEquals(120, jpeg.getWidth());
        assertEquals(80, jpeg.getHeight());
    }

    @Test
    public void anImageOver4096PixelsOnASideIsScaledTo4096() throws Exception {
        // 5000 × 100 is scaled by 4096 / 5000 = 0.8192, keeping the aspect ratio, so the height of
        // 81.92 comes out as 81.
        Bitmap jpeg = convert(image(5000, 100));

        assertEquals(4096, jpeg.getWidth());
        assertEquals(81, jpeg.getHeight());
    }

    @Test
    public void convertHeicToJpegFileWritesTheJpegCreatingMissingFolders() throws Exception {
        String source = image(64, 48);
        File plain = new File(folder.getRoot(), "a/b/plain.jpg");
        File fromUri = new File(folder.getRoot(), "c/d/uri.jpg");

        resolved(activity, PLUGIN, "convertHeicToJpegFile", options("path", source, "outputPath", plain.getPath()));
        resolved(activity, PLUGIN, "convertHeicToJpegFile", options("path", source, "outputPath", "file://" + fromUri.getPath()));

        for (File output : new File[] { plain, fromUri }) {
            Bitmap jpeg = decodeJpeg(Files.readAllBytes(output.toPath()));
            assertEquals(64, jpeg.getWidth());
            assertEquals(48, jpeg.getHeight());
            // No file named like the output plus .tmp may be left beside it.
            assertFalse(new File(output.getPath() + ".tmp").exists());
        }
    }

    @Test
    public void missingOptionsAndUnreadableFilesRejectWithThePluginsMessages() throws Exception {
        // newFile makes an empty file, so decoding it fails whatever its name says.
        String unreadable = folder.newFile("broken.heic").getPath();
        String output = new File(folder.getRoot(), "out.jpg").getPath();

        assertRejected("Missing HEIC image path", "convertHeicToJpeg", options());
        // Without a path the path message comes first even when outputPath is valid; with a path
        // but no outputPath the output message wins over the unreadable image, so options are
        // checked before the image is read.
        assertRejected("Missing HEIC image path", "convertHeicToJpegFile", options("outputPath", output));
        assertRejected("Missing output path", "convertHeicToJpegFile", options("path", unreadable));
        assertRejected("Failed to convert HEIC background image", "convertHeicToJpeg", options("path", unreadable));
        assertRejected("Failed to convert HEIC image", "convertHeicToJpegFile", options("path", unreadable, "outputPath", output));
        // A failed conversion must leave no output behind.
        assertFalse(new File(output).exists());
    }

    private void assertRejected(String message, String method, JSONObject options) throws Exception {
        assertEquals(message, rejected(activity, PLUGIN, method, options).getString("message"));
    }
}
