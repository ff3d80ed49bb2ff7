/*
 * Builds a wave by copying each pixel to a shifted position. The horizontal shift changes once per
 * row and the vertical shift once per column, each ramping between -shift and +shift. Writes that
 * fall outside the buffer are swallowed, and unwritten destination pixels stay 0.
 */
package imager;

public class Wave extends ImageFilterProcessor
{
	int m_XShift = 0;
	int m_YShift = 0;
	
	
	public Wave(int xShift, int yShift)
	{
		m_XShift = xShift;
		m_YShift = yShift;
	}
	
	@Override
	public int[] processPixels(int[] srcPix, int iWidth, int iHeight)
	{
		int[] dstPix = new int[(srcPix.length)];
		int horDir = 1;
		int offset = 0;
		for(int y = 0 ; y < iHeight; y++)
		{
			int vertDir = 1;
			int yOffset = 0;
			for(int x = 0; x < iWidth; x++)
			{
				try
				{
					if(m_YShift != 0)	//skip if no shift
					{
						if(vertDir == 1) yOffset++;
						else yOffset--;
						
						if(yOffset == 2*m_YShift) vertDir = -1;
						if(yOffset == 0) vertDir = 1;
					}
					
					// Target x is x - m_XShift + offset. With m_XShift 2, successive rows shift by
					// -2, -1, 0, 1, 2, 1, 0 and so on.
					dstPix[((y-(m_YShift-yOffset)) * iWidth) + (x-(m_XShift-offset))] = srcPix[(y * iWidth) + x];
				} 
				catch(Exception ex){}
			}
			if(m_XShift != 0)		//skip if no shift
			{
				if(horDir == 1) offset++;
				else offset--;
				
				if(offset == 2*m_XShift) horDir = -1;
				if(offset == 0) horDir = 1;
			}
			// Progress is based on finished rows, so it peaks at (iHeight-1)*100/iHeight.
			m_PercentProgress = ((y*100)/iHeight);
		}
		return dstPix;
		
	}
	

}
