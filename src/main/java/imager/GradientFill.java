/*
 * Wraps a GradientPaint built once in the constructor and paints it over a rectangle of any image
 * passed in, returning that same image.
 */
package imager;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;

public class GradientFill {
    GradientPaint gp;
    /**
     * width and height become the gradient's end point, not a size; with x and y at 0 they mark
     * the far corner.
     */
    public GradientFill(int x,int y, Color start, int width, int height, Color end,boolean cyclic) {
        gp = new GradientPaint(x,y,start,width,height,end,cyclic);
    }
    public Image fillGradient(Image image,int x,int y, int width, int height) {
        Graphics2D g2D = (Graphics2D)image.getGraphics();
        g2D.setPaint(gp);
        g2D.fillRect(x,y,width,height);
        return image;
    }
    public Image fillGradient(Image image) {
        return fillGradient(image,0,0,image.getWidth(null),image.getHeight(null));
    }
}
