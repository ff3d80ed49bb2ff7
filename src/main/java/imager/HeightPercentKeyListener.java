/*
 * Forwards typed and released keys from the height percent field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HeightPercentKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  HeightPercentKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField7_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField7_keyTyped(e); }
}
