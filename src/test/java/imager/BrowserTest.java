/*
 * Opens the browser or the Open action by calling their handlers with a null event through later,
 * then answers the file chooser through JoinedPartsTest.choose. The tests wait for the thumbnails,
 * act on them with synthetic mouse clicks and pop-up menu items, and check the result on disk or
 * in the selected frame.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The image browser (File > Browse): thumbnails of a folder and of a zip, opening, renaming and
 * deleting from a thumbnail's pop-up menu.
 */
public class BrowserTest {

    /** The browser's thumbnails of files, once it shows the given count of them. */
    static List<ThumbnailPanel> thumbnails(int count) throws Exception {
        // The list is cleared and filled again on every poll, so the one returned is the last full
        // scan, taken when it held exactly count thumbnails.
        List<ThumbnailPanel> found = new ArrayList<>();
        Editor.waitFor(() -> {
            found.clear();
            collect(Editor.imager.m_Browser.m_BrowserPanel, found);
            return found.size() == count;
        }, count + " thumbnails");
        return found;
    }

    static void collect(java.awt.Container c, List<ThumbnailPanel> found) {
        for (Component k : c.getComponents()) {
            // Only thumbnails whose names end in .png count, and the scan does not descend into a
            // thumbnail it has matched.
            if (k instanceof ThumbnailPanel && ((ThumbnailPanel) k).m_Filename != null
                    && ((ThumbnailPanel) k).m_Filename.endsWith(".png"))
                found.add((ThumbnailPanel) k);
            else if (k instanceof java.awt.Container)
                collect((java.awt.Container) k, found);
        }
    }

    static ThumbnailPanel named(List<ThumbnailPanel> list, String name) {
        for (ThumbnailPanel t : list)
            if (name.equals(t.m_Filename))
                return t;
        // An AssertionError fails the test with the missing name.
        throw new AssertionError("no thumbnail " + name);
    }

    static void click(Component c, int count, int button) throws Exception {
        // Clicks at 5,5 so the event lands inside the component; a count of 2 makes it a double
        // click.
        Editor.mouse(c, MouseEvent.MOUSE_CLICKED, 5, 5, 0, button, count);
    }

    /** Right-clicks the thumbnail and picks the item with that text from its pop-up menu. */
    static void popup(ThumbnailPanel t, String item) throws Exception {
        // A right click opens the thumbnail's pop-up menu.
        click(t, 1, MouseEvent.BUTTON3);
        JMenuItem[] found = new JMenuItem[1];
        Editor.waitFor(() -> {
            // The menu can sit in a showing window's layered pane or in a separate window whose
            // class name contains "Popup", so each showing window is searched both ways until a
            // showing menu has the item.
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.RootPaneContainer) {
                    JPopupMenu menu = Editor.find(((javax.swing.RootPaneContainer) w).getLayeredPane(), JPopupMenu.class);
                    if (menu == null && w.getClass().getName().contains("Popup"))
                        menu = Editor.find(w, JPopupMenu.class);
                    if (menu != null && menu.isShowing())
                        for (Component c : menu.getComponents())
                            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
                                found[0] = (JMenuItem) c;
                }
            return found[0] != null;
        }, "the pop-up menu");
        // The item is clicked through later because the dialogs it opens are awaited afterwards on
        // this thread.
        Editor.later(() -> found[0].doClick());
    }

    @Test
    public void browseAFolderOpenRenameAndDelete() throws Exception {
        Imager im = Editor.get();
        File folder = new File(Editor.dir, "browse");
        folder.mkdirs();
        for (String n : new String[] {"one.png", "two.png", "three.png"})
            ImageIO.write(Editor.image(30, 20, 0x00ff00), "png", new File(folder, n));
        // The handler runs through later so that this thread can answer the file chooser it opens.
        Editor.later(() -> im.m_BrowseMenuItem_actionPerformed(null));
        JoinedPartsTest.choose(folder);
        List<ThumbnailPanel> shown = thumbnails(3);

        // A double click opens the image; the wait compares the selected frame's file with
        // one.png.
        click(named(shown, "one.png"), 2, MouseEvent.BUTTON1);
        File one = new File(folder, "one.png");
        Editor.waitFor(() -> im.m_SelectedFrame != null && one.equals(im.m_SelectedFrame.getImageFile()), "one.png to open");

        ThumbnailPanel two = named(shown, "two.png");
        // The rename dialog's text field gets the new name and OK is pressed, then the test checks
        // that only the new name exists.
        popup(two, "Rename");
        JDialog input = Editor.window(JDialog.class);
        Editor.edt(() -> {
            JOptionPane p = Editor.find(input, JOptionPane.class);
            Editor.find(p, JTextField.class).setText("renamed.png");
            Editor.button(p, "OK").doClick();
        });
        Editor.waitFor(() -> new File(folder, "renamed.png").exists(), "the rename");
        assertFalse(new File(folder, "two.png").exists());

        ThumbnailPanel three = named(shown, "three.png");
        popup(three, "Delete");
        // Confirms the delete question with Yes; the file is gone once the wait passes.
        Editor.answer("Are you sure you want to Delete", "Yes");
        Editor.waitFor(() -> !new File(folder, "three.png").exists(), "the delete");
    }

    @Test
    public void aZipOfImagesShowsAndOpens() throws Exception {
        Imager im = Editor.get();
        File zip = new File(Editor.dir, "pictures.zip");
        // Two 8 x 8 magenta PNGs are encoded in memory and stored as the zip's entries.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String n : new String[] {"a.png", "b.png"}) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(Editor.image(8, 8, 0xff00ff), "png", png);
                out.putNextEntry(new ZipEntry(n));
                out.write(png.toByteArray());
            }
        }
        Editor.later(() -> im.m_OpenMenuItem_actionPerformed(null));
        JoinedPartsTest.choose(zip);
        // Opening the zip shows its entries as thumbnails, just as a folder does.
        List<ThumbnailPanel> shown = thumbnails(2);
        click(named(shown, "b.png"), 2, MouseEvent.BUTTON1);
        Editor.waitFor(() -> im.m_SelectedFrame != null && "b.png".equals(im.m_SelectedFrame.getImageFile().getName()), "b.png to open");
        // Pixel 3,3 of the opened entry must be the magenta it was written with, alpha masked off.
        assertEquals(0xff00ff, Editor.current().getRGB(3, 3) & 0xffffff);
    }
}
