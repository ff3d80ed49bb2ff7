/*
 * Drives the batch tool the way a user would: open clicks the menu item, points the panel's file
 * chooser at a folder of exactly two PNGs and selects them all. Each test then sets the check
 * boxes and fields on the event thread, presses Process and reads the summary pane before checking
 * the files on disk. A test that turns on a setting later tests could run into resets it in a
 * finally block, even when processing fails.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The batch tool, opened from the editor's File > Batch Operations: renaming, resizing and
 * converting a folder's images into another folder.
 */
public class BatchTest {

    static BatchOpPanel panel;

    /**
     * Waits until the frame is showing, and then until the list holds the folder's two files,
     * before it selects them, since every test writes exactly two.
     */
    static BatchOpPanel open(File source) throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> im.m_BatchMenuItem.doClick());
        Editor.waitFor(() -> im.m_BatchOpFrame != null && im.m_BatchOpFrame.isShowing(), "the batch tool");
        BatchOpPanel p = Editor.find(im.m_BatchOpFrame.getContentPane(), BatchOpPanel.class);
        JList list = Editor.find(p, JList.class);
        Editor.edt(() -> Editor.find(p, JFileChooser.class).setSelectedFile(source));
        Editor.waitFor(() -> list.getModel().getSize() == 2, "the folder's files");
        Editor.edt(() -> Editor.button(p, "Select All").doClick());
        return p;
    }

    /**
     * Clicks only when the state differs, so this sets the button rather than toggling it, and the
     * click fires the same listeners a user's click would.
     */
    static void check(Container c, String text, boolean on) {
        AbstractButton b = Editor.button(c, text);
        if (b.isSelected() != on)
            b.doClick();
    }

    /** Presses Process and closes the summary the tool shows at the end. */
    static void process(BatchOpPanel p) throws Exception {
        // Process is clicked through later rather than edt so that this thread stays free to wait
        // for the summary pane, whose message must start with "Operation ".
        Editor.later(() -> Editor.button(p, "Process").doClick());
        String summary = Editor.optionPaneMessage("Operation ");
        assertTrue(summary, summary.startsWith("Operation Completed."));
    }

    /** Sends the results into the target folder instead of the source one. */
    static void into(BatchOpPanel p, File target) {
        check(p, "Choose destination directory:", true);
        // The destination field is looked up in the check box's own parent container.
        Editor.find(Editor.button(p, "Choose destination directory:").getParent(), JTextField.class)
                .setText(target.getPath());
    }

    /** Picks JPG as the format that Format Change converts to. */
    static void toJpeg(BatchOpPanel p) {
        // Looks in the first combo box of the format panel; when several items start with "JPG",
        // the last one stays selected.
        JComboBox formats = Editor.find(Editor.find(p, FormatPanel.class), JComboBox.class);
        for (int i = 0; i < formats.getItemCount(); i++)
            if (String.valueOf(formats.getItemAt(i)).startsWith("JPG"))
                formats.setSelectedIndex(i);
    }

    static File folder(String name) throws Exception {
        Editor.get();
        // The folder is made under Editor.dir; mkdirs does nothing when it already exists.
        File f = new File(Editor.dir, name);
        f.mkdirs();
        return f;
    }

    @Test
    public void renameWithAPrefixAndSerialNumberIntoAnotherFolder() throws Exception {
        // With the prefix "pic", serial numbers and no original name, x.png and y.png come out as
        // pic0.png and pic1.png in the target, and the originals are kept.
        File source = folder("batch-rename"), target = folder("batch-renamed");
        for (String n : new String[] {"x.png", "y.png"})
            ImageIO.write(Editor.image(20, 10, 0x808080), "png", new File(source, n));
        BatchOpPanel p = open(source);
        Editor.edt(() -> {
            check(p, "Rename", true);
            check(p, "Resize", false);
            check(p, "Format Change", false);
            RenamePanel rename = Editor.find(p, RenamePanel.class);
            Editor.find(rename, JTextField.class).setText("pic");
            check(rename, "include original file name", false);
            check(rename, "Use serial number", true);
            into(p, target);
        });
        process(p);
        Editor.waitFor(() -> new File(target, "pic0.png").exists() && new File(target, "pic1.png").exists(), "the renamed copies");
        assertTrue(new File(source, "x.png").exists());
    }

    @Test
    public void resizeByPercentAndConvertToJpegSkippingAnExistingFile() throws Exception {
        File source = folder("batch-convert"), target = folder("batch-converted");
        for (String n : new String[] {"p.png", "q.png"})
            ImageIO.write(Editor.image(40, 20, 0x3060c0), "png", new File(source, n));
        File existing = new File(target, "q.jpg");
        // A small JPEG already sits where q's result would go; "Don't save" must leave it
        // untouched, which the length check later proves.
        ImageIO.write(Editor.image(4, 4, 0), "jpg", existing);
        long before = existing.length();
        BatchOpPanel p = open(source);
        Editor.edt(() -> {
            check(p, "Rename", false);
            check(p, "Resize", true);
            check(p, "Format Change", true);
            ResizePanel resize = Editor.find(p, ResizePanel.class);
            // Both fields at 50 take each 40 x 20 source to 20 x 10, which the size asserts check.
            resize.jTextField2.setText("50");
            resize.jTextField7.setText("50");
            toJpeg(p);
            into(p, target);
            check(p, "Don't save", true);
        });
        process(p);
        File converted = new File(target, "p.jpg");
        assertTrue(converted.exists());
        BufferedImage half = ImageIO.read(converted);
        assertEquals(20, half.getWidth());
        assertEquals(10, half.getHeight());
        // The same length means the existing q.jpg was not overwritten.
        assertEquals(before, existing.length());
        assertFalse(new File(target, "p.png").exists());
    }

    @Test
    public void resizeByInchesKeepingTheAspectRatio() throws Exception {
        File source = folder("batch-inches"), target = folder("batch-inched");
        for (String n : new String[] {"i.png", "j.png"})
            ImageIO.write(Editor.image(40, 20, 0x3060c0), "png", new File(source, n));
        BatchOpPanel p = open(source);
        ResizePanel resize = Editor.find(p, ResizePanel.class);
        Editor.edt(() -> {
            check(p, "Rename", false);
            check(p, "Resize", true);
            check(p, "Format Change", false);
            // Row 2 is the inches mode, as modeButton orders the buttons.
            modeButton(resize, 2).doClick();
            // one inch wide, as typed, with the cm field that follows it
            resize.jTextField3.setText("1");
            resize.jTextField4.setText("2.54");
            into(p, target);
        });
        try {
            process(p);
        } finally {
            // Puts the mode back to row 1, percent, even when processing fails.
            Editor.edt(() -> modeButton(resize, 1).doClick());
        }
        BufferedImage resized = ImageIO.read(new File(target, "i.png"));
        // One inch at m_Res pixels an inch gives the width, and the 2:1 source keeps half of it as
        // the height; at 72 that is 72 x 36.
        assertEquals((int) resize.m_Res, resized.getWidth());
        assertEquals((int) resize.m_Res / 2, resized.getHeight());
    }

    /** The resize panel's mode buttons from top to bottom: pixels, percent, inches and cm. */
    static JRadioButton modeButton(ResizePanel resize, int row) {
        // Gathers the radio buttons that share the first one's parent and sorts them by their y
        // position, so the index follows the order on screen whatever order the container holds
        // them in.
        java.util.List<JRadioButton> buttons = new java.util.ArrayList<>();
        for (Component k : Editor.find(resize, JRadioButton.class).getParent().getComponents())
            if (k instanceof JRadioButton)
                buttons.add((JRadioButton) k);
        buttons.sort((a, b) -> a.getY() - b.getY());
        return buttons.get(row);
    }

    @Test
    public void aFailedSaveKeepsTheOriginalThatWasToBeDeleted() throws Exception {
        // k fails and l succeeds, so the checks show that Delete original removes only the source
        // whose converted file was saved, even with Overwrite chosen.
        File source = folder("batch-keep"), target = folder("batch-kept");
        for (String n : new String[] {"k.png", "l.png"})
            ImageIO.write(Editor.image(20, 10, 0x808080), "png", new File(source, n));
        // a folder in the way of k's converted file makes its save fail
        new File(target, "k.jpg").mkdirs();
        BatchOpPanel p = open(source);
        Editor.edt(() -> {
            check(p, "Rename", false);
            check(p, "Resize", false);
            check(p, "Format Change", true);
            toJpeg(p);
            check(Editor.find(p, RenamePanel.class), "Delete original file", true);
            into(p, target);
            check(p, "Overwrite", true);
        });
        try {
            process(p);
        } finally {
            // Turns Delete original off again even when processing fails.
            Editor.edt(() -> check(Editor.find(p, RenamePanel.class), "Delete original file", false));
        }
        assertTrue(new File(source, "k.png").exists());
        assertTrue(new File(target, "l.jpg").exists());
        assertFalse(new File(source, "l.png").exists());
    }
}
