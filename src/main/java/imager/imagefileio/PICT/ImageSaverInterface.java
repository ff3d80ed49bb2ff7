package imager.imagefileio.PICT;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Base of the image savers: the image to save and the path to save it to.
 */
public abstract class ImageSaverInterface {

    /**
     * Both stay null until their setters are called; subclasses read the fields directly.
     */
    protected Image saveImage;
    protected String savePath;

    public void setSaveImage(BufferedImage image) {
        saveImage = image;
    }

    public void setSavePath(String path) {
        savePath = path;
    }
}
