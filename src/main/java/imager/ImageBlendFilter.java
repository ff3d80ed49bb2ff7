/*
 * Pixel filter that crossfades from a left image to a same-sized right image across a range of
 * columns, given one array holding both images.
 */
package imager;

public class ImageBlendFilter extends ImageFilterProcessor
{
    /**
     * Column bounds in image pixels; ImageBlendDialog passes them ordered so that m_LeftX <=
     * m_RightX.
     */
    int m_LeftX;
    int m_RightX;

    public ImageBlendFilter(int leftX,int rightX )
    {
        m_LeftX=leftX;
        m_RightX=rightX;
    }

    /**
     * The pixel array holds the left image followed by the right image;
     * columns between m_LeftX and m_RightX fade linearly from left to right.
     */
    public int[] processPixels(int pixels[], int rowWidth, int imageHeight)
    {
        // The output holds one image; the right image's pixel for the same position sits
        // rowWidth*imageHeight entries further on.
        int pixelByteAry[] = new int[rowWidth * imageHeight];
         for(int j = 0; j < imageHeight; j++)
        {
            for(int i = 0; i < rowWidth; i++) 
            		try
            		{
            			if(i>=m_LeftX && i<=m_RightX)
            			{
            				// For example, with m_LeftX=100 and m_RightX=300, column 150 gives
            				// 0.25, so 75% left plus 25% right. Equal bounds make this 0/0, which
            				// is NaN, and the int casts turn that column's channels into 0.
            				float percent=(i-(float)m_LeftX)/(m_RightX-m_LeftX);
            				int red = DefaultImageFilter.getRed(pixels[j * rowWidth + i]);
							int green = DefaultImageFilter.getGreen(pixels[j * rowWidth + i]);
							int blue = DefaultImageFilter.getBlue(pixels[j * rowWidth + i]);
		
							pixelByteAry[j * rowWidth + i] = DefaultImageFilter.getPixel((int)(red*(1-percent)+DefaultImageFilter.getRed(pixels[j * rowWidth + i+rowWidth*imageHeight])*percent),
									(int)(green*(1-percent)+DefaultImageFilter.getGreen(pixels[j * rowWidth + i+rowWidth*imageHeight])*percent),
									(int)(blue*(1-percent)+DefaultImageFilter.getBlue(pixels[j * rowWidth + i+rowWidth*imageHeight])*percent));
            				}
		            	else if(i<m_LeftX)
		            		pixelByteAry[j * rowWidth +i]=pixels[j * rowWidth + i];
		            	else if(i>m_RightX)
		            		pixelByteAry[j * rowWidth +i]=pixels[j * rowWidth + i+rowWidth*imageHeight];
		            } 
		            catch(Exception exception)
		            {
		            }
			
		        // Share of rows finished, from 0 up to just under 100 on the last row.
		        m_PercentProgress=j*100/imageHeight;
		}
		
		return pixelByteAry;
	}

}
