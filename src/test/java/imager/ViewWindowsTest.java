/*
 * Runs the View and Windows menu handlers on images opened through Editor. It checks the results
 * through the selected frame's display width ratio, the internal frames' bounds and the histogram
 * frame's image. Windows-menu commands are found by their text through windowsItem, and the zoom
 * test selects Pencil again after using the Zoom tool.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Image;

import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * The View and Windows menus, the zoom tool and the histogram window.
 */
public class ViewWindowsTest {

    /**
     * Reads m_SelectedFrame at each call, so it reports on whichever frame is selected at that
     * moment.
     */
    static double ratio() {
        return Editor.imager.m_SelectedFrame.getImagePanel().getDisplayWidthRatio();
    }

    /** Clicks the Windows menu's item with that text, as the menu builds it when it opens. */
    static void windowsItem(String text) throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> {
            // Every item whose text matches is clicked; when none matches nothing happens, and
            // only a later assertion fails.
            im.m_WindowMenu_menuSelected(null);
            for (Component c : im.m_WindowMenu.getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                    ((JMenuItem) c).doClick();
        });
    }

    @Test
    public void zoomInOutNormalFitAndTheZoomTool() throws Exception {
        Imager im = Editor.get();
        Editor.open(Editor.image(40, 30, 0xffffff), "zoom.png");
        Editor.edt(() -> im.jMenuItem4_actionPerformed(null));
        assertEquals(2.0, ratio(), 0.01);
        // the zoom factors are of the image's own size
        Editor.edt(() -> im.jMenuItem11_actionPerformed(null));
        assertEquals(0.5, ratio(), 0.01);
        Editor.edt(() -> im.m_NormalViewMenuItem_actionPerformed(null));
        assertEquals(1.0, ratio(), 0.01);
        windowsItem("Fit to Window");
        // For this 40-pixel-wide image, a ratio above 5 means a displayed width of more than 200
        // pixels.
        assertTrue(ratio() > 5);
        // The ratio goes back to 1.0 first, so a ratio above 1 after the click can only come from
        // the Zoom tool.
        Editor.edt(() -> im.m_NormalViewMenuItem_actionPerformed(null));
        ToolsTest.tool("Zoom");
        ToolsTest.mouse(im.m_SelectedFrame.getImagePanel(), ToolsTest.CLICK, 10, 10);
        assertTrue(ratio() > 1);
        ToolsTest.tool("Pencil");
    }

    @Test
    public void newWindowCascadeAndTile() throws Exception {
        Imager im = Editor.get();
        Editor.open(Editor.image(40, 30, 0xffffff), "windows.png");
        int frames = im.getInternalImageFrames().length;
        windowsItem("New Window");
        // The count is taken before the click, so the wait ends once exactly one frame has been
        // added.
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 1, "the new window");
        windowsItem("Cascade Windows");
        InternalImageFrame[] all = im.getInternalImageFrames();
        java.util.Set<java.awt.Point> places = new java.util.HashSet<>();
        for (InternalImageFrame f : all)
            places.add(f.getLocation());
        // Point compares by x and y, so the set is as large as the array only if no two frames
        // share a location.
        assertEquals(all.length, places.size());
        windowsItem("Tile Windows");
        // Rectangle.intersects is false for frames that only touch at an edge, so tiles laid side
        // by side pass.
        for (int i = 0; i < all.length; i++)
            for (int j = i + 1; j < all.length; j++)
                assertTrue(!all[i].getBounds().intersects(all[j].getBounds()));
    }

    @Test
    public void theHistogramFollowsTheImage() throws Exception {
        Imager im = Editor.get();
        Editor.open(Editor.image(20, 20, 0x202020), "histogram.png");
        Editor.edt(() -> im.m_HistogramCheckBoxMenuItem.doClick());
        assertTrue(im.m_HistogramFrame.isVisible());
        Image first = im.m_HistogramFrame.getImage();
        EffectJobsTest.direct(Editor.image(20, 20, 0xe0e0e0), "histogram2.png", () -> im.m_InvertMenuItem_actionPerformed(null));
        // This is an identity check: after the effect the histogram must hold a different Image
        // object, not the same one.
        assertNotSame(first, im.m_HistogramFrame.getImage());
        Editor.edt(() -> im.m_HistogramCheckBoxMenuItem.doClick());
        assertTrue(!im.m_HistogramFrame.isVisible());
    }
}
