/*
 * Each test opens a fresh image through the Editor helpers, calls the Edit menu handlers directly
 * with a null event, mostly on the event thread, and then checks the current image's pixels, the
 * selection's bounds or the system clipboard. The square image puts blue at 5..14 on both axes, so
 * pixel 8,8 lies inside it and tells whether an edit reached the square.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The Edit menu's jobs: undo and redo, selections, the clipboard and the screen shot.
 */
public class EditJobsTest {

    /** 40 x 30 white with a blue 10 x 10 square at 5,5. */
    static BufferedImage square() {
        // Blue covers x and y from 5 to 14.
        BufferedImage im = Editor.image(40, 30, 0xffffff);
        for (int y = 5; y < 15; y++)
            for (int x = 5; x < 15; x++)
                im.setRGB(x, y, 0x0000ff);
        return im;
    }

    @Test
    public void undoAndRedoAnEffect() throws Exception {
        Imager im = Editor.get();
        // Inverting blue 0x0000ff gives 0xffff00.
        BufferedImage inverted = EffectJobsTest.direct(square(), "undo.png", () -> im.m_InvertMenuItem_actionPerformed(null));
        assertEquals(0xffff00, inverted.getRGB(8, 8) & 0xffffff);
        // the effect's thread offers Undo just after it sets the image
        Editor.waitFor(() -> im.m_UndoMenuItem.isEnabled(), "Undo to be offered");
        // Undo brings the blue back and offers Redo; Redo inverts it again.
        Editor.edt(() -> im.m_UndoMenuItem_actionPerformed(null));
        assertEquals(0x0000ff, Editor.current().getRGB(8, 8) & 0xffffff);
        assertTrue(im.m_RedoMenuItem.isEnabled());
        Editor.edt(() -> im.m_RedoMenuItem_actionPerformed(null));
        assertEquals(0xffff00, Editor.current().getRGB(8, 8) & 0xffffff);
    }

    @Test
    public void selectAllAndDeleteClearTheImage() throws Exception {
        Imager im = Editor.get();
        Editor.open(square(), "delete.png");
        // White is set as the background colour before the delete; the test then checks only that
        // the blue at 8,8 is gone.
        Editor.edt(() -> im.setSelectedBackgroundColor(Color.white));
        Editor.edt(() -> im.m_SelectAllMenuItem_actionPerformed(null));
        // Select All makes a moveable selection covering the whole 40 x 30 image.
        assertTrue(im.m_SelectedFrame.getImagePanel().getDraggable().isMoveable());
        assertEquals(new java.awt.Rectangle(0, 0, 40, 30), im.m_SelectedFrame.getImagePanel().getDraggable().getOrigBounds());
        Editor.edt(() -> im.m_DeleteMenuItem_actionPerformed(null));
        assertFalse(im.m_SelectedFrame.getImagePanel().getDraggable().isMoveable());
        assertNotEquals(0x0000ff, Editor.current().getRGB(8, 8) & 0xffffff);
    }

    @Test
    public void aSelectionIsDraggedToANewPlaceAndCropped() throws Exception {
        Imager im = Editor.get();
        Editor.open(square(), "move.png");
        ToolsTest.tool("Selection");
        // Dragging from 5,5 to 15,15 selects the 10 x 10 square at 5,5.
        ToolsTest.drag(5, 5, 15, 15);
        java.awt.Rectangle selected = im.m_SelectedFrame.getImagePanel().getDraggable().getOrigBounds();
        assertEquals(new java.awt.Rectangle(5, 5, 10, 10), selected);
        // drag the selection by 20 to the right, then fix it with a click outside
        ToolsTest.drag(10, 10, 30, 10);
        ToolsTest.mouse(im.m_SelectedFrame.getImagePanel(), ToolsTest.PRESS, 2, 28);
        ToolsTest.mouse(im.m_SelectedFrame.getImagePanel(), ToolsTest.RELEASE, 2, 28);
        BufferedImage moved = Editor.current();
        // A move of 20 to the right takes the blue from x 5..14 to 25..34, so 29,9 lies inside it.
        assertEquals(0x0000ff, moved.getRGB(29, 9) & 0xffffff);

        Editor.open(square(), "crop.png");
        // The Selection tool is still active here, so this drag selects the square in the new
        // image before Crop.
        ToolsTest.drag(5, 5, 15, 15);
        Editor.edt(() -> im.m_CropMenuItem_actionPerformed(null));
        BufferedImage cropped = Editor.current();
        // The crop keeps just the 10 x 10 selection, so its pixel 5,5 is the source's 10,10,
        // inside the blue.
        assertEquals(10, cropped.getWidth());
        assertEquals(10, cropped.getHeight());
        assertEquals(0x0000ff, cropped.getRGB(5, 5) & 0xffffff);
        // Switches back to the Pencil tool, which is left active after the test.
        ToolsTest.tool("Pencil");
    }

    @Test
    public void copyCutAndPasteThroughTheSystemClipboard() throws Exception {
        Imager im = Editor.get();
        Editor.open(square(), "copy.png");
        Editor.edt(() -> {
            im.m_SelectAllMenuItem_actionPerformed(null);
            im.m_CopyMenuItem_actionPerformed(null);
        });
        // Reads the copy back as an image from the system clipboard, whose width must be the whole
        // 40.
        Image copied = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(40, copied.getWidth(null));

        int frames = im.getInternalImageFrames().length;
        // Paste as new adds one frame, which is awaited by counting the frames.
        Editor.edt(() -> im.m_PasteAsNewMenuItem_actionPerformed(null));
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 1, "the pasted image");
        BufferedImage pasted = Editor.current();
        assertEquals(40, pasted.getWidth());
        assertEquals(0x0000ff, pasted.getRGB(8, 8) & 0xffffff);

        Editor.open(Editor.image(60, 50, 0xffffff), "paste-into.png");
        Editor.edt(() -> im.m_PasteAsSelectionMenuItem_actionPerformed(null));
        assertTrue(im.m_SelectedFrame.getImagePanel().getDraggable().isMoveable());
        // Pasting into a 60 x 50 image gives a moveable 40 x 30 selection placed at 1,1.
        assertEquals(new java.awt.Rectangle(1, 1, 40, 30), im.m_SelectedFrame.getImagePanel().getDraggable().getOrigBounds());

        Editor.open(square(), "cut.png");
        Editor.edt(() -> {
            im.m_SelectAllMenuItem_actionPerformed(null);
            im.m_CutMenuItem_actionPerformed(null);
        });
        assertNotEquals(0x0000ff, Editor.current().getRGB(8, 8) & 0xffffff);
        Image cut = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        // The clipboard image is turned into a BufferedImage to check that the cut kept the blue.
        assertEquals(0x0000ff, ImagerGlobal.getBufferedImage(cut, im).getRGB(8, 8) & 0xffffff);
    }

    @Test
    public void screenShotOpensTheScreenAsAnImage() throws Exception {
        Imager im = Editor.get();
        int frames = im.getInternalImageFrames().length;
        // The wait needs one more frame and the main window showing; the new frame is then found
        // by matching the screen's size.
        Editor.edt(() -> im.m_ScreenShotMenuItem_actionPerformed(null));
        java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 1 && im.isShowing(), "the screen shot");
        InternalImageFrame shot = null;
        for (InternalImageFrame f : im.getInternalImageFrames())
            if (f.getImage().getWidth(null) == screen.width && f.getImage().getHeight(null) == screen.height)
                shot = f;
        assertTrue(shot != null);
    }
}
