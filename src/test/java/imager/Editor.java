package imager;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The editor as com.dratedex.Main starts it, once for all tests of this run, with two small image
 * files and a folder as its arguments; and helpers to drive it from a test.
 */
final class Editor {

    static Imager imager;
    static File dir;
    static File startImage;
    static File secondImage;

    /**
     * Starts the editor on first use, closing the trial reminder it shows while it starts.
     */
    static synchronized Imager get() throws Exception {
        // Every test of the run gets the same editor. The method is synchronized so the editor is
        // never started twice.
        if (imager != null)
            return imager;
        dir = new File(System.getProperty("user.home"), "work");
        dir.mkdirs();
        startImage = new File(dir, "start.png");
        ImageIO.write(image(40, 30, 0xff3366), "png", startImage);
        // kept out of the folder, whose browser a test counts the images of
        secondImage = new File(dir, "more/second.png");
        secondImage.getParentFile().mkdirs();
        ImageIO.write(image(20, 10, 0x33ff66), "png", secondImage);
        final String[] args = {startImage.getPath(), secondImage.getPath(), dir.getPath()};
        // Main runs on a thread of its own so this thread can close the modal reminder, which
        // holds main until it goes.
        Thread main = new Thread() {
            public void run() {
                com.dratedex.Main.main(args);
            }
        };
        main.start();
        // Modal dialogs are closed every 200 ms until main returns.
        while (main.isAlive()) {
            closeModalDialogs();
            main.join(200);
        }
        for (Frame f : Frame.getFrames())
            if (f instanceof Imager)
                imager = (Imager) f;
        waitFor(() -> imager.m_SelectedFrame != null, "the start image's window");
        return imager;
    }

    /** Closes the modal dialogs on screen, such as the trial reminder. */
    static void closeModalDialogs() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
                    w.dispose();
        });
    }

    static BufferedImage image(int w, int h, int rgb) {
        // TYPE_INT_RGB has no alpha, so getRGB reads back 0xff in the top byte. For example, blue
        // 0x0000ff reads as 0xff0000ff.
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                im.setRGB(x, y, rgb);
        return im;
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs the action on the event thread and waits for it. */
    static void edt(Action a) throws Exception {
        // A Runnable can't throw a checked exception, so it is caught and rethrown on the caller's
        // thread with its own type. An Error such as a failed assertion is not caught here and
        // reaches the caller wrapped by invokeAndWait.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                a.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    /** Starts the action on the event thread without waiting, for handlers that open modal dialogs. */
    static void later(Action a) {
        // The caller can't wait here: the handler's modal dialog would hold the event thread until
        // the dialog closes. An exception is thrown on the event thread and never reaches the
        // test.
        SwingUtilities.invokeLater(() -> {
            try {
                a.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        // The limit is 20 s, checked every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; showing: " + showing(), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // The empty task lets events queued before the condition came true run before the caller
        // goes on.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The windows on screen, for a test's failure message. */
    static String showing() {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w.isShowing()) {
                b.append(w.getClass().getSimpleName());
                if (w instanceof JDialog) {
                    JOptionPane p = find((JDialog) w, JOptionPane.class);
                    b.append(p != null ? "[" + p.getMessage() + "]" : "[" + ((JDialog) w).getTitle() + "]");
                }
                b.append(' ');
            }
        // The event thread's stack shows what it is stuck in, for example a modal dialog.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
            if (e.getKey().getName().startsWith("AWT-EventQueue"))
                b.append("\nEDT: ").append(java.util.Arrays.toString(e.getValue()).replace(", ", "\n  "));
        return b.toString();
    }

    /** The first showing window of that class, waited for. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        }, type.getSimpleName());
        return type.cast(found[0]);
    }

    /** The option pane showing in a dialog whose message starts so, waited for. */
    static JOptionPane optionPane(String messageStart) throws Exception {
        JOptionPane[] shown = new JOptionPane[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane p = find((JDialog) w, JOptionPane.class);
                    // Only panes not yet answered count. An answered pane can still show while it
                    // closes.
                    if (p != null && String.valueOf(p.getMessage()).startsWith(messageStart)
                            && p.getValue() == JOptionPane.UNINITIALIZED_VALUE)
                        shown[0] = p;
                }
            return shown[0] != null;
        }, "a message " + messageStart);
        return shown[0];
    }

    /** The text of the showing option pane whose message starts so, which is then closed. */
    static String optionPaneMessage(String messageStart) throws Exception {
        JOptionPane p = optionPane(messageStart);
        edt(() -> SwingUtilities.getWindowAncestor(p).dispose());
        return String.valueOf(p.getMessage());
    }

    /** Answers the option pane whose message starts so with the button of that text. */
    static void answer(String messageStart, String button) throws Exception {
        JOptionPane p = optionPane(messageStart);
        // doClick(0) presses the button without holding it down.
        edt(() -> button(p, button).doClick(0));
    }

    /** Answers No, once, to each showing question whether to save an image before closing it. */
    static void answerUnsaved() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane p = find((JDialog) w, JOptionPane.class);
                if (p != null && String.valueOf(p.getMessage()).startsWith("Image ")
                        && p.getValue() == JOptionPane.UNINITIALIZED_VALUE && p.getClientProperty("answered") == null) {
                    p.putClientProperty("answered", true);
                    later(() -> button(p, "No").doClick(0));
                }
            }
    }

    /** The first component of that class in the container, depth first. */
    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Sends a mouse event to the component, as the user's mouse would. */
    static void mouse(Component c, int id, int x, int y, int modifiers, int button, int clicks) throws Exception {
        // The event is a popup trigger only for button 3.
        edt(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y,
                clicks, button == java.awt.event.MouseEvent.BUTTON3, button)));
    }

    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            // The text must match exactly, spaces included.
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * Opens the image in a window of its own, as a finished load does, and waits until it is the
     * selected one.
     */
    static InternalImageFrame open(BufferedImage image, String name) throws Exception {
        Imager im = get();
        File f = new File(dir, name);
        // Nothing writes the file. Its name only marks the frame.
        edt(() -> im.imageLoaded(f, image));
        // The wait ends once the selected frame shows this file.
        waitFor(() -> im.m_SelectedFrame != null && f.equals(im.m_SelectedFrame.getImageFile()), name);
        return im.m_SelectedFrame;
    }

    /** Waits until an image window shows the file. */
    static void waitForWindowOf(File file) throws Exception {
        waitFor(() -> {
            for (InternalImageFrame f : imager.getInternalImageFrames())
                if (file.equals(f.getImageFile()))
                    return true;
            return false;
        }, file.getName());
    }

    /** The selected frame's current image, as a buffered image. */
    static BufferedImage current() throws Exception {
        BufferedImage[] b = new BufferedImage[1];
        edt(() -> b[0] = ImagerGlobal.getBufferedImage(imager.m_SelectedFrame.getImage(), imager));
        return b[0];
    }

    /** The selected frame's current image, or an empty one while it can't be had. */
    static BufferedImage currentQuietly() {
        try {
            return current();
        } catch (Exception e) {
            // Callers get a 1 x 1 image instead of an exception while the frame's image can't be
            // read.
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
    }

    /** Waits until the selected frame's image is no longer the given one: an effect has run. */
    static BufferedImage changedFrom(java.awt.Image before) throws Exception {
        // The check is by identity: an effect counts only once it has set a new image object.
        waitFor(() -> imager.m_SelectedFrame.getImage() != before, "the image to change");
        return current();
    }
}
