package imager.components.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that removes frames, sharing the remove button's handler; the null event is passed
 * straight through.
 */
final class GIFAnimatorFrameClosure2 extends AbstractAction
  {
    GIFAnimatorFrameClosure2(GIFAnimatorFrame this$0) {
      frame = this$0;
    }

    public void actionPerformed(ActionEvent e)
    {
      frame.removeFrameButtonActionPerformed(null);
    }

	final GIFAnimatorFrame frame;
  }
