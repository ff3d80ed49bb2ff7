package imager.imagefileio.BMP;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Windows bitmap reading and writing, handed on to javax.imageio's BMP reader and writer.
 */
public class BMP {

    private File file;
    private BufferedImage image;

    /** A bitmap to be read from the file. */
    public BMP(File file) {
        this.file = file;
    }

    /** A bitmap to be written from the image. */
    public BMP(BufferedImage image) {
        this.image = image;
    }

    /**
     * The file is read on the first call only and the image is kept. ImageIO.read gives null when
     * no installed reader recognises the file.
     */
    public Image getImage() throws IOException {
        if (image == null) {
            image = ImageIO.read(file);
            if (image == null)
                throw new IOException("Not a BMP image: " + file);
        }
        return image;
    }

    /**
     * Needs an image, either from the second constructor or from an earlier getImage.
     * ImageIO.write returns false when no writer takes the image.
     */
    public void write(File file) throws IOException {
        if (!ImageIO.write(image, "bmp", file))
            throw new IOException("No BMP writer for this image");
    }
}
