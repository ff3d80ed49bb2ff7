package imager;

/**
 * Scatters each pixel to a random nearby index; m_Amount is the maximum offset in pixels.
 */
public class DiffuseFilter extends ImageFilterProcessor {
	int m_Amount; 
	public DiffuseFilter() {
		m_Amount = 10;
	}
	public DiffuseFilter(int c) {
		m_Amount = c;
	}
	
	public int[] processPixels(int[] pixels, int width, int height) { 
		int[] data = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			try {
				// A slot is first given its own pixel unless a scattered pixel already landed
				// there; later scatters may still overwrite it.
				if(data[i] == 0) {
					data[i] = pixels[i];
				}
				
				//signX and signY pick a random direction for each part of the offset
				int signX = ((int) (Math.random() * 100) >= 50) ? 1 : -1;
				int signY = ((int) (Math.random() * 100) >= 50) ? 1 : -1;
				// Vertical offset is whole rows, up to m_Amount of them; targets outside the array
				// throw and are skipped.
				data[i + (signX * (int) (Math.random() * m_Amount)) + (signY * (int) (Math.random() * m_Amount) * width)] = pixels[i];
			}
			catch (Exception e) {
				
			}
			if(i % width == 0)
				m_PercentProgress = ((i * 100) / (height * width));
		}
		return data;
	}
}
