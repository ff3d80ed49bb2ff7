/*
 * Forwards typed and released keys from the width percent field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class WidthPercentKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  WidthPercentKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField2_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField2_keyTyped(e); }
}
