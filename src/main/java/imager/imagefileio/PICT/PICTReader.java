/*
 * Reads the first image of a PICT file through whichever ImageIO reader is registered for "pict";
 * setImageFile must be called before getImage.
 */
package imager.imagefileio.PICT;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Macintosh PICT reading, handed on to the TwelveMonkeys PICT reader.
 */
public class PICTReader {

    private String path;

    public void setImageFile(String path) {
        this.path = path;
    }

    public Image getImage() throws IOException {
        try (ImageInputStream iis = ImageIO.createImageInputStream(new File(path))) {
            // next() throws NoSuchElementException when no reader for the format is registered.
            ImageReader reader = ImageIO.getImageReadersByFormatName("pict").next();
            reader.setInput(iis);
            try {
                return reader.read(0);
            } finally {
                // The reader is disposed even when the read throws, before the try-with-resources
                // closes the stream.
                reader.dispose();
            }
        }
    }
}
