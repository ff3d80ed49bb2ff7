/*
 * Drives jobs that hand work from one part of the editor to another: the text tool with a plug-in
 * text style, the stamp tool with no plug-ins, an effect plug-in jar in the Plug-ins menu, page
 * layout, the EXIF dialog's exports, and the batch tool's Delete key. Helpers build the inputs on
 * disk first: pluginJar compiles a source string with the system Java compiler and jars the single
 * class, and jpegWithExif splices a hand-built APP1 segment into a plain JPEG. choose answers
 * whichever file chooser dialog is showing. Steps that open a dialog go through Editor.later, the
 * rest through Editor.edt, and Editor.waitFor polls for results that arrive on other threads.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import imager.components.dialogs.ExifDisplayDialog;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * Jobs whose parts the first commit did not join: the text and stamp tools, effect plug-ins,
 * page layout, the EXIF export and the batch tool's Delete key.
 */
public class JoinedPartsTest {

    /** Picks the file in the file chooser dialog that is showing, and approves it. */
    static void choose(File file) throws Exception {
        // The chooser opens after the click that asks for it, so the dialog is polled for before
        // it is used.
        Editor.waitFor(() -> chooserDialog() != null, "a file chooser");
        JDialog d = chooserDialog();
        Editor.edt(() -> {
            JFileChooser c = Editor.find(d, JFileChooser.class);
            c.setSelectedFile(file);
            // With multi-selection on, the chooser also reports the array of selected files, so
            // that array is set to the same one file.
            if (c.isMultiSelectionEnabled())
                c.setSelectedFiles(new File[] {file});
            // approveSelection closes the chooser as if its approve button had been pressed.
            c.approveSelection();
        });
    }

    /**
     * Returns the first showing JDialog that holds a JFileChooser, in the order Window.getWindows
     * gives, or null when none is showing.
     */
    static JDialog chooserDialog() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && Editor.find((JDialog) w, JFileChooser.class) != null)
                return (JDialog) w;
        return null;
    }

    /** Compiles the class and puts it alone in the jar, as a plug-in's maker does. */
    static void pluginJar(File jar, String className, String source) throws Exception {
        // A dotted class name becomes a slash path, so "demo.BoxText" becomes "demo/BoxText",
        // which serves as both the source path and the class entry name.
        String path = className.replace('.', '/');
        File src = new File(Editor.dir, "plugin-src/" + path + ".java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), source.getBytes());
        File classes = new File(Editor.dir, "plugin-classes");
        // The test's own class path lets the source refer to imager types; the three nulls send
        // the compiler's input and output to the standard streams, and 0 means it compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
                System.getProperty("java.class.path"), "-d", classes.getPath(), src.getPath()));
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The jar holds this one class entry and nothing else, no manifest included.
            out.putNextEntry(new JarEntry(path + ".class"));
            out.write(Files.readAllBytes(new File(classes, path + ".class").toPath()));
        }
    }

    @Test
    public void textToolPlacesTextAndStampToolReportsNoPlugins() throws Exception {
        Imager im = Editor.get();
        // a text style that only a plug-in jar holds, found when the Text tool is first chosen
        pluginJar(new File(ImagerGlobal.TextPluginPath, "box.jar"), "demo.BoxText",
                "package demo;\npublic class BoxText extends imager.Text {\n"
                + " public String getName() { return \"Box\"; }\n}\n");
        Editor.open(Editor.image(200, 80, 0xffffff), "text.png");
        Editor.later(() -> {
            // Button 7 is clicked only when it is not already selected, so the tool is turned on
            // rather than toggled off.
            if (!im.m_ToolbarButtons[7].isSelected())
                im.m_ToolbarButtons[7].doClick();
        });
        Editor.waitFor(() -> im.m_TextDialog != null, "the text dialog to be made");
        ImagePanel panel = im.m_SelectedFrame.getImagePanel();
        // A left button release at (20, 30) on the image panel is what opens the text dialog.
        Editor.later(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 20, 30, 1, false, MouseEvent.BUTTON1)));
        TextDialog d = Editor.window(TextDialog.class);
        // Before OK the white image has no dark pixel, so any found afterwards come from the text.
        assertEquals(0, dark(Editor.current()));
        Editor.edt(() -> {
            // The last thumbnail is picked, and the assertion that follows checks it is the
            // plug-in's style.
            d.tsp.setSelectedThumbnail((ThumbNail) d.tsp.getComponent(d.tsp.getComponentCount() - 1));
            assertEquals("demo.BoxText", d.tsp.getSelectedText().getClass().getName());
            d.jTextArea1.setText("Hello");
            d.m_OkButton.doClick();
        });
        // currentQuietly is used inside the poll, where the image may not be ready yet.
        Editor.waitFor(() -> dark(Editor.currentQuietly()) > 0, "the text on the image");
        BufferedImage placed = Editor.current();
        java.awt.Rectangle bounds = panel.getDraggable().getOrigBounds();
        // the text's box and the dashed frame drawn round it
        bounds.grow(3, 3);
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 200; x++)
                if ((placed.getRGB(x, y) & 0xffffff) != 0xffffff)
                    assertTrue(x + "," + y, bounds.contains(x, y));
        // a right click outside the text fixes it in the image
        Editor.mouse(panel, MouseEvent.MOUSE_PRESSED, 190, 75, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, 1);
        assertFalse(panel.getDraggable().isMoveable());
        assertTrue(dark(Editor.current()) > 0);

        // Button 9 turns stamp mode on; with no stamp jars the editor shows this message and then
        // turns the mode and the button off again.
        Editor.later(() -> im.m_ToolbarButtons[9].doClick());
        Editor.optionPaneMessage("No Stamp Plugins detected");
        Editor.waitFor(() -> !im.m_StampModeOn && !im.m_ToolbarButtons[9].isSelected(), "stamp mode to go off");
    }

    /**
     * Counts the pixels whose blue byte is below 128, which for the greys and black used here
     * stands for dark.
     */
    static int dark(BufferedImage im) {
        int n = 0;
        for (int y = 0; y < im.getHeight(); y++)
            for (int x = 0; x < im.getWidth(); x++)
                if ((im.getRGB(x, y) & 0xff) < 128)
                    n++;
        return n;
    }

    @Test
    public void anEffectPluginJarShowsInThePlugInsMenuAndRuns() throws Exception {
        Imager im = Editor.get();
        // The plug-in sits in the default package, so its jar entry is TestInvertPlugin.class at
        // the root, and operate runs the editor's InvertFilter.
        pluginJar(new File(ImagerGlobal.EffectPluginPath, "testinvert.jar"), "TestInvertPlugin",
                "public class TestInvertPlugin implements imager.Plugin {\n"
                + " public void operate(imager.Application app) { app.executeFilter(new imager.InvertFilter()); }\n"
                + " public String getAuthorName() { return \"Tester\"; }\n"
                + " public String getPluginDescription() { return \"inverts\"; }\n"
                + " public String getPluginName() { return \"Test Invert\"; }\n"
                + " public float getPluginVersion() { return 1f; }\n}\n");
        // what the start-up thread runs
        im.loadPlugins("Plugin");
        // The jar's submenu is the last one in the Plug-ins menu and bears the jar's name without
        // ".jar"; the credits menu gets "name by author" as its last item.
        JMenu jarMenu = (JMenu) im.m_PluginsMenu.getMenuComponent(im.m_PluginsMenu.getMenuComponentCount() - 1);
        assertEquals("testinvert", jarMenu.getText());
        JMenuItem item = jarMenu.getItem(0);
        assertEquals("Test Invert", item.getText());
        assertEquals("Test Invert by Tester",
                im.m_PluginsCreditMenu.getItem(im.m_PluginsCreditMenu.getItemCount() - 1).getText());
        Editor.open(Editor.image(10, 10, 0x102030), "plugin.png");
        // The frame's image before the click is kept so that Editor.changedFrom can tell the
        // inverted image from it.
        java.awt.Image before = im.m_SelectedFrame.getImage();
        Editor.edt(() -> item.doClick());
        // Inverting sets each channel to 255 minus its value, so 0x10, 0x20 and 0x30 become 0xef,
        // 0xdf and 0xcf.
        assertEquals(0xefdfcf, Editor.changedFrom(before).getRGB(5, 5) & 0xffffff);
    }

    @Test
    public void pageLayoutHandsTheImageFramesPrintableToThePageDialog() throws Exception {
        Imager im = Editor.get();
        Editor.open(Editor.image(20, 20, 0xffffff), "page.png");
        // The page set-up thread's exceptions never reach this thread, so a default handler stores
        // the first one in this one-slot array for the check below.
        Throwable[] failure = new Throwable[1];
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure[0] = e);
        try {
            Editor.edt(() -> im.m_PageLayoutMenuItem_actionPerformed(null));
            // the page set-up runs on a thread of its own; an earlier print may have left another
            Editor.waitFor(() -> im.m_PrintImage.m_ImagePanel == im.m_SelectedFrame, "the selected frame's printable");
            // The half second gives the page dialog time to open, and the setup thread time to
            // fail, before the modal dialogs are closed.
            Thread.sleep(500);
            Editor.closeModalDialogs();
            assertNull(failure[0]);
        } finally {
            // The earlier handler is put back even when a check fails, so later tests don't record
            // into this test's array.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    /** A JPEG whose EXIF data names a camera maker and model. */
    static File jpegWithExif(String name) throws Exception {
        // A plain 16 x 16 grey JPEG forms the body that the EXIF segment is put into.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(Editor.image(16, 16, 0x808080), "jpg", jpeg);
        byte[] plain = jpeg.toByteArray();
        // EXIF ASCII values end with a NUL byte, which is counted in each string's length.
        byte[] make = "TestMaker\0".getBytes("US-ASCII"), model = "TestModel\0".getBytes("US-ASCII");
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        // The 8-byte TIFF header, 2-byte entry count, two 12-byte entries and 4-byte next-IFD
        // offset come to 38, where the two strings start.
        int dataStart = 8 + 2 + 2 * 12 + 4;
        // "II" marks little-endian byte order; then come 42, the first IFD's offset 8, and an
        // entry count of 2.
        tiff.write(new byte[] {'I', 'I', 42, 0, 8, 0, 0, 0, 2, 0});
        // Tag 0x010F is the camera maker and 0x0110 the model, each pointing at its string in the
        // data area.
        entry(tiff, 0x010F, make.length, dataStart);
        entry(tiff, 0x0110, model.length, dataStart + make.length);
        // A zero next-IFD offset ends the chain after this one IFD.
        tiff.write(new byte[4]);
        tiff.write(make);
        tiff.write(model);
        byte[] exif = tiff.toByteArray();
        File f = new File(Editor.dir, name);
        try (OutputStream out = new FileOutputStream(f)) {
            // The first two bytes are the JPEG start-of-image marker, and the APP1 segment must
            // come right after it.
            out.write(plain, 0, 2);
            // The big-endian segment length counts its own 2 bytes, the 6 bytes of "Exif\0\0" and
            // the TIFF block: 2 + 6 + 58 = 66 here.
            int length = 2 + 6 + exif.length;
            out.write(new byte[] {(byte) 0xff, (byte) 0xe1, (byte) (length >> 8), (byte) length});
            out.write("Exif\0\0".getBytes("US-ASCII"));
            out.write(exif);
            // The rest of the plain JPEG, everything after its start marker, follows unchanged.
            out.write(plain, 2, plain.length - 2);
        }
        return f;
    }

    static void entry(ByteArrayOutputStream out, int tag, int count, int offset) {
        // Writes one 12-byte little-endian IFD entry: tag, type 2 (ASCII), count and offset, each
        // of the last two in 4 bytes, of which only the low two can be non-zero, so both must stay
        // below 65536.
        int[] v = {tag, tag >> 8, 2, 0, count, count >> 8, 0, 0, offset, offset >> 8, 0, 0};
        for (int b : v)
            out.write(b);
    }

    @Test
    public void exifInfoListsTheTagsAndExportsXmlAndText() throws Exception {
        Imager im = Editor.get();
        File jpeg = jpegWithExif("camera.jpg");
        // imageLoaded gets the file together with its decoded image, so the frame knows where the
        // EXIF data came from.
        Editor.edt(() -> im.imageLoaded(jpeg, ImageIO.read(jpeg)));
        Editor.later(() -> im.m_ExifInfoMenuItem.doClick());
        ExifDisplayDialog d = Editor.window(ExifDisplayDialog.class);
        javax.swing.JTable table = Editor.find(d, javax.swing.JTable.class);
        String rows = "";
        for (int r = 0; r < table.getRowCount(); r++)
            rows += table.getValueAt(r, 1) + "=" + table.getValueAt(r, 2) + ";";
        assertTrue(rows, rows.contains("TestMaker") && rows.contains("TestModel"));

        File xml = new File(Editor.dir, "camera-exif.xml"), text = new File(Editor.dir, "camera-exif.txt");
        // Editor.later is used because the button opens a modal file chooser, which choose then
        // answers.
        Editor.later(() -> Editor.button(d, "Generate XML").doClick());
        choose(xml);
        Editor.waitFor(() -> xml.length() > 0, "the XML file");
        Editor.later(() -> Editor.button(d, "Generate Text").doClick());
        choose(text);
        Editor.waitFor(() -> text.length() > 0, "the text file");
        Editor.edt(() -> d.dispose());
        String x = new String(Files.readAllBytes(xml.toPath())), t = new String(Files.readAllBytes(text.toPath()));
        assertTrue(x, x.trim().startsWith("<?xml") && x.contains("TestMaker"));
        // The text export must hold no '<' and must name the model.
        assertFalse(t, t.contains("<") || !t.contains("TestModel"));
    }

    @Test
    public void batchToolDeleteKeyRemovesTheSelectedFile() throws Exception {
        File folder = new File(System.getProperty("user.home"), "batch-delete");
        folder.mkdirs();
        File victim = new File(folder, "victim.png"), keep = new File(folder, "keep.png");
        ImageIO.write(Editor.image(4, 4, 0), "png", victim);
        ImageIO.write(Editor.image(4, 4, 0), "png", keep);
        // Started with "-batch", the batch tool opens a frame of its own titled "JPhotoBatch",
        // found by that title below.
        Editor.edt(() -> BatchOpPanel.main(new String[] {"-batch"}));
        JFrame batch = null;
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "JPhotoBatch".equals(f.getTitle()))
                batch = (JFrame) f;
        BatchOpPanel panel = Editor.find(batch.getContentPane(), BatchOpPanel.class);
        JList list = Editor.find(panel, JList.class);
        // Pointing the panel's file chooser at the folder fills the list with its files, two here.
        Editor.edt(() -> Editor.find(panel, JFileChooser.class).setSelectedFile(folder));
        Editor.waitFor(() -> list.getModel().getSize() == 2, "the folder's files");
        Editor.edt(() -> list.setSelectedValue("victim.png", false));
        // The action bound to the Delete key in the list's input map is run directly, as a key
        // press would run it.
        Object key = list.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        Editor.later(() -> list.getActionMap().get(key).actionPerformed(new ActionEvent(list, 0, "Delete")));
        // Deleting asks first, and answering "Yes" lets the file go.
        Editor.answer("Are you sure you want to delete", "Yes");
        Editor.waitFor(() -> !victim.exists(), "the file to go");
        assertTrue(keep.exists());
        // batch is assigned in the loop, so an effectively final copy is needed for the lambda.
        JFrame b = batch;
        Editor.edt(() -> b.dispose());
    }
}
