package imager;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageFilter;
import java.io.File;

/**
 * Interface for an Application
 *
 */

public interface Application {

    /**
     * License state codes; the values are not consecutive, so compare them only for equality.
     */
    public static final int DEMO = 0;
    public static final int REGISTERED = 101;
    public static final int UPGRADE = 201;

    /**
     * to be called when a new image is loaded successfully
     */
    public void imageLoaded(File file, Image img);

    /**
     * to be called when a new image is not loaded successfully
     */
    public void imageNotLoaded(Exception e);

    /**
     * Gets the bounded area of the selected image
     */
    public Image getSelectedImagePortion();

    /**
     * Gets the area where selection has been made.
     */
    public Rectangle getSelectedImageBounds();

    /**
     * Sets a new image in a newly opened window
     */
    public void setImageInNewWindow(Image image, File file);

    /**
     * Sets the image's selected portion
     */
    public void setSelectedImagePortion(Image image);

    /**
     * Get image array of pixels
     */
    public int[] getImagePixels();

    /**
     * Set progress
     */
    public void setProgress(int progress);

    /**
     * Execute a filter
     */
    public void executeFilter(ImageFilter filter);
}
