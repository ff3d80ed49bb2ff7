/*
 * A label that draws a Drawable centred inside it and can be picked by clicking. A click marks it
 * selected, repaints it with a thick red frame and fires a "thumbnail selected" property change
 * carrying the label itself. In outline mode the background is filled with the chosen colour and
 * framed in black instead of showing the raised bevel border.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

class ThumbNail extends JLabel implements MouseListener {
  Drawable drawable;
  boolean selected = false;
  Rectangle m_Rectangle;
  Color color = new Color(200, 200, 200);
  static BasicStroke boldStroke = new BasicStroke(5.0f);
  boolean bDrawOutline = false;
  ThumbNail(Drawable shape) {
    drawable = shape;
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    this.addMouseListener(this);
  }

  public void mouseClicked(MouseEvent e) {
    selected = true;
    firePropertyChange("thumbnail selected", null, this);
    repaint();
  }

  public void drawOutline(boolean b) {
    bDrawOutline = b;
  }

  public void setFillColor(Color color) {
    this.color = color;
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
  }

  public void paint(Graphics g) {
    if (bDrawOutline) {
      g.setColor(color);
      g.fillRect(0, 0, getWidth(), getHeight());
    } else
      paintBorder(g);

    // The centred position is worked out once, on the first paint where the drawable reports
    // bounds, and then reused; a 60 by 40 label holding a 40 by 20 shape gives a rectangle at
    // 10,10.
    if (m_Rectangle == null) {
      Rectangle r = drawable.getBounds(g);
      if (r != null) {
        m_Rectangle = new Rectangle((getWidth() - r.width) / 2, (getHeight() - r.height) / 2,
            r.width, r.height);
      }
    }

    Graphics2D g2d = (Graphics2D) g;
    if (m_Rectangle != null) drawable.draw(g2d, m_Rectangle, true);
    if (selected) {
      g2d.setColor(java.awt.Color.red);
      g2d.setStroke(boldStroke);
      // The frame is inset by half the 5-pixel stroke, which is 2 after integer division, so the
      // wide line stays inside the label.
      g2d.drawRect((int) boldStroke.getLineWidth() / 2, (int) boldStroke.getLineWidth() / 2,
          getWidth() - (int) boldStroke.getLineWidth(), getHeight() - (int) boldStroke.getLineWidth());
    } else if (bDrawOutline) {
      g.setColor(java.awt.Color.black);
      g.drawRect(1, 1, getWidth() - 2, getHeight() - 2);
    }
  }
}
