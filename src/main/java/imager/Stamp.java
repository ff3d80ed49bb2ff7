/*
 * Drawable that also reacts to mouse press, click, release and drag; each callback gets a Graphics
 * to draw on and the pointer position.
 */
package imager;

import java.awt.Graphics;

/* public interface Stamp
 * Purpose: Represents Stamp
 */
public interface Stamp extends Drawable {
    void mousePressed(Graphics g, int x, int y);
    void mouseClicked(Graphics g, int x, int y);
    void mouseReleased(Graphics g, int x, int y);
    void mouseDragged(Graphics g, int x, int y);
}
