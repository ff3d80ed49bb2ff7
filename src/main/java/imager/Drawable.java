package imager;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Interface defines drawing capabilities (drawing, location bounds)
 */
public interface Drawable
{
	/**
	 * Draws only within paintArea; isSelected lets the item draw itself highlighted.
	 */
	public void draw (Graphics2D g, final Rectangle paintArea, boolean isSelected);

	public Rectangle getBounds (final Graphics g);

}
