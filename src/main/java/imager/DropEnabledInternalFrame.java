/*
 * Internal frame whose content pane accepts files dropped onto it and hands them to the Imager.
 * Directories and paths ending in .jar or .zip open as a browser folder, and other files open as
 * an image. Drops are accepted only after setDropTarget is called, and the no-argument constructor
 * leaves both the Imager and the content pane unset.
 */
package imager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JInternalFrame;

public class DropEnabledInternalFrame extends JInternalFrame {
	DropEnabledImagePanel m_DropEnabledImagePanel;

	Imager m_Imager;

	public DropEnabledInternalFrame() {
		m_DropEnabledImagePanel = new DropEnabledImagePanel(this, this);
	}

	public DropEnabledInternalFrame(Imager imager) {
		// The frame passes itself as both frame and owner, so the panel's two references point to
		// the same object.
		m_DropEnabledImagePanel = new DropEnabledImagePanel(this, this);
		m_Imager = imager;
		setContentPane(m_DropEnabledImagePanel);
	}

	public void setDropTarget() {
		m_DropEnabledImagePanel.setDropTarget();
	}

	static class DropEnabledImagePanel extends DropEnabledPanel {
		DropEnabledInternalFrame m_Owner;

		// frame whose Imager receives dropped files
		final DropEnabledInternalFrame m_Frame;

		DropEnabledImagePanel(DropEnabledInternalFrame frame,
				DropEnabledInternalFrame owner) {
			m_Frame = frame;
			m_Owner = owner;
		}

		public void setDropTarget() {
			// Registers on the owner's content pane, which after the Imager constructor is this
			// panel.
			dropTarget = new DropTarget(m_Owner.getContentPane(), this);
		}

		public synchronized void drop(DropTargetDropEvent dtde) {
			try {
				Transferable transferable = dtde.getTransferable();
				if (transferable
						.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {

					// The drop is accepted before getTransferData, as the drag-and-drop protocol
					// requires, and dropComplete reports success once every file has been handed
					// on.
					dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

					Object object = transferable
							.getTransferData(DataFlavor.javaFileListFlavor);
					// Each dropped file is opened in turn.
					for (Object each : (List<?>) object) {
						File file = (File) each;
						String filepath = file.getPath();

						if (!file.isDirectory()) {
							// The extension test is case-sensitive, so a name ending in .JAR is
							// passed to setImage.
							if (filepath.endsWith(".jar")
									|| filepath.endsWith(".zip"))
								m_Frame.m_Imager.setBrowserFolder(filepath);
							else
								m_Frame.m_Imager.setImage(file);
						}
						// It's a directory
						else {
							m_Frame.m_Imager.setBrowserFolder(filepath);
						}
					}

					dtde.getDropTargetContext().dropComplete(true);
				} else {
					dtde.rejectDrop();
				}
			} catch (IOException io) {
				io.printStackTrace();
				dtde.rejectDrop();
			} catch (UnsupportedFlavorException wrongFlavor) {
				wrongFlavor.printStackTrace();
				dtde.rejectDrop();
			}
		}
	}
}
