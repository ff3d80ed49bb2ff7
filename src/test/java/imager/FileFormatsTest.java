/*
 * Saves a striped test picture through ImageSavingThread and reads files back through
 * ImageLoadingThread, comparing their pixels with the source. Each load or save reports to a new
 * Owner, a panel acting as the ImageWrapper; its callbacks store the result or exception and
 * release a one-shot latch that the test thread waits on. Some files are written with ImageIO
 * instead, so that only the editor's loader is under test. JPEG factor and PNG filter are set
 * through ImagerGlobal.SaveImageFileChooser before the saves that use them.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * Saving and opening each format through ImageSavingThread and ImageLoadingThread, the path the
 * editor's Open and Save and the batch tool take.
 */
public class FileFormatsTest {

    /** An owner of the loads and saves, as the editor's windows are. */
    static class Owner extends JPanel implements ImageWrapper {
        /**
         * A count of one: the first callback of any kind releases await, so an Owner serves a
         * single load or save.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Image image;
        /**
         * Set by either failure callback and left null on success.
         */
        Exception error;
        File saved;

        public void imageLoaded(File file, Image image) {
            this.image = image;
            done.countDown();
        }

        public void imageNotLoaded(Exception e) {
            error = e;
            done.countDown();
        }

        public void imageSaved(File file) {
            saved = file;
            done.countDown();
        }

        public void imageNotSaved(Exception e, File file) {
            error = e;
            done.countDown();
        }

        /**
         * Progress reports are ignored; only the final callback matters.
         */
        public void setImageLoadingStatus(float progress) {
        }

        Owner await() throws InterruptedException {
            // Fails the test if no callback arrives within 20 seconds.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    static File dir() {
        // Files go in a "formats" folder under the user's home, which is created if it is missing.
        File d = new File(System.getProperty("user.home"), "formats");
        d.mkdirs();
        return d;
    }

    /** Stripes of colour, so a wrong row or channel shows. */
    static BufferedImage picture() {
        BufferedImage im = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        // Colours change every 20 pixels on both axes and shift one step per band of rows: pixel
        // (45,25) gives 45/20 + 25/20 = 3, yellow.
        int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x000000, 0xffffff};
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 120; x++)
                im.setRGB(x, y, colours[(x / 20 + y / 20) % colours.length]);
        return im;
    }

    static Owner save(BufferedImage image, File file) throws Exception {
        Owner owner = new Owner();
        new ImageSavingThread(image, file, true, owner, Imager.getAppType()).start();
        return owner.await();
    }

    static BufferedImage load(File file) throws Exception {
        Owner owner = new Owner();
        new ImageLoadingThread(file, owner).start();
        owner.await();
        assertEquals(null, owner.error);
        // Converted so that pixels can be read with getRGB.
        return ImagerGlobal.getBufferedImage(owner.image, owner);
    }

    /**
     * Compares the pixels above and below the middle band, where the trial build stamps its text.
     */
    static void assertSamePixels(BufferedImage expected, BufferedImage actual, int tolerance) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        int h = expected.getHeight();
        for (int y = 0; y < h; y++) {
            // For a height of 80 this skips rows 21 to 49.
            if (y > h / 2 - 20 && y < h / 2 + 10)
                continue;
            for (int x = 0; x < expected.getWidth(); x++) {
                int a = expected.getRGB(x, y), b = actual.getRGB(x, y);
                // Shifts 0, 8 and 16 compare blue, green and red; alpha is not compared.
                for (int shift = 0; shift < 24; shift += 8)
                    assertTrue("pixel " + x + "," + y, Math.abs((a >> shift & 255) - (b >> shift & 255)) <= tolerance);
            }
        }
    }

    @Test
    public void eachSaveFormatWritesWhatOpensAgain() throws Exception {
        BufferedImage picture = picture();
        // Each of these formats is expected back pixel for pixel, with a tolerance of 0.
        for (String ext : new String[] {"tif", "tga", "bmp", "pict"}) {
            File f = new File(dir(), "picture." + ext);
            // The extension is the message, so a failure names the format.
            assertEquals(ext, f, save(picture, f).saved);
            assertSamePixels(picture, load(f), 0);
        }
    }

    @Test
    public void jpegKeepsCloseColoursAndLowerQualityIsSmaller() throws Exception {
        BufferedImage picture = picture();
        File high = new File(dir(), "high.jpg"), low = new File(dir(), "low.jpg");
        // The same picture saved at factors 95 and 10; the file saved at 10 must come out smaller.
        ImagerGlobal.SaveImageFileChooser.setJPEGCompressionFactor(95);
        save(picture, high);
        ImagerGlobal.SaveImageFileChooser.setJPEGCompressionFactor(10);
        save(picture, low);
        assertTrue(low.length() < high.length());
        BufferedImage back = load(high);
        // the stripes' middles, above and below the stamp
        for (int y = 10; y < 80; y += 60)
            for (int x = 10; x < 120; x += 20)
                assertEquals(new java.awt.Color(picture.getRGB(x, y)).getRed(), new java.awt.Color(back.getRGB(x, y)).getRed(), 40);
    }

    @Test
    public void pngDecodesTheSameWithEachFilterAndLevel() throws Exception {
        BufferedImage picture = picture();
        for (int level : new int[] {0, 90}) {
            // The JPEG factor setter is also set to 0 and to 90 around the PNG saves, and each
            // level is paired with filters 0 to 4.
            ImagerGlobal.SaveImageFileChooser.setJPEGCompressionFactor(level);
            for (int filter = 0; filter < 5; filter++) {
                ImagerGlobal.SaveImageFileChooser.setPNGFilter(filter);
                File f = new File(dir(), "filter" + filter + "-" + level + ".png");
                save(picture, f);
                // The file must decode exactly both through ImageIO and through the editor's
                // loader.
                assertSamePixels(picture, ImageIO.read(f), 0);
                assertSamePixels(picture, load(f), 0);
            }
        }
    }

    @Test
    public void psdPictIcoAndXpmOpen() throws Exception {
        BufferedImage picture = picture();
        for (String format : new String[] {"psd", "pict", "ico"}) {
            File f = new File(dir(), "made." + format);
            BufferedImage src = picture;
            if (format.equals("ico")) {
                // The icon source is a 64 by 64 image with an alpha channel, holding the top left
                // of the picture.
                src = new BufferedImage(64, 64, BufferedImage.TYPE_4BYTE_ABGR);
                src.getGraphics().drawImage(picture, 0, 0, null);
            }
            assertTrue(format, ImageIO.write(src, format, f));
            BufferedImage back = load(f);
            assertEquals(src.getWidth(), back.getWidth());
            // Pixel (30,10) lies in square 1 of band 0, green in the picture.
            assertEquals(src.getRGB(30, 10) & 0xffffff, back.getRGB(30, 10) & 0xffffff);
        }
        File xpm = new File(dir(), "made.xpm");
        FileWriter w = new FileWriter(xpm);
        // A 3 by 2 XPM with two colours of one character each; row "rbr" puts red at (0,0) and
        // blue at (1,0).
        w.write("/* XPM */\nstatic char *made[] = {\n\"3 2 2 1\",\n\"r c #FF0000\",\n\"b c #0000FF\",\n\"rbr\",\n\"bbb\"};\n");
        w.close();
        BufferedImage back = load(xpm);
        assertEquals(3, back.getWidth());
        assertEquals(0xff0000, back.getRGB(0, 0) & 0xffffff);
        assertEquals(0x0000ff, back.getRGB(1, 0) & 0xffffff);
    }

    @Test
    public void unknownTypeAndMissingFileAreReported() throws Exception {
        // An unknown extension must come back through imageNotSaved with a message starting
        // "Invalid file type".
        Owner s = save(picture(), new File(dir(), "picture.xyz"));
        assertNotNull(s.error);
        assertTrue(s.error.getMessage().startsWith("Invalid file type"));
        Owner l = new Owner();
        // A missing file must come back through imageNotLoaded rather than leave the latch
        // unreleased.
        new ImageLoadingThread(new File(dir(), "missing.png"), l).start();
        assertNotNull(l.await().error);
    }
}
