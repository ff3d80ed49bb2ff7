package imager;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Base for per-pixel RGB filters, holding a progress value and helpers to split and build packed
 * colors.
 */
public abstract class DefaultImageFilter extends RGBImageFilter {
	/**
	 * Holds the percent progress of the image filter being processed.
	 */
	protected int m_PercentProgress;

	public abstract int filterRGB(int x, int y, int rgb);

	public int getPercentProgress() { 
		return m_PercentProgress;
	}

	public void setPercentProgress(int percentProgress) {
		m_PercentProgress = percentProgress;	
	}
	/**
	 * The getRed method is a utility method that gets the red component of
	 * an int data type representing a color element.
	 * @param pixel the proposed integer
	 * @return the int red part
	 */
	public static int getRed(int pixel) {
		// The Color(int) constructor ignores the alpha byte, so only bits 16 to 23 count here.
		return new Color(pixel).getRed();
	}
	/**
	 * The getGreen method is a utility method that gets the green component of
	 * an int data type representing a color element.
	 * @param pixel the proposed integer
	 * @return the int green part
	 */
	public static int getGreen(int pixel) {
		return new Color(pixel).getGreen();
	}
	/**
	 * The getBlue method is a utility method that gets the blue component of
	 * an int data type representing a color element.
	 * @param pixel the proposed integer
	 * @return the int blue part
	 */
	public static int getBlue(int pixel) {
		return new Color(pixel).getBlue();
	}
	/**
	 * The getPixel method builds an opaque pixel from the given components,
	 * each clamped to the range 0 to 255.
	 * @param red The red component of the data item
	 * @param green The green component of the data item
	 * @param blue The blue component of the data item
	 * @return The data item is returned
	 */
	public static int getPixel(int red, int green, int blue) {
		// Alpha is always forced to 0xff. Example: getPixel(300, -5, 128) gives 0xffff0080.
		return (  0xff000000
				| ( (red > 255) ? 255 : (red < 0) ? 0 : red )<<16
				| ( (green > 255) ? 255 : (green < 0) ? 0 : green ) << 8
				| ( (blue > 255) ? 255 : (blue < 0) ? 0 : blue) );
	}
}
