/*
 * Gives a painted, oil-like look by replacing each pixel with the most frequent red, green and
 * blue values in a square window of radius m_Value around it. Each channel is chosen on its own.
 */
package imager;

public final class OilFilter extends ImageFilterProcessor
{
	private int m_Value=0;
	public OilFilter(int value)
	{
		m_Value=value;
	}
	public int[] processPixels(int[] inputPixels,int width,int height)
	{
		// Results go into a separate array, so every window reads the unchanged input pixels.
		int[] outputPixels = new int[height*width];
		int []intenCountRed = new int[256];
		int []intenCountGreen = new int[256];
		int []intenCountBlue = new int[256];
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				for (int cnti = 0; cnti < 256; cnti++)
					intenCountBlue[cnti] = intenCountGreen[cnti] = intenCountRed[cnti] = 0;
				// For radius 2 the window is 5 by 5, or 25 pixels; rows and columns outside the
				// image are skipped, so a corner pixel counts only 3 by 3, or 9.
				for (int k = i - m_Value; k <= i + m_Value; k++)
				{
					if (k<0 || k>=height)
						continue;
					for (int l = j - m_Value; l <= j + m_Value; l++)
					{
						if (l<0 || l>=width)
							continue;
						int rgb=inputPixels[k*width+l];
						int cntRed = (rgb>>16)&0x000000ff;
						int cntGreen = (rgb>>8)&0x000000ff;
						int cntBlue = rgb&0x000000ff;
						intenCountRed[cntRed]++;
						intenCountGreen[cntGreen]++;
						intenCountBlue[cntBlue]++;
					}
				}
				int index1 = 0;
				int index2 = 0;
				int index3 = 0;
				// Index 0 is the starting best, and the strict comparison means that on a tie the
				// lowest intensity wins.
				for (int cnti = 1; cnti < 256; cnti++)
				{
					if (intenCountRed[cnti]>intenCountRed[index1])
						index1 = cnti;
					if (intenCountGreen[cnti]>intenCountGreen[index2])
						index2 = cnti;
					if (intenCountBlue[cnti]>intenCountBlue[index3])
						index3 = cnti;
				}
				// Alpha is always forced to 255, so any input transparency is dropped.
				outputPixels[i*width+j]=((255<<24)&0xff000000)|((index1<<16)&0x00ff0000)|((index2<<8)&0x0000ff00)|index3;
			}
			// Progress is updated once per row and reaches at most (height-1)*100/height, for
			// example 99 for height 200.
			m_PercentProgress = (i*100)/height;
		}
		return outputPixels;
	}
}
