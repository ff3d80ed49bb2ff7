package imager;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/** Used as brush for drawing shapes*/
 
public class Brush 
{
  /**
   * Holds the state of one stroke: mousePressed must run before mouseDragged, which uses g2d and
   * prevPoint.
   */
  BufferedImage destImage;
  TexturePaint tp;
  Point prevPoint;
  Graphics2D g2d;
  Color m_Color = Color.black;
  Composite m_Composite;
  Stroke m_Stroke;
  
  /** Paint for brush*/
  public void setTexture(TexturePaint tp)
  {
    this.tp = tp;
  }
  
  /** Texture for brush(from an image)*/
  public void setTexture(BufferedImage source)
  {
    tp = new TexturePaint(source,new Rectangle(source.getWidth(),source.getHeight()));
  }
  /** Used to disable texture on brush*/
  
  public void nullifyTexture()
  {
    tp = null;
  }
   
  /** Color for brush*/
  public void setColor(Color color)
  {
    m_Color = color;
  }
  
  /** Composite used for blending operations*/
  public void setComposite(Composite composite)
  {
    m_Composite = composite;
  }
  
  /** When brush is pressed on the canvas */
  public void mousePressed(Graphics2D g2D,int x,int y)
  {
    // prevPoint is reused after the first press instead of making a new Point for each stroke.
    if(prevPoint == null)
      prevPoint = new Point(x, y);
    else
    {
      prevPoint.x = x;  
      prevPoint.y = y;  
    }
    g2d = g2D;
    // A texture takes priority over the colour; nullifyTexture switches the brush back to m_Color.
    if(tp != null)
      g2d.setPaint(tp);
    else  
      g2d.setColor(m_Color); 
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON); 
    if(m_Composite != null) 
      g2d.setComposite(m_Composite);
    if(m_Stroke != null)
      g2d.setStroke(m_Stroke);  
  }
  
  /** When brush is moved on the canvas*/
  public void mouseDragged(int x,int y)
  {
    g2d.drawLine(prevPoint.x, prevPoint.y, x, y);
    prevPoint.x = x;
    prevPoint.y = y;
    
  }
  
  /** When brush is released from canvas*/
  public void mouseReleased(int x,int y)
  {
    // Only the XOR mode is reset here; composite and stroke stay set on the shared Graphics2D.
    g2d.setPaintMode();
  }
  
  public void  setStroke(Stroke s)
  {
    m_Stroke = s;
  }
 
}
