/*
 * Runs the editor's image effects and look-and-feel themes through the same handler methods their
 * menu items call. Each effect works on an image opened in the running editor, and most of the
 * checks are exact pixel values worked out from small grey images. The shared helpers open such an
 * image and apply a handler, then wait until the selected frame holds a different image. Effects
 * that open a dialog have their handler queued with Editor.later, so the dialog can be fetched and
 * driven by a separate Editor.edt call. The serial-filter check builds an ImageHandler directly
 * and uses no menu.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JDialog;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

/**
 * The effects the first commit lacked, each through the handler its menu item calls, on an image
 * open in the editor.
 */
public class EffectsTest {

    /** A grey 9 x 9 image whose middle pixel has the given grey. */
    static InternalImageFrame openSpot(int grey, String name) throws Exception {
        // The background grey 0x646464 is 100 on each channel, so the expected values below are
        // sums of 100s and the spot's grey.
        BufferedImage im = Editor.image(9, 9, 0x646464);
        // The same grey is packed into red, green and blue, so the low byte that grey() reads is
        // enough to check a result.
        im.setRGB(4, 4, grey << 16 | grey << 8 | grey);
        return Editor.open(im, name);
    }

    /**
     * The image is read before the handler runs so that Editor.changedFrom can wait for the
     * frame's image to be replaced and return the new one.
     */
    static BufferedImage apply(Editor.Action handler) throws Exception {
        java.awt.Image before = Editor.get().m_SelectedFrame.getImage();
        Editor.edt(handler);
        return Editor.changedFrom(before);
    }

    /**
     * Reads only the blue byte, which matches the other channels while every pixel stays grey.
     */
    static int grey(BufferedImage im, int x, int y) {
        return im.getRGB(x, y) & 0xff;
    }

    @Test
    public void smoothenSpreadsABrightPixelAndSharpenMoreRaisesItsContrast() throws Exception {
        Imager im = Editor.get();
        openSpot(250, "smooth.png");
        BufferedImage smooth = apply(() -> im.m_SmoothMenuItem_actionPerformed(null));
        // The 3 x 3 mean at the spot is (250 + 800) / 9 = 1050 / 9, which is 116 after integer
        // division.
        assertEquals((250 + 8 * 100) / 9, grey(smooth, 4, 4));
        // A diagonal neighbour's 3 x 3 window still holds the spot and eight background pixels, so
        // it gets the same 116.
        assertEquals((250 + 8 * 100) / 9, grey(smooth, 3, 3));
        // The window around (1, 1) covers columns and rows 0 to 2, which never reach the spot at
        // (4, 4), so the pixel stays 100.
        assertEquals(100, grey(smooth, 1, 1));
        openSpot(110, "sharp.png");
        BufferedImage sharp = apply(() -> im.m_SharpMoreMenuItem_actionPerformed(null));
        // A kernel of 9 at the centre and -1 on the eight neighbours gives 9 * 110 - 8 * 100 = 990
        // - 800 = 190.
        assertEquals(9 * 110 - 8 * 100, grey(sharp, 4, 4));
        // For the pixel left of the spot the neighbours are seven 100s and the 110, so 900 - 810 =
        // 90.
        assertEquals(100 - 10, grey(sharp, 3, 4));
    }

    @Test
    public void medianRemovesALoneOutlier() throws Exception {
        Imager im = Editor.get();
        openSpot(255, "median.png");
        BufferedImage median = apply(() -> im.m_MedianMenuItem_actionPerformed(null));
        // Each 3 x 3 window holds the 255 at most once among eight or more 100s, so its median is
        // 100, and every pixel, edges included, is checked.
        for (int y = 0; y < 9; y++)
            for (int x = 0; x < 9; x++)
                assertEquals(100, grey(median, x, y));
    }

    @Test
    public void mosaicMakesEqualTiles() throws Exception {
        Imager im = Editor.get();
        // Green rises with x and blue with y in steps of 20, so any two 4 x 4 tiles have different
        // averages.
        BufferedImage ramp = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 12; y++)
            for (int x = 0; x < 12; x++)
                ramp.setRGB(x, y, (x * 20) << 8 | y * 20);
        Editor.open(ramp, "mosaic.png");
        java.awt.Image before = im.m_SelectedFrame.getImage();
        // Queued rather than run and waited on, because the dialog opened by the handler is
        // fetched afterwards by Editor.window.
        Editor.later(() -> im.m_MosaicMenuItem_actionPerformed(null));
        MosaicDialog d = Editor.window(MosaicDialog.class);
        Editor.edt(() -> {
            d.jSlider1.setValue(4);
            d.m_OkButton.doClick();
        });
        BufferedImage out = Editor.changedFrom(before);
        // x / 4 * 4 is the tile's left column; for example x = 6 gives 4, so all twelve columns
        // map onto the three tile starts 0, 4 and 8.
        for (int y = 0; y < 12; y++)
            for (int x = 0; x < 12; x++)
                assertEquals(out.getRGB(x / 4 * 4, y / 4 * 4), out.getRGB(x, y));
        // Tiles side by side must differ, which rules out a result that gives the whole image one
        // colour.
        assertTrue(out.getRGB(0, 0) != out.getRGB(4, 0));
    }

    @Test
    public void minimumAndMaximumSpreadTheDarkestAndBrightestPixel() throws Exception {
        Imager im = Editor.get();
        // The minimum pass uses a black spot and the maximum pass a bright one, so in each case
        // the spot is the extreme that the filter spreads.
        for (boolean maximum : new boolean[] {false, true}) {
            openSpot(maximum ? 250 : 0, "minmax" + maximum + ".png");
            java.awt.Image before = im.m_SelectedFrame.getImage();
            Editor.later(() -> im.m_MinMaxMenuItem_actionPerformed(null));
            MinMaxDialog d = Editor.window(MinMaxDialog.class);
            Editor.edt(() -> {
                (maximum ? d.m_MaxRadioButton : d.m_MinRadioButton).setSelected(true);
                // A radius of 1 reaches only the eight pixels around the spot.
                d.jSlider1.setValue(1);
                d.m_OkButton.doClick();
            });
            BufferedImage out = Editor.changedFrom(before);
            // (3, 5) is a diagonal neighbour of the spot at (4, 4), so the radius of 1 gives it
            // the spot's grey.
            assertEquals(maximum ? 250 : 0, grey(out, 3, 5));
            // (2, 4) is two columns from the spot, outside the radius, so it keeps the background
            // grey.
            assertEquals(100, grey(out, 2, 4));
        }
    }

    @Test
    public void imageToAsciiWritesOneLinePerRow() throws Exception {
        Imager im = Editor.get();
        openSpot(0, "ascii.png");
        // The chooser is given this file directly, and the handler writes the text there.
        File text = new File(Editor.dir, "ascii.txt");
        Editor.later(() -> im.m_ImageToAsciiMenuItem_actionPerformed(null));
        JDialog d = Editor.window(JDialog.class);
        Editor.edt(() -> {
            JFileChooser chooser = Editor.find(d, JFileChooser.class);
            chooser.setSelectedFile(text);
            chooser.approveSelection();
        });
        // The file is polled until all nine rows are written, and lines() returns an empty list
        // while the file is unreadable, so a half-written file fails the check instead of
        // throwing.
        Editor.waitFor(() -> text.exists() && lines(text).size() == 9, "the text file");
        List<String> lines = lines(text);
        // One character per pixel: the 9-pixel row becomes 9 characters.
        assertEquals(9, lines.get(4).length());
        // The black spot sits in the middle row at column 4, so its character must differ from the
        // background character at column 0.
        assertTrue(lines.get(4).charAt(4) != lines.get(4).charAt(0));
    }

    @Test
    public void serialFiltersEachWorkOnThePreviousResultWhateverTheirKind() throws Exception {
        // One CropImageFilter is put in both chains, in the opposite order to the grayscale filter
        // each time.
        java.awt.image.ImageFilter crop = new java.awt.image.CropImageFilter(0, 0, 1, 1);
        java.awt.image.ImageFilter[][] chains = {{new GrayScaleFilter(), crop}, {crop, new GrayScaleFilter()}};
        for (java.awt.image.ImageFilter[] chain : chains) {
            ImageHandler handler = new ImageHandler(Editor.get(), Editor.image(2, 1, 0xff0000));
            // processSerially runs the chain in order, and the result is turned back into a
            // BufferedImage so its pixels can be read.
            BufferedImage out = ImagerGlobal.getBufferedImage(handler.processSerially(chain), Editor.get());
            assertEquals(1, out.getWidth());
            // 0x55 is 85, a third of 255, so pure red becomes an even grey of 85 whether it is
            // cropped first or greyed first.
            assertEquals(0x555555, out.getRGB(0, 0) & 0xffffff);
        }
    }

    static List<String> lines(File f) {
        try {
            return Files.readAllLines(f.toPath());
        } catch (Exception e) {
            return java.util.Collections.emptyList();
        }
    }

    @Test
    public void eachThemeSwitchesToMetalWithItsColours() throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> im.m_MoodyLFMenuItem_actionPerformed(null));
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof MoodyBlueTheme);
        Editor.edt(() -> im.m_CharcoalLFMenuItem_actionPerformed(null));
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof CharcoalTheme);
        Editor.edt(() -> im.m_ContrastLFMenuItem_actionPerformed(null));
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof ContrastTheme);
        assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
        // Comparing UIManager's "control" colour with the theme's shows that the defaults were
        // rebuilt from the new theme and not only the theme field changed.
        assertEquals(new ContrastTheme().getControl(), UIManager.getColor("control"));
    }
}
