/*
 * Applies gamma correction to packed ARGB pixels through one 256-entry lookup table per colour
 * channel, and keeps alpha unchanged. The tables are built once, on the first processPixels call.
 * Channels with equal gamma share one array.
 */
package imager;

public final class GammaFilter extends ImageFilterProcessor
{
	private double redValue;
	private double greenValue;
	private double blueValue;

	private int[] redTable;
	private int[] greenTable;
	private int[] blueTable;

	private boolean initialized = false;

	public GammaFilter (double gamma)
	{
		this (gamma, gamma, gamma);
	}

	public GammaFilter (double redGamma, double greenGamma, double blueGamma)
	{
		redValue = redGamma;
		greenValue = greenGamma;
		blueValue = blueGamma;
	}
	public int[] processPixels (int[] frompixels, int w, int h)
	{
		initialize ();

		int[] outpixels = new int[frompixels.length];

		int index = 0;

		for (int y = 0; y < h; y ++)
		{
			for (int x = 0; x < w; x ++, index ++)
			{
				int frompixel = frompixels[index];
				int alpha = frompixel >> 24 & 0xff;
				int red = frompixel >> 16 & 0xff;
				int green = frompixel >> 8 & 0xff;
				int blue = frompixel & 0xff;

				int accums2Gamma = (alpha << 24) | redTable[red] << 16 |
						greenTable[green] << 8 | blueTable[blue];
				outpixels[index] = accums2Gamma;
			}

			// Progress is reported after each row; the last row gives (h-1)*100/h, so 99 for h =
			// 200.
			m_PercentProgress = y * 100 / h;
		}

		return outpixels;
	}

	private void initialize ()
	{
		// The gammas are fixed at construction, so tables built once serve every later call.
		if (initialized)
			return;
		initialized = true;

		redTable = buildTable (redValue);

		if (greenValue == redValue)
			greenTable = redTable;
		else
			greenTable = buildTable (greenValue);

		if (blueValue == redValue)
			blueTable = redTable;
		else if (blueValue == greenValue)
			blueTable = greenTable;
		else
			blueTable = buildTable (blueValue);
	}

	private int[] buildTable (double value)
	{
		int[] table = new int[256];

		double inverseValue = 1.0 / value;

		for (int i = 0; i < 256; i ++)
		{
			int from = i;
			// Each entry is rounded: with gamma 2.0, entry 64 is 255 × (64/255)^0.5 + 0.5 ≈
			// 128.25, stored as 128, so gammas above 1 brighten mid-tones.
			int to = (int) (255.0 * Math.pow ( (double) from / 255.0,
																				 inverseValue) + 0.5);

			if (to > 255)
				to = 255;

			table[i] = to;
		}

		return table;
	}
}
