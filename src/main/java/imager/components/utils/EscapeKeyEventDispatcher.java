package imager.components.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * Swallows Escape key events while the focus owner sits inside the focus cycle of comp, and
 * hides comp when that happens.
 */
public class EscapeKeyEventDispatcher implements KeyEventDispatcher{
	
	private Component comp;
	private boolean doNotAct = false;
	
	public EscapeKeyEventDispatcher(Component comp){
		this.comp = comp;
	}
	
	public boolean dispatchKeyEvent(KeyEvent event){
		if (!doNotAct && event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (( (Component)event.getSource()).isFocusCycleRoot( (Container)comp)) {
				comp.setVisible(false);
				return true;
			}
		
			return false;
		} else {
			// A non-Escape key pressed outside comp's focus cycle sets doNotAct, so later
			// Escape presses pass through until a key is pressed inside again.
			doNotAct = !((Component)event.getSource()).isFocusCycleRoot( (Container)comp);
			return false;
		}
	}
}
