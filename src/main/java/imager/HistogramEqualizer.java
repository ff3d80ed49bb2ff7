/*
 * Equalizes brightness. It builds a histogram of each pixel's channel average and turns it into a
 * cumulative table scaled to 0–255. It then shifts all three channels of every pixel by the
 * difference between its mapped and original luminance. Progress runs from 0 to 50 percent in the
 * first pass and from 50 to 100 in the second.
 */
package imager;

public class HistogramEqualizer extends HistogramFilter {

    public int[] processPixels(int[] inPixels, int width, int height) {
        int[] outPixels = new int[inPixels.length];

        float[] hist = new float[256];
        float[] comulative = new float[256];

        for(int i=0; i<256; i++){
            comulative[i] = 0;
            hist[i] = 0;
        }
        int density;
        int cdf=0;
        int min=0;
        // Only the first width*height entries are read, so inPixels must hold at least that many.
        for(int i=0; i<width*height; i++) {
            density = (DefaultImageFilter.getRed(inPixels[i]) + DefaultImageFilter.getGreen(inPixels[i]) + DefaultImageFilter.getBlue(inPixels[i]))/3;
            hist[density]++;
            m_PercentProgress = i*100/(width*height*2);
        }

        // DO THE CDF
        comulative[0] = (hist[0])/(float)(width*height)*255;
        // The divide by 255 and the multiply by 255 cancel, so each entry is the previous one plus
        // 255*hist[i]/N, capped at 255; with averages 0, 0, 128 and 255, entry 0 is 127.5, entry
        // 128 is 191.25 and entry 255 is 255.
        for(int i=1; i<=255; i++) {
            // Need this to be a distribution function between 0 and 1
            comulative[i] = comulative[i-1]/255;
            comulative[i] += hist[i]/(float)(width*height);
            // This will change back to 0-255
            comulative[i] *= 255;
            if (comulative[i] > 255 ) {
                comulative[i] = 255;
            }
        }

        float unused = 0;
        float delta = 0;
        float value = 0;
        int r,g,b;
        for(int i=0; i<width*height; i++) {
            r = DefaultImageFilter.getRed(inPixels[i]);
            g = DefaultImageFilter.getGreen(inPixels[i]);
            b = DefaultImageFilter.getBlue(inPixels[i]);
            value = (float)(r*0.299 + g*0.587 + b*0.114);
            // The luminance weights sum to 1, so the index stays within 0–255; in the example
            // above a pixel of luminance 128 gets a delta of 63.25, and each channel rises by 63
            // after truncation.
            delta = comulative[(int)value] - value;
            outPixels[i] = DefaultImageFilter.getPixel((int)(r+delta),(int)(g+delta),(int)(b+delta));
            m_PercentProgress = 50+i*100/(width*height*2);
        }
        return outPixels;
    }
}
