/*
 * Forwards typed and released keys from the aspect ratio field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AspectRatioKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  AspectRatioKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyTyped(KeyEvent e) { dialog.jTextField9_keyTyped(e); }

  public void keyReleased(KeyEvent e) { dialog.jTextField9_keyReleased(e); }
}
