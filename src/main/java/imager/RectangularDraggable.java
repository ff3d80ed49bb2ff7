/*
 * Draggable rectangle that carries an image, a text block or both, and draws them scaled into the
 * current bounds inherited from Draggable. While it is dragged, drawDraggedRegion paints the
 * content and a dashed outline in XOR mode, so drawing the same region a second time erases it.
 */
package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

public class RectangularDraggable extends Draggable {
	Color m_BorderColor = Color.black;
	Color m_Background = Color.white;
	int GAP = 10;
	boolean m_bTransparent = true;

	public void setTransparent(boolean b) {
		m_bTransparent = b;
	}
	public boolean isTransparent() {
		return m_bTransparent;
	}
	public RectangularDraggable(ImagePanel owner) {
		super();
		m_Owner = owner;
	}
	AbstractText m_Text;
	Image m_Image;
	ImagePanel m_Owner;

	public void draw(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		if (m_Image != null)
			drawImage(g);
		if (m_Text != null)
			drawText(g, true);
	}
	private void drawText(Graphics2D g, boolean selected) {

		m_Text.draw(g, m_CurrBounds, selected);

	}
	private void drawImage(Graphics2D g) {
		g.drawImage(
			m_Image,
			m_CurrBounds.x,
			m_CurrBounds.y,
			m_CurrBounds.width,
			m_CurrBounds.height,
			null);

	}

	public void drawDraggedRegion(Graphics2D fo, Graphics2D cont) {
		if (cont != null) {

			cont.setColor(m_XorColor);
			cont.setXORMode(Color.white);

			// The content is drawn in XOR here, and the text uses selected false, unlike in draw.
			if (m_Image != null)
				drawImage(cont);
			if (m_Text != null)
				drawText(cont, false);

			cont.setPaintMode();
		}
		if (fo != null) {

			fo.setColor(m_XorColor);

			fo.setXORMode(Color.white);
			fo.setStroke(DASH_STROKE);
			// The outline sits one pixel outside the bounds on every side, so width and height
			// each grow by 2.
			fo.drawRect(
				m_CurrBounds.x - 1,
				m_CurrBounds.y - 1,
				m_CurrBounds.width + 2,
				m_CurrBounds.height + 2);

			fo.setPaintMode();
		}

	}

	/**
	 * Anchor changes leave the bounds as they are.
	 */
	public void updateBoundsOnAnchorChange(int newx, int newy) {
	}
	public Point getAnchorPoint() {
		return m_OrigBounds.getLocation();
	}

	public void setText(AbstractText t) {
		m_Text = t;
	}

	public void setImage(Image i) {
		m_Image = i;
	}
	public Image getImage() {
		return m_Image;
	}
	public AbstractText getText() {
		return m_Text;
	}

	public boolean isTextSelection() {
		// Only the presence of text decides this, so a rectangle holding just an image reports
		// false.
		if (m_Text != null)
			return true;
		return false;
	}

}
