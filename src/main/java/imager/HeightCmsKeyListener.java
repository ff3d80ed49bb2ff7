/*
 * Forwards typed and released keys from the height centimetre field to the matching ResizeDialog
 * handlers, which filter input and recalculate.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HeightCmsKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  HeightCmsKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField5_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField5_keyTyped(e); }
}
