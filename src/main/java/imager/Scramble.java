/*
 * Produces a scrambled copy of an image. A new image of the same size is filled with the
 * background color. Each block-sized square of the source is then drawn shifted by exactly
 * m_Extent pixels left or right and up or down, chosen at random per block, and optionally
 * outlined in the border color.
 */
package imager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class Scramble extends ImageFilterProcessor{
  Image m_Image;
  Component m_Com;

  int m_BSize;
  int m_Extent;

  /**
   *   Whether each displaced block gets outlined.
   */
  boolean m_DrawBorder = false;
  Color m_BorderColor;
  Color m_BGColor;


  public Scramble(Image p,int block,int extent,boolean draw,Color borderColor,Color bgColor,Component com){
    m_Image = p;
    m_Com = com;
    m_BSize = block;
    m_Extent = extent;
    m_DrawBorder = draw;
    m_BorderColor = borderColor;
    m_BGColor = bgColor;
  }

  public  Image scrambleImage(){
    int width = m_Image.getWidth(null);
    int height = m_Image.getHeight(null);

    // getSubimage needs a BufferedImage, and this cast is outside the try, so any other image type
    // throws before drawing starts.
    BufferedImage bimage = (BufferedImage)m_Image;

    BufferedImage image = ImagerGlobal.getBufferedImage(m_Image.getWidth(null),m_Image.getHeight(null));
    Graphics g = image.getGraphics();
    g.setColor(m_BGColor);
    g.fillRect(0,0,width,height);

    // Set once before the loop, so every drawRect uses the border color.
    if (m_DrawBorder)
      g.setColor(m_BorderColor);

    // shift each block randomly by +/- m_Extent in both directions
    for (int j = 0; j < height; j+= m_BSize){
      for (int i = 0;i < width;i+=m_BSize){
        double r1 = Math.random() * 10.0;
        // Each direction is -1 when the draw in [0, 10) exceeds 5 and +1 otherwise. For example, a
        // block at i = 30 with extent 4 and d1 = -1 lands at x = 26.
        int d1 = (r1 > 5 ? -1 : 1);
        double r2 = Math.random() * 10.0;
        int d2 = (r2 > 5 ? -1 : 1);
        double x = i + (d1 * m_Extent);
        double y = j + (d2 * m_Extent);
        try{
          // Blocks running past the right or bottom edge make getSubimage throw and are skipped.
          // For example, width 100 with block 30 drops the column starting at 90, leaving
          // background there unless shifted neighbours cover it.
          g.drawImage(bimage.getSubimage(i,j,m_BSize,m_BSize),(int)x,(int)y,m_Com);
          if (m_DrawBorder)
            g.drawRect((int)x,(int)y,m_BSize,m_BSize);
        }catch(Exception e){
          //ignore errors
        }
      }
    }
    bimage.flush();
    return(image);
  }
}
