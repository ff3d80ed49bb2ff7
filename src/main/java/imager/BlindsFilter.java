/*
 * Blends each pixel toward a fill colour according to where it sits inside repeating stripes
 * m_Width pixels wide, measured along x for vertical stripes and along y otherwise; a width below
 * 1 is raised to 1, which keeps the modulo from dividing by zero.
 */
package imager;

import java.awt.Color;

/**
 * This class creates a blinds-like effect.
 */
public final class BlindsFilter extends ImageFilterProcessor {
  int m_Width;
  int m_Opacity;
  boolean m_IsVert;
  boolean m_IsLeft;
  Color m_Color;

  public BlindsFilter(int width, int opacity, boolean isVert, boolean isLeft, Color color) {
    m_Width = width;
    m_Width = m_Width < 1 ? 1 : m_Width;
    m_Opacity = opacity;
    m_IsVert = isVert;
    m_IsLeft = isLeft;
    m_Color = color;
  }

  public int filterRGB(int r, int g, int b, int x, int y) {
    int rgb = 0;
    double currentRatio = 0.0;

    if (m_IsVert) {
      int pos = 0;
      if (m_IsLeft) pos = x % m_Width;
      else pos = m_Width - x % m_Width;
      // With Left/Top, pos runs from 0 to w-1, so the colour is full at each stripe's start; with
      // w=4 and opacity 2 the ratios are 1, 0.5625, 0.25 and 0.0625. With Right/Bottom the ratio
      // instead rises from 0. Opacity 0 gives a ratio of 1, which means a solid colour.
      currentRatio = Math.pow(((float)m_Width - pos)/m_Width, m_Opacity);
    } else {
      int pos = 0;
      if (m_IsLeft) pos = y % m_Width;
      else pos = m_Width - y % m_Width;
      currentRatio = Math.pow(((float)m_Width - pos)/m_Width, m_Opacity);
    }
    int red = (int)(r * (1.0 - currentRatio) + m_Color.getRed() * currentRatio);
    int green = (int)(g * (1.0 - currentRatio) + m_Color.getGreen() * currentRatio);
    int blue = (int)(b * (1.0 - currentRatio) + m_Color.getBlue() * currentRatio);
    rgb = DefaultImageFilter.getPixel(red, green, blue);
    return rgb;
  }
}
