/*
 * Drives each File menu job the way a user would: the handler is queued, then its dialog, chooser
 * or confirmation is found and answered, and the editor's frames and images are checked. New
 * images, opening by chooser, recent-file item, URL and drag and drop, revert, close with save,
 * close all, GIF frames and printing are each covered. Most steps wait with Editor.waitFor on a
 * visible result, such as a frame count rising or the selected frame's file, because these jobs
 * finish on other threads or in later events. All of them share one editor from Editor.get, so
 * counts are taken relative to the frames already open.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The File menu's jobs, through their handlers, dialogs and choosers.
 */
public class FileJobsTest {

    @Test
    public void newImageInAColourOrATexture() throws Exception {
        Imager im = Editor.get();
        // Frames left open by earlier tests are counted first, so the wait below looks for one
        // more frame than this count.
        int frames = im.getInternalImageFrames().length;
        Editor.later(() -> im.m_NewMenuItem_actionPerformed(null));
        NewImageDialog d = Editor.window(NewImageDialog.class);
        Editor.edt(() -> {
            d.m_WidthTextField.setText("30");
            d.m_HeightTextField.setText("20");
            d.m_ColorRadioButton.setSelected(true);
            // The colour is read from the panel's background, so setting it there picks green
            // without opening a colour chooser.
            d.m_ColorPanel.setBackground(java.awt.Color.green);
            d.m_OkButton.doClick();
        });
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 1, "the new image");
        BufferedImage made = Editor.current();
        assertEquals(30, made.getWidth());
        assertEquals(20, made.getHeight());
        // 0x00ff00 is the green set above, checked at the centre of the 30 x 20 image.
        assertEquals(0x00ff00, made.getRGB(15, 10) & 0xffffff);

        Editor.later(() -> im.m_NewMenuItem_actionPerformed(null));
        NewImageDialog t = Editor.window(NewImageDialog.class);
        Editor.edt(() -> {
            t.m_ColorPanel.setBackground(java.awt.Color.green);
            t.m_TextureRadioButton.setSelected(true);
        });
        // Queued, because the texture button opens the texture list window that is fetched next.
        Editor.later(() -> t.m_TextureButton.doClick());
        TextureListPanel textures = Editor.window(TextureListPanel.class);
        // Select closes the list with its current texture, which then becomes the new image's
        // fill.
        Editor.edt(() -> Editor.button(textures.getContentPane(), "Select").doClick());
        Editor.edt(() -> t.m_OkButton.doClick());
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 2, "the textured image");
        // the placeholder textures are white
        assertEquals(0xffffff, Editor.current().getRGB(15, 10) & 0xffffff);
    }

    @Test
    public void openThroughTheChooserAndFromRecentFiles() throws Exception {
        Imager im = Editor.get();
        File file = new File(Editor.dir, "opened.png");
        ImageIO.write(Editor.image(12, 8, 0x0000ff), "png", file);
        // as in a session that adds the first entries
        Editor.edt(() -> {
            // With the recent menu emptied and turned off, the open must both add the first entry
            // and enable the menu for the checks below to pass.
            im.m_RecentFilesMenu.removeAll();
            im.m_RecentFilesMenu.setEnabled(false);
        });
        Editor.later(() -> im.m_OpenMenuItem_actionPerformed(null));
        JoinedPartsTest.choose(file);
        Editor.waitFor(() -> im.m_SelectedFrame != null && file.equals(im.m_SelectedFrame.getImageFile()), "the opened file");
        assertEquals(0x0000ff, Editor.current().getRGB(3, 3) & 0xffffff);
        assertTrue(im.m_RecentFilesMenu.isEnabled());
        JMenuItem recent = im.m_RecentFilesMenu.getItem(0);
        // Recent entries show the absolute path of the file.
        assertEquals(file.getAbsolutePath(), recent.getText());
        Editor.edt(() -> im.m_SelectedFrame.setClosed(true));
        // The wait accepts no selected frame or a frame showing another file, since other windows
        // may still be open.
        Editor.waitFor(() -> im.m_SelectedFrame == null || !file.equals(im.m_SelectedFrame.getImageFile()), "the window to close");
        // The entry is taken before the window closes, so this click reopens the same file from
        // the menu alone.
        Editor.edt(() -> recent.doClick());
        Editor.waitFor(() -> im.m_SelectedFrame != null && file.equals(im.m_SelectedFrame.getImageFile()), "the recent file");
    }

    @Test
    public void openImageFromAUrl() throws Exception {
        Imager im = Editor.get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(Editor.image(7, 5, 0xff8800), "png", png);
        // Port 0 lets the system pick a free port, which is then read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pictures/web.png", exchange -> {
            // The length header is the PNG's exact byte count, and the body is closed once
            // written.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            Editor.later(() -> im.m_UrlOpenMenuItem.doClick());
            HttpImageLoaderGUI d = Editor.window(HttpImageLoaderGUI.class);
            Editor.edt(() -> {
                d.urlField.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/pictures/web.png");
                Editor.button(d.getContentPane(), "Ok").doClick();
            });
            // The frame is named after the last path segment of the URL.
            Editor.waitFor(() -> im.m_SelectedFrame != null && "web.png".equals(im.m_SelectedFrame.getImageFile().getName()), "the web image");
            assertEquals(0xff8800, Editor.current().getRGB(3, 2) & 0xffffff);
        } finally {
            // The server is stopped even when an assertion fails, so the port and its thread are
            // released.
            server.stop(0);
        }
    }

    @Test
    public void droppingTwoFilesOpensBoth() throws Exception {
        Imager im = Editor.get();
        File first = new File(Editor.dir, "drop1.png"), second = new File(Editor.dir, "drop2.png");
        ImageIO.write(Editor.image(6, 6, 0x00ffff), "png", first);
        ImageIO.write(Editor.image(6, 6, 0xff00ff), "png", second);
        // A Transferable offering only the Java file-list flavour, whose data is the two written
        // files.
        Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return Arrays.asList(first, second);
            }
        };
        DropEnabledInternalFrame.DropEnabledImagePanel panel = im.m_MainInFrame.m_DropEnabledImagePanel;
        // The event is built on the panel's own drop target context, and getTransferable is
        // overridden so the panel reads the two files without a real drag.
        DropTargetDropEvent drop = new DropTargetDropEvent(panel.dropTarget.getDropTargetContext(), new Point(5, 5),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public Transferable getTransferable() {
                return files;
            }
        };
        // drop is called directly on the event thread, as a drag ending over the panel would do.
        Editor.edt(() -> panel.drop(drop));
        Editor.waitForWindowOf(first);
        Editor.waitForWindowOf(second);
    }

    @Test
    public void revertGoesBackToTheSavedFile() throws Exception {
        Imager im = Editor.get();
        File file = new File(Editor.dir, "revert.png");
        ImageIO.write(Editor.image(10, 10, 0x123456), "png", file);
        // Loading through imageLoaded with the file ties the frame to the file on disk, which
        // Revert reads back.
        Editor.edt(() -> im.imageLoaded(file, ImageIO.read(file)));
        EffectJobsTest.direct(Editor.current(), "revert.png", () -> im.m_InvertMenuItem_actionPerformed(null));
        // The inverted image is kept so changedFrom can wait for the reverted one to replace it.
        java.awt.Image inverted = im.m_SelectedFrame.getImage();
        Editor.later(() -> im.m_RevertMenuItem_actionPerformed(null));
        Editor.answer("Reverting", "Yes");
        // The original colour 0x123456 is back at the centre, showing the saved file was read
        // again.
        assertEquals(0x123456, Editor.changedFrom(inverted).getRGB(5, 5) & 0xffffff);
    }

    @Test
    public void closeAsksToSaveAndCloseAllClosesEveryWindow() throws Exception {
        Imager im = Editor.get();
        InternalImageFrame other = Editor.open(Editor.image(10, 10, 0), "other.png");
        closeAndSave(im, "close.png");
        // the window left open keeps its own name and unsaved state
        assertEquals("other.png", other.getImageFile().getName());
        // The other window's file is still unsaved after the save that closed the first one.
        assertFalse(other.getImageFile().isSaved());
        // Yes, then Cancel in the chooser that asks for a name: nothing is saved, so the window stays
        InternalImageFrame untitled = Editor.open(Editor.image(10, 10, 0), "Untitled");
        Editor.later(() -> im.m_CloseMenuItem_actionPerformed(null));
        Editor.answer("Image Untitled not saved", "Yes");
        // The Yes answer asks for a name for an untitled image, so a chooser appears; cancelling
        // it is the case checked.
        Editor.waitFor(() -> JoinedPartsTest.chooserDialog() != null, "the chooser for a name");
        Editor.edt(() -> Editor.find(JoinedPartsTest.chooserDialog(), JFileChooser.class).cancelSelection());
        Editor.waitFor(() -> JoinedPartsTest.chooserDialog() == null, "the chooser to close");
        // No file was chosen, so nothing was saved and the window is still among the frames.
        assertTrue(Arrays.asList(im.getInternalImageFrames()).contains(untitled));
        Editor.open(Editor.image(10, 10, 0), "all1.png");
        Editor.open(Editor.image(10, 10, 0), "all2.png");
        Editor.later(() -> im.m_CloseAllMenuItem_actionPerformed(null));
        // Each poll answers any unsaved-image prompt, so every window may be asked in turn before
        // the count reaches zero.
        Editor.waitFor(() -> {
            Editor.answerUnsaved();
            return im.getInternalImageFrames().length == 0;
        }, "every window to close");
        // the last window saved as it closes: the save ends with no error
        closeAndSave(im, "last.png");
    }

    /** Opens a new image, closes it answering Yes to saving it, and waits for the save's end. */
    static void closeAndSave(Imager im, String name) throws Exception {
        // The file sits in Editor.dir under the name the image was opened with, which is where the
        // save writes it.
        File file = new File(Editor.dir, name);
        // A large 800 x 600 image, so the save runs long enough to be waited for.
        InternalImageFrame frame = Editor.open(Editor.image(800, 600, 0), name);
        Editor.later(() -> im.m_CloseMenuItem_actionPerformed(null));
        Editor.answer("Image " + name + " not saved", "Yes");
        // All three are needed: the file written, the frame closed, and the loading status hidden
        // once the save thread has finished.
        Editor.waitFor(() -> file.exists() && frame.isClosed() && !im.m_ImageLoadingStatus.isVisible(), "the save and the close");
    }

    @Test
    public void loadGifImageAsFramesOpensEachFrame() throws Exception {
        Imager im = Editor.get();
        File gif = new File(Editor.dir, "In/three.gif");
        // The GIF goes in a subdirectory of Editor.dir, which is created first.
        gif.getParentFile().mkdirs();
        com.madgag.gif.fmsware.AnimatedGifEncoder encoder = new com.madgag.gif.fmsware.AnimatedGifEncoder();
        encoder.start(gif.getPath());
        // Three frames of red, green and blue, so three windows are expected.
        for (int rgb : new int[] {0xff0000, 0x00ff00, 0x0000ff})
            encoder.addFrame(Editor.image(12, 10, rgb));
        encoder.finish();
        int frames = im.getInternalImageFrames().length;
        JMenuItem load = ToolsHelpTest.menuItem("Load GIF Image as Frames..");
        Editor.later(() -> load.doClick());
        JoinedPartsTest.choose(gif);
        Editor.waitFor(() -> im.getInternalImageFrames().length == frames + 3, "a window for each frame");
        // The current window shows one of the coloured frames, not an empty white one.
        assertTrue((Editor.current().getRGB(5, 5) & 0xffffff) != 0xffffff);
    }

    @Test
    public void printPreviewAndTheFramesPrintableDrawTheImage() throws Exception {
        Imager im = Editor.get();
        InternalImageFrame frame = Editor.open(Editor.image(50, 40, 0x0000ff), "print.png");
        Editor.edt(() -> im.m_PrintPreviewMenuItem_actionPerformed(null));
        PrintPreviewFrame preview = Editor.window(PrintPreviewFrame.class);
        // The preview works on the selected frame, stored as the print job's image panel.
        assertTrue(im.m_PrintImage.m_ImagePanel == frame);
        Editor.edt(() -> preview.setVisible(false));
        // A white page, so a blue pixel found on it can only come from the frame's print.
        BufferedImage page = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, 300, 300);
        PageFormat format = new PageFormat();
        assertEquals(Printable.PAGE_EXISTS, frame.print(g, format, 0));
        // 10 pixels inside the imageable area's top left corner lies inside the 50 x 40 image,
        // wherever the default format puts its margins.
        int x = (int) format.getImageableX() + 10, y = (int) format.getImageableY() + 10;
        assertEquals(0x0000ff, page.getRGB(x, y) & 0xffffff);
        // Only page 0 exists; page 5 returns NO_SUCH_PAGE.
        assertEquals(Printable.NO_SUCH_PAGE, frame.print(g, format, 5));

        PrintImage other = new PrintImage(im, frame);
        // Queued, because the options dialog is fetched next and checked to belong to this
        // PrintImage.
        Editor.later(() -> other.showPrintOption(im));
        PrintOptionDialog options = Editor.window(PrintOptionDialog.class);
        assertTrue(options.getPrintImage() == other);
        Editor.edt(() -> options.dispose());
    }
}
