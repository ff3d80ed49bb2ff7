/*
 * When Enter is released, clicks the owning GIFAnimatorFrame's process button, running the same
 * handler a mouse click would.
 */
package imager.components.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class GIFAnimatorEnterKeyListener extends KeyAdapter {
    GIFAnimatorEnterKeyListener(GIFAnimatorFrame frame) {
      this.frame = frame;
    }

    public void keyReleased(KeyEvent evt) {
      if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
        frame.processButton.doClick();
      }
    }

	final GIFAnimatorFrame frame;
}
