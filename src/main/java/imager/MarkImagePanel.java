package imager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Shows a preview image and a mark on it that the user places with a click or a drag; the mark
 * is given in the preview's pixels.
 */
public class MarkImagePanel extends JPanel {

  Image m_Image;
  int m_SelectedX;
  int m_SelectedY;

  public MarkImagePanel() {
    // One adapter serves both listeners, so a press and every drag step move the mark.
    MouseAdapter marker = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        mark(e.getX(), e.getY());
      }

      public void mouseDragged(MouseEvent e) {
        mark(e.getX(), e.getY());
      }
    };
    addMouseListener(marker);
    addMouseMotionListener(marker);
  }

  void mark(int x, int y) {
    // Without an image, clicks are ignored and the mark stays where it was.
    if (m_Image == null)
      return;
    // Clamped to the image, so a drag beyond the preview leaves the mark on its edge pixel.
    m_SelectedX = Math.max(0, Math.min(m_Image.getWidth(null) - 1, x));
    m_SelectedY = Math.max(0, Math.min(m_Image.getHeight(null) - 1, y));
    repaint();
  }

  public Image getImage() {
    return m_Image;
  }

  /**
   * The first image sets the mark to its centre.
   */
  public void setImage(Image image) {
    // Only the first image recentres the mark; later images keep its position, even if smaller.
    if (m_Image == null && image != null) {
      m_SelectedX = image.getWidth(null) / 2;
      m_SelectedY = image.getHeight(null) / 2;
    }
    m_Image = image;
    if (image != null)
      setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
    revalidate();
    repaint();
  }

  public int getSelectedX() {
    return m_SelectedX;
  }

  public int getSelectedY() {
    return m_SelectedY;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (m_Image == null)
      return;
    g.drawImage(m_Image, 0, 0, this);
    // XOR drawing keeps the cross visible on both light and dark pixels.
    g.setXORMode(Color.white);
    g.drawLine(m_SelectedX - 6, m_SelectedY, m_SelectedX + 6, m_SelectedY);
    g.drawLine(m_SelectedX, m_SelectedY - 6, m_SelectedX, m_SelectedY + 6);
    g.setPaintMode();
  }
}
