/*
 * Action that removes frames by calling the owning GIFAnimatorFrame's remove-frame handler with a
 * null event.
 */
package imager.components.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class GIFAnimatorDeleteAction extends AbstractAction
  {
    GIFAnimatorDeleteAction(GIFAnimatorFrame frame) {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
      frame.removeFrameButtonActionPerformed(null);
    }

	final GIFAnimatorFrame frame;
  }
