/*
 * Detects edges by running two 3x3 convolution passes over the same pixels and merging their
 * results channel by channel into the array it returns.
 */
package imager;

public class SobelEdgeDetectionFilter extends ConvolutionFilter
{
    public int[] processPixels(int pixels[], int w, int h)
    {
        // Kernel responding to horizontal edges
        Filter f = new Filter(new int[][]{{-1,-2, -1}, {0, 0, 0}, {1, 2, 1}},1,0);
        // Kernel responding to vertical edges
        Filter f2 = new Filter(new int[][]{{-1, 0, 1}, {-2, 0, 2}, {-1, 0, 1}},1,0);
        int rY[] = processPixels(pixels,w,h,f);
        int rX[] = processPixels(pixels,w,h,f2);
        // Combine both gradients per channel as the gradient magnitude
        for(int i=0;i<pixels.length;i++)
        {
            // Red values of 30 in rY and 40 in rX give sqrt(900 + 1600) = 50; the int cast drops
            // any fraction.
            rY[i] = DefaultImageFilter.getPixel((int)Math.sqrt((Math.pow(DefaultImageFilter.getRed(rY[i]),2)+Math.pow(DefaultImageFilter.getRed(rX[i]),2))),
                                    (int)Math.sqrt((Math.pow(DefaultImageFilter.getGreen(rY[i]),2)+Math.pow(DefaultImageFilter.getGreen(rX[i]),2))),
                                    (int)Math.sqrt((Math.pow(DefaultImageFilter.getBlue(rY[i]),2)+Math.pow(DefaultImageFilter.getBlue(rX[i]),2))));
        }
        return rY;
    }

	protected void updatePercentProgress(int percent)
	{
		m_PercentProgress = percent/2;
	}
}
