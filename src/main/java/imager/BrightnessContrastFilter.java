package imager;

/**
 * This class is a filter used to change an image's brightness and/or
 * contrast.  The brightness amount is added to each color channel, and
 * the contrast amount is a percentage by which each channel's distance
 * from mid-gray is increased or decreased.
 */
public class BrightnessContrastFilter extends ImageFilterProcessor {
  int m_BrightAmt;
  int m_ContrastAmt;

  public BrightnessContrastFilter() {}

  public BrightnessContrastFilter(Integer brightAmt, Integer contrastAmt) {
    m_BrightAmt = brightAmt.intValue();
    m_ContrastAmt = contrastAmt.intValue();
  }

  public void setBrightnessContrast(int brightness, int contrast) {
    m_BrightAmt = brightness;
    m_ContrastAmt = contrast;
  }

  public int filterRGB(int r, int g, int b, int x, int y) {
    int rgb = DefaultImageFilter.getPixel(r, g, b);
    // Channels are not clamped here, so the contrast step works on the brightened, possibly
    // out-of-range values.
    if (m_BrightAmt != 0) {
      r = r + m_BrightAmt;
      g = g + m_BrightAmt;
      b = b + m_BrightAmt;
      rgb = DefaultImageFilter.getPixel(r, g, b);
    }
    // Pushes each channel away from or toward 128. With r = 200 and contrast 50, the result is 200
    // + 72*50/100 = 236. With contrast -100, every channel becomes 128.
    if (m_ContrastAmt != 0)
      rgb = DefaultImageFilter.getPixel(r + ( (r - 128) * m_ContrastAmt) / 100,
                                        g + ( (g - 128) * m_ContrastAmt) / 100,
                                        b + ( (b - 128) * m_ContrastAmt) / 100);
    return rgb;
  }
}
