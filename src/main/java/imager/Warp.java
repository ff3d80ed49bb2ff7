/*
 * Tracks a mouse press and release over the image and starts a warp thread. mousePressed must come
 * first. It snapshots the source pixels and the image size, and it sets fromPoint only when the
 * press lands inside the image. The drag and release handlers do nothing until fromPoint is set.
 * On release, the end point is clipped to the image, a fresh output buffer is allocated, and an
 * ImageWarper is started with both buffers and both points. DoneWithWarping wraps m_newPixels into
 * an Image and passes it to the Imager as the selected portion.
 */
package imager;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;

final class Warp {

  Point fromPoint; 
  Point toPoint;

  /**
   * Offsets of the image's top-left corner in mouse coordinates; every bound in ClipToImage and
   * PointInImage adds them.
   */
  int kVOffset = 0;
  int kHOffset = 0;
  int[] m_oldPixels;
  int[] m_newPixels;
  int mHeight;
  int mWidth;

  Imager m_Imager = null;
  
  public Warp(Imager imager){
	  m_Imager = imager;
  }

  public void DoneWithWarping ()
  {
	  // Reads m_newPixels row by row with scan width mWidth, so it needs a buffer that
	  // mouseReleased has already allocated.
	  MemoryImageSource source = new MemoryImageSource (mWidth, mHeight, m_newPixels, 0, mWidth);
	  Image tmpImage = Toolkit.getDefaultToolkit().createImage(source);
	  m_Imager.setSelectedImagePortion(tmpImage);
  }
  
  /**
   * Pulls (x, y) back along the line from fromPoint until it lies inside the image. For example,
   * with fromPoint (10,10), a 100x100 image, zero offsets and target (150,60): the slope is
   * 50/140, x clips to 99, and y becomes 10 + (int)(0.357*89) = 41.
   */
  Point ClipToImage (Point fromPoint, int x, int y)
  {
    int deltaX = x - fromPoint.x, deltaY = y - fromPoint.y;
    if (deltaX == 0)
      { // vertical line
        int clippedY = y;
        if (y < kVOffset) clippedY = kVOffset;
        if (y >= kVOffset + mHeight) clippedY = kVOffset + mHeight - 1;
        return new Point (x, clippedY);
      }
    else if (deltaY == 0)
      { // horizontal line
        int clippedX = x;
        if (x < kHOffset) clippedX = kHOffset;
        if (x >= kHOffset + mWidth) clippedX = kHOffset + mWidth - 1;
        return new Point (clippedX, y);
      }
    else
      {
        // The X bounds are checked first and the Y bounds second, recomputing X, so a corner
        // overshoot ends on whichever edge the Y pass leaves.
        double slope = (double)deltaY / (double)deltaX;
        int clippedX = x;
        int clippedY = y;
        if (clippedX < kHOffset)
          {
            clippedX = kHOffset;
            clippedY = fromPoint.y + (int)(slope * (clippedX - fromPoint.x));
          }
        if (clippedX >= kHOffset + mWidth)
          {
            clippedX = kHOffset + mWidth - 1;
            clippedY = fromPoint.y + (int)(slope * (clippedX - fromPoint.x));
          }
        if (clippedY < kVOffset)
          {
            clippedY = kVOffset;
            clippedX = fromPoint.x + (int)((clippedY - fromPoint.y) / slope);
          }
        if (clippedY >= kVOffset + mHeight)
          {
            clippedY = kVOffset + mHeight - 1;
            clippedX = fromPoint.x + (int)((clippedY - fromPoint.y) / slope);
          }
        return new Point (clippedX, clippedY);
      }
  }

  boolean PointInImage (int x, int y)
  {
    // Half-open bounds: the last valid column is kHOffset + mWidth - 1.
    if ((x >= kHOffset) && (x < kHOffset + mWidth) && (y >= kVOffset) && (y < kVOffset + mHeight))
      return true;
    return false;
  }

  public void mouseEntered (MouseEvent e)
  {
  }

  public void mouseExited (MouseEvent e)
  {
  }

  public void mousePressed (int x, int y)
  {
	  // The snapshot and size are taken before the bounds check, so they refresh even when the
	  // press is outside.
	  m_oldPixels = m_Imager.m_ImageHandler.getPixels();
	  mWidth = m_Imager.getImage().getWidth(null);
	  mHeight = m_Imager.getImage().getHeight(null);
    
    if (!PointInImage (x, y))
      return;
    fromPoint = new Point (x, y);
  }

  public void mouseReleased (int x, int y)
  {
    if (fromPoint == null)
      return;
	 Point clippedPoint = ClipToImage (fromPoint, x, y);
    m_newPixels = new int[mWidth * mHeight];
    // The clipped end point is passed before the start point.
    ImageWarper imageWarper = new ImageWarper (this, m_oldPixels, m_newPixels, mWidth, mHeight, clippedPoint, fromPoint);
    imageWarper.start(); // One warper per warp!
    toPoint = clippedPoint;
    // Clearing both points means the next warp needs a new press.
    toPoint = null;
    fromPoint = null;
  }

  public void mouseDragged (int x, int y)
  {
    if (fromPoint == null)
      return;
    // Keeps toPoint as the drag position, clipped to the image.
    if ((toPoint == null) || !toPoint.equals (fromPoint))
      toPoint = ClipToImage (fromPoint, x, y);
  }
 
  public void mouseMoved (MouseEvent e)
  {}

  }
