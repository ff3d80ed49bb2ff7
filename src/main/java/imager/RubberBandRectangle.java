package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A rubber band that draws the rectangle spanned by the start and end points: filled when it has
 * a fill colour, with rounded corners when asked.
 */
public class RubberBandRectangle extends RubberBand {

  /** Diameter of the arcs of rounded corners. */
  static final int ARC = 20;

  Color fillColor;
  boolean roundedCorners;

  public RubberBandRectangle(Image image, boolean allowAntiAliasing, Color fillColor, boolean roundedCorners) {
    super(allowAntiAliasing);
    m_Image = image;
    this.fillColor = fillColor;
    this.roundedCorners = roundedCorners;
  }

  public RubberBandRectangle(Image image, boolean allowAntiAliasing) {
    this(image, allowAntiAliasing, null, false);
  }

  /**
   * The rectangle between the start and end points, whichever way it was dragged.
   */
  public Rectangle getBounds() {
    // Min and abs give the same rectangle for any drag direction: start (10,30), end (4,5) gives
    // (4,5,6,25).
    int x = Math.min(getStartPoint().x, getEndPoint().x);
    int y = Math.min(getStartPoint().y, getEndPoint().y);
    return new Rectangle(x, y, Math.abs(getEndPoint().x - getStartPoint().x),
        Math.abs(getEndPoint().y - getStartPoint().y));
  }

  protected void drawRubberBand(Graphics g) {
    Rectangle r = getBounds();
    // the fill goes in only with the settled shape, the traces show the outline
    if (fillColor != null && finalDraw) {
      // The line colour is saved and restored so the outline below keeps it.
      Color line = g.getColor();
      g.setColor(fillColor);
      if (roundedCorners)
        g.fillRoundRect(r.x, r.y, r.width, r.height, ARC, ARC);
      else
        g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(line);
    }
    // Outline drawn after the fill so it sits on top; drawRect spans width + 1 pixels, one more
    // than fillRect.
    if (roundedCorners)
      g.drawRoundRect(r.x, r.y, r.width, r.height, ARC, ARC);
    else
      g.drawRect(r.x, r.y, r.width, r.height);
  }
}
