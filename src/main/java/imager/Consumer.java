package imager;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;

/**
 * A consumer that takes nothing itself: attached to a producer such as TGAinput, it sets the
 * producer's decoding going, while the image made from the producer receives the pixels.
 */
public class Consumer implements ImageConsumer {

    /**
     * Every callback ignores its arguments, so this consumer keeps no size, model or pixel data.
     */
    public void setDimensions(int width, int height) {
    }

    public void setProperties(Hashtable props) {
    }

    public void setColorModel(ColorModel model) {
    }

    public void setHints(int hintflags) {
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize) {
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize) {
    }

    /**
     * Completion is ignored too: the consumer neither detaches itself nor reports the status.
     */
    public void imageComplete(int status) {
    }
}
