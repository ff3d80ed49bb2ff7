/*
 * Builds a whole PNG in memory and returns its bytes: the signature, an IHDR chunk, one IDAT chunk
 * holding every row deflated together, then IEND. Pixels are read through getRGB, so any image
 * type arrives as 8-bit ARGB and is written as RGB or RGBA. Every row gets the same filter type.
 */
package imager.imagefileio.PNG;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a PNG file with the row filter and the compression level the user chose in the save
 * options: 8 bits a sample, RGB, or RGBA when alpha is encoded.
 */
public class PNGEncoderB {

    /** Row filters, numbered as in the PNG format and the save options. */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_SUB = 1;
    public static final int FILTER_UP = 2;
    public static final int FILTER_AVERAGE = 3;
    public static final int FILTER_PAETH = 4;

    private final BufferedImage image;
    private final boolean encodeAlpha;
    private final int filter;
    private final int compressionLevel;

    public PNGEncoderB(BufferedImage image, boolean encodeAlpha, int filter, int compressionLevel) {
        this.image = image;
        this.encodeAlpha = encodeAlpha;
        this.filter = filter;
        // The level is clamped to the range Deflater accepts, so 12 becomes 9 and -1 becomes 0.
        this.compressionLevel = Math.max(0, Math.min(9, compressionLevel));
    }

    public byte[] pngEncode() throws IOException {
        int w = image.getWidth(), h = image.getHeight();
        int bpp = encodeAlpha ? 4 : 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed eight-byte PNG signature.
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.writeByte(8);
        // Colour type 6 is RGBA and 2 is RGB; the three zero bytes after it are the compression
        // method, the filter method and no interlacing.
        hd.writeByte(encodeAlpha ? 6 : 2);
        hd.writeByte(0);
        hd.writeByte(0);
        hd.writeByte(0);
        writeChunk(out, "IHDR", header.toByteArray());

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(compressionLevel);
        DeflaterOutputStream dos = new DeflaterOutputStream(data, deflater);
        // The prior row starts as zeros, which is how PNG treats the row above the first one, so
        // Up, Average and Paeth see b = c = 0 on row 0.
        byte[] prior = new byte[w * bpp];
        byte[] row = new byte[w * bpp];
        byte[] filtered = new byte[w * bpp];
        int[] argb = new int[w];
        for (int y = 0; y < h; y++) {
            image.getRGB(0, y, w, 1, argb, 0, w);
            // Each pixel is written as R, G, B, then A when alpha is encoded.
            for (int x = 0, i = 0; x < w; x++) {
                row[i++] = (byte) (argb[x] >> 16);
                row[i++] = (byte) (argb[x] >> 8);
                row[i++] = (byte) argb[x];
                if (encodeAlpha)
                    row[i++] = (byte) (argb[x] >> 24);
            }
            for (int i = 0; i < row.length; i++) {
                // a is the same channel one pixel to the left, b the one above, c the one above
                // and to the left; any of them outside the image counts as 0.
                int a = i >= bpp ? row[i - bpp] & 0xff : 0;
                int b = prior[i] & 0xff;
                int c = i >= bpp ? prior[i - bpp] & 0xff : 0;
                int predictor;
                switch (filter) {
                    case FILTER_SUB: predictor = a; break;
                    case FILTER_UP: predictor = b; break;
                    // Integer division floors, so a = 10 and b = 21 predict 15.
                    case FILTER_AVERAGE: predictor = (a + b) / 2; break;
                    case FILTER_PAETH: predictor = paeth(a, b, c); break;
                    default: predictor = 0;
                }
                // The cast keeps the low eight bits, so a sample of 5 under a predictor of 10 is
                // stored as 251.
                filtered[i] = (byte) (row[i] - predictor);
            }
            // Each row starts with its filter type byte; a filter value outside 1..4 is written as
            // 0, which matches the predictor of 0 used above.
            dos.write(filter >= FILTER_SUB && filter <= FILTER_PAETH ? filter : FILTER_NONE);
            dos.write(filtered);
            // The raw row, not the filtered one, becomes the prior row, since the predictors work
            // on unfiltered samples.
            byte[] t = prior;
            prior = row;
            row = t;
        }
        // finish writes out the rest of the compressed data; end then releases the deflater's
        // native memory.
        dos.finish();
        deflater.end();
        writeChunk(out, "IDAT", data.toByteArray());
        writeChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * Picks whichever of a, b, c is nearest to a + b - c, with ties going to a, then b. For a =
     * 10, b = 20, c = 15: p = 15, pa = 5, pb = 5, pc = 0, so c wins.
     */
    private static int paeth(int a, int b, int c) {
        int p = a + b - c;
        int pa = Math.abs(p - a), pb = Math.abs(p - b), pc = Math.abs(p - c);
        if (pa <= pb && pa <= pc)
            return a;
        return pb <= pc ? b : c;
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The CRC covers the type and the data but not the length, and its low 32 bits are
        // written.
        d.writeInt((int) crc.getValue());
    }
}
