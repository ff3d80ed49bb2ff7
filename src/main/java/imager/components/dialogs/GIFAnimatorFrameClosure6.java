package imager.components.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GIFAnimatorFrameClosure6 extends WindowAdapter {
    GIFAnimatorFrameClosure6(GIFAnimatorFrame this$0) {
      frame = this$0;
    }

    /**
     * Window closing goes through closeDialog rather than the default close behaviour.
     */
    public void windowClosing(WindowEvent e) {
      frame.closeDialog(e);
    }

	final GIFAnimatorFrame frame;
}
