package imager;

import java.awt.Color;
import java.awt.Point;
import java.util.Stack;

/**
 * This class performs a flood fill to change a pixel array.
 */

public final class FloodFill
{
	private int width;
	private int height;
	private int[] pixels;

	public FloodFill (int [] pixels, int width, int height)
	{
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}
  /**
   * Flood fills starting from a point
   * @param x the x coordinate of the starting point
   * @param y the y coordinate of the starting point
   * @param srcColor the color to be replaced
   * @param dstColor the color to fill in to replace srcColor
   */
	private void floodFill(int x, int y, int srcColor, int dstColor)
	{
	  //sanity check
	  if (srcColor == dstColor)
	    return;

	  Stack stack = new Stack();

    //push first pixel on
	  stack.push (new Point (x, y));
	  // Each popped seed paints its whole horizontal run, then pushes one seed per fillable run in
	  // the rows above and below, within that span.
	  while (!stack.empty () )
	  {
			//pop first seed
	    Point p = (Point) stack.pop ();
			x = p.x;
			y = p.y;

	    // Seeds pushed outside the image, such as rows -1 or height, are dropped here.
	    if (isValidPixel (x, y) )
	    {
	      setPixel (x, y, dstColor); //paint the pixel with the destination color

	      //move one pixel to the right while painting
	      int x2 = x + 1;
	      for (; isValidPixel (x2, y) && getPixel (x2, y) == srcColor; x2 ++)
	        setPixel (x2, y, dstColor); //paint the pixel

	      // spanleft and spanright are inclusive bounds of the run just painted.
	      int spanright = x2 - 1;

	      //move one pixel to the left while painting
	      x2 = x - 1;
	      for (; isValidPixel (x2, y) && getPixel (x2, y) == srcColor; x2 --)
	        setPixel (x2, y, dstColor); //paint the pixel

	      int spanleft = x2 + 1;

	      //check the row above, then the row below
	      int [] rows = {y - 1, y + 1};

	      for (int r = 0; r < 2; r ++)
	      {
	        int y2 = rows[r];
	        x2 = spanleft;

	        while (x2 <= spanright)
	        {
	          //skip pixels not fillable
	          for (; isValidPixel (x2, y2) && getPixel (x2, y2) != srcColor && x2 <= spanright; x2 ++)
	          {
	          }

	          if (x2 <= spanright)
	          {
	            stack.push (new Point (x2, y2));

	            //move past the fillable run
	            do
	            {
	              x2 ++;
	            } while (isValidPixel (x2, y2) && getPixel (x2, y2) == srcColor && x2 <= spanright);
	          }
	        }
	      }
	    }
	  }
	}

	/**
	 * Fills in place and returns the same array; a start point outside the image changes nothing.
	 */
	public int [] floodFill(int x, int y, Color color)
	{
		if (isValidPixel (x, y) )
			floodFill(x, y, getPixel (x, y), color.getRGB () );

		return pixels;
	}

	public int getPixel(int x, int y)
	{
		// Pixels are stored row by row: with width 10, point (3, 2) is index 23.
		return pixels[y * width + x];
	}

	public void setPixel(int x, int y, int color)
	{
		pixels[y * width + x] = color;
	}

	private boolean isValidPixel (int x, int y)
	{
		if (x < 0 || x >= width || y < 0 || y >= height)
			return false;

		return true;
	}

}
