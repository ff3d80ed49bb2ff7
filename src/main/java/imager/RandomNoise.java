/*
 * Adds independent noise to each channel: a random sign times a random fraction of m_Randomness.
 */
package imager;

public class RandomNoise extends ImageFilterProcessor {
	int m_Randomness;

	public RandomNoise(int random_amount) {
		super();
		m_Randomness = random_amount;
	}

	public int filterRGB(int red, int green, int blue, int x, int y) {

		int r_sign = 1;
		if (Math.random() * 10 < 5)
			r_sign = -1;

		int g_sign = 1;
		if (Math.random() * 10 < 5)
			g_sign = -1;

		int b_sign = 1;
		if (Math.random() * 10 < 5)
			b_sign = -1;

		// The compound assignment truncates: red 100 with sign -1 and fraction 0.37 of 20 gives
		// 92.6, stored as 92.
		red += r_sign * Math.random() * m_Randomness;
		green += g_sign * Math.random() * m_Randomness;
		blue += b_sign * Math.random() * m_Randomness;

		return DefaultImageFilter.getPixel(red, green, blue);
	}
}
