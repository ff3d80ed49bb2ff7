/*
 * Drives the replacement JPEG codec through the com.sun.image.codec.jpeg calls: default parameters
 * from an image, a quality setting, an encoder that writes to a stream, and a decoder that reads
 * the bytes back. A 64 x 48 colour pattern is written at two qualities, and the checks are that
 * the lower quality gives fewer bytes and that both decode to the full size.
 * ImageIOUtils.compressJpegFile is checked the same way on files, where a higher quality must give
 * a larger file.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

/**
 * The JPEG codec replacement, through the calls ImageSavingThread and IconLoader make, and the
 * JPEG writer of ImageIOUtils.
 */
public class JpegCodecTest {

    static byte[] encode(BufferedImage image, float quality) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(image);
        // The second argument asks for the quality to be applied to the encoder's tables.
        param.setQuality(quality, true);
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out, param);
        encoder.encode(image);
        // The encoder's own output stream is closed, which flushes the JPEG into the byte array
        // before it is read.
        encoder.getOutputStream().close();
        return out.toByteArray();
    }

    static BufferedImage pattern() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++)
            for (int x = 0; x < 64; x++)
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | ((x * y) & 0xff));
        return image;
    }

    @Test
    public void lowerQualityWritesASmallerFileOfTheSameSize() throws Exception {
        BufferedImage image = pattern();
        byte[] high = encode(image, 0.95f), low = encode(image, 0.2f);
        assertTrue(low.length < high.length);
        for (byte[] data : new byte[][] {high, low}) {
            // Both files must decode to the full 64 x 48, so a lower quality changes the size of
            // the file and not of the image.
            BufferedImage back = JPEGCodec.createJPEGDecoder(new ByteArrayInputStream(data)).decodeAsBufferedImage();
            assertEquals(64, back.getWidth());
            assertEquals(48, back.getHeight());
        }
    }

    @Test
    public void compressJpegFileKeepsMoreDetailAtHigherQuality() throws Exception {
        BufferedImage image = pattern();
        // A fresh temporary directory keeps these files apart from the editor's own.
        java.io.File dir = java.nio.file.Files.createTempDirectory("jpeg").toFile();
        java.io.File best = new java.io.File(dir, "best.jpg"), half = new java.io.File(dir, "half.jpg");
        // compressJpegFile returns true when the write succeeds.
        assertTrue(ImageIOUtils.compressJpegFile(best, image, 1.0f));
        assertTrue(ImageIOUtils.compressJpegFile(half, image, 0.5f));
        assertTrue(best.length() > half.length());
    }
}
