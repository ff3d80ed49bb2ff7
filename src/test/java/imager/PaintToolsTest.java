/*
 * Drives the tool bar's paint tools with mouse events on images opened in the shared editor and
 * checks the pixels they change and the colours the editor keeps. ToolsTest.tool picks a tool by
 * name; ToolsTest.drag, ToolsTest.mouse and Editor.mouse send the mouse events to the selected
 * frame's image panel. The foreground and background colours belong to the one Imager and last
 * from test to test, so each test that depends on them sets them first. Each test ends by choosing
 * the Pencil again, so the tool bar is left on it for whatever runs next.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.Test;

/**
 * The paint tools of the tool bar, driven by the mouse on an open image.
 */
public class PaintToolsTest {

    /**
     * Counts the pixels whose colour, ignoring alpha, equals rgb.
     */
    static int count(BufferedImage im, int rgb) {
        int n = 0;
        for (int y = 0; y < im.getHeight(); y++)
            for (int x = 0; x < im.getWidth(); x++)
                if ((im.getRGB(x, y) & 0xffffff) == rgb)
                    n++;
        return n;
    }

    @Test
    public void theSwatchesAndTheDropperSetTheColours() throws Exception {
        Imager im = Editor.get();
        // A click at (5, 2) on csp opens a colour chooser dialog, which by the check below sets
        // the foreground.
        Editor.later(() -> im.csp.dispatchEvent(new MouseEvent(im.csp, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 2, 1, false, MouseEvent.BUTTON1)));
        JDialog d = Editor.window(JDialog.class);
        Editor.edt(() -> {
            Editor.find(d, JColorChooser.class).setColor(new Color(10, 200, 30));
            Editor.button(d, "OK").doClick();
        });
        // The colour is polled for, since it reaches the editor only after the dialog has closed.
        Editor.waitFor(() -> new Color(10, 200, 30).equals(im.m_SelectedForegroundColor), "the new foreground");

        // The left half is 0x112233 and the right half, x from 10 to 19, is 0x445566.
        BufferedImage two = Editor.image(20, 10, 0x112233);
        for (int y = 0; y < 10; y++)
            for (int x = 10; x < 20; x++)
                two.setRGB(x, y, 0x445566);
        Editor.open(two, "dropper.png");
        ToolsTest.tool("Dropper");
        Component panel = im.m_SelectedFrame.getImagePanel();
        // With the Dropper, a left click takes the colour under it as the background and a right
        // click as the foreground, as the two checks show.
        Editor.mouse(panel, MouseEvent.MOUSE_CLICKED, 3, 3, 0, MouseEvent.BUTTON1, 1);
        assertEquals(new Color(0x112233), im.m_SelectedBackgroundColor);
        Editor.mouse(panel, MouseEvent.MOUSE_CLICKED, 15, 3, 0, MouseEvent.BUTTON3, 1);
        assertEquals(new Color(0x445566), im.m_SelectedForegroundColor);
        ToolsTest.tool("Pencil");
    }

    @Test
    public void pencilAndBrushPaintAlongTheDrag() throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> im.setSelectedForegroundColor(Color.black));
        Editor.open(Editor.image(60, 40, 0xffffff), "pencil.png");
        ToolsTest.tool("Pencil");
        // The drag runs along row 20 from x = 5 to 55, so (30, 20) is on the line and (30, 5) is
        // well off it.
        ToolsTest.drag(5, 20, 55, 20);
        BufferedImage pencil = Editor.current();
        assertTrue(ToolsTest.dark(pencil, 30, 20));
        assertTrue(!ToolsTest.dark(pencil, 30, 5));

        // the brush lays on the chosen texture, a white placeholder here
        Editor.open(Editor.image(60, 40, 0x000000), "brush.png");
        ToolsTest.tool("Brush");
        ToolsTest.drag(5, 20, 55, 20);
        BufferedImage brush = Editor.current();
        // On the black image, any non-black pixel under the stroke shows that the brush laid
        // something on, while row 1 stays untouched.
        assertNotEquals(0, brush.getRGB(30, 20) & 0xffffff);
        assertEquals(0, brush.getRGB(30, 1) & 0xffffff);
        ToolsTest.tool("Pencil");
    }

    @Test
    public void cloneCopiesFromTheShiftClickedSource() throws Exception {
        Imager im = Editor.get();
        BufferedImage source = Editor.image(60, 40, 0xffffff);
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 20; x++)
                source.setRGB(x, y, 0xff0000);
        Editor.open(source, "clone.png");
        ToolsTest.tool("Clone");
        Component panel = im.m_SelectedFrame.getImagePanel();
        // A shift press and release at (10, 20), inside the red band x < 20, sets the clone source
        // before the copy is dragged out further right.
        Editor.mouse(panel, MouseEvent.MOUSE_PRESSED, 10, 20, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1, 1);
        Editor.mouse(panel, MouseEvent.MOUSE_RELEASED, 10, 20, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1, 1);
        ToolsTest.drag(40, 20, 50, 20);
        // the source's red, laid on at the brush's opacity, under the drag only
        Color c = new Color(Editor.current().getRGB(45, 20));
        assertTrue(c.getRed() == 255 && c.getGreen() < 200);
        assertEquals(0xffffff, Editor.current().getRGB(45, 5) & 0xffffff);
        ToolsTest.tool("Pencil");
    }

    @Test
    public void eraserPaintsTheBackgroundAndRestoresTheOriginal() throws Exception {
        Imager im = Editor.get();
        // The eraser paints with the background colour, so white is set first.
        Editor.edt(() -> im.setSelectedBackgroundColor(Color.white));
        Editor.open(Editor.image(60, 40, 0x0000ff), "eraser.png");
        ToolsTest.tool("Eraser");
        ToolsTest.drag(10, 20, 50, 20);
        BufferedImage erased = Editor.current();
        assertEquals(0xffffff, erased.getRGB(30, 20) & 0xffffff);
        // Row 2 lies off the drag, so it keeps the image's blue.
        assertEquals(0x0000ff, erased.getRGB(30, 2) & 0xffffff);

        // In restore mode, a second drag over the erased line brings the blue of the opened image
        // back.
        Editor.edt(() -> ((JRadioButton) Editor.button(im.m_EraserPalette.getContentPane(), "restore original color")).setSelected(true));
        ToolsTest.drag(10, 20, 50, 20);
        assertEquals(0x0000ff, Editor.current().getRGB(30, 20) & 0xffffff);
        // Erase-to-background mode is set back so that later tests using the eraser find it as
        // they expect.
        Editor.edt(() -> ((JRadioButton) Editor.button(im.m_EraserPalette.getContentPane(), "erase to background color")).setSelected(true));
        ToolsTest.tool("Pencil");
    }

    @Test
    public void sprayAndBucket() throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> im.setSelectedForegroundColor(Color.black));
        Editor.open(Editor.image(60, 40, 0xffffff), "spray.png");
        ToolsTest.tool("Spray");
        ToolsTest.drag(20, 20, 40, 20);
        // The spray scatters its dots, so only at least one black pixel is asked for, not any
        // given one.
        assertTrue(count(Editor.current(), 0) > 0);

        BufferedImage boxed = Editor.image(60, 40, 0xffffff);
        // A black outline: rows 10 and 30 across x from 10 to 39, and columns 10 and 40 down rows
        // 10 to 29, since i * 2 / 3 runs from 0 to 19 in integer division.
        for (int i = 0; i < 30; i++) {
            boxed.setRGB(10 + i, 10, 0);
            boxed.setRGB(10 + i, 30, 0);
            boxed.setRGB(10, 10 + i * 2 / 3, 0);
            boxed.setRGB(40, 10 + i * 2 / 3, 0);
        }
        Editor.open(boxed, "bucket.png");
        // The bucket fills with the background colour, as the green checks below show.
        Editor.edt(() -> im.setSelectedBackgroundColor(Color.green));
        ToolsTest.tool("Bucket");
        ToolsTest.mouse(im.m_SelectedFrame.getImagePanel(), ToolsTest.CLICK, 25, 20);
        BufferedImage filled = Editor.current();
        assertEquals(0x00ff00, filled.getRGB(25, 20) & 0xffffff);
        // (5, 5) lies outside the outline and must stay white.
        assertEquals(0xffffff, filled.getRGB(5, 5) & 0xffffff);
        ToolsTest.tool("Pencil");
    }
}
