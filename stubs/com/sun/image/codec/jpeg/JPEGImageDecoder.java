/*
 * Stand-in for the old JDK-internal JPEG decoder: reads the stream with javax.imageio's JPEG
 * reader. See JPEGCodec.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGImageDecoder {

    private final InputStream in;

    JPEGImageDecoder(InputStream in) {
        this.in = in;
    }

    public BufferedImage decodeAsBufferedImage() throws IOException {
        // Any format ImageIO reads decodes here, not only JPEG.
        BufferedImage image = ImageIO.read(in);
        if (image == null)
            throw new IOException("Not a JPEG stream");
        return image;
    }
}
