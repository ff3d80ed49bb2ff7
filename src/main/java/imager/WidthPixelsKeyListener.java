/*
 * Forwards typed and released keys from the width pixels field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class WidthPixelsKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  WidthPixelsKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField1_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField1_keyTyped(e); }
}
