/*
 * Stand-in for the old JDK-internal JPEG encoder: writes the image through javax.imageio's JPEG
 * writer at the quality of its JPEGEncodeParam. See JPEGCodec.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

    private final OutputStream out;
    private final JPEGEncodeParam param;

    JPEGImageEncoder(OutputStream out, JPEGEncodeParam param) {
        this.out = out;
        this.param = param;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void encode(BufferedImage image) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam wp = writer.getDefaultWriteParam();
        wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        wp.setCompressionQuality(param.quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            // javax.imageio's JPEG writer throws on images with an alpha channel, which the
            // JDK-internal encoder wrote as four-channel JPEGs.
            writer.write(null, new IIOImage(image, null, null), wp);
        } finally {
            ios.flush();
            writer.dispose();
        }
    }
}
