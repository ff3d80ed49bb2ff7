package imager.imagefileio.PICT;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Abstract class used to read vector images. It plays vector data onto a graphics context
 * or an image instead of delivering pixels.
 */
public abstract class VectorImageProducer {

	/**
	 * Returns the width of the image.
	 */
	public abstract int getWidth();

	/**
	 * Returns the height of the image.
	 */
	public abstract int getHeight();

	/**
	 * Plays the vector data onto the graphics context.
	 * @param g graphics context
	 */
	abstract public void playIt(Graphics g, Component c);

	public void playIt(Graphics g) {
		// Implementations must accept a null component.
		playIt(g, null);
	}

	/**
	 * Plays the vector data onto the image (actually onto its graphics context).
	 * @param img the image receiving the play
	 */
	public void playIt(Image img, Component c) {
		// Image.getGraphics() is supported only for off-screen images. The context obtained here
		// is not disposed.
		playIt(img.getGraphics(), c);
	}

	/**
	 * Checks the status of the entire image
	 */
	abstract public int checkImage();
}
