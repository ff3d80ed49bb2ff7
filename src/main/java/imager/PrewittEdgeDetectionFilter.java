/*
 * Prewitt edge detector: convolves the image with two 3x3 kernels and combines the two responses,
 * per pixel and per colour channel, into a gradient magnitude.
 */
package imager;

final class PrewittEdgeDetectionFilter extends ConvolutionFilter {

    /**
     *  Construct new PrewittEdgeDetectionFilter
     */
    public PrewittEdgeDetectionFilter() {
        super();
    }

    public int[] processPixels(int[] input, int w, int h) {
        // The first kernel subtracts the top row of each neighbourhood from the bottom row; the
        // second subtracts the left column from the right.
        Filter localFilter = new Filter(new int[][] { { -1, -1, -1 },
                { 0, 0, 0 }, { 1, 1, 1 } }, 1, 0);
        Filter localFilter2 = new Filter(new int[][] { { -1, 0, 1 },
                { -1, 0, 1 }, { -1, 0, 1 } }, 1, 0);

        //Apply Horizontal convolution
        int[] rh = super.processPixels(input, w, h, localFilter);

        //Apply vertical convolution
        int[] rv = super.processPixels(input, w, h, localFilter2);

        //Merge vertical/horizontal results
        //Use Pythagore formula for each RGB component
        for (int k = 0; k < input.length; k++) {
            // Each channel becomes sqrt(h*h + v*v), truncated to int; for example, horizontal 30
            // and vertical 40 give 50. The result overwrites rh in place, and rh is returned.
            int red = (int) Math.sqrt(Math.pow(DefaultImageFilter.getRed(rh[k]),
                    2)
                    + Math.pow(DefaultImageFilter.getRed(rv[k]), 2));
            int green = (int) Math.sqrt(Math.pow(DefaultImageFilter
                    .getGreen(rh[k]), 2)
                    + Math.pow(DefaultImageFilter.getGreen(rv[k]), 2));
            int blue = (int) Math.sqrt(Math.pow(DefaultImageFilter
                    .getBlue(rh[k]), 2)
                    + Math.pow(DefaultImageFilter.getBlue(rv[k]), 2));
            rh[k] = DefaultImageFilter.getPixel(red, green, blue);
        }

        return rh;
    }

    protected void updatePercentProgress(int prog) {

        // Stores half the reported value with integer division, so 99 becomes 49.
        m_PercentProgress = (prog / 2);

    }
}
