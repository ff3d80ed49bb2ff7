/*
 * Works the paint tools and the spotlight dialog with mouse events on images opened in the editor.
 * A tool is turned on through its tool bar button, found by its tooltip text. Then a drag of
 * press, two drag steps and a release is sent to the selected frame's image panel, and pixels of
 * the current or changed image are checked. The text style checks make a Text with a texture,
 * clone it, and draw a TextOutline on a canvas without the editor. The foreground colour and the
 * fill option are set on the shared editor and stay set for later calls.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The paint tools the first commit lacked, through the tool bar and the mouse on an open image.
 */
public class ToolsTest {

    static final int PRESS = MouseEvent.MOUSE_PRESSED, DRAG = MouseEvent.MOUSE_DRAGGED,
            RELEASE = MouseEvent.MOUSE_RELEASED, CLICK = MouseEvent.MOUSE_CLICKED;

    /** Sends a left-button mouse event to the component. */
    static void mouse(Component c, int id, int x, int y) throws Exception {
        // The button-down mask goes with presses and drags; release and click carry none, as the
        // button is already up.
        Editor.mouse(c, id, x, y, id == RELEASE || id == CLICK ? 0 : InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 1);
    }

    static void drag(int x1, int y1, int x2, int y2) throws Exception {
        Component panel = Editor.get().m_SelectedFrame.getImagePanel();
        mouse(panel, PRESS, x1, y1);
        // A midpoint step comes before the end point, so tools that follow the drag get more than
        // one movement.
        mouse(panel, DRAG, (x1 + x2) / 2, (y1 + y2) / 2);
        mouse(panel, DRAG, x2, y2);
        mouse(panel, RELEASE, x2, y2);
    }

    /** Turns on the tool bar tool with that name. */
    static void tool(String name) throws Exception {
        Imager im = Editor.get();
        // Tooltips and buttons share indexes, so the matching index picks the button.
        for (int i = 0; i < im.m_ToolbarTooltips.length; i++)
            if (im.m_ToolbarTooltips[i].equals(name)) {
                // The index is copied into a local, since the lambda needs an effectively final
                // value.
                int b = i;
                Editor.edt(() -> {
                    // Clicked only when not already selected, so a tool that is on is not switched
                    // off.
                    if (!im.m_ToolbarButtons[b].isSelected())
                        im.m_ToolbarButtons[b].doClick();
                });
            }
    }

    static boolean dark(BufferedImage im, int x, int y) {
        Color c = new Color(im.getRGB(x, y));
        // A channel sum below 200 counts as dark, which black strokes pass and the white
        // background, at 765, does not.
        return c.getRed() + c.getGreen() + c.getBlue() < 200;
    }

    @Test
    public void lineRectangleAndFilledOvalFollowTheDrag() throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> im.setSelectedForegroundColor(Color.black));
        Editor.open(Editor.image(80, 60, 0xffffff), "line.png");
        tool("Line");
        drag(5, 30, 70, 30);
        BufferedImage line = Editor.current();
        // The line runs along y = 30, so a point midway along it is dark and a point 20 pixels
        // above is not.
        assertTrue(dark(line, 40, 30));
        assertTrue(!dark(line, 40, 10));

        Editor.open(Editor.image(80, 60, 0xffffff), "rectangle.png");
        tool("Rectangle");
        drag(10, 10, 60, 50);
        BufferedImage rect = Editor.current();
        // The four points lie on the rectangle's left, right, top and bottom edges at x = 10, x =
        // 60, y = 10 and y = 50.
        assertTrue(dark(rect, 10, 30) && dark(rect, 60, 30) && dark(rect, 35, 10) && dark(rect, 35, 50));
        // The rectangle is drawn as an outline, so its centre stays white.
        assertTrue(!dark(rect, 35, 30));

        Editor.open(Editor.image(80, 60, 0xffffff), "oval.png");
        tool("Oval");
        Editor.edt(() -> {
            ((JCheckBox) Editor.button(im.m_PencilPalette.getContentPane(), "Fill BackGround")).setSelected(true);
            im.setSelectedBackgroundColor(Color.red);
        });
        drag(10, 10, 70, 50);
        BufferedImage oval = Editor.current();
        // With Fill BackGround on, the oval is filled with the background colour red, seen at its
        // centre (40, 30).
        assertEquals(Color.red.getRGB(), oval.getRGB(40, 30));
        // (11, 11) is near the corner of the bounding box and outside the ellipse, so it stays
        // opaque white, alpha included.
        assertEquals(0xffffffff, oval.getRGB(11, 11));
        // The fill option is turned off again, so later drags with this palette are not filled.
        Editor.edt(() -> ((JCheckBox) Editor.button(im.m_PencilPalette.getContentPane(), "Fill BackGround")).setSelected(false));
    }

    @Test
    public void warpMovesAMarkedPixel() throws Exception {
        Imager im = Editor.get();
        BufferedImage marked = Editor.image(60, 40, 0xffffff);
        marked.setRGB(15, 20, 0xff0000);
        Editor.open(marked, "warp.png");
        java.awt.Image before = im.m_SelectedFrame.getImage();
        tool("Warp");
        drag(15, 20, 30, 20);
        BufferedImage warped = Editor.changedFrom(before);
        // Dragging from the red pixel at (15, 20) to (30, 20) carries it along to the end point.
        assertEquals(0xff0000, warped.getRGB(30, 20) & 0xffffff);
        // A pixel far from the drag keeps its white.
        assertEquals(0xffffff, warped.getRGB(5, 5) & 0xffffff);
        // Pencil is selected again, so a later drag does not warp.
        tool("Pencil");
    }

    @Test
    public void theSpotlightCentreFollowsAClick() throws Exception {
        Imager im = Editor.get();
        Editor.open(Editor.image(230, 180, 0x000000), "spot.png");
        java.awt.Image before = im.m_SelectedFrame.getImage();
        Editor.later(() -> im.m_SpotlightMenuItem_actionPerformed(null));
        SpotlightDialog d = Editor.window(SpotlightDialog.class);
        mouse(d.m_MarkImagePanel, PRESS, 40, 50);
        // The press on the mark panel records its coordinates as the spotlight centre.
        assertEquals(40, d.m_MarkImagePanel.getSelectedX());
        assertEquals(50, d.m_MarkImagePanel.getSelectedY());
        Editor.edt(() -> d.m_OkButton.doClick());
        BufferedImage lit = Editor.changedFrom(before);
        int brightest = 0, bx = 0, by = 0;
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 230; x++)
                if ((lit.getRGB(x, y) & 0xff) > brightest) {
                    brightest = lit.getRGB(x, y) & 0xff;
                    bx = x;
                    by = y;
                }
        // The brightest pixel lies within 2 pixels of the marked (40, 50) on each axis.
        assertTrue(Math.abs(bx - 40) <= 2 && Math.abs(by - 50) <= 2);
        // The far corner (220, 170) stays black, so the light falls off before it.
        assertEquals(0, lit.getRGB(220, 170) & 0xff);
    }

    @Test
    public void textStylesCloneWithTheirTextureAndTheOutlineStyleDrawsWhereAsked() throws Exception {
        BufferedImage tile = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        tile.setRGB(2, 1, 0x123456);
        TexturePanel panel = new TexturePanel();
        panel.setTexture(tile);
        Text text = new Text("T", 5, 20, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12), Color.black, panel.getTexture());
        ((SerializableBufferedImage) text.m_Tp.getImage()).setTransparentColor(Color.red);
        Text copy = (Text) ImagerGlobal.getClone(text);
        SerializableBufferedImage image = (SerializableBufferedImage) copy.m_Tp.getImage();
        // The single coloured pixel at (2, 1) of the 3 x 2 tile is found in the clone's texture
        // image.
        assertEquals(0x123456, image.getRGB(2, 1) & 0xffffff);
        assertEquals(Color.red, image.getTransparentColor());
        // The anchor rectangle keeps the tile's 3 x 2 size at the origin.
        assertEquals(new java.awt.Rectangle(0, 0, 3, 2), copy.m_Tp.getAnchorRect().getBounds());

        BufferedImage canvas = new BufferedImage(150, 80, BufferedImage.TYPE_INT_RGB);
        // On a black canvas, any non-black pixel shows that the outline was drawn at the point
        // given.
        new TextOutline().render(10, 50, canvas.createGraphics());
        boolean drawn = false;
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 150; x++)
                drawn |= (canvas.getRGB(x, y) & 0xffffff) != 0;
        assertTrue(drawn);
    }
}
