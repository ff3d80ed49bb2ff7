/*
 * Forwards typed and released keys from the height inches field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HeightInchesKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  HeightInchesKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField6_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField6_keyTyped(e); }
}
