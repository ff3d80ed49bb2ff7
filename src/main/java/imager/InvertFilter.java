/*
 * Per-pixel filter that inverts colour channels. With no threshold, every channel becomes 255
 * minus its value; otherwise only channels above the threshold flip, so threshold 128 turns
 * (200,100,50) into (55,100,50).
 */
package imager;

public class InvertFilter
extends ImageFilterProcessor
{
	private int m_Threshold;
	
	public
	InvertFilter()
	{
		m_Threshold=-1;
	}
	
	public
	InvertFilter(int threshold)
	{
		m_Threshold=threshold;
	}
	
	public
	int filterRGB(int red,int green,int blue,int x,int y)
	{
		if(m_Threshold==-1)
		{
			return DefaultImageFilter.getPixel((255-red),(255-green), (255-blue));
		}

		if(red>m_Threshold)
		{
			red=(255-red);
		}
		if(green>m_Threshold)
		{
			green=(255-green);
		}
		if(blue>m_Threshold)
		{
			blue=(255-blue);
		}
		
		return DefaultImageFilter.getPixel(red, green, blue);
	}
}
