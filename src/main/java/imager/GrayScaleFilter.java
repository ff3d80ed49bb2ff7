/*
 * Turns each pixel gray by averaging its red, green and blue, then adds a fixed per-channel offset
 * to tint it; the no-argument constructor leaves every offset at zero.
 */
package imager;

public class GrayScaleFilter extends ImageFilterProcessor {
    int m_RFactor;
    int m_GFactor;
    int m_BFactor;
    public GrayScaleFilter() {
    }
    public GrayScaleFilter(int r, int g, int b) {
        m_RFactor = r;
        m_GFactor = g;
        m_BFactor = b;

    }
    public int filterRGB(int r, int g, int b, int x, int y) {
        int gray = (r+g+b)/3;
        return DefaultImageFilter.getPixel(gray+m_RFactor,gray+m_GFactor,gray+m_BFactor);
    }
}
