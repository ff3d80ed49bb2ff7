package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A rubber band that draws the oval inside the rectangle spanned by the start and end points,
 * filled when it has a fill colour.
 */
public class RubberBandOval extends RubberBandRectangle {

  public RubberBandOval(Image image, boolean allowAntiAliasing, Color fillColor) {
    // Ovals have no rounded-corner option; the fill colour and bounds come from the rectangle.
    super(image, allowAntiAliasing, fillColor, false);
  }

  protected void drawRubberBand(Graphics g) {
    Rectangle r = getBounds();
    // As with the rectangle, the fill is painted only in the final draw.
    if (fillColor != null && finalDraw) {
      Color line = g.getColor();
      g.setColor(fillColor);
      g.fillOval(r.x, r.y, r.width, r.height);
      g.setColor(line);
    }
    // Outline after the fill, so the line stays on top.
    g.drawOval(r.x, r.y, r.width, r.height);
  }
}
