package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JMenuBar;

import org.junit.Test;

/**
 * The editor as the program starts it: its window, menus, tool bar, the files and folder given
 * as arguments, and the trial stamp on what it saves.
 */
public class StartTest {

    @Test
    public void startsWithItsMenusToolBarAndTheArguments() throws Exception {
        Imager im = Editor.get();
        assertTrue(im.isShowing());
        JMenuBar bar = im.getJMenuBar();
        String[] expected = {"File", "Edit", "View", "Image", "Effects", "Windows", "Tools", "Help"};
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], bar.getMenu(i).getText());
        // All 20 buttons must sit directly on the tool bar.
        assertEquals(20, im.m_ToolbarButtons.length);
        for (int i = 0; i < 20; i++)
            assertTrue(im.m_ToolbarButtons[i].getParent() == im.m_ToolBar);
        // each image file argument opens in a window, with the image menus and tools on, and the
        // folder in the browser
        Editor.waitForWindowOf(Editor.startImage);
        Editor.waitForWindowOf(Editor.secondImage);
        // These are enabled only once an image window is open.
        assertTrue(im.m_ViewMenu.isEnabled() && im.m_EffectsMenu.isEnabled() && im.m_ToolbarButtons[9].isEnabled());
        Editor.waitFor(() -> im.m_Browser != null && im.m_Browser.isVisible(), "the browser");
    }

    @Test
    public void theTrialStampsWhatItSaves() throws Exception {
        Imager im = Editor.get();
        BufferedImage white = Editor.image(300, 100, 0xffffff);
        Editor.open(white, "stamped.bmp");
        File out = new File(Editor.dir, "stamped.bmp");
        Editor.edt(() -> im.m_SaveMenuItem_actionPerformed(null));
        // Polls until a reader can decode the file, since it may still be partly written.
        Editor.waitFor(() -> out.length() > 0 && ImageIOReadable(out), "the saved file");
        BufferedImage saved = ImageIO.read(out);
        int changed = 0;
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 100; y++)
                if ((saved.getRGB(x, y) & 0xffffff) != 0xffffff)
                    changed++;
        // The saved image started all white, so any other pixel shows the stamp.
        assertNotEquals(0, changed);
    }

    /**
     * Returns false instead of throwing for a file that no reader can decode yet.
     */
    static boolean ImageIOReadable(File f) {
        try {
            return ImageIO.read(f) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
