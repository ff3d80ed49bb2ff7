package imager;

import java.awt.Point;

/**
 * Warps the pixels of one drag: the content at the from point is pulled to the to point, and the
 * pixels around it follow, less the further they lie from the to point. Runs on its own thread
 * and tells the Warp when it is done.
 */
final class ImageWarper extends Thread {

  Warp m_Warp;
  int[] m_OldPixels;
  int[] m_NewPixels;
  int m_Width;
  int m_Height;
  Point m_To;
  Point m_From;

  public ImageWarper(Warp warp, int[] oldPixels, int[] newPixels, int width, int height, Point to, Point from) {
    m_Warp = warp;
    m_OldPixels = oldPixels;
    m_NewPixels = newPixels;
    m_Width = width;
    m_Height = height;
    m_To = to;
    m_From = from;
  }

  public void run() {
    int dx = m_To.x - m_From.x, dy = m_To.y - m_From.y;
    // the pixels within this distance of the to point are moved
    double radius = Math.max(10, 2 * Math.sqrt(dx * dx + dy * dy));
    for (int y = 0; y < m_Height; y++) {
      for (int x = 0; x < m_Width; x++) {
        double distance = Math.sqrt((x - m_To.x) * (x - m_To.x) + (y - m_To.y) * (y - m_To.y));
        // Weight falls from 1 at the to point to 0 at the radius, squared: at half the radius it
        // is 0.25.
        double weight = distance >= radius ? 0 : (1 - distance / radius) * (1 - distance / radius);
        // Each pixel samples back along the drag, so the to point takes the from point's content.
        int sx = (int) Math.round(x - dx * weight), sy = (int) Math.round(y - dy * weight);
        // Clamping keeps samples near the border inside the image.
        sx = Math.max(0, Math.min(m_Width - 1, sx));
        sy = Math.max(0, Math.min(m_Height - 1, sy));
        m_NewPixels[y * m_Width + x] = m_OldPixels[sy * m_Width + sx];
      }
    }
    // Called on this thread, after every new pixel has been written.
    m_Warp.DoneWithWarping();
  }
}
