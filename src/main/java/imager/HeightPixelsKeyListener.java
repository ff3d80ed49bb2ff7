/*
 * Forwards typed and released keys from the height pixels field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HeightPixelsKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  HeightPixelsKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyTyped(KeyEvent e) { dialog.jTextField8_keyTyped(e); }

  public void keyReleased(KeyEvent e) { dialog.jTextField8_keyReleased(e); }
}
