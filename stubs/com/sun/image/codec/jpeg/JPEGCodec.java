/*
 * Stand-in for the old JDK-internal JPEG codec (com.sun.image.codec.jpeg), which JDK 17 lacks and
 * no registry serves. Only the members the program calls; the work is done by javax.imageio's
 * JPEG writer and reader.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

public class JPEGCodec {

    private JPEGCodec() {
    }

    /**
     * Ignores the image; always quality 0.75.
     */
    public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
        return new JPEGEncodeParam();
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out, JPEGEncodeParam param) {
        return new JPEGImageEncoder(out, param);
    }

    public static JPEGImageDecoder createJPEGDecoder(InputStream in) {
        return new JPEGImageDecoder(in);
    }
}
