/*
 * Runs the Image menu's jobs on images opened in the shared editor and checks the pixels, sizes or
 * dialog labels they leave. Most tests hand EffectJobsTest.viaDialog a start image, a file name,
 * the menu handler, the dialog class and a lambda that fills that dialog in, then assert on the
 * image it returns. The flips and the equalizer take no dialog and go through
 * EffectJobsTest.direct instead. The arithmetic and properties tests work the windows themselves:
 * Editor.later fires the handler, Editor.window finds the dialog, and Editor.edt clicks it on the
 * event thread.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Image menu's jobs, each through its handler and dialog on an image open in the editor.
 */
public class ImageJobsTest {

    /** 40 x 30, white with a red top left corner pixel. */
    static BufferedImage cornered() {
        // The single red pixel at (0, 0) lets a test tell where a geometric job moved the top left
        // corner, since every other pixel is white.
        BufferedImage im = Editor.image(40, 30, 0xffffff);
        im.setRGB(0, 0, 0xff0000);
        return im;
    }

    /** Types the text into the field, as the user's keys would. */
    static void type(JTextField field, String text) {
        field.setText(text);
        // setText fires no key events, so a KEY_RELEASED carrying a '0' is sent afterwards for any
        // key listener on the field to react as it would to typing.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_0, '0'));
    }

    @Test
    public void resizeByPixelsKeepsTheAspectRatioAndByPercentNeedNot() throws Exception {
        Imager im = Editor.get();
        BufferedImage pixels = EffectJobsTest.viaDialog(cornered(), "resize.png", () -> im.m_ResizeMenuItem_actionPerformed(null),
                ResizeDialog.class, d -> {
                    // With jCheckBox1 selected, only the width is typed and the height is left for
                    // the dialog to work out.
                    d.jCheckBox1.setSelected(true);
                    type(d.jTextField1, "20");
                    d.m_OkButton.doClick();
                });
        // Keeping the ratio of the 40 x 30 image at width 20 gives 30 * 20 / 40 = 15 rows.
        assertEquals(20, pixels.getWidth());
        assertEquals(15, pixels.getHeight());
        BufferedImage percent = EffectJobsTest.viaDialog(cornered(), "resize2.png", () -> im.m_ResizeMenuItem_actionPerformed(null),
                ResizeDialog.class, d -> {
                    // The box is cleared, so the percent typed into jTextField2 is not tied to the
                    // other side.
                    d.jCheckBox1.setSelected(false);
                    type(d.jTextField2, "200");
                    d.m_OkButton.doClick();
                });
        // 200 percent doubles only the width, 40 to 80, while the 30 rows stay as they were.
        assertEquals(80, percent.getWidth());
        assertEquals(30, percent.getHeight());
    }

    @Test
    public void rotateAndShear() throws Exception {
        Imager im = Editor.get();
        BufferedImage rotated = EffectJobsTest.viaDialog(cornered(), "rotate.png", () -> im.m_RotateMenuItem_actionPerformed(null),
                RotateDialog.class, d -> {
                    d.jRadioButton1.doClick();
                    d.m_OkButton.doClick();
                });
        // A quarter turn swaps the sides, so 40 x 30 becomes 30 x 40.
        assertEquals(30, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        // a quarter turn clockwise takes the top left corner to the top right
        assertEquals(0xff0000, rotated.getRGB(29, 0) & 0xffffff);

        BufferedImage sheared = EffectJobsTest.viaDialog(cornered(), "shear.png", () -> im.m_ShearMenuItem_actionPerformed(null),
                ShearDialog.class, d -> {
                    // Unlike in the resize test, these fields are set without a key event, so the
                    // OK button reads them as they stand.
                    d.jTextField1.setText("1");
                    d.jTextField2.setText("0");
                    d.m_OkButton.doClick();
                });
        assertEquals(30, sheared.getHeight());
        // With 1 in the first field and 0 in the second, the height stays 30 and the width grows
        // by the height, 40 + 30 = 70.
        assertEquals(70, sheared.getWidth());
    }

    @Test
    public void flipHorizontallyVerticallyAndDiagonally() throws Exception {
        Imager im = Editor.get();
        // The red corner pixel lands at (39, 0) after a horizontal flip, at (0, 29) after a
        // vertical one, and at the opposite corner (39, 29) after a diagonal one.
        assertEquals(0xff0000, EffectJobsTest.direct(cornered(), "hflip.png", () -> im.m_HorizFlipMenuItem_actionPerformed(null)).getRGB(39, 0) & 0xffffff);
        assertEquals(0xff0000, EffectJobsTest.direct(cornered(), "vflip.png", () -> im.m_VertFlipMenuItem_actionPerformed(null)).getRGB(0, 29) & 0xffffff);
        assertEquals(0xff0000, EffectJobsTest.direct(cornered(), "dflip.png", () -> im.m_DiagFlipMenuItem_actionPerformed(null)).getRGB(39, 29) & 0xffffff);
    }

    @Test
    public void histogramEqualizationSpreadsTheGreys() throws Exception {
        Imager im = Editor.get();
        // Two close greys: 0x64 (100) on the right half and 0x6e (110) on the left, only 10 levels
        // apart.
        BufferedImage dull = Editor.image(20, 20, 0x646464);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 20; y++)
                dull.setRGB(x, y, 0x6e6e6e);
        BufferedImage out = EffectJobsTest.direct(dull, "equalize.png", () -> im.m_HistogramEqualizerMenuItem_actionPerformed(null));
        // After equalization the left half's blue byte must sit more than 50 levels above the
        // right's, against 10 before.
        assertTrue((out.getRGB(0, 0) & 0xff) - (out.getRGB(19, 0) & 0xff) > 50);
        // black counts on the same 0-255 scale as the other levels, so white stays white
        BufferedImage blackAndWhite = Editor.image(20, 20, 0xffffff);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 20; y++)
                blackAndWhite.setRGB(x, y, 0);
        out = EffectJobsTest.direct(blackAndWhite, "equalize-black.png", () -> im.m_HistogramEqualizerMenuItem_actionPerformed(null));
        assertEquals(0xff, out.getRGB(19, 0) & 0xff);
    }

    @Test
    public void arithmeticAddsTwoOpenImagesIntoANewOne() throws Exception {
        Imager im = Editor.get();
        // Both images are 10 x 10, and adding 0x102030 to 0x010203 channel by channel gives
        // 0x112233, with no channel going past 0xff.
        Editor.open(Editor.image(10, 10, 0x102030), "left.png");
        Editor.open(Editor.image(10, 10, 0x010203), "right.png");
        // The frame count is taken before the job runs, since the sum opens as a frame of its own.
        int frames = im.getInternalImageFrames().length;
        Editor.later(() -> im.m_ArithmeticMenuItem_actionPerformed(null));
        ArithmeticDialog d = Editor.window(ArithmeticDialog.class);
        Editor.edt(() -> {
            d.m_LeftImageComboBox.setSelectedItem("left.png");
            d.m_RightImageComboBox.setSelectedItem("right.png");
            // jRadioButton1 is the button that picks the operation the sum check below relies on.
            d.jRadioButton1.doClick();
            d.m_OkButton.doClick();
        });
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 1, "the result");
        assertEquals(0x112233, Editor.current().getRGB(5, 5) & 0xffffff);
    }

    @Test
    public void gradientFillRunsFromTheFirstColourToTheSecond() throws Exception {
        Imager im = Editor.get();
        BufferedImage out = EffectJobsTest.viaDialog(cornered(), "gradient.png", () -> im.m_GradientMenuItem_actionPerformed(null),
                GradientDialog.class, d -> d.m_OkButton.doClick());
        Color left = new Color(out.getRGB(0, 0)), right = new Color(out.getRGB(39, 29));
        assertTrue(left.getRed() > 200 && left.getBlue() < 50);
        assertTrue(right.getBlue() > 200 && right.getRed() < 50);
    }

    @Test
    public void alphaMarksTheChosenColourTransparent() throws Exception {
        Imager im = Editor.get();
        BufferedImage out = EffectJobsTest.viaDialog(cornered(), "alpha.gif", () -> im.jMenuItem1_actionPerformed(null),
                AlphaDialog.class, d -> {
                    // m_Color is set straight on the dialog, and an error of 0 means only exact
                    // white is marked.
                    d.m_Color = Color.white;
                    d.m_ErrorTextField.setText("0");
                    d.m_OkButton.doClick();
                });
        // The white pixel at (20, 20) now holds AlphaFilter.TRANSPARENTCOLOR, while the red corner
        // keeps its full alpha as 0xffff0000.
        assertEquals(AlphaFilter.TRANSPARENTCOLOR.getRGB(), out.getRGB(20, 20));
        assertEquals(0xffff0000, out.getRGB(0, 0));
        // saved as a GIF, the marked colour is the transparent one
        File gif = new File(Editor.dir, "alpha.gif");
        // The save finishes later, so the file is polled; ImageIOReadable returns false on any
        // exception, so a file still being written counts as not there yet.
        Editor.edt(() -> im.m_SaveMenuItem_actionPerformed(null));
        Editor.waitFor(() -> StartTest.ImageIOReadable(gif), "the saved GIF");
        BufferedImage saved = ImageIO.read(gif);
        int transparent = 0;
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++)
                if (saved.getRGB(x, y) >>> 24 == 0)
                    transparent++;
        assertTrue(transparent > 0);
        assertEquals(0xff, saved.getRGB(0, 0) >>> 24);
    }

    @Test
    public void propertiesShowTheNameAndSize() throws Exception {
        Imager im = Editor.get();
        Editor.open(cornered(), "props.png");
        Editor.later(() -> im.m_PropertiesMenuItem_actionPerformed(null));
        PropertiesDialog d = Editor.window(PropertiesDialog.class);
        assertEquals("props.png", d.jLabel2.getText());
        // The size label's text must match this format exactly, with a space on each side of the
        // comma.
        assertEquals("40 , 30", d.jLabel10.getText());
        Editor.edt(() -> d.m_OkButton.doClick());
    }
}
