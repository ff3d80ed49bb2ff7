package imager;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A rubber band that draws a straight line from the start point to the end point.
 */
public class RubberBandLine extends RubberBand {

  public RubberBandLine(Image image, boolean allowAntiAliasing) {
    super(allowAntiAliasing);
    m_Image = image;
  }

  protected void drawRubberBand(Graphics g) {
    // The points are used as they stand, so the line follows the drag direction.
    g.drawLine(getStartPoint().x, getStartPoint().y, getEndPoint().x, getEndPoint().y);
  }
}
