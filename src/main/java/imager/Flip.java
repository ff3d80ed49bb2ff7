/*
 * Mirrors an image by drawing it into a new buffer of the same size with swapped destination
 * corners, so drawImage scales by minus one along the chosen axes; an unknown flip type copies the
 * image unchanged.
 */
package imager;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public final class Flip
{
  public static int HORIZONTAL = 0;
  public static int VERTICAL = 1;
  public static int DIAGONAL = 2;

	public Flip ()
	{
	}

	public Image flip (Image image, int flipType)
	{
		BufferedImage bufferedImage = ImagerGlobal.getBufferedImage (image.getWidth (null) ,
			image.getHeight (null));
		Graphics2D graphics2D = (Graphics2D) bufferedImage.getGraphics ();

    // Horizontal swaps the x corners, vertical the y corners and diagonal both, which turns the
    // image 180 degrees; the source rectangle is always the whole image.
    if (flipType == HORIZONTAL)
    	graphics2D.drawImage (image, image.getWidth (null) , 0, 0,
			  image.getHeight (null) , 0, 0, image.getWidth (null) ,
			  image.getHeight (null) , null);
    else if (flipType == VERTICAL)
			graphics2D.drawImage (image, 0, image.getHeight (null) ,
			  image.getWidth (null) , 0, 0, 0, image.getWidth (null) ,
				image.getHeight (null) , null);
		else if (flipType == DIAGONAL)
	    graphics2D.drawImage (image, image.getWidth (null) ,
      	image.getHeight (null) , 0, 0, 0, 0, image.getWidth (null) ,
      	image.getHeight (null) , null);
    else
    	graphics2D.drawImage (image, 0, 0 , null);

    return bufferedImage;
  }
}
