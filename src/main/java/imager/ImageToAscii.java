package imager;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the image to a text file as ASCII art, one character a pixel and one line a row, by the
 * pixel's brightness: dense characters for dark pixels, blanks for white ones. It runs after
 * GrayScaleFilter and leaves the pixels as they are.
 */
public class ImageToAscii extends ImageFilterProcessor {

    /** from darkest to brightest */
    static final String RAMP = "@#%*+=-:. ";

    String m_FileName;

    public ImageToAscii(String fileName) {
        m_FileName = fileName;
    }

    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            PrintWriter out = new PrintWriter(new FileWriter(m_FileName));
            try {
                for (int y = 0; y < height; y++) {
                    StringBuffer line = new StringBuffer(width);
                    for (int x = 0; x < width; x++) {
                        int p = pixels[y * width + x];
                        // Plain mean of the three channels; after grayscale they are equal anyway.
                        int brightness = (getRed(p) + getGreen(p) + getBlue(p)) / 3;
                        // Maps 0..255 onto indices 0..9: brightness 128 gives 128 * 9 / 255 = 4,
                        // '+'; 255 gives the blank.
                        line.append(RAMP.charAt(brightness * (RAMP.length() - 1) / 255));
                    }
                    out.println(line);
                    m_PercentProgress = y * 100 / height;
                }
            } finally {
                // Closing in finally flushes the written rows even when a later row fails.
                out.close();
            }
        } catch (IOException e) {
            // A write failure is only printed; the pixels are still returned unchanged.
            e.printStackTrace();
        }
        return pixels;
    }
}
