/*
 * Counts red, green and blue values over a pixel array and draws the three counts as line graphs
 * on one shared scale in a small image. processPixels fills the per-channel table and raises
 * m_LargestValue to the highest single count seen. generateHistogram resets that maximum, calls
 * processPixels, then scales every curve against it.
 */
package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class HistogramFilter extends ImageFilterProcessor {
    /**
     * Highest count in any channel and bin; only processPixels raises it, so it must be reset
     * before each run.
     */
    int m_LargestValue;
    int m_Width=265;
    int m_Height=230;
    public Image generateHistogram(int[] pixels) {
        m_LargestValue = 0;
        int[][] histogramArray = processPixels(pixels);
        // The image is 305 by 250 pixels, the plot area plus room for labels.
        Image image = new BufferedImage(m_Width+40,m_Height+20,BufferedImage.TYPE_3BYTE_BGR);
        Graphics g = image.getGraphics();
        g.fillRect(0,0,500,500);
        g.setColor(Color.black);
        g.drawLine(10,30,10,m_Height);
        g.drawLine(10,m_Height,m_Width,m_Height);
        // The step is (265-10)/25 = 10, giving tick marks every 10 pixels from x=10 to x=260.
        for (int i=0;i < m_Width-10;i+=(m_Width-10)/25) {
            g.drawLine(i+10,m_Height-2,i+10,m_Height+2);
        }
        g.drawString("0",10,m_Height+15);
        g.drawString("128",m_Width/2+10,m_Height+15);
        g.drawString("255",m_Width,m_Height+15);
        Color[] color = new Color[3];
        color[0] = Color.red;
        color[1] = Color.green;
        color[2] = Color.blue;
        for (int c=0; c < histogramArray.length; c++) {
            g.setColor(color[c]);
            for (int i=0;i < histogramArray[c].length - 1; i++) {
                // Bin i is drawn at x=i+10; a count equal to m_LargestValue reaches y=30, and half
                // that count reaches y=130, measured up from the baseline at y=230.
                g.drawLine(i+10,(int)(m_Height-(float)histogramArray[c][i] / (float)m_LargestValue * (float)(m_Height-30)),
                           i+10+1,(int)(m_Height-(float)histogramArray[c][i+1] / (float)m_LargestValue * (float)(m_Height-30)));
            }
        }
        return image;
    }
    protected int[][] processPixels(int[] pixels) {
        int[][] histogramArray = new int[3][256];
        int maxValue=0;
        int red,green,blue;
        for (int i=0;i < pixels.length; i++) {
            red = DefaultImageFilter.getRed(pixels[i]);
            green = DefaultImageFilter.getGreen(pixels[i]);
            blue = DefaultImageFilter.getBlue(pixels[i]);
            histogramArray[0][red]++;
            histogramArray[1][green]++;
            histogramArray[2][blue]++;
            // Largest of the three counts just incremented; since counts only grow, checking them
            // at each step finds the overall maximum.
            maxValue = (histogramArray[0][red] > histogramArray[1][green] ? (histogramArray[0][red] > histogramArray[2][blue] ? histogramArray[0][red] : histogramArray[2][blue]) : (histogramArray[1][green] > histogramArray[2][blue] ? histogramArray[1][green] : histogramArray[2][blue]));
            m_LargestValue = (maxValue > m_LargestValue ? maxValue : m_LargestValue);
        }
        return histogramArray;
    }
}
