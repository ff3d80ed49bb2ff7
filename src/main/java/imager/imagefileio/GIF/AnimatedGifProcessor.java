package imager.imagefileio.GIF;

import imager.ImageWrapper;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.madgag.gif.fmsware.AnimatedGifEncoder;
import com.madgag.gif.fmsware.GifDecoder;

/**
 * Makes animated GIF files from frames, and takes them apart again, on the GIF encoder and
 * decoder of animated-gif-lib.
 */
public class AnimatedGifProcessor {

    /**
     * Writes the frames to dest as one animated GIF.
     *
     * @param quality colour sampling interval: 1 is the best, higher is faster
     * @param repeat  0 plays forever, -1 once, n plays n more times
     * @param frames  the GIFFrames, in order; a frame marked for resizing is scaled to width x
     *                height
     * @param wrapper told of the progress and of the result
     * @param parent  the component that shows the progress
     */
    public static void createAnimatedGif(String dest, int quality, int repeat, int width, int height,
            Object[] frames, ImageWrapper wrapper, Component parent) {
        // dest is used as given; no extension is added here.
        File file = new File(dest);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            // The output size is fixed before start. Frames not marked for resizing are passed at
            // their own size.
            encoder.setSize(width, height);
            encoder.setRepeat(repeat);
            // A quality below 1 is raised to 1, so the 255 - 255 = 0 that GIFProcessingThread
            // sends for a full slider still gives the best sampling.
            encoder.setQuality(Math.max(1, quality));
            if (!encoder.start(out))
                throw new IOException("Can't write " + dest);
            for (int i = 0; i < frames.length; i++) {
                GIFFrame frame = (GIFFrame) frames[i];
                BufferedImage image = frame.getImage();
                if (frame.isResizeImage())
                    image = scale(image, width, height);
                // Delay and transparency are set before each addFrame, because the encoder applies
                // the current values to the next frame added. The delay is kept in hundredths of a
                // second, so 100 ms becomes 10.
                encoder.setDelay(frame.getDelay());
                encoder.setTransparent(frame.getTransparentColor());
                if (!encoder.addFrame(image))
                    throw new IOException("Can't add frame " + frame);
                // Percent done after each frame: with 3 frames, 33.3, 66.7 and 100.
                wrapper.setImageLoadingStatus((i + 1) * 100f / frames.length);
            }
            if (!encoder.finish())
                throw new IOException("Can't finish " + dest);
            // The encoder leaves a stream handed to start open, so it is closed here before the
            // wrapper is told.
            out.close();
            wrapper.imageSaved(file);
        } catch (Exception e) {
            try {
                if (out != null)
                    out.close();
            } catch (IOException ignored) {
            }
            wrapper.imageNotSaved(e, file);
        }
    }

    private static BufferedImage scale(BufferedImage image, int width, int height) {
        // TYPE_INT_RGB has no alpha, so transparent pixels land on the new image's zero fill,
        // which is black.
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }

    /**
     * Hands each frame of the GIF file to the wrapper as an image of its own, under a file name
     * of its own beside the GIF that does not exist.
     */
    public static void extractAnimatedGifFrames(ImageWrapper wrapper, File file) {
        GifDecoder decoder = new GifDecoder();
        int status;
        try {
            status = decoder.read(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            wrapper.imageNotLoaded(e);
            return;
        }
        if (status != GifDecoder.STATUS_OK) {
            wrapper.imageNotLoaded(new IOException("Can't read the GIF file " + file));
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole. "walk.gif" gives "walk frame
        // 1.gif", "walk frame 2.gif", and so on.
        if (dot > 0)
            name = name.substring(0, dot);
        int n = decoder.getFrameCount();
        for (int i = 0; i < n; i++) {
            // getAbsoluteFile gives a relative path a parent folder. The frame files are only
            // named here, never written.
            File frameFile = new File(file.getAbsoluteFile().getParentFile(), name + " frame " + (i + 1) + ".gif");
            wrapper.imageLoaded(frameFile, decoder.getFrame(i));
            wrapper.setImageLoadingStatus((i + 1) * 100f / n);
        }
    }
}
