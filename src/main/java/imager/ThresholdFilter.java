/*
 * Turns each pixel black or white by comparing its weighted brightness with the threshold.
 */
package imager;

public class ThresholdFilter extends ImageFilterProcessor {
  int m_Value;

  public ThresholdFilter(int nValue) {
    m_Value = nValue;
  }

  public int filterRGB(int r, int g, int b, int a, int rgb) {
    int value=(int)(r*0.212671+g*0.715160+b*0.071169);
    // Only values strictly below go black, so a threshold of 0 makes every pixel white.
    if (value < m_Value) return DefaultImageFilter.getPixel(0, 0, 0);
    return DefaultImageFilter.getPixel(255, 255, 255);
  }
}
