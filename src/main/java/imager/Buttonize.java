/*
 * Image filter that draws a raised-button border. Pixels within the chosen thickness of an edge
 * are replaced by the border colour, darkened by twice their distance from that edge, and all
 * other pixels keep their own colour. The width and height given at construction must match the
 * image so that the right and bottom borders fall on its edges.
 */
package imager;

import java.awt.Color;

/** Buttonize Operator */
 
public class Buttonize extends ImageFilterProcessor
{
  int m_Thickness;
  int m_Width;
  int m_Height;
  int amt = 0;
  int R,G,B;
  
  /** Creates the filter */
  public Buttonize(int thickness,int width,int height,Color c)
  {
    m_Thickness = thickness;
    m_Width = width;
    m_Height = height;
    R = c.getRed();
    G = c.getGreen();
    B = c.getBlue();
  }
  
  /** Determines the gradient of pixel*/
  public int filterRGB(int red,int green,int blue,int x,int y)
  {
    // The diagonal tests split each corner at 45 degrees; for example, with thickness 20, x=5 and
    // y=50, amt is 10 and red becomes R-10.
    if(x <= m_Thickness && y >= x && (m_Height - y) >= x) //Left border
    {
      amt = x*2;
      red = R - amt;
      green = G-amt;
      blue = B-amt;
    
    }
    else if((m_Width - x)<= m_Thickness && y >= m_Width-x && (m_Height - y) >= (m_Width - x)) //Right border
    {
      amt = (m_Width - x)*2;
      red = R - amt;
      green = G-amt;
      blue = B-amt;
    
    }
    else if(y<= m_Thickness && y <= x && y <= (m_Width - x)) //Top border
    {
      amt = y*2;
      red = R - amt;
      green = G-amt;
      blue = B-amt;
    
    }
   else if((m_Height - y) < m_Thickness && (m_Height - y) <= x && ((m_Height-y) <= (m_Width - x)))  //Bottom border  
   {
      amt = (m_Height - y)*2;
      red = R - amt;
      green = G-amt;
      blue = B-amt;
    
   }
 
   return DefaultImageFilter.getPixel(red, green, blue); 
  }

}
