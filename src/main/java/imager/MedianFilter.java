package imager;

import java.util.Arrays;

/**
 * Noise removal: each channel of a pixel becomes the median of that channel over the pixel's 3x3
 * neighbourhood; at the edges only the neighbours inside the image count.
 */
public class MedianFilter extends ImageFilterProcessor {

    public int[] processPixels(int[] pixels, int width, int height) {
        // A fresh array, so every median reads only unchanged source pixels.
        int[] out = new int[width * height];
        // Reused for every pixel; only the first n entries are filled and sorted.
        int[] r = new int[9], g = new int[9], b = new int[9];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int yy = y + dy, xx = x + dx;
                        if (yy < 0 || yy >= height || xx < 0 || xx >= width)
                            continue;
                        int p = pixels[yy * width + xx];
                        r[n] = getRed(p);
                        g[n] = getGreen(p);
                        b[n] = getBlue(p);
                        n++;
                    }
                }
                Arrays.sort(r, 0, n);
                Arrays.sort(g, 0, n);
                Arrays.sort(b, 0, n);
                // n / 2 is the middle of 9 and the upper middle of corners (4) and edges (6): n =
                // 4 takes index 2.
                out[y * width + x] = getPixel(r[n / 2], g[n / 2], b[n / 2]);
            }
            m_PercentProgress = y * 100 / height;
        }
        return out;
    }
}
