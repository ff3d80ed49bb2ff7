package imager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;

/**
 *   Rotate class is used to rotate an image.
 *   <p>
 */
public final class Rotate{
  Image m_Image;
  Color back = Color.lightGray;

  public Rotate(Image i){
    m_Image = i;
  }

  public Rotate(Image i, Color background){
    m_Image = i;
    back = background;
  }


  // Return square of x.
  private static double sqr (double x)
  {
    return x*x;
  }


  /**
   *  Method used to rotate an image
   *
   * @param angle The angle (in degrees) to rotate the image through
   */
  public Image rotate(double angle)
  {
    // Extent of the rotated corners.
    double xmax,xmin,ymax,ymin;

    // Extents start at 0 because the origin corner (0,0) stays fixed under rotation, so it is
    // always part of the bounding box.
    xmax = xmin = ymax = ymin = 0;

    // angle and distance from the origin of the corners (w,0), (w,h) and (0,h).
    double ang[] = {(double)0,Math.atan2((double)(m_Image.getHeight(null)),(double)(m_Image.getWidth(null))),Math.atan2((double)(1),(double)(0))};
    double len[] = {(double)(m_Image.getWidth(null)),Math.sqrt(sqr(m_Image.getWidth(null))+sqr(m_Image.getHeight(null))),(double)(m_Image.getHeight(null))};

    // Only the three other corners are rotated. For a 100x50 image at 90 degrees they land at
    // (0,100), (-50,100) and (-50,0), giving xmin -50 and ymax 100.
    for (int j = 0; j < 3; j++){
      double rx = len[j]*Math.cos(Math.toRadians(angle)+ang[j]);
      if (xmax < rx) xmax = rx;
      if (xmin > rx) xmin = rx;

      double ry = len[j]*Math.sin(Math.toRadians(angle)+ang[j]);
      if (ymax < ry) ymax = ry;
      if (ymin > ry) ymin = ry;
    }

    //the transformation to be applied
    AffineTransform tx = new AffineTransform();
    // The translation runs before the rotation, so it is applied after rotating. It shifts
    // negative extents back into view; with xmin -50 the rotated image moves 50 pixels right.
    tx.setToTranslation(
        (int)Math.max(0,-Math.round(xmin)),
        (int)Math.max(0,-Math.round(ymin))
    );

    //set angle
    tx.rotate(Math.toRadians(angle));

    //finally update the affine transformation
    AffineTransformOp op = new AffineTransformOp(tx,AffineTransformOp.TYPE_BILINEAR);

    // use a Graphics2D to draw the bufferedimage to another
    BufferedImage source = new BufferedImage(m_Image.getWidth(null),m_Image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
    // The op filters a BufferedImage, so any Image is first copied into an ARGB buffer of the same
    // size.
    Graphics2D g2d = (Graphics2D)source.getGraphics();
    g2d.drawImage(m_Image, 0,0,null);
    // get the size of the new image
    int nw = (int)Math.round(xmax-xmin);
    // The size comes from the rounded extent, so a 100x50 image at 90 degrees gives a 50x100
    // destination.
    int nh = (int)Math.round(ymax-ymin);

    BufferedImage dest = createTransparentImage(nw,nh);
    // Corners that stay uncovered after rotation remain fully transparent, because the destination
    // starts as all-zero ARGB pixels.
    op.filter(source,dest);
    source.flush();
    return dest;
  }

  public static BufferedImage createImage(int pixels[],int wd,int ht)
    {
        // The scanline stride is wd, so pixels must hold at least wd*ht entries.
        MemoryImageSource mis = new MemoryImageSource(wd,ht,pixels,0,wd);
        Image i = Toolkit.getDefaultToolkit().createImage(mis);

        BufferedImage img = ImagerGlobal.getBufferedImage(wd,ht);
        Graphics2D g2 = (Graphics2D) img.getGraphics();
        g2.drawImage(i,0,0,null);
        return img;
    }

    public BufferedImage createTransparentImage(int nw,int nh)
    {
        // Java already zero-fills new int arrays, so the loop below adds nothing to the result.
        int pixels[] = new int[nw*nh];
        for (int j = 0; j < pixels.length; j++)
            pixels[j] = 0;
        return createImage(pixels,nw,nh);
    }
}
