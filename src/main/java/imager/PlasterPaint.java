package imager;

/**
 * Special type of ImageFilter used to create 
 *  a painted plaster like effect.
 **/
public final class PlasterPaint
    extends ImageFilterProcessor {
  /**
   * Overridden processPixels() Method to create the plasterpaint effect
   * First not edges are made as black and white, then based on each
   * pixel, a feel of how many white and black pixels composed of
   * its surroundings 3x3 box,plastering (i.e blackening or whitening)
   * is applied. 
   */
  public int[] processPixels(int[] pixels, int width, int height) {
    //first get the edge detected effect
    int[] edges = new ConvolutionFilter(FilterSet.EDGEDETECT_QUICKMASK).
        processPixels(pixels, width, height);
    int limiter = 7;
    int[] output = new int[width * height];
    for (int i = 0; i < width * height; i++) {
      if (DefaultImageFilter.getRed(edges[i]) == 0 &&
          DefaultImageFilter.getGreen(edges[i]) == 0 &&
          DefaultImageFilter.getBlue(edges[i]) == 0) { //edge
        int whites = 0;
        for (int j = -1; j <= 1; j++) {
          for (int k = -1; k <= 1; k++) {
            try {
              // The centre pixel is skipped, so there are 8 neighbours; with limiter 7, all 8 must
              // be white.
              if ((j != 0 || k != 0) && //should not be the center pixel
                   DefaultImageFilter.getRed(edges[i + j * width + k]) >= 250 &&
                  DefaultImageFilter.getGreen(edges[i + j * width + k]) >= 250 &&
                  DefaultImageFilter.getBlue(edges[i + j * width + k]) >= 250) {
                whites++;
              }
            }
            catch (Exception ex) {}
          }
        }
        if (whites > limiter) {
          output[i] = DefaultImageFilter.getPixel(255, 255, 255);
        }
        else {
          output[i] = DefaultImageFilter.getPixel(0, 0, 0);
        }
        // Progress is updated only on edge pixels. The multiplication is done before the division
        // so the value does not truncate to 0.
        m_PercentProgress = 100 * i / (width * height);
      }
      else {
        output[i] = DefaultImageFilter.getPixel(200, 200, 200);
      }
    }
    output = output;
    edges = output;
    return output;
  }
}
