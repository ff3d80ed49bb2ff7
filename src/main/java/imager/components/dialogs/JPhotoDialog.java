/*
 * Base dialog that registers an Escape-key dispatcher with the keyboard focus manager when show is
 * called, and unregisters it when setVisible(false) is called. The dispatcher is kept in a static
 * field shared by every instance, so each show replaces the reference held by all dialogs.
 */
package imager.components.dialogs;

import imager.components.utils.EscapeKeyEventDispatcher;

import java.awt.KeyboardFocusManager;

public class JPhotoDialog extends javax.swing.JDialog {
        /**
         * Shared by all instances; remove always acts on the dispatcher from the most recent show.
         */
        private static EscapeKeyEventDispatcher escapeKeyEventDispatcher;
	public JPhotoDialog( java.awt.Dialog parent , String title ,boolean modal ) {
		super( parent , title , modal );
	}
	
	public JPhotoDialog( java.awt.Frame parent , String title ,boolean modal ) {
		super( parent , title , modal );
	}
	
	public JPhotoDialog() {
		super();
	}

    public void show() {
        addEscapeKeyEventDispatcher();
        super.show(); 
    } 
    
    public void setVisible( boolean visible ) {
        if (!visible) {
            // Removal happens before hiding, so the dispatcher stops receiving keys once the
            // dialog closes.
            removeEscapeKeyEventDispatcher();
        }
        super.setVisible(visible);
    }
    
    private void addEscapeKeyEventDispatcher() {
        escapeKeyEventDispatcher = new EscapeKeyEventDispatcher(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(escapeKeyEventDispatcher);
        
    }
    private void removeEscapeKeyEventDispatcher() {
        if (escapeKeyEventDispatcher != null) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(escapeKeyEventDispatcher);
        }
    }    
    
}
