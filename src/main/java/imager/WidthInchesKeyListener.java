/*
 * Forwards typed and released keys from the width inches field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class WidthInchesKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  WidthInchesKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField3_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField3_keyTyped(e); }
}
