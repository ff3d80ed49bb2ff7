/*
 * Runs the editor's Effects handlers on small made-up images and checks chosen pixels of each
 * result. Every test gets the one shared editor from Editor.get and opens its input under a file
 * name of its own, so Editor.open can tell when that window has become the selected one. Handlers
 * without a dialog go through direct, which calls the handler on the event thread. Handlers that
 * open a modal dialog go through viaDialog, which starts the handler without waiting, finds the
 * dialog, sets its controls and clicks OK on the event thread. Both then poll until the selected
 * frame holds a different Image object and return it as a buffered image.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * The Effects menu's jobs, each through the handler its menu item calls and, where it has one,
 * its dialog's OK, on an image open in the editor.
 */
public class EffectJobsTest {

    /**
     * Sets a dialog's controls and confirms it; viaDialog runs it on the event thread because it
     * touches Swing components.
     */
    interface Step<D> {
        void run(D dialog) throws Exception;
    }

    /** Left half dark grey, right half light grey, with a red dot. */
    static BufferedImage halves() {
        // The dark half covers columns 0 to 19 and the light half columns 20 to 39, so the step
        // lies between x 19 and x 20.
        BufferedImage im = Editor.image(40, 30, 0x404040);
        for (int y = 0; y < 30; y++)
            for (int x = 20; x < 40; x++)
                im.setRGB(x, y, 0xc0c0c0);
        // The dot sits ten columns from the step, so all eight of its neighbours are 0x404040.
        im.setRGB(10, 15, 0xff0000);
        return im;
    }

    /**
     * Used for handlers that apply their effect without opening a dialog.
     */
    static BufferedImage direct(BufferedImage input, String name, Editor.Action handler) throws Exception {
        Editor.open(input, name);
        // Read after open returns, so the identity check in changedFrom compares against the new
        // window's image and not an earlier one.
        Image before = Editor.get().m_SelectedFrame.getImage();
        // changedFrom then polls until the selected frame's Image is a different object, within
        // Editor.waitFor's 20 second limit.
        Editor.edt(handler);
        return Editor.changedFrom(before);
    }

    static <D extends Window> BufferedImage viaDialog(BufferedImage input, String name, Editor.Action handler,
            Class<D> type, Step<D> ok) throws Exception {
        Editor.open(input, name);
        Image before = Editor.get().m_SelectedFrame.getImage();
        // Started with invokeLater: invokeAndWait would block this thread until the modal dialog
        // closed, and only this thread closes it.
        Editor.later(handler);
        // Polls until a showing window of the dialog's class appears.
        D d = Editor.window(type);
        Editor.edt(() -> ok.run(d));
        return Editor.changedFrom(before);
    }

    /**
     * new Color(int) ignores the alpha byte and sets alpha to 255, so results compare equal to
     * opaque Color constants.
     */
    static Color at(BufferedImage im, int x, int y) {
        return new Color(im.getRGB(x, y));
    }

    /**
     * The pixel values in ascending order, comparing two images' colours regardless of where each
     * pixel sits.
     */
    static int[] sortedPixels(BufferedImage im) {
        int[] p = im.getRGB(0, 0, im.getWidth(), im.getHeight(), null, 0, im.getWidth());
        Arrays.sort(p);
        return p;
    }

    @Test
    public void brightnessContrastBrightens() throws Exception {
        Imager im = Editor.get();
        BufferedImage out = viaDialog(halves(), "bright.png", () -> im.m_BrightnessContrastMenuItem_actionPerformed(null),
                BrightnessContrastDialog.class, d -> {
                    d.m_BrightnessSlider.setValue(50);
                    d.m_OkButton.doClick();
                });
        // Red at (5,5) must rise above the dark input 0x40 and red at (30,5) above the light input
        // 0xc0.
        assertTrue(at(out, 5, 5).getRed() > 0x40 && at(out, 30, 5).getRed() > 0xc0);
    }

    @Test
    public void redGreenBlueAddsToEachChannel() throws Exception {
        Imager im = Editor.get();
        BufferedImage out = viaDialog(halves(), "rgb.png", () -> im.m_RGBMenuItem_actionPerformed(null),
                RGBDialog.class, d -> {
                    d.jSlider1.setValue(30);
                    d.jSlider2.setValue(0);
                    d.jSlider3.setValue(-20);
                    d.m_OkButton.doClick();
                });
        // The sliders are expected to add straight to their channel: 64 + 30 = 94 red, 64 green,
        // 64 - 20 = 44 blue.
        assertEquals(new Color(0x40 + 30, 0x40, 0x40 - 20), at(out, 5, 5));
    }

    @Test
    public void gammaLightensMidGreysAndKeepsBlackAndWhite() throws Exception {
        Imager im = Editor.get();
        BufferedImage input = halves();
        // Black and white corners are the two ends of the gamma curve, which the last two
        // assertions expect to stay fixed.
        input.setRGB(0, 0, 0);
        input.setRGB(39, 0, 0xffffff);
        BufferedImage out = viaDialog(input, "gamma.png", () -> im.m_GammaMenuItem_actionPerformed(null),
                RGBDialog.class, d -> {
                    d.jSlider1.setValue(20);
                    d.jSlider2.setValue(20);
                    d.jSlider3.setValue(20);
                    d.m_OkButton.doClick();
                });
        assertTrue(at(out, 5, 5).getRed() > 0x40);
        assertEquals(0, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0xffffff, out.getRGB(39, 0) & 0xffffff);
    }

    @Test
    public void grayscaleInvertAndVintage() throws Exception {
        Imager im = Editor.get();
        // 0xc86400 is red 200, green 100, blue 0.
        BufferedImage colour = Editor.image(6, 6, 0xc86400);
        // Grey 100 is the plain average (200 + 100 + 0) / 3.
        assertEquals(new Color(100, 100, 100), at(direct(colour, "gray.png", () -> im.m_GrayScaleMenuItem_actionPerformed(null)), 2, 2));
        // Each channel is subtracted from 255: 55, 155 and 255.
        assertEquals(new Color(255 - 0xc8, 255 - 0x64, 255), at(direct(colour, "invert.png", () -> im.m_InvertMenuItem_actionPerformed(null)), 2, 2));
        assertEquals(new Color(150, 100, 100), at(direct(colour, "vintage.png", () -> im.m_VintageMenuItem_actionPerformed(null)), 2, 2));
    }

    @Test
    public void edgeDetectionsMarkTheStepBetweenTheHalves() throws Exception {
        Imager im = Editor.get();
        // Four edge filters, each applied to a fresh halves image under its own name.
        Editor.Action[] handlers = {() -> im.m_EdgeSmoothMenuItem_actionPerformed(null),
                () -> im.m_SobelMenuItem_actionPerformed(null), () -> im.m_PrewittMenuItem_actionPerformed(null),
                () -> im.m_EdgeSharpMenuItem_actionPerformed(null)};
        for (int i = 0; i < handlers.length; i++) {
            BufferedImage out = direct(halves(), "edges" + i + ".png", handlers[i]);
            // flat samples the light half away from the step; edge takes the larger green of the
            // two columns beside the step, as a filter may mark either side.
            int flat = at(out, 30, 10).getGreen(), edge = Math.max(at(out, 19, 10).getGreen(), at(out, 20, 10).getGreen());
            assertTrue("edge filter " + i, Math.abs(edge - flat) > 60);
        }
    }

    @Test
    public void embossThresholdAndSolarize() throws Exception {
        Imager im = Editor.get();
        BufferedImage emboss = viaDialog(halves(), "emboss.png", () -> im.m_EmbossMenuItem_actionPerformed(null),
                EmbossDialog.class, d -> d.m_OkButton.doClick());
        // Two neighbours inside the flat light half must match, while column 20, the first light
        // column, must differ from them.
        assertEquals(at(emboss, 30, 10), at(emboss, 31, 10));
        assertNotEquals(at(emboss, 30, 10), at(emboss, 20, 10));

        BufferedImage threshold = viaDialog(halves(), "threshold.png", () -> im.m_ThresholdMenuItem_actionPerformed(null),
                ThresholdDialog.class, d -> {
                    // With a threshold of 128, the dark half (64) is expected black and the light
                    // half (192) white.
                    d.jSlider1.setValue(128);
                    d.m_OkButton.doClick();
                });
        assertEquals(Color.black, at(threshold, 5, 5));
        assertEquals(Color.white, at(threshold, 30, 5));

        BufferedImage solarized = viaDialog(halves(), "solarize.png", () -> im.m_SolarizeMenuItem_actionPerformed(null),
                SolarizeDialog.class, d -> {
                    d.jSlider1.setValue(128);
                    d.m_OkButton.doClick();
                });
        // The dark half at 64 stays as it is while the light half at 192 becomes 255 - 192 = 63,
        // that is 0x3f.
        assertEquals(new Color(0x40, 0x40, 0x40), at(solarized, 5, 5));
        assertEquals(new Color(0x3f, 0x3f, 0x3f), at(solarized, 30, 5));
    }

    @Test
    public void noiseStaysWithinItsAmountAndDiffuseOnlyMovesPixels() throws Exception {
        Imager im = Editor.get();
        // Every pixel starts at 128, so any change comes from the noise.
        BufferedImage noisy = direct(Editor.image(30, 30, 0x808080), "noise.png", () -> im.m_AddNoiseMenuItem_actionPerformed(null));
        int changed = 0;
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 30; x++) {
                int g = at(noisy, x, y).getGreen();
                // Each green must stay within 50 of 128, from 78 to 178.
                assertTrue(Math.abs(g - 0x80) <= 50);
                if (g != 0x80)
                    changed++;
            }
        // More than 100 of the 900 pixels must have changed.
        assertTrue(changed > 100);
        BufferedImage input = halves();
        BufferedImage diffused = direct(input, "diffuse.png", () -> im.m_DiffuseMenuItem_actionPerformed(null));
        assertTrue(!Arrays.equals(input.getRGB(0, 0, 40, 30, null, 0, 40), diffused.getRGB(0, 0, 40, 30, null, 0, 40)));
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++)
                assertTrue(Arrays.asList(0xff404040, 0xffc0c0c0, 0xffff0000).contains(diffused.getRGB(x, y)));
        // across a horizontal edge: light pixels move up into the dark rows
        BufferedImage rows = Editor.image(40, 30, 0x404040);
        // Rows 0 to 14 stay dark and rows 15 to 29 turn light, making a horizontal step.
        for (int y = 15; y < 30; y++)
            for (int x = 0; x < 40; x++)
                rows.setRGB(x, y, 0xc0c0c0);
        BufferedImage across = direct(rows, "diffuse-rows.png", () -> im.m_DiffuseMenuItem_actionPerformed(null));
        int moved = 0;
        // Only the dark upper half is searched, and columns 0 to 3 and 36 to 39 are skipped.
        for (int y = 0; y < 15; y++)
            for (int x = 4; x < 36; x++)
                if (across.getRGB(x, y) == 0xffc0c0c0)
                    moved++;
        assertTrue(moved > 0);
    }

    @Test
    public void blindsButtonizeWaveAndScramble() throws Exception {
        Imager im = Editor.get();
        BufferedImage white = Editor.image(60, 40, 0xffffff);
        BufferedImage blinds = viaDialog(white, "blinds.png", () -> im.m_BlindsMenuItem_actionPerformed(null),
                BlindsDialog.class, d -> {
                    // The OK button is found by its exact label, padding spaces included.
                    d.jSlider1.setValue(10);
                    Editor.button(d.getContentPane(), "   Ok   ").doClick();
                });
        // Collects column 30 over all 40 rows and row 20 over columns 0 to 39; since the input is
        // all white, more than one value shows stripes were drawn.
        java.util.Set<Integer> shades = new java.util.HashSet<>();
        for (int i = 0; i < 40; i++) {
            shades.add(blinds.getRGB(30, i));
            shades.add(blinds.getRGB(i, 20));
        }
        assertTrue(shades.size() > 1);

        BufferedImage button = viaDialog(Editor.image(60, 40, 0x808080), "button.png", () -> im.m_ButtonizeMenuItem_actionPerformed(null),
                ButtonizeDialog.class, d -> d.m_OkButton.doClick());
        // On flat grey, pixels near the left and right borders must differ from the middle one.
        assertNotEquals(at(button, 1, 20), at(button, 30, 20));
        assertNotEquals(at(button, 1, 20), at(button, 58, 20));

        BufferedImage stripes = Editor.image(60, 40, 0xffffff);
        // A black vertical band four columns wide, x 28 to 31, on white.
        for (int y = 0; y < 40; y++)
            for (int x = 28; x < 32; x++)
                stripes.setRGB(x, y, 0);
        BufferedImage wave = viaDialog(stripes, "wave.png", () -> im.m_WaveMenuItem_actionPerformed(null),
                WaveDialog.class, d -> d.m_OkButton.doClick());
        assertTrue(!Arrays.equals(stripes.getRGB(0, 0, 60, 40, null, 0, 60), wave.getRGB(0, 0, 60, 40, null, 0, 60)));

        BufferedImage input = halves();
        BufferedImage scrambled = viaDialog(input, "scramble.png", () -> im.mScrambleMenuItem_actionPerformed(null),
                ScrambleDialog.class, d -> {
                    d.jCheckBox1.setSelected(false);
                    d.m_OkButton.doClick();
                });
        // The scrambled image keeps the input's width of 40 while its pixels change.
        assertEquals(40, scrambled.getWidth());
        assertTrue(!Arrays.equals(input.getRGB(0, 0, 40, 30, null, 0, 40), scrambled.getRGB(0, 0, 40, 30, null, 0, 40)));
    }

    @Test
    public void shakeyPlasterAndOil() throws Exception {
        Imager im = Editor.get();
        // A 9 by 9 black image with a single white pixel at the centre (4,4).
        BufferedImage dot = Editor.image(9, 9, 0);
        dot.setRGB(4, 4, 0xffffff);
        BufferedImage shakey = direct(dot, "shakey.png", () -> im.m_ShakeyMenuItem_actionPerformed(null));
        // the camera moved along the diagonal: the dot shows again on it
        assertEquals(Color.white, at(shakey, 3, 5));
        assertEquals(Color.white, at(shakey, 5, 3));
        assertEquals(Color.black, at(shakey, 3, 3));

        BufferedImage plaster = direct(halves(), "plaster.png", () -> im.m_PlasterMenuItem_actionPerformed(null));
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++) {
                Color c = at(plaster, x, y);
                // Every pixel must have equal channels, the red dot included.
                assertTrue(c.getRed() == c.getGreen() && c.getGreen() == c.getBlue());
            }

        BufferedImage oil = viaDialog(halves(), "oil.png", () -> im.m_OilMenuItem_actionPerformed(null),
                OilDialog.class, d -> {
                    // The smallest setting of the slider, so the neighbourhood around the dot
                    // stays small.
                    d.jSlider1.setValue(1);
                    d.m_OkButton.doClick();
                });
        // the lone red dot goes under the most common colour around it
        assertEquals(new Color(0x40, 0x40, 0x40), at(oil, 10, 15));
    }

    @Test
    public void bordersShadowAndFade() throws Exception {
        Imager im = Editor.get();
        BufferedImage shadow = direct(Editor.image(60, 40, 0x0000ff), "shadow.png", () -> im.m_ShadowBorderMenuItem_actionPerformed(null));
        // The 60 by 40 input must grow by 3 columns and 2 rows.
        assertEquals(63, shadow.getWidth());
        assertEquals(42, shadow.getHeight());
        BufferedImage circle = direct(Editor.image(60, 40, 0x0000ff), "circle.png", () -> im.m_FadingCircleBorderMenuItem_actionPerformed(null));
        // The centre keeps its blue while the corner (0,0) must change.
        assertEquals(0x0000ff, circle.getRGB(30, 20) & 0xffffff);
        assertNotEquals(0x0000ff, circle.getRGB(0, 0) & 0xffffff);
        BufferedImage rect = direct(Editor.image(60, 40, 0x0000ff), "fadingrect.png", () -> im.m_FadingRectangleMenuItem_actionPerformed(null));
        // The middle of the left edge, (0,20), must change while the centre stays blue.
        assertEquals(0x0000ff, rect.getRGB(30, 20) & 0xffffff);
        assertNotEquals(0x0000ff, rect.getRGB(0, 20) & 0xffffff);
    }

    @Test
    public void blendMakesANewImageBetweenTheTwo() throws Exception {
        Imager im = Editor.get();
        Editor.open(Editor.image(20, 20, 0x000000), "blend-black.png");
        Editor.open(Editor.image(20, 20, 0xffffff), "blend-white.png");
        // Counted before blending, because the blend must open a new window rather than replace
        // the selected image.
        int frames = im.getInternalImageFrames().length;
        Editor.later(() -> im.m_BlendMenuItem_actionPerformed(null));
        ImageBlendDialog d = Editor.window(ImageBlendDialog.class);
        Editor.edt(() -> {
            // Both combo boxes take the images' file names as their items.
            d.m_LeftImageComboBox.setSelectedItem("blend-black.png");
            d.m_RightImageComboBox.setSelectedItem("blend-white.png");
            d.m_OkButton.doClick();
        });
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 1, "the blended image");
        BufferedImage blend = Editor.current();
        assertEquals(20, blend.getWidth());
        // The blue byte is read at both ends of row 10: near black (below 40) at x 1 and near
        // white (above 215) at x 18.
        assertTrue((blend.getRGB(1, 10) & 0xff) < 40 && (blend.getRGB(18, 10) & 0xff) > 215);
    }

    @Test
    public void customFilterUsesTheTypedKernel() throws Exception {
        Imager im = Editor.get();
        BufferedImage dot = Editor.image(9, 9, 0);
        // A 9 by 9 black image with one pixel of value 100 in each channel at the centre.
        dot.setRGB(4, 4, 0x646464);
        BufferedImage out = viaDialog(dot, "custom.png", () -> im.m_CustomFilterMenuItem_actionPerformed(null),
                CustomFilterDialog.class, d -> {
                    d.m_GridFields[0][2].setText("1");
                    // A divisor of 1 and a bias of 0 leave the weighted sum unscaled and
                    // unshifted.
                    d.m_DivFactorTextField.setText("1");
                    d.m_BiasTextField.setText("0");
                    d.m_OkButton.doClick();
                });
        // a kernel of one 1 in its top right corner copies each pixel from its upper right neighbour
        assertEquals(0x64, out.getRGB(3, 5) & 0xff);
        // The centre takes its upper right neighbour (5,3), which is black.
        assertEquals(0, out.getRGB(4, 4) & 0xff);
        // an emptied field is refused with a message, and the dialog stays open to correct it
        Editor.later(() -> im.m_CustomFilterMenuItem_actionPerformed(null));
        CustomFilterDialog d = Editor.window(CustomFilterDialog.class);
        Editor.edt(() -> d.m_DivFactorTextField.setText(""));
        // OK is started without waiting, as the refusal opens a modal message that would block
        // invokeAndWait.
        Editor.later(() -> d.m_OkButton.doClick());
        // Waits for the message and disposes its dialog, which releases the event thread.
        Editor.optionPaneMessage("Please enter a whole number");
        assertTrue(d.isShowing());
        // The dialog stayed open after the refusal, so the test closes it itself.
        Editor.edt(() -> d.dispose());
    }
}
