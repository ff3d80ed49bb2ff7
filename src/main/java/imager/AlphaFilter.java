package imager;

import java.awt.Color;

/**
 * Makes the pixels close to a chosen color transparent
 *
 */

public final class AlphaFilter extends ImageFilterProcessor
{
      private Color m_Color;
      int m_Range;
      /**
       * Marker value returned for pixels that should become transparent.
       */
      private static int transparentColorInt = 0xfffffefd;
      public static Color TRANSPARENTCOLOR = new Color(transparentColorInt);

      public AlphaFilter(Color color,int range)
      {
          m_Color = color; // The color to be made transparent
	  m_Range = range; // The range above and below.
      }

      public int filterRGB(int red, int green, int blue, int xPos, int yPos)
      {
        // Every channel must lie within plus or minus m_Range of the chosen color; one channel
        // outside keeps the pixel.
        if(inside(m_Color.getRed(),red) && inside(m_Color.getBlue(),blue) && inside(m_Color.getGreen(),green))
	{
           return transparentColorInt;
        }
	else if(red == 255 && green == 254 && blue == 253)
	{
           // a real pixel of the marker color is turned white so it is not taken as transparent
           return (DefaultImageFilter.getPixel(255,255,255));
	}
	else
	{
  	   return (DefaultImageFilter.getPixel(red, green, blue));
	}
      }

      /**
       * Both bounds are inclusive; a negative range matches nothing.
       */
      private boolean inside(int threshold,int value)
      {
        if((value >= threshold-m_Range) && (value <= threshold+m_Range))
        {
          return true;
        }
	else
	{
          return false;
	}
      }
}
