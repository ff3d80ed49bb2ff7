/*
 * Forwards a window-closing event to the owning GIFAnimatorFrame's closeDialog method, passing the
 * event along.
 */
package imager.components.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GIFAnimatorWindowCloser extends WindowAdapter {
    GIFAnimatorWindowCloser(GIFAnimatorFrame frame) {
      this.frame = frame;
    }

    public void windowClosing(WindowEvent e) {
      frame.closeDialog(e);
    }

	final GIFAnimatorFrame frame;
}
