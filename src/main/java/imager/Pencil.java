package imager;

import java.awt.Stroke;
import java.awt.geom.Line2D;

/**
 * Small class containing objects pertaining to the pencil
 * tool.
 */
final class Pencil {
  /**
   * Pencil main x location
   */
  int m_X;
  /**
   * Pencil main y location
   */
  int m_Y;
  /**
   * Flag specifying pencil is in drawing mode
   */
  boolean m_Started;
  /**
   * Int specifying dash phase
   */
  int m_DashPhase;
  /**
   * A single Line2D is reused for every segment; callers that keep it will see it change on the
   * next setLine.
   */
  Line2D m_Line = new Line2D.Double();
  Stroke stroke;

  /**
   * Default no args constructor.
   */
  public Pencil() {
  }

  /**
   * Set for the pencil.
   * @param x an int value x.
   * @param y an int value y.
   */
  public void setPoint(int x, int y) {
    m_X = x;
    m_Y = y;
  }

  /**
   * Set for the pencil.
   * @param b a <code>boolean</code> value b.
   */
  public void setDrawingStarted(boolean b) {
    m_Started = b;
  }

  /**
   * Checks whether the pencil has begun drawing.
   * @return a <code>boolean</code> value status of m_Started.
   */
  public boolean hasDrawingStarted() {
    return m_Started;
  }

  /**
   * Get the x value of the stored point
   * @return an int value x
   */
  public int getX() {
    return m_X;
  }

  /**
   * Get the y value of the stored point.
   * @return an int value y
   */
  public int getY() {
    return m_Y;
  }

  /**
   * Set the dash phase.
   * @param dashPhase an int value to set the m_DashPhase
   */
  public void setDashPhase(int dashPhase) {
    m_DashPhase = dashPhase;
  }

  /**
   * Get the dash phase.
   * @return an int value m_DashPhase
   */
  public int getDashPhase() {
    return m_DashPhase;
  }

  /**
   * Calls the Line setLine(x1,y1,x2,y2) method.
   * @param x1 x point for start of line
   * @param y1 y point for start of line
   * @param x2 x point for end of line
   * @param y2 y point for end of line
   */
  public void setLine(int x1, int y1, int x2, int y2) {
    m_Line.setLine(x1, y1, x2, y2);
  }

  /**
   * Getter for Line used in the drawing.
   * @return m_Line the Line.
   */
  public Line2D getLine() {
    // Returns the shared instance, not a copy.
    return m_Line;
  }

  /** Sets the stroke used for the drawing */
  public void setStroke(Stroke newStroke) {
    stroke = newStroke;
  }

  /** Gets the stroke used for the drawing.
   *
   * @return stroke the stroke used for drawing.
   */
  public Stroke getStroke() {
    return stroke;
  }
}
