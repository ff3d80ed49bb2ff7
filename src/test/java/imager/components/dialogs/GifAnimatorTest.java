/*
 * Starts the GIF animator once for the class through its main method with -anim, then sets its
 * list model, fields and buttons on the event thread. It checks the results: a GIF file read back
 * with GifDecoder, a size-request dialog, and the frames the banner wizard adds. All tests share
 * the one static frame, so each clears listModel before loading its own frames. Results that
 * arrive later are awaited by polling, with 20-second limits.
 */
package imager.components.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import imager.imagefileio.GIF.GIFFrame;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.madgag.gif.fmsware.GifDecoder;

/**
 * The GIF animator as -anim starts it: frames in its list, Process, and the banner wizard.
 */
public class GifAnimatorTest {

    /**
     * This stays null if no GIFAnimatorFrame is showing after start; if several are showing, the
     * last one Frame.getFrames lists is kept.
     */
    static GIFAnimatorFrame animator;

    @BeforeClass
    public static void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> GIFAnimatorFrame.main(new String[] {"-anim"}));
        for (Frame f : Frame.getFrames())
            if (f instanceof GIFAnimatorFrame && f.isShowing())
                animator = (GIFAnimatorFrame) f;
    }

    /**
     * Polls the condition every 50 ms from the test thread, and fails the test once 20 seconds
     * have passed without it holding.
     */
    static void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!c.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static GIFFrame frame(int rgb, int delay, boolean resize) {
        BufferedImage im = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++)
                im.setRGB(x, y, rgb);
        GIFFrame f = new GIFFrame();
        f.setImage(im);
        f.setDelay(delay);
        f.setResizeImage(resize);
        // Integer.toHexString drops leading zeros: 0xff0000 gives "frame ff0000", while 0x00ff00
        // gives "frame ff00".
        f.setFrameName("frame " + Integer.toHexString(rgb));
        return f;
    }

    @Test
    public void processWritesTheFramesWithTheirColoursDelaysSizeAndRepetition() throws Exception {
        File gif = new File(System.getProperty("user.home"), "made.gif");
        SwingUtilities.invokeAndWait(() -> {
            animator.listModel.clear();
            animator.setGIFFrames(new GIFFrame[] {frame(0xff0000, 100, true), frame(0x00ff00, 200, true),
                    frame(0x0000ff, 300, true)});
            animator.firstFrameCheckBox.setSelected(false);
            animator.widthField.setText("60");
            animator.heightField.setText("20");
            animator.repetitionField.setText("3");
            animator.savePathTextField.setText(gif.getAbsolutePath());
            animator.processButton.doClick();
        });
        // count gives -1 until the file decodes, so this also waits out a partly written file.
        waitFor(() -> count(gif) == 3);
        GifDecoder d = new GifDecoder();
        d.read(gif.getAbsolutePath());
        assertEquals(3, d.getLoopCount());
        assertEquals(new java.awt.Dimension(60, 20), d.getFrameSize());
        int[] colours = {0xff0000, 0x00ff00, 0x0000ff};
        for (int i = 0; i < 3; i++) {
            // GifDecoder reports delays in milliseconds; the test expects back the 100, 200 and
            // 300 given to setDelay.
            assertEquals((i + 1) * 100, d.getDelay(i));
            // Column 50 lies past the 40-pixel source width, so it has the frame's colour when the
            // frame was scaled to the 60-pixel width.
            Color c = new Color(d.getFrame(i).getRGB(50, 15));
            Color e = new Color(colours[i]);
            assertTrue(Math.abs(c.getRed() - e.getRed()) < 16 && Math.abs(c.getGreen() - e.getGreen()) < 16
                    && Math.abs(c.getBlue() - e.getBlue()) < 16);
        }
        SwingUtilities.invokeAndWait(() -> animator.showFirstPanel());
    }

    /** The frames in the file, or -1 while it is still being written. */
    static int count(File gif) {
        try {
            GifDecoder d = new GifDecoder();
            // Any status other than STATUS_OK, or a RuntimeException while reading, gives -1,
            // which never equals a real frame count.
            return d.read(gif.getAbsolutePath()) == GifDecoder.STATUS_OK ? d.getFrameCount() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Test
    public void processWithoutASizeAsksForOne() throws Exception {
        File gif = new File(System.getProperty("user.home"), "nosize.gif");
        SwingUtilities.invokeAndWait(() -> {
            animator.listModel.clear();
            animator.setGIFFrames(new GIFFrame[] {frame(0xff0000, 100, false)});
            animator.firstFrameCheckBox.setSelected(false);
            animator.widthField.setText("");
            animator.savePathTextField.setText(gif.getAbsolutePath());
        });
        // invokeLater leaves the test thread free to find and close the dialog the click opens.
        SwingUtilities.invokeLater(() -> animator.processButton.doClick());
        JOptionPane pane = null;
        long end = System.currentTimeMillis() + 20000;
        while (pane == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // A dialog is recognised by a JOptionPane as the first component of its content pane;
            // if none shows within 20 seconds, pane stays null and the assertion below fails.
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
        }
        assertTrue(String.valueOf(pane.getMessage()).startsWith("Please select the size"));
        JOptionPane p = pane;
        // The dialog is disposed on the event thread, and the 300 ms pause gives the click's
        // handler time to finish before the file is checked.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).dispose());
        Thread.sleep(300);
        assertFalse(gif.exists());
    }

    @Test
    public void bannerFramesScrollTheText() throws Exception {
        SwingUtilities.invokeAndWait(() -> animator.listModel.clear());
        javax.swing.JMenu banners = animator.getJMenuBar().getMenu(0);
        for (int i = 0; i < animator.getJMenuBar().getMenuCount(); i++)
            if ("Banners".equals(animator.getJMenuBar().getMenu(i).getText()))
                banners = animator.getJMenuBar().getMenu(i);
        javax.swing.JMenuItem item = banners.getItem(0);
        assertEquals("Scrolling Text Banner", item.getText());
        // invokeLater lets the test thread go on to look for the dialog while the click runs on
        // the event thread.
        SwingUtilities.invokeLater(() -> item.doClick());
        BannerDialog[] shown = new BannerDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof BannerDialog && w.isShowing())
                    shown[0] = (BannerDialog) w;
            return shown[0] != null;
        });
        BannerDialog banner = shown[0];
        SwingUtilities.invokeAndWait(() -> {
            banner.animPanel.setBannerWidth(200);
            banner.animation.setScrollValue(40);
            // listModel is read right after this block, so the test relies on the OK handler
            // adding the frames before it returns.
            banner.m_OkButton_actionPerformed(null);
        });
        int n = animator.listModel.size();
        assertTrue(n > 2);
        // the text's left edge moves by the scroll value from one frame to the next
        int first = leftEdge(((GIFFrame) animator.listModel.get(1)).getImage());
        int second = leftEdge(((GIFFrame) animator.listModel.get(2)).getImage());
        assertEquals(40, second - first);
    }

    static int leftEdge(BufferedImage im) {
        // The top-right pixel is taken as background, and columns are scanned left to right, each
        // one top to bottom. The first column with any other colour is the left edge, so text
        // starting at column 12 in one frame and 52 in the next gives the expected 40. An image
        // that is all background gives -1.
        int background = im.getRGB(im.getWidth() - 1, 0);
        for (int x = 0; x < im.getWidth(); x++)
            for (int y = 0; y < im.getHeight(); y++)
                if (im.getRGB(x, y) != background)
                    return x;
        return -1;
    }
}
