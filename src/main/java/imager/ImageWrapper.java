package imager;

import java.awt.Image;
import java.io.File;

/**
 * Owner of an image load or save: the loading and saving threads report their progress and
 * their result to it.
 */
public interface ImageWrapper {

    /**
     * Called when an image has been loaded from the file.
     */
    public void imageLoaded(File file, Image image);

    /**
     * Called when an image could not be loaded.
     */
    public void imageNotLoaded(Exception e);

    /**
     * Called when an image has been saved to the file.
     */
    public void imageSaved(File file);

    /**
     * Called when an image could not be saved to the file.
     */
    public void imageNotSaved(Exception e, File file);

    /**
     * Progress of the load, from 0 to 100.
     */
    public void setImageLoadingStatus(float progress);
}
