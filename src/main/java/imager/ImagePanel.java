/*
 * Shows one image inside a Swing panel at an adjustable display size and prints it, optionally
 * over several pages. The display size is kept in m_Width and m_Height. Each resizing method sets
 * those two fields and then calls updateRatios, which stores display size over image size in the
 * two ratio fields, sets the preferred size and repaints. paintComponent then draws the image at
 * that size, centred unless centring is off. A RectangularDraggable holds floating text or an
 * image that the owner moves through mousePressed, mouseDragged and mouseReleased in that order,
 * and embeddDraggable draws it into the image at the end.
 */
package imager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ImagePanel extends JPanel implements ImagePrintable
{
    /**
     * The image as loaded; its own width and height are the base that every ratio and zoom limit
     * is measured against.
     */
    protected Image m_Image;
  
    /**
     * Top-left drawing position; recomputed on every paint while centring is on, otherwise kept as
     * last set.
     */
    public int m_ImageX, m_ImageY,  //POSITION-- x and y coordinate
               m_Width, m_Height;      //DIMENSION
    /**
     * Created once by updateRatios and then reused, so the same object is passed to
     * setPreferredSize on every resize.
     */
    Dimension dimension;            //Used to set the Panel size for viewing
    /**
     * For example, 200 displayed pixels of a 400 pixel wide image give a width ratio of 0.5;
     * setImageMaintainOrginalRatio applies these ratios to a new image.
     */
    double m_DisplayWidthRatio = 1, m_DisplayHeightRatio = 1;   //displayed size relative to the image size
    JComponent m_Owner;
    
    RectangularDraggable m_Draggable; // floating text or image moved over the panel
    Image m_DraggableImage;
    
    /**
     * When true, paintComponent centres the image in the panel; when false, updateRatios also
     * resizes the panel itself to the display size.
     */
    boolean centerImage = true;
        
    /**
     * True between mousePressed and mouseReleased; it stops a second press from restarting the
     * drag and makes mouseDragged ignore motion outside a drag.
     */
    boolean m_bDrag = false;
    
  /*-------------------------------------------------------*/
    
    public ImagePanel()
    {
        // The draggable must exist before anything else runs, since print, getNumPages and the
        // mouse methods use it without a null check.
        setupDraggable();
    }

  /*-------------------------------------------------------*/
    
    public ImagePanel( Image image )
    {
        this();
        
        setImage( image );
    }
    
  /*-------------------------------------------------------*/
    
    public ImagePanel( Image image, int width, int height )
    {
        this();
        
        setImage( image );
        // Runs after setImage so that the image size is known when fitting the image into the
        // width-by-height box.
        setDimensionMaintainRatio(width,height);
    }
    
  /*-------------------------------------------------------*/
  
    public void setImage( Image image )
    {
       // The size is taken from the image only when no image is shown yet; a replacement keeps the
       // current display size and only the ratios are recomputed, so a 400 pixel image shown at
       // 200 and replaced by an 800 pixel one gets a ratio of 0.25.
       if ( image != null && m_Image == null )
       {
    	   m_Width  = image.getWidth( null );
           m_Height = image.getHeight( null );
       }
       
       m_Image = image;
       
       if (m_Image != null)
         updateRatios();
       
       System.gc();
    }
    
  
    /**
     * Scales a new image by the current ratios instead of recomputing them, so the zoom level
     * carries over: with ratios of 0.5, an 800 by 600 image is shown at 400 by 300. A null image
     * is ignored, and exceptions from setting the preferred size or repainting are swallowed.
     */
    public void setImageMaintainOrginalRatio( Image image )
    {
       if (image != null)
       {    
           m_Image = image;
           
           m_Height = (int)(((double)m_Image.getHeight( null)) * m_DisplayHeightRatio);
           m_Width =(int)( ((double)m_Image.getWidth( null)) * m_DisplayWidthRatio );
           
           try
           {
        	   setPreferredSize( new Dimension( m_Width, m_Height ) );
        	   repaint();
           }
           catch ( Exception e )
           {}
           System.gc();
       }
    }
  
  /*-------------------------------------------------------*/

    public Image getImage()
    {
        return m_Image;
    }
    
  /*-------------------------------------------------------*/
    
    public void setDimensionBy( double xFactor, double yFactor )
    {
        // The factors are relative to the image's own size, so 0.5 and 0.5 on a 400 by 300 image
        // give 200 by 150; the image must not be null.
        m_Width = (int)(((double)m_Image.getWidth( null )) * xFactor);
        m_Height = (int)(((double)m_Image.getHeight( null )) * yFactor);
        
        updateRatios();
    }
    
  /*-------------------------------------------------------*/
  
    public void setDimension( int width, int height )
    {
      // Each axis is accepted only if it does not exceed the image size, and independently of the
      // other; the ratios and the preferred size are not updated here.
      if(  m_Image != null && width <= m_Image.getWidth( null ) )
        m_Width = width;
      if( m_Image != null && height <= m_Image.getHeight( null ) )
        m_Height = height;
    }
    
  /*-------------------------------------------------------*/
    
    public void setDimensionMaintainRatio( int width, int height )
    {
      if (m_Image==null)
     	 return;
      
      // Fits the image inside width by height while keeping its proportions. For a 400 by 200
      // image in a 100 by 100 box, aspectRatio is 0.5, the height ratio is 2 and the width ratio
      // is 4. Because 2 is less than 4, the width is the tighter side, so the result is 100 by 50.
      float aspectRatio = (float)m_Image.getHeight( null ) / (float)m_Image.getWidth( null );
      float heightDisplayRatio = (float)m_Image.getHeight( null ) / (float)height;
      float widthDisplayRatio = (float)m_Image.getWidth( null ) / (float)width;
      
      if ( heightDisplayRatio < widthDisplayRatio )
      {
        m_Width = width;
        m_Height = (int)( ((float)m_Width) * aspectRatio );
      }
      else
      {
        m_Height = height;
        m_Width = (int)( ((float)m_Height) / aspectRatio );
      }
      
      updateRatios();
    }
    
  /*-------------------------------------------------------*/
  
    private void updateRatios(  )
    {
    	if (dimension == null)
    		dimension = new Dimension(m_Width, m_Height);
    	else
    	{
    		dimension.width = m_Width;
    		dimension.height = m_Height;
    	}
         
        setPreferredSize( dimension );
    	
    	// Without centring, the panel takes exactly the display size, so the image drawn at its
    	// stored position fills it.
    	if (!centerImage)
    		super.setSize(dimension);
        

        // The ratios use the image's own size, so m_Image must be set before any call that reaches
        // this point.
        m_DisplayHeightRatio = ((double)m_Height / (double)m_Image.getHeight( null ));
        m_DisplayWidthRatio = ((double)m_Width / (double)m_Image.getWidth( null ));
  
        repaint();		
    }
  
  /*-------------------------------------------------------*/
  
  	public Dimension getDimension(  )
  	{
  		return new Dimension(m_Width, m_Height);
  	}
  	
  /*-------------------------------------------------------*/
  
    public void paintComponent( Graphics g )
    {
        super.paintComponent( g );
        
        if ( m_Image != null ) 
        {
            // Lets an enclosing scroll pane pick up a preferred size that changed since the last
            // layout.
            revalidate();
            
            if (centerImage)
            {
               // Centres the image at its display size: a 300 pixel image in a 500 pixel panel
               // starts at 100. An image larger than the panel gets a negative offset, which keeps
               // its middle visible.
               m_ImageX = (getWidth() - m_Width)/2;
               m_ImageY = (getHeight() - m_Height)/2;
            }
            
            g.drawImage( m_Image, m_ImageX, m_ImageY, m_Width, m_Height, this );
        }
    }
    
  /*-------------------------------------------------------*/
  
   public int print(Graphics g, PageFormat pf , int pageIndex )
   {
   	Image orig;
   	// Top of this page's band in image rows; the page exists only while the image is at least that
   	// tall.
   	double y = pf.getImageableHeight() * pageIndex; 
   	
   	// While the draggable is moveable, its image is printed in place of the panel image.
   	if (m_Draggable.isMoveable())
   		orig = m_Draggable.getImage();
   	else 
   	    orig = m_Image;

    if( orig == null )
        return NO_SUCH_PAGE;
    
    // When the application type is 0, the image is passed to DemoStamper with a notice text before
    // it is drawn.
    if( Imager.getAppType() == 0 )
      DemoStamper.stamp( orig, "Printed in Demo Version of JPhotoBrush Pro" );  
    
    if( orig.getHeight( null ) < y )
       return NO_SUCH_PAGE;  
         
    g.translate( (int)pf.getImageableX(), (int)pf.getImageableY() ); 
    
    // shift so the slice belonging to this page falls into the clip
    g.translate( 0, -(int)pf.getImageableHeight() * pageIndex );
    // The clip is in shifted coordinates. With an imageable height of 700, page 1 clips rows 700
    // to 1399 of the image, and the shift of -700 places those rows at the top of the imageable
    // area.
    g.clipRect( 0, (int)pf.getImageableHeight() * pageIndex, (int)pf.getImageableWidth(), (int)pf.getImageableHeight() );
    
    // Without a print option dialog, the image is drawn unscaled at the imageable origin.
    if ( PrintImage.getPrintOption() != null )
    {
	    if ( PrintImage.getPrintOption().getisFitToPageCheckBox().isSelected() ) 
	    {
	      // Fit to page uses a single page, which matches the count from getNumPages.
	      if ( pageIndex > 0 )
	        return NO_SUCH_PAGE;
	      
	      // Only the longer side is pinned to the page, and -1 keeps the aspect ratio for the
	      // other side. A square image is pinned by its width.
	      Image scaledImg = orig.getScaledInstance( 
	                        (    orig.getWidth( null ) >= orig.getHeight( null )  ) ? 
	                        (int)pf.getImageableWidth() : -1,
	                        (    orig.getHeight( null ) > orig.getWidth( null )  ) ? 
	                        (int)pf.getImageableHeight() : -1,
	                        Image.SCALE_DEFAULT 
	                      ); 
	      // Wrapping the scaled image in an ImageIcon waits for it to load, so its width and
	      // height are known for the centring below.
	      scaledImg = new ImageIcon( scaledImg ).getImage();
	      
	      // Each centring offset is half the page space left over on that axis. The offsets are
	      // undone after drawing so that the final shift ends back at the imageable origin.
	      if ( PrintImage.getPrintOption().getHorizCenterRadioButton().isSelected() )
	      {
	      	g.translate( (int)(pf.getImageableWidth() - scaledImg.getWidth( null )) / 2, 0 );
	      }
	      if ( PrintImage.getPrintOption().getVertCenterRadioButton().isSelected() )
	      {
	      	g.translate( 0, (int)(pf.getImageableHeight() - scaledImg.getHeight( null )) / 2 );
	      }  
	      
	      g.drawImage( scaledImg, 0, 0, null ); 
	      
	      if ( PrintImage.getPrintOption().getHorizCenterRadioButton().isSelected() )
	      {
	      	g.translate( -(int)(pf.getImageableWidth() - scaledImg.getWidth( null )) / 2, 0 );
	      } 
	      if ( PrintImage.getPrintOption().getVertCenterRadioButton().isSelected() )
	      {
	      	g.translate( 0, -(int)(pf.getImageableHeight() - scaledImg.getHeight( null )) / 2 );
	      } 
	    }    
	    else
	    {
	      // An unscaled image is centred only on an axis where it is smaller than the page; a
	      // larger image stays at the edge and is sliced across pages.
	      if ( PrintImage.getPrintOption().getHorizCenterRadioButton().isSelected() )
	      {
	        g.translate( 
	                   ( orig.getWidth( null ) < pf.getImageableWidth() )  ?  
	                   (int)( pf.getImageableWidth() - orig.getWidth( null  )  ) / 2 : 0, 
	                   0 
	                 );
	      } 
	      if ( PrintImage.getPrintOption().getVertCenterRadioButton().isSelected() )
	      {
	        g.translate(
	                   0,
	                   ( orig.getHeight( null ) < pf.getImageableHeight() )   ?  
	                   (int)( pf.getImageableHeight() - orig.getHeight( null  )  ) / 2 : 0
	                 );
	      } 
	      
	      g.drawImage( orig, 0, 0, this );
	            
	      if ( PrintImage.getPrintOption().getHorizCenterRadioButton().isSelected() )
	      {
	        g.translate( 
	                    ( orig.getWidth( null ) < pf.getImageableWidth() )  ?  
	                   -(int)( pf.getImageableWidth() - orig.getWidth( null )  ) / 2 : 0, 
	                   0 
	                 );  
	      } 
	      if ( PrintImage.getPrintOption().getVertCenterRadioButton().isSelected() )
	      {
	        g.translate(
	                   0,
	                   ( orig.getHeight( null ) < pf.getImageableHeight()  )  ?  
	                   -(int)( pf.getImageableHeight() - orig.getHeight( null )  ) / 2 : 0
	                 );    
	      } 
	    }      
    }
    else
      g.drawImage( orig, 0,0, this );
    
    // Undoes the page-band shift; the translation to the imageable origin and the clip stay on the
    // Graphics.
    g.translate( 0, (int)pf.getImageableHeight() * pageIndex );
    
    
    return PAGE_EXISTS; 
   }
  /*-------------------------------------------------------*/
  
   public void zoomIn()
   {
     // Grows both sides by a fifth while either side is under ten times the image size. The int
     // fields take the float sum truncated, so 100 becomes 120.
     if (m_Width < ( m_Image.getWidth( null ) * 10) || m_Height < ( m_Image.getHeight( null ) * 10) )
     {
       m_Width += 0.2f * m_Width;
       m_Height += 0.2f * m_Height; 
         
       updateRatios();
     }
   }
   
  /*-------------------------------------------------------*/
  
   public void zoomOut()
   {
    // Shrinks both sides by a fifth while either side is above a tenth of the image size, using
    // integer division, so 100 becomes 80.
    if ( m_Width > ( m_Image.getWidth( null ) / 10) || m_Height > ( m_Image.getHeight( null ) / 10) )
    {   
       m_Width -= 0.2f * m_Width;
       m_Height -= 0.2f * m_Height; 
         
       updateRatios();    
    }
   }
 
  /*-------------------------------------------------------*/
  
   public void resetImageSize()
   {
       // Returns to the image's own size, which sets both ratios to exactly 1.
       m_Width  = m_Image.getWidth( null );
       m_Height = m_Image.getHeight( null );
       
       updateRatios();
   }
  
  /*-------------------------------------------------------*/
  
   public int getNumPages(PageFormat pageformat) 
   {
   	   Image orig;
   	
       // Counts pages for the same image that print chooses.
       if (m_Draggable.isMoveable())
       	orig = m_Draggable.getImage();
       else
      	    orig = m_Image;
   	
       if ( PrintImage.getPrintOption() != null && 
            PrintImage.getPrintOption().getisFitToPageCheckBox().isSelected() )
          return 1; // fit to page prints on a single page
       
       int numPages;     
       
       // The page count is the image height divided by the imageable height, rounded up: 1500 rows
       // on 700-row pages give 2 full pages plus a 100-row remainder, so 3.
       numPages = (int)( orig.getHeight( null ) / pageformat.getImageableHeight());
      
       if( (orig.getHeight( null ) % pageformat.getImageableHeight()) != 0 )
          numPages++;      

   	 return numPages;
   }
   
   /*-------------------------------------------------------*/
   
   public double getDisplayWidthRatio()
   {
   	    return m_DisplayWidthRatio;
   }
   
   /*-------------------------------------------------------*/
   
   public double getDisplayHeightRatio()
   {
   	    return m_DisplayHeightRatio;
   }
   
   /*-------------------------------------------------------*/
   
   public boolean isImageNormalViewed()
   {
   	   // True only when both ratios are exactly 1, as after resetImageSize.
   	   if( 
   	     m_DisplayHeightRatio == 1 &&
   	     m_DisplayWidthRatio == 1
   	   )
   	   {	
   	   	 return true;
   	   }
   	   else
   	     return false;
   }

   /*-------------------------------------------------------*/
   
   public JComponent getOwner(  )
   {
     return m_Owner;
   }
   
   /*-------------------------------------------------------*/
   
   public void setOwner(JComponent owner )
   {
     m_Owner = owner;
   }
   
/*-------------------------------------------------------*/

public boolean insideDraggable(int x, int y)
{
	// Hit test against the draggable's bounds, which only succeeds while it holds something
	// moveable.
	if ( m_Draggable!=null && m_Draggable.isMoveable() && 
	     m_Draggable.getOrigBounds().contains(x,y) )
	 	return true;
	
	return false;
}

/*-------------------------------------------------------*/

public Cursor getDraggableCursor()
{
	return m_Draggable.getCursor();
}

/*-------------------------------------------------------*/

public void setupDraggable()
{
	m_Draggable = new RectangularDraggable(this);
	m_Draggable.setMoveable(false);
	
	// Starts hidden, with a 100 by 100 box at 50,50, until setFloatingText or setFloatingImage
	// makes it moveable.
	m_Draggable.setOrigBounds( new Rectangle(50, 50, 100, 100) );
}

/*-------------------------------------------------------*/

public RectangularDraggable getDraggable()
{
	return m_Draggable;
}

/*-------------------------------------------------------*/

public void mousePressed(int x, int y)
{
	if ( m_bDrag )
		return;
	
			 // Limits the draggable to the image area before starting the drag at the press point.
			 m_Draggable.setOuterBounds(0,0,m_Image.getWidth(null), m_Image.getHeight(null));
	 		 m_Draggable.mousePressed( x, y );
	 		 m_bDrag = true;
}

/*-------------------------------------------------------*/

public void mouseDragged(int x, int y, Graphics componentGraphics)
{
  if ( !m_bDrag )
 	 return;
	
  // The same Graphics serves as both drawing targets of the draggable.
  m_Draggable.mouseDragged( x, y, componentGraphics, componentGraphics );
  repaint();
}		

/*-------------------------------------------------------*/

public void mouseReleased(
						  int x, int y, 
						  Graphics componentGraphics
						 )
{
	if( m_bDrag  )
	{
		m_Draggable.mouseReleased( x, y );
		repaint();
	}
	
	// Cleared in every case, so a release always ends the drag state.
	m_bDrag = false;	
}

/*-------------------------------------------------------*/

public boolean isSelectionDragged()
{
	return m_bDrag;
}

/*-------------------------------------------------------*/

public void setFloatingText(AbstractText text)
{
   	m_Draggable.setText( text );  //set the Text obj
   	m_Draggable.setMoveable( true ); //indicate we are now moving the text
} 

/*-------------------------------------------------------*/

public void setFloatingImage(Image img)
{
   	m_Draggable.setImage( img );  
   	m_Draggable.setMoveable( true ); 
} 

/*-------------------------------------------------------*/

public void embeddDraggable()
{
	try
	{	
	 	// First replaces the image with a buffered copy so that it has a Graphics to draw into.
	 	// setImage keeps the display size because an image is already set. This conversion runs
	 	// even when nothing is floating.
	 	setImage(ImagerGlobal.getBufferedImage( m_Image, this ));

		Graphics g = m_Image.getGraphics();
		
		if ( !m_Draggable.isMoveable() )
		  return;
		
		// Draws the dragged region and the draggable's content into the image, then clears the
		// draggable so that print no longer uses it and insideDraggable no longer hits it.
		m_Draggable.drawDraggedRegion(
				(Graphics2D)g, 
				(Graphics2D)g );
		m_Draggable.draw( g );
		
		nullifyDraggable();
		
		g.dispose();
		
		repaint();
	}
	catch ( Exception e )
	{
		e.printStackTrace();
	}
}

/*-------------------------------------------------------*/

public void nullifyDraggable()
{
	// Hides the draggable and drops its content; its bounds stay as they were.
	m_Draggable.setMoveable(false);
	m_Draggable.setText(null);
	m_Draggable.setImage(null);
}

/*-------------------------------------------------------*/

public boolean isCenterImage() {
	return centerImage;
}

/*-------------------------------------------------------*/

public void setCenterImage(boolean centerImage) {
	// Takes effect at the next paint or resize; it does not repaint by itself.
	this.centerImage = centerImage;
}

}
