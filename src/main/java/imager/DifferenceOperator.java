/*
 * Each output pixel compares the pixel with its 3x3 neighbourhood, itself included, and passes
 * each channel's nine absolute differences to ImagerGlobal.max. A pixel whose neighbourhood
 * reaches outside the array throws and stays 0 in the output. Progress is recorded after each row.
 */
package imager;

public class DifferenceOperator extends ImageFilterProcessor {
	
	public int[] processPixels(int[] pixels, int width, int height) { 
		int[] data = new int[width * height];
		int[][] red;
		int[][] green;
		int[][] blue;
		int x = 0, y = 0;

		for(y = 0; y < height; y++) {
			for(x = 0; x < width; x++){
				red = new int[3][9];
				green = new int[3][9];
				blue  = new int[3][9];

				int i = 0;
				try { //try to catch the out of range exception caused by range after 'top' and 'bottom'.
					// r steps one row at a time (-width, 0, width) and g steps one column, giving
					// nine offsets indexed by i.
					for(int r = -width; r <= width; r += width) {
						for(int g = -1; g <= 1; g++) {
							red[0][i] = Math.abs(DefaultImageFilter.getRed(pixels[y * width + x]) - DefaultImageFilter.getRed(pixels[y * width + x + r + g]));
							green[1][i] = Math.abs(DefaultImageFilter.getGreen(pixels[y * width + x]) - DefaultImageFilter.getGreen(pixels[y * width + x + r + g]));
							blue[2][i] = Math.abs(DefaultImageFilter.getBlue(pixels[y * width + x]) - DefaultImageFilter.getBlue(pixels[y * width + x + r + g]));
							i++;
						}
					}
					data[y * width + x] = DefaultImageFilter.getPixel(ImagerGlobal.max(red[0]), ImagerGlobal.max(green[1]), ImagerGlobal.max(blue[2]));
				}
				catch(Exception e) {
					
				}
			}
			m_PercentProgress = (y * 100) / height;
		}
		return data;
	}
}
