package imager;

/** Shifts the red, green and blue channels of each pixel by fixed amounts.
  */

public class RGBFilter extends ImageFilterProcessor {
  
  int m_Red, m_Green, m_Blue;
  
  public RGBFilter(int r, int g, int b) {
    super();
    m_Red = r;
    m_Green = g;
    m_Blue = b;
  }

 	/**
 	 * Channels may leave 0 to 255 after the shift; range handling is left to
 	 * DefaultImageFilter.getPixel.
 	 */
 	public int filterRGB(int red, int green, int blue, int x, int y) {

    red += m_Red;
    green += m_Green;
    blue += m_Blue;
  	return DefaultImageFilter.getPixel(red, green, blue);
	}
}
