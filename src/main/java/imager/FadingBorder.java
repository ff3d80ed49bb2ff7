/*
 * Pixel filter that darkens an image toward its edges. CIRCLE leaves a centred disc untouched, and
 * OVAL, which equals RECTANGLE, leaves untouched the inner rectangle inside a margin of one tenth
 * of each dimension. Outside those areas every channel drops by 3 per pixel of distance.
 */
package imager;

import java.awt.Image;

public class FadingBorder extends ImageFilterProcessor
{
	public final static int CIRCLE = 0;
	public final static int RECTANGLE = 1;
	public final static int OVAL = RECTANGLE;
	int type = OVAL;

	int w, h;
	int division = 10;

	int minRadius;

	public FadingBorder (Image image, int type)
	{
		this.type = type;
		w = image.getWidth (null);
		h = image.getHeight (null);
		if (type == CIRCLE)
		{
			if (w > h)
			{
				// Worked example: a 200x100 image uses the shorter side, (int)(0.9*100)/2 = 45, so
				// a pixel 55 from the centre loses 30 per channel.
				minRadius = (int)(((division-1.0)/(double)division) * h) / 2;
			}
			else
			{
				minRadius = (int)(((division-1.0)/(double)division) * w) / 2;
			}
		}
	}

	public int filterRGB (int r, int g, int b, int x, int y)
	{
		int rgb = 0;

		int dist = 0; //distance

		int dx = 0;
		int dy = 0;
		int falloffRatio = 3;
		switch (type)
		{
			case CIRCLE:
				dist = (int)Math.sqrt (
					((double)w/2.0 - x)*
					((double)w/2.0 - x)+
					((double)h/2.0 - y)*
					((double)h/2.0 - y)
					);

				if (dist > minRadius)
				{
					r = r - (dist - minRadius) * falloffRatio;
					g = g - (dist - minRadius) * falloffRatio;
					b = b - (dist - minRadius) * falloffRatio;
				}

				rgb = DefaultImageFilter.getPixel (r, g, b);
				break;
			case OVAL:
				if (x<w/division || x > ((division-1.0)/(double)division * (double)w) ||
					y< h/division || y > ((division-1.0)/(double)division * (double)h))
				{
					// Distance runs from the nearest inner edge or corner; with w=200, a pixel at
					// x=5 in the middle rows gets dx 15 and loses 45 per channel.
					if (x < w / division)
						dx = w/division - x;
					else if (x > ((division-1.0)/(double)division * (double)w))
						dx = (int)(x - ((division-1.0)/(double)division * (double)w));

					if (y < h / division)
						dy = h/division - y;
					else if (y > ((division-1.0)/(double)division * (double)h))
						dy = (int)(y - ((division-1.0)/(double)division * (double)h));

					dist = (int)Math.sqrt (Math.pow (dx, 2) + Math.pow (dy, 2));
					
					r = r - (dist) * falloffRatio;
					g = g - (dist) * falloffRatio;
					b = b - (dist) * falloffRatio;
				}

				rgb = DefaultImageFilter.getPixel (r, g, b);
				break;
			default:
				rgb = DefaultImageFilter.getPixel (r, g, b);
		}
		return rgb;
	}
}
