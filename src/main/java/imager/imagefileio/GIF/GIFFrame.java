/*
 * Holds one animation frame's settings as plain mutable fields, with no checks in any setter, so
 * each field keeps whatever was last set, null included. The delay starts at 100 ms, the two flags
 * start false, and the image, name and transparent colour start null until set.
 */
package imager.imagefileio.GIF;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * One frame of an animated GIF: its image, how long it shows, and how it is made.
 */
public class GIFFrame {

    private BufferedImage image;
    /** in milliseconds */
    private int delay = 100;
    private boolean resizeImage;
    private boolean loadedFromFile;
    private String frameName;
    private Color transparentColor;

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isResizeImage() {
        return resizeImage;
    }

    public void setResizeImage(boolean resizeImage) {
        this.resizeImage = resizeImage;
    }

    public boolean isLoadedFromFile() {
        return loadedFromFile;
    }

    public void setLoadedFromFile(boolean loadedFromFile) {
        this.loadedFromFile = loadedFromFile;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public Color getTransparentColor() {
        return transparentColor;
    }

    public void setTransparentColor(Color transparentColor) {
        this.transparentColor = transparentColor;
    }

    /**
     * Gives the frame's name as is, so a frame with no name set prints as null.
     */
    public String toString() {
        return frameName;
    }
}
