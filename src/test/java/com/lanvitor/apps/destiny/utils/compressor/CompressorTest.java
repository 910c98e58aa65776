/*
 * Tests the default Compressor on a real JPEG decoded with Robolectric's native graphics. A
 * 1600×1200 single-colour picture is compressed into the Compressor folder of the cache directory,
 * with a .jpeg name built from the source name up to its last dot. The test checks the output's
 * 612×459 size, which keeps the 4:3 ratio, and its centre colour. A file that does not decode as a
 * picture gives null.
 */
package com.lanvitor.apps.destiny.utils.compressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressorTest {

    @Test
    public void compressToFileScalesIntoTheBoundsUnderTheSourceName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 4:3 source: 1600/1200 equals 612/459 to within rounding.
        Bitmap source = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        File photo = new File(app.getFilesDir(), "car.show.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        File result = Compressor.getDefault(app).compressToFile(photo);

        // The name keeps everything up to the last dot, so car.show.jpg becomes car.show.jpeg.
        assertEquals(new File(app.getCacheDir(), "Compressor/car.show.jpeg"), result);
        Bitmap compressed = BitmapFactory.decodeFile(result.getPath());
        assertEquals(612, compressed.getWidth());
        assertEquals(459, compressed.getHeight());
        // The centre of the 612×459 output.
        int pixel = compressed.getPixel(306, 230);
        // Red and blue must be within 8 of the source's 0x33 and 0xCC, which allows for JPEG loss.
        assertTrue(Math.abs(((pixel >> 16) & 0xFF) - 0x33) < 8 && Math.abs((pixel & 0xFF) - 0xCC) < 8);

        File notAPicture = new File(app.getFilesDir(), "notes.jpg");
        Files.write(notAPicture.toPath(), "no picture".getBytes());
        // Bytes that do not decode as a picture give null rather than a file.
        assertNull(Compressor.getDefault(app).compressToFile(notAPicture));
    }
}
