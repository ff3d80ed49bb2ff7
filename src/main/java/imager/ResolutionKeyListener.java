/*
 * Forwards typed and released keys from the resolution field to the matching ResizeDialog
 * handlers, which filter input and recalculate sizes.
 */
package imager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ResolutionKeyListener extends KeyAdapter {

  final ResizeDialog dialog;

  ResolutionKeyListener(ResizeDialog win) { this.dialog = win; }

  public void keyTyped(KeyEvent e) { dialog.jTextField10_keyTyped(e); }

  public void keyReleased(KeyEvent e) { dialog.jTextField10_keyReleased(e); }
}
