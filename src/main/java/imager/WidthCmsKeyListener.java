/*
 * Forwards typed and released keys from the width centimetre field to the matching ResizeDialog
 * handlers, which filter input and recalculate.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class WidthCmsKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  WidthCmsKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyReleased(KeyEvent e) { dialog.jTextField4_keyReleased(e); }

  public void keyTyped(KeyEvent e) { dialog.jTextField4_keyTyped(e); }
}
