/*
 * Abstract base for a rectangle the user drags with the mouse; subclasses draw the rectangle and
 * its moving ghost. A drag runs as mousePressed, any number of mouseDragged calls, then
 * mouseReleased. The press records where inside the rectangle the pointer grabbed it, and each
 * drag moves m_CurrBounds to keep that offset and redraws. The release copies m_CurrBounds into a
 * new m_OrigBounds. setOrigBounds must run before the first press, and every mouse method does
 * nothing while m_bMoveable is false.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public abstract class Draggable implements Serializable
{
	Rectangle m_OrigBounds; // where the frame resides
	/**
	 * After setOrigBounds this is the same object as m_OrigBounds; after mouseReleased the two are
	 * separate rectangles with equal values.
	 */
	volatile Rectangle m_CurrBounds; //used to draw the rectangle that sits between original location and the new location

	/**
	 * Offset of the press point from the rectangle's top-left corner, kept so the rectangle does
	 * not jump to the pointer while dragging.
	 */
	int m_nRelativeX;
	int m_nRelativeY;

	boolean m_bDragged = false;

	boolean m_bHorizDragAllowed = true;
	boolean m_bVertDragAllowed = true;
	boolean m_bMoveable = true;

	boolean m_bUpdateAnchor = true;
	
	Rectangle m_OuterBounds; //defines the rectangle that the draggable must ALWAYS be within

	public static BasicStroke DASH_STROKE = 
		new BasicStroke (3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] {2, 2}, 0);

	Color m_XorColor = Color.red;

	boolean m_bNotYetDragged = true;

	public Draggable()
	{
	}

	public abstract void draw (Graphics g);
	public abstract void drawDraggedRegion (Graphics2D g2d, Graphics2D ghostGraphics);

	public Rectangle getOrigBounds ()
	{
		return m_OrigBounds;
	}
	
	public void setOuterBounds (int x, int y, int width, int height)
	{
		if (m_OuterBounds == null)
			setOuterBounds (new Rectangle (x,y,width,height));
		else
		{
			m_OuterBounds.x = x;
			m_OuterBounds.y = y;
			m_OuterBounds.width = width;
			m_OuterBounds.height = height;
		}
	}
	/**
	 * The first call stores the given rectangle itself; later calls copy the values into it, so
	 * any other holder of that object sees the change.
	 */
	public void setOuterBounds (Rectangle bounds)
	{
		if (m_OuterBounds == null)
			m_OuterBounds = bounds;
		else
		{
			m_OuterBounds.x = bounds.x;
			m_OuterBounds.y = bounds.y;
			m_OuterBounds.width = bounds.width;
			m_OuterBounds.height = bounds.height;
		}
	}
	public void setOrigBounds (Rectangle bounds)
	{
		if (m_OrigBounds == null)
			m_OrigBounds = bounds;
		else
		{
			m_OrigBounds.x = bounds.x;
			m_OrigBounds.y = bounds.y;
			m_OrigBounds.width = bounds.width;
			m_OrigBounds.height = bounds.height;
		}
		
		m_CurrBounds = m_OrigBounds;
	}

	public void setOrigLocation (Point orig)
	{
		m_OrigBounds.setLocation (orig);
	}

	public void mouseDragged (int x, int y, Graphics g)
	{
		mouseDragged (x, y, g, g);
	}

	public void mouseDragged (int x, int y, Graphics g, Graphics g2)
	{
		if (!m_bMoveable)
			return;
		
		if (m_bNotYetDragged)
		{
			m_bNotYetDragged = false;
		}
		
		// The paired calls before and after the move depend on drawDraggedRegion undoing itself
		// when repeated at the same bounds, so the ghost leaves the old position and appears at
		// the new one.
		drawDraggedRegion ((Graphics2D)g, (Graphics2D)g2); //erase outgoing

		// Worked example: bounds at (100,50) pressed at (130,70) give offsets (30,20), and
		// dragging to (200,90) puts the rectangle at (170,70); a disabled axis keeps its old
		// coordinate.
		if (m_bHorizDragAllowed)
			m_CurrBounds.x = x - m_nRelativeX;

		if (m_bVertDragAllowed)
			m_CurrBounds.y = y - m_nRelativeY;
		
		drawDraggedRegion ((Graphics2D)g, (Graphics2D)g2); // draw incoming
	}

	public void mousePressed (int x, int y)
	{
		if (!m_bMoveable)
			return;

			
		m_CurrBounds.x = m_OrigBounds.x;
		m_CurrBounds.y = m_OrigBounds.y;
		m_CurrBounds.width = m_OrigBounds.width;
		m_CurrBounds.height = m_OrigBounds.height;

		m_nRelativeX = Math.abs (x - m_OrigBounds.x);
		m_nRelativeY = Math.abs (y - m_OrigBounds.y);
		m_bDragged = true;
		m_bNotYetDragged = true;
	}

	public void mouseReleased (int x, int y)
	{
		if (!m_bMoveable)
			return;

		// A copy, so later drags move m_CurrBounds without touching the committed bounds.
		m_OrigBounds = new Rectangle (m_CurrBounds);
	
		m_bDragged = false;
	}

	public void mouseEntered (MouseEvent e){}
	public void mouseExited (MouseEvent e){}

	public boolean isDragged ()
	{
		return m_bDragged;
	}

	public boolean isMoveable ()
	{
		return m_bMoveable;
	}

	public void setMoveable (boolean bMoveable)
	{
		m_bMoveable = bMoveable;
	}

	public boolean contains (Point p)
	{
		if (m_OrigBounds != null)
			return m_OrigBounds.contains (p);
		return false;
	}

	public void doUpdateAnchor (boolean b)
	{
		m_bUpdateAnchor = b;
	}

	public Cursor getCursor ()
	{
		return Cursor.getPredefinedCursor (Cursor.MOVE_CURSOR);
	}

	public boolean isNotYetDragged ()
	{
		return m_bNotYetDragged;
	}
}
