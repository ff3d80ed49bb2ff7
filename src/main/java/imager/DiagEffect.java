/*
 * Adds 10 to each color component, with getPixel clamping the result and making it opaque.
 */
package imager;

import java.io.Serializable;

/**
 * This filter brightens every color component of each pixel by 10.
 */
public class DiagEffect extends DefaultImageFilter implements Serializable {
	int option = 0;
   
	public int filterRGB(int x, int y, int rgb) {
		int currentColor, pixel;
		int a, r, g, b;
		currentColor = rgb;
        a  = (currentColor & 0xff000000);
		// For example, a component of 250 becomes 260 and is clamped to 255.
		r = DefaultImageFilter.getRed(currentColor) + 10;
		g = DefaultImageFilter.getGreen(currentColor) + 10;
		b = DefaultImageFilter.getBlue(currentColor) + 10;
		pixel = DefaultImageFilter.getPixel(r, g, b);
		return pixel;
	}
	
	public String toString() {
		return "Colors/Adjust HSB...";
	}
}
