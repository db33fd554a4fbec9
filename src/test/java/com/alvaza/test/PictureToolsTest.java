/*
 * Checks two picture helpers on plain JVM data, with no Robolectric runner. The logo remover is
 * run on a three-pixel RGBA buffer with a one-byte-per-pixel mask. The animated-PNG check is run
 * on files that png() writes chunk by chunk into a temporary folder.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvaza.apng.animation.apng.decode.APNGParser;
import com.alvaza.utils.PEUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the engine: logo removal fills the masked pixels from their neighbours,
 * and animated PNGs are told from still ones by their chunks.
 */
public class PictureToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aMaskedPixelTakesTheAverageOfItsNeighbours() {
        // 3 x 1 RGBA: red, (logo), blue.
        byte[] rgba = {(byte) 200, 0, 0, (byte) 255, 9, 9, 9, 9, 0, 0, (byte) 100, (byte) 255};
        byte[] mask = {0, 1, 0};
        // The arguments are the image width 3, height 1 and row stride 12 bytes (3 pixels of 4
        // bytes), the buffer, then the mask's width, height and stride and the mask; this call
        // returns 1.
        assertEquals(1, PEUtils.deLogoWithMask(3, 1, 12, rgba, 3, 1, 3, mask));
        // The masked middle pixel becomes the mean of red and blue: (200+0)/2 = 100, (0+0)/2 = 0,
        // (0+100)/2 = 50, (255+255)/2 = 255; & 0xff reads each byte as unsigned.
        assertEquals(100, rgba[4] & 0xff);
        assertEquals(0, rgba[5] & 0xff);
        assertEquals(50, rgba[6] & 0xff);
        assertEquals(255, rgba[7] & 0xff);
        // A mask of another size is refused.
        assertEquals(-1, PEUtils.deLogoWithMask(3, 1, 12, rgba, 2, 1, 2, mask));
    }

    @Test
    public void anAnimationControlChunkBeforeTheImageMarksAnAnimatedPng() throws IOException {
        // Both files hold the same two chunks, so only their order decides the answer.
        assertTrue(APNGParser.isAPNG(png("anim.png", "acTL", "IDAT").getAbsolutePath()));
        assertFalse(APNGParser.isAPNG(png("still.png", "IDAT", "acTL").getAbsolutePath()));
        // A file that was never written gives false rather than an exception.
        assertFalse(APNGParser.isAPNG(new File(tmp.getRoot(), "none.png").getAbsolutePath()));
    }

    /**
     * Writes the 8-byte PNG signature and then, for each named chunk, a length of 4, the
     * four-letter type, four zero data bytes and a zero CRC field; only the chunk types and their
     * order vary between files.
     */
    private File png(String name, String... chunks) throws IOException {
        File f = new File(tmp.getRoot(), name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeLong(0x89504E470D0A1A0AL);
            for (String chunk : chunks) {
                out.writeInt(4);
                out.writeBytes(chunk);
                out.writeInt(0);
                out.writeInt(0);
            }
        }
        return f;
    }
}
