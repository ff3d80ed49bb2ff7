package imager;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal Frame Class that acts like a palette type window i.e it 
 * can be minimized and expanded.
 *
 */
public class PaletteFrame
    extends JInternalFrame {
  boolean isVisible = true;
  int width, height;
  /**
   * Constructor
   */
  public PaletteFrame() {
    this("");
  }

  /**
   * Constructor 
   * @param title
   */
  public PaletteFrame(String title) {
    // Only closable; resizing, maximising and iconifying are disabled.
    super(title, false, true, false, false);
    // The close request is replaced by the collapse/expand toggle in the listener below.
    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    this.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosing(InternalFrameEvent e) {
        if (isVisible) {
          collapse();
        }
        else {
          expand();
        }
        isVisible = !isVisible;
      }
    });
    getContentPane().setLayout(new BorderLayout());
  }

  /**
   * Overridden setSize() method.
   */
  public void setSize(int w, int h) {
    // Records the requested height so expand can restore it after a collapse.
    super.setSize(w, h);
    width = w;
    height = h;
  }

  /**
   * Method to collapse the Frame
   */
  protected void collapse() {
    reshape(getX(), getY(), getWidth(), 30);
  }

  /**
   * Method to expand the Frame
   */
  protected void expand() {
    // Restores the height last passed to setSize; reshape does not pass through the overridden
    // setSize, so that height is kept.
    reshape(getX(), getY(), getWidth(), height);
  }
}
