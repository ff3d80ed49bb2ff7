/*
 * Implements a clone-stamp brush that repaints pixels from a source image at an offset. The
 * constructor wraps the image in a TexturePaint anchored at the origin. On the first press after a
 * source point is set, the offset from source to press is fixed. Each drag then draws a line in
 * source coordinates under a translated transform, so the copied pixels appear at the destination.
 * mousePressed must run before mouseDragged, because it supplies the graphics context and the
 * starting point.
 */
package imager;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public final class CloningBrush extends Brush
{
    Point sourcePoint;
    Point destPoint;
    int translateX;
    int translateY;
    boolean m_AlignMode;

    /**
     * A null image leaves no texture, so strokes fall back to the solid color.
     */
    public CloningBrush(BufferedImage bufferedimage, int i, int j)
    {
        super();
        if(bufferedimage != null)
        {
            tp = new TexturePaint(bufferedimage, new Rectangle(bufferedimage.getWidth(), bufferedimage.getHeight()));
        }
        sourcePoint = new Point(i, j);
    }

    public void setSourcePoint(int i, int j)
    {
        sourcePoint = new Point(i, j);
        // Clearing destPoint makes the next press recompute the offset.
        destPoint = null;
    }

    public void mousePressed(Graphics2D g2d, int i, int j)
    {
        // Source (10,20) with a first press at (110,70) gives an offset of (100,50). Later presses
        // keep that offset unless align mode is on, which re-anchors every press to the source
        // point.
        if(destPoint == null)
        {
            destPoint = new Point(i, j);
            translateX = i - sourcePoint.x;
            translateY = j - sourcePoint.y;
        } else
        if(m_AlignMode)
        {
            translateX = i - sourcePoint.x;
            translateY = j - sourcePoint.y;
        }

        if(prevPoint == null)
        {
            // prevPoint is kept in source coordinates, which is the press point minus the offset.
            prevPoint = new Point(i - translateX, j - translateY);
        } else
        {
            prevPoint.x = i - translateX;
            prevPoint.y = j - translateY;
        }
        this.g2d = g2d;
        if(tp != null)
            g2d.setPaint(tp);
        else
            g2d.setColor(m_Color);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if(m_Composite != null)
            g2d.setComposite(m_Composite);
    }

    public void mouseDragged(int i, int j)
    {
        // Translating moves both the line and the texture's user-space anchor. Source pixels
        // therefore land shifted by the offset, and the reverse translate restores the transform.
        g2d.translate(translateX, translateY);
        g2d.drawLine(prevPoint.x, prevPoint.y, i - translateX, j - translateY);
        g2d.translate(-translateX, -translateY);
        prevPoint.x = i - translateX;
        prevPoint.y = j - translateY;
    }

    public void setAlignMode(boolean flag)
    {
        m_AlignMode = flag;
    }
}
