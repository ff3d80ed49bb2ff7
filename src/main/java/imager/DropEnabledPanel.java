/*
 * Base panel that listens for drags on itself and offers copy while a drag enters or moves over
 * it; subclasses provide drop and call setDropTarget to start receiving events.
 */
package imager;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JPanel;

public abstract class DropEnabledPanel extends JPanel implements
		DropTargetListener {

	DropTarget dropTarget;

	public DropEnabledPanel() {
	}

	public void setDropTarget() {
		dropTarget = new DropTarget(this, this);
	}

	public void dragExit(DropTargetEvent dte) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/**
	 * Accepting on both enter and over keeps the drag showing copy.
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		dtde.acceptDrag(DnDConstants.ACTION_COPY);
	}

	public void dragEnter(DropTargetDragEvent dtde) {
		dtde.acceptDrag(DnDConstants.ACTION_COPY);
	}
}
