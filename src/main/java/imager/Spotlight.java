/*
 * Pixel filter that lights the image around a center point. Each channel gets the strength plus
 * half the spotlight color's channel, minus the pixel's distance from the center times the loss
 * factor.
 */
package imager;

import java.awt.Color;

/* class Spotlight
 * Purpose: Paints spotlight on the image.
 */
 final class Spotlight extends ImageFilterProcessor {
	int m_CenterX;
	int m_CenterY;
	int m_LossFactor;
	int m_Strength;
	boolean isSharp;
	int maxrad = -1; //not implemented
	Color m_Color;
	public Spotlight(
		int centerx,
		int centery,
		int lossfactor,
		int strength,
		Color color) {

			m_CenterX = centerx;
			m_CenterY = centery;
			m_LossFactor = lossfactor;
			m_Strength = strength;
			m_Color = color;
	}
	public int filterRGB(int r, int g, int b, int i, int j) {
       // Euclidean distance of (i, j) from the center, truncated to an int.
       int dist = (int)Math.sqrt(Math.pow(i - m_CenterX, 2) + Math.pow(j - m_CenterY, 2));
       // Example with loss 2, strength 100 and white light (255/2 = 127): red 100 at distance 10
       // gives 100 - 20 + 100 + 127 = 307, and that sum goes to getPixel as is.
       return DefaultImageFilter.getPixel(r - dist * m_LossFactor +
	                                      m_Strength +
	                                      m_Color.getRed()/2,
	                                      g - dist * m_LossFactor +
	                                      m_Strength +
	                                      m_Color.getGreen()/2,
	                                      b - dist * m_LossFactor +
	                                      m_Strength +
	                                      m_Color.getBlue()/2);
	}
}
