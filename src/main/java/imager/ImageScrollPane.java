/*
 * Wraps an ImagePanel in a scroll pane and lets the user pan by dragging with a hand cursor
 * whenever the panel is larger than the viewport. The two listener classes share state through the
 * pane: mousePressed sets the draggable flag and the start point, mouseDragged scrolls the
 * viewport by each movement and stores the new point, and mouseReleased clears the flag. The pane
 * also reads and draws the part of the image currently in view.
 */
package imager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;

public class ImageScrollPane extends JScrollPane
{
    ImagePanel m_ImagePanel;
    
    /**
     * The hand cursor shown during a pan; it is compared by reference to decide whether the
     * default cursor needs to be restored.
     */
    Cursor m_Cursor = new Cursor( Cursor.HAND_CURSOR );
	
    /**
     * Mouse position from the last press or drag event, which is the origin of the next scroll
     * step.
     */
    int m_MouseX, m_MouseY;
    
    /**
     * Set on a press unless the panel is smaller than the pane on both axes, and cleared on
     * release.
     */
    private boolean draggable = false;
    
    /* ---------------------------------------------------------- */
    
    public ImageScrollPane(  )
    {
       
    }
    
    /**
     * The panel becomes the viewport's view, and both listeners are attached to the pane itself.
     */
    public ImageScrollPane( ImagePanel imagePanel )
    {
    	super( imagePanel );
    	
    	m_ImagePanel = imagePanel;

    	addMouseListener( new ScrollPaneMouseAdapter(this) );
    	addMouseMotionListener( new ScrollPaneMouseMotionAdapter( this ) );
    }
    
    /* ---------------------------------------------------------- */
    
    public Image getImageRegionInView(  )
    {
    	Image img;
    	Rectangle vb = getViewport(  ).getViewRect(  );
    	
    	// Requires the panel image to be a BufferedImage. The visible view rectangle is used as
    	// image coordinates.
    	img = ((BufferedImage)m_ImagePanel.getImage( )).getSubimage( vb.x, vb.y, 
    	                                                             vb.width, vb.height
    	                                                           );

    	// The returned subimage shares its pixels with the panel image rather than being a copy.
    	return img;
    }
    
    /* ---------------------------------------------------------- */
    
    public void setImageRegionInView( Image region )
    {
    	Rectangle vb = getViewport(  ).getViewRect(  );
    	
    	// Draws straight through the panel's Graphics, scaled into the view rectangle; the panel
    	// image itself is not changed, so the next repaint replaces this drawing.
    	m_ImagePanel.getGraphics(  ).drawImage( region, vb.x, 
    	                                                vb.y, 
    	                                                vb.width,
    	                                                vb.height,
    	                                                 this
    	                                              );  
    }
    
    /* ---------------------------------------------------------- */
    
    public void setImage( Image image )
    {
    	m_ImagePanel.setImage( image );
    }
    
    public void setBounds(int x, int y, int width, int height)
    {
    	super.setBounds( x, y, width, height );
    	
    	// Sizes the panel to the pane minus the scroll bars: an 800 by 600 pane with 15 pixel bars
    	// gives 785 by 585.
    	m_ImagePanel.setPreferredSize( 
    	                  new Dimension( width - getVerticalScrollBar(  ).getWidth(  ), 
    	                                 height - getHorizontalScrollBar(  ).getHeight(  )
    	                      		   )
    	                             );
    }
    
    /* ---------------------------------------------------------- */
    
    static class ScrollPaneMouseAdapter extends MouseAdapter
    {
        final ImageScrollPane sp;
        
        /* ---------------------------------------------------------- */
        
    	ScrollPaneMouseAdapter( ImageScrollPane scrollPane)
    	{
    		sp = scrollPane;
    	}
    	
    	/* ---------------------------------------------------------- */
    	
        public void mouseReleased(MouseEvent e)
        {
        	if ( !sp.draggable )
        	  return;
        	
        	// The hand cursor is dropped only when the release happens outside the pane.
        	if( !((ImageScrollPane)e.getSource(  )).contains( e.getX(  ), e.getY(  ) )  &&
        	    sp.getCursor(  ) == sp.m_Cursor
        	  )
        	{
        	  sp.setCursor( Cursor.getDefaultCursor(  ) );
        	}
            
        	// Repaints the panel over the image's own size once the pan ends.
        	sp.m_ImagePanel.repaint( 
        								0,
        								0,
        								sp.m_ImagePanel.getImage().getWidth( null ),
        								sp.m_ImagePanel.getImage().getHeight( null )
        							);
        							
        	sp.draggable = false;
        }
        
        /* ---------------------------------------------------------- */
        
        public void mousePressed(MouseEvent e)
        {
        	// A press starts a pan unless the panel is smaller than the pane on both axes.
        	if ( sp.m_ImagePanel.getWidth() < ((ImageScrollPane)e.getSource())
        	                                .getWidth(  ) &&
        	     sp.m_ImagePanel.getHeight() < ((ImageScrollPane)e.getSource())
        	                                .getHeight(  )
        	   )
        	{
        		sp.draggable = false;
        		return;
        	}
        	
        	sp.draggable = true;
            sp.m_MouseX = e.getX(  );
            sp.m_MouseY = e.getY(  );
        }
    }
    
    /* ---------------------------------------------------------- */
    
    static class ScrollPaneMouseMotionAdapter extends MouseMotionAdapter
    {
        final ImageScrollPane sp;
        
        /* ---------------------------------------------------------- */
        
    	ScrollPaneMouseMotionAdapter( ImageScrollPane scrollPane)
    	{
    		sp = scrollPane;
    	}
    	
    	/* ---------------------------------------------------------- */
    	
        public void mouseEntered(MouseEvent e)
        {
        	if ( sp.m_ImagePanel.getWidth() < ((ImageScrollPane)e.getSource())
        	                                .getWidth(  ) &&
        	     sp.m_ImagePanel.getHeight() < ((ImageScrollPane)e.getSource())
        	                                .getHeight(  )
        	   )
        	{
        		return;
        	}
        	
            sp.setCursor( sp.m_Cursor );
        }
    
        /* ---------------------------------------------------------- */
        
        public void mouseExited(MouseEvent e)
        {
            if( sp.getCursor(  ) == sp.m_Cursor )
            {
                sp.setCursor( Cursor.getDefaultCursor(  ) );
            }
        }
    
        /* ---------------------------------------------------------- */
        
        public void mouseDragged(MouseEvent e)
        {
        	if ( !sp.draggable )
        	  return;
        	
        	// Uses <=, so a panel exactly the pane's size on both axes is not scrolled.
        	if ( sp.m_ImagePanel.getWidth() <= ((ImageScrollPane)e.getSource())
        	                                .getWidth(  ) &&
        	     sp.m_ImagePanel.getHeight() <= ((ImageScrollPane)e.getSource())
        	                                .getHeight(  ) 
        	   )
        	{
        		return;
        	}
        
        	sp.setCursor( sp.m_Cursor );

        	// scroll the view by the mouse movement since the last event
        	int x = (int)((ImageScrollPane)e.getSource(  )).getViewport(  )
        	                                            .getViewPosition(  )
        	                                            .getX(  ) +    
        	        (sp.m_MouseX - e.getX(  )
        	        	                                             ); 
        	// Both axes move opposite to the mouse: dragging 30 pixels left adds 30 to x, so the
        	// view scrolls right and the image follows the hand.
        	int y = (int)((ImageScrollPane)e.getSource(  )).getViewport(  )
        	                                            .getViewPosition(  )
        	                                            .getY(  ) +                                                 	               
        	(sp.m_MouseY - e.getY(  ) );

        	if ( x < 0 ) x = 0; 
        		
        	// Clamps x to the largest valid offset, panel width minus pane width, never below 0:
        	// with a 1200 wide panel in an 800 wide pane, an x of 450 becomes 400.
        	if ( x > sp.m_ImagePanel.getWidth() - 
        	     ((ImageScrollPane)e.getSource( )).getWidth(  ) 
        	   )
        	   x = Math.max( 0, sp.m_ImagePanel.getWidth(  ) - 
        	       ((ImageScrollPane)e.getSource( )).getWidth(  ) );
        	
        	if ( y < 0 ) y = 0; 
        	
        	if ( y > sp.m_ImagePanel.getHeight() - 
        	     ((ImageScrollPane)e.getSource( )).getHeight(  ) 
        	   )	
        	   y = Math.max( 0, sp.m_ImagePanel.getHeight(  ) - 
        	       ((ImageScrollPane)e.getSource( )).getHeight(  ) );
        	
        	((ImageScrollPane)e.getSource(  )).getViewport(  )
        	                                  .setViewPosition( new Point( x, y ) );                       
        	
        	// Stores this event's point so that the next step scrolls only by new movement.
        	sp.m_MouseX = e.getX(  );                    
            sp.m_MouseY = e.getY(  );
        }
    }
}
