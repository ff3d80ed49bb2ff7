package imager.components.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * Swallows Escape key events while the focus owner sits inside the focus cycle of U_comp, and
 * hides U_comp when that happens.
 */
public class EscapeKeyEventDispatcher implements KeyEventDispatcher{
	
	private Component U_comp;
	private boolean V_doNotAct = false;
	
	public EscapeKeyEventDispatcher(Component comp){
		U_comp = comp;
	}
	
	public boolean dispatchKeyEvent(KeyEvent event){
		if (!V_doNotAct && event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (( (Component)event.getSource()).isFocusCycleRoot( (Container)U_comp)) {
				U_comp.setVisible(false);
				return true;
			}
		
			return false;
		} else {
			// A non-Escape key pressed outside U_comp's focus cycle sets V_doNotAct, so later
			// Escape presses pass through until a key is pressed inside again.
			V_doNotAct = !((Component)event.getSource()).isFocusCycleRoot( (Container)U_comp);
			return false;
		}
	}
}
