package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;

/**
 *
 * A RubberBand draws temporary XOR traces onto an image while the
 * user drags the mouse.
 * The idea is that the application creates this object and calls it
 * from the mouse{Pressed,Dragged and Released} methods.
 * <i>This class takes its Graphics object from the image and
 * does not depend on you passing one in !</i>
 */
public abstract class RubberBand{
  
  /**
   * Graphics that can be stored through setGraphics().
   */
  private Graphics graphics;
  
  /**
   * Location of one end of the rubber band.
   */
  private Point startPoint;
  
  /**
   * Location of other end of the rubberband.
   */
  private Point endPoint;
  
  /**
   * The color to use as the XOR color
   */
  private Color xorColor=Color.black;
  Image m_Image;
  private boolean eraseSomething=false;
  
  // set while drawFinally() draws the settled band.
  protected boolean finalDraw=false;
  
  /** Whether anti-aliasing is turned on when drawing in normal mode.
   */
  private boolean allowAntiAliasing;
  
  /**
   * @param allowAntiAliasing whether anti-aliasing may be used for the final drawing
   */
  public RubberBand(boolean allowAntiAliasing){
    
    this.allowAntiAliasing=allowAntiAliasing;
    
  }
  
  public void mousePressed(int px,int py){
    
    java.awt.Point p=new java.awt.Point(px,py);
    
    start(p);
  }
  
  public void mouseReleased(int px,int py){
    
    // Releasing the mouse only removes the XOR trace. Drawing the settled band is done separately
    // through drawFinally.
    erase();
    
  }
  
  public void mouseDragged(Graphics g,int px,int py){
    
    // The previous XOR trace is removed before the end point moves. Otherwise the old shape could
    // not be redrawn exactly and would stay on the image.
    erase();
    
    java.awt.Point p=new java.awt.Point(px,py);
    
    stop(p);
    
    draw();
  }
  
  public void drawFinally(int px,int py){
    
    drawFinally(getGraphics(),px,py);
    
  }
  
  public void drawFinally(Graphics g,int px,int py){
    // finalDraw is true only while this single normal-mode draw runs, so subclasses can tell the
    // settled band apart from a trace.
    finalDraw=true;
    
    java.awt.Point p=new java.awt.Point(px,py);
    
    stop(p);
    
    draw(g,false);
    
    finalDraw=false;
    
  }
  
  /**
   *   Draw the rubber band.  If it is going to be removed using
   *   erase() then it is drawn in XOR mode, otherwise it is
   *   drawn in normal mode.
   */
  protected void draw(){
    draw(getGraphics());
  }
  
  protected void draw(boolean xorMode){
    draw(getGraphics(),xorMode);
  }
  
  protected void draw(Graphics g){
    draw(g,true);
  }
  
  protected void draw(Graphics g,boolean xorMode){
    if (g==null){
      return;
    }
    
    Graphics2D g2=(Graphics2D)g;
    
    try{
      
      if (xorMode){
        
        // XOR drawing is self-inverse, so drawing the same shape again in erase() restores the
        // original pixels.
        g2.setXORMode(xorColor);
        
      }else{
        
        if (allowAntiAliasing){
          
          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        }
        
        g2.setPaintMode();
      }
      
      drawRubberBand(g2);
      
      // The flag is set only after a successful XOR draw, so erase() never XORs a shape that was
      // not drawn.
      if (xorMode) setEraseSomething(true);
      
    }finally{
      
      // The graphics context is always disposed, including one supplied by the caller. Each draw
      // therefore needs a fresh context.
      g.dispose();
      
    }
  }
  
  /**
   * Erase the rubber band by drawing it again in XOR mode, if something
   * was drawn in XOR mode before; otherwise nothing happens.
   */
  protected void erase(){
    
    if (getEraseSomething()){
      
      draw();
      
      setEraseSomething(false);
      
    }
  }
  
  /**
   * Paint the shape of the rubber band
   */
  protected abstract void drawRubberBand(Graphics g);
  
  /**
   * Return the Graphics object that is used to paint with
   */
  protected final Graphics getGraphics(){
    
    // Each call creates a new context from the image. The graphics field set by setGraphics is not
    // used here.
    return m_Image.getGraphics();
  }
  
  protected final Point getEndPoint(){
    
    // This method never returns null, as the drawing methods
    // rely on a non-null end point while the mouse is dragged.
    
    if (endPoint==null){
      
      setEndPoint(new Point(0,0));
      
    }
    
    return endPoint;
    
  }
  
  protected final boolean getEraseSomething(){
    return eraseSomething;
  }
  
  protected final Point getStartPoint(){
    
    // This method cannot return null
    
    if (startPoint==null){
      
      setStartPoint(new Point(0,0));
      
    }
    
    return startPoint;
    
  }
  
  /**
   * Store a Graphics context.
   */
  protected final void setGraphics(Graphics g){
    this.graphics=g;
  }
  
  /**
   * Sets the location of other end of the rubberband.
   */
  protected final void setEndPoint(Point p){
    this.endPoint=p;
  }
  
  protected final void setEraseSomething(boolean b){
    eraseSomething=b;
  }
  
  /**
   * Sets the location of one end of the rubber band.
   */
  protected final void setStartPoint(Point p){
    startPoint=p;
  }
  
  /**
   * Used by mousePressed()
   */
  protected void start(Point p){
    
    setEndPoint(p);
    
    // Start and end share one Point object at first. stop() then mutates the object it receives.
    setStartPoint(p);
  }
  
  /**
   * Clamps the proposed end point to non-negative coordinates and stores it.
   * @param p Proposed location of end of rubber band.
   */
  protected void stop(Point p){
    
    // pp is the same object as p, so the clamping below also changes the caller's point, and the
    // point that start() stored if it is passed here.
    Point pp=p;
    
    if (pp.x<0){
      
      pp.x=0;
      
    }
    
    if (pp.y<0){
      
      pp.y=0;
      
    }
    
    setEndPoint(p);
    
  }
  
}
