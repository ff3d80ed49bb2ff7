/*
 * Shears an image into a new image that is enlarged to hold the slanted result, using a bilinear
 * AffineTransformOp.
 */
package imager;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 *	Works for the negative values of shearX and shearY
 */
public class Shear
{
    Image m_Image;

    public Shear(Image i)
    {
      m_Image = i;
    }

    public Image shear(double shearX,double shearY)
    {
      // Growth needed to fit the slant: a 100x50 image with shearX -0.5 shifts its bottom row by
      // 25 pixels, so addWidth is 25 and the canvas is 125x50.
      int addWidth = (int)Math.abs(((double)m_Image.getHeight(null)*shearX));
      int addHeight = (int)Math.abs((double)m_Image.getWidth(null)*shearY);
      AffineTransform at = AffineTransform.getShearInstance(shearX,shearY);
      AffineTransformOp op = new AffineTransformOp(at,AffineTransformOp.TYPE_BILINEAR);
      BufferedImage bImage1 = ImagerGlobal.getBufferedImage(m_Image.getWidth(null)+addWidth,m_Image.getHeight(null)+addHeight);
      Graphics2D g2D = (Graphics2D)bImage1.getGraphics();
      // A negative shear moves pixels toward negative coordinates, so the source is first drawn
      // shifted by the growth to keep the sheared result on the canvas.
      if(shearX < 0)
      	g2D.translate(addWidth,0);
      if(shearY < 0)
      	g2D.translate(0,addHeight);
      g2D.drawImage(m_Image,0,0,null);
	  BufferedImage bImage = ImagerGlobal.getBufferedImage(m_Image.getWidth(null)+addWidth,m_Image.getHeight(null)+addHeight);
      op.filter(bImage1,bImage);
      bImage1.flush();
	  return bImage;
    }

    public static int getVersion()
    {
      return BrowserControl.getVersion();
    }
}
