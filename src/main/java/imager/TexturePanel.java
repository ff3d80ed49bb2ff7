/*
 * Swatch that holds a TexturePaint and tiles it across its whole area, or shows "No Texture" when
 * none is set. setTexture(Image) copies a plain image into a new SerializableBufferedImage, or
 * reuses one that already is, and anchors the paint at the image's own size so tiles repeat at
 * native resolution.
 */
package imager;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public  class TexturePanel extends JPanel
{
   private TexturePaint m_Texture ;
   
   public void setTexture(TexturePaint t)
   {
   	m_Texture = t ;
		repaint() ;
   }
   
   public void setTexture(Image im)
   {
   	    BufferedImage buffImage = null ;
   	    // An image that is already a SerializableBufferedImage is used as is, with no copy.
   	    if(im instanceof SerializableBufferedImage)
   	        buffImage = (SerializableBufferedImage)im ;
   	    else
   	    {
   	        // The size comes from getWidth(null) and getHeight(null), which return -1 until the
   	        // image is loaded, so a fully loaded image is needed. TYPE_INT_RGB drops alpha, and
   	        // transparent pixels stay black.
   	        buffImage =
   	            new SerializableBufferedImage(im.getWidth(null), im.getHeight(null),BufferedImage.TYPE_INT_RGB) ;
   	        buffImage.getGraphics().drawImage(im,0,0,this) ;
   	        
   	    }
		m_Texture = new SerializableTexturePaint(buffImage, 
		        new Rectangle(0,0,buffImage.getWidth(),buffImage.getHeight()) );
		repaint() ;
   }
   
   public void paint(Graphics g)
   { 
   	if(m_Texture != null)
   	{
		   	Graphics2D gg = (Graphics2D)g ;
		   	gg.setPaint(m_Texture) ;
		   	gg.fill(new java.awt.Rectangle(0,0,getWidth(),getHeight())) ;
	   	gg.setPaint(null) ;
   	}
   	else
   	{
	   	// Empty state: the label is drawn 10 px above the bottom edge.
	   	g.drawString("No Texture", 10,getHeight()-10) ;
  	    }
   }
   
   public TexturePaint getTexture()
   {
   	return m_Texture ;
   }
}
