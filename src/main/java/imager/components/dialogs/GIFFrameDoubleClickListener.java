/*
 * On a double click in a non-empty frame list, opens the frame editing dialog, creating it on
 * first use. If showAndWait returns an edited frame, it replaces the selected entry at the same
 * index, and that index is selected again.
 */
package imager.components.dialogs;

import imager.imagefileio.GIF.GIFFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GIFFrameDoubleClickListener extends MouseAdapter {
    GIFFrameDoubleClickListener(GIFAnimatorFrame frame) {
      this.frame = frame;
    }

    public void mouseClicked(MouseEvent e) {
      //opens the frame dialog for the double-clicked frame
      if (e.getClickCount()==2 && frame.listModel.getSize()>0) {
        if(frame.gifFrameDialog==null) frame.gifFrameDialog= frame.createGIFFrameDialog();
        // Passes true only when the animator has no owner.
        frame.gifFrameDialog.checkForAvailableImages((frame.owner==null));
        frame.gifFrameDialog.setGifFrame((GIFFrame)frame.frameList.getSelectedValue());
        GIFFrame gifFrame=frame.gifFrameDialog.showAndWait();
        if(gifFrame != null){
          int idx=frame.frameList.getSelectedIndex();
          frame.listModel.remove(idx);
          frame.listModel.insertElementAt(gifFrame,idx);
          frame.frameList.setSelectedIndex(idx);
        }
      }
    }

	final GIFAnimatorFrame frame;
}
