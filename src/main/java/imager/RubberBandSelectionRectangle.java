package imager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;

class RubberBandSelectionRectangle extends RubberBandRectangle{

  /**
   * For drawing a solid line
   */
  Stroke stroke = new BasicStroke(3.0f);

  public RubberBandSelectionRectangle(Image image, boolean allowAntiAliasing, Color xorColor, boolean fill){

    super(image,allowAntiAliasing, xorColor, fill);

  }

  public RubberBandSelectionRectangle(Image image, boolean allowAntiAliasing){

    super(image,allowAntiAliasing);

  }

  /**
   * Draw the rubber band.  If it is going to be removed using
   * erase() then it is drawn in XOR mode with the Graphics object
   * otherwise it is drawn in normal mode. It is drawn with a dashed line.
   */
  protected void draw(Graphics graphics,boolean xorMode){

    Graphics2D g2 = (Graphics2D)graphics;
    // The dash stroke is set before delegating, so the base class draws with it in both XOR and
    // normal mode.
    g2.setStroke(Draggable.DASH_STROKE);
    super.draw(graphics, xorMode);
  }
}
