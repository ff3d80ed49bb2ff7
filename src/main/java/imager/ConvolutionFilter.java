/*
 * Convolves packed ARGB pixels with a square Filter mask into a new array of the same size. The
 * public processPixels picks the Filter, either the stored one or one looked up in FilterSet by
 * type, and passes it to the four-argument version. That version weights each pixel's
 * neighbourhood per channel and updates progress once per image row.
 */
package imager;

public class ConvolutionFilter extends ImageFilterProcessor {
	/**
	 * -1 means no type was given, so m_Filter is used instead of a FilterSet lookup.
	 */
	int m_FilterType = -1;
	Filter m_Filter;
	protected ConvolutionFilter() {

	}
	public ConvolutionFilter(int filterType) {
		m_FilterType = filterType;
	}

	public ConvolutionFilter(Filter f) {
		m_Filter = f;
	}
	public int[] processPixels(int[] pixels, int width, int height) {
		Filter f;
		if(m_FilterType == -1) {
			f = m_Filter;
		}
		else {
			f = FilterSet.getFilter(m_FilterType);
		}
		return processPixels(pixels, width, height, f);
	}

	protected int[] processPixels(int[] pixels, int width, int height, Object filter2) {
		int[] data = new int[width * height];
		int index, red, green, blue, alpha, channel;
		int row, m, sum;
		Filter filter = (Filter) filter2;

		alpha = 0;
		red = 0;
		green = 0;
		blue = 0;
		channel = 0;

		index = 0;
		for (row = 0; row < pixels.length; row++) {
			// m is the mask radius: a 3-wide mask gives 1, a 7-wide mask gives 3.
			m = (filter.m_Mask.length -1) / 2;

			sum = 0;
			alpha = 0;
			red = 0;
			green = 0;
			blue = 0;

			for(int i = 0; i <= (2 * m); i++) {
				for(int j = 0; j <= (2 * m); j++) {
					try {	
						alpha =  (pixels[row] & 0xff000000) >> 24;
						
						// The neighbour index starts m rows up and m columns left of row, then
						// moves j columns right and i rows down; with width 10, m 1 and row 25, i
						// 0 and j 0 read index 14.
						red  += ((pixels[(row - (m * width) - m) + j + (i * width)] & 0xff0000) >> 16) * filter.m_Mask[i][j];
						green += ((pixels[(row - (m * width) - m) + j + (i * width)] & 0x00ff00) >> 8) * filter.m_Mask[i][j];
						blue += (pixels[(row - (m * width) - m) + j + (i * width)] & 0x0000ff) * filter.m_Mask[i][j];
					}
					catch(Exception e) {
						// neighbours outside the image are skipped
					}
				}		
			}
			// Each sum is divided by m_DivFactor before adding m_Bias; Filter has already turned a
			// divisor of 0 into 1. getPixel clamps and makes the result opaque.
			data[row] = DefaultImageFilter.getPixel((red / filter.m_DivFactor + filter.m_Bias), (green / filter.m_DivFactor + filter.m_Bias), (blue / filter.m_DivFactor + filter.m_Bias));
			// True at the first pixel of each image row.
			if(row % width == 0) {
				updatePercentProgress(row * 100 / (width * height));
			}
		}
		return data;
	}
	protected void updatePercentProgress(int percentProgress) {
		m_PercentProgress = percentProgress;
	}
}
