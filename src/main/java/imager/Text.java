/*
 * Draws a string using the font, colour and optional texture paint held in AbstractText fields.
 * draw puts the baseline at the bottom of the given box, raised by the font descent. With
 * activehightlighting it turns on antialiasing hints and delegates to render; otherwise it draws
 * directly. getBounds treats m_Y as the baseline. A missing font is taken from the graphics
 * context on first use and kept.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;

public class Text extends AbstractText{
  public Text() { }

  public Text(String text, int X, int Y, Font font, Color color) {
    super(text, X, Y, font, color);
  }

  public Text(String text, int X, int Y, Font font, Color color, TexturePaint tp) {
    super(text, X, Y, font, color, tp);
  }

  public void draw(Graphics2D g2, java.awt.Rectangle bounds, boolean activehightlighting) {
    // The borrowed font is stored, so later calls keep it even on another context.
    if (m_Font == null)
      m_Font = g2.getFont();
    g2.setFont(m_Font);
    if (activehightlighting) {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,  RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // With y=10, height=30 and descent 5, the baseline lands at 35.
      render(g2,  bounds.x, bounds.y + bounds.height - g2.getFontMetrics().getDescent());
    } else {
      if (m_Tp == null)
        g2.setColor(m_Color);
      else
        g2.setPaint(m_Tp);
      g2.drawString(m_Text, bounds.x, bounds.y + bounds.height - g2.getFontMetrics().getDescent());
    }
  }

  void render(Graphics2D g2, int x, int y) {
    // A texture paint, when present, is used instead of the colour.
    if (m_Tp == null)
      g2.setColor(m_Color);
    else
      g2.setPaint(m_Tp);
    g2.drawString(m_Text, x, y);
  }

  public Rectangle getBounds(Graphics g) {
    if (m_Font == null)
      m_Font = g.getFont();
    FontMetrics fm = g.getFontMetrics(m_Font);
    // The top is m_Y minus the ascent, so with m_Y=50, ascent 12 and descent 4 the box starts at
    // y=38 and is 16 high.
    return new Rectangle(m_X, m_Y - fm.getAscent(),  (int)fm.getStringBounds(m_Text, g).getWidth(), fm.getAscent() + fm.getDescent());
  }

  public String getName( ) { return "Text"; }
}
