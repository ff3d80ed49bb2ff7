package imager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Main editor frame. It holds the selected colours, the current image and one boolean flag per
 * tool; the nested mouse adapters read these flags and run the first matching branch, so the order
 * of the if/else chains decides which tool wins if several flags are true.
 */
public final class Imager extends JFrame implements ImageWrapper, Application, ClipboardOwner, PropertyChangeListener { 


JLabel m_StatusLabel = new JLabel();


/**
 * The dropper and the bucket both map the left button to the background colour and the right
 * button to the foreground colour.
 */
Color m_SelectedForegroundColor = Color.black;
Color m_SelectedBackgroundColor = Color.white;

    InternalImageFrame m_SelectedFrame;
    Image              m_Image;

    Warp       m_Warp;
    ImageHandler m_ImageHandler;

    boolean m_TextModeOn;
    boolean m_WarpModeOn;
    boolean m_ZoomModeOn;
    boolean m_PencilModeOn;
    boolean m_DropperModeOn;
    boolean m_LineModeOn;
    boolean m_RectangleModeOn;
    boolean m_EraserModeOn;
    boolean m_OvalModeOn;
    boolean m_SelectionModeOn;
    boolean m_SprayModeOn;
    boolean m_CloneModeOn;
    boolean m_BrushModeOn;

    boolean m_StampModeOn;
    boolean m_BucketModeOn;
    Pencil            m_Pencil;
    PencilPalette     m_PencilPalette;
    EraserPalette     m_EraserPalette;
    BrushPalette      m_BrushPalette;

    StampPalette      m_StampPalette;
    RubberBand        m_RubberBand;
    /**
     * Spray is created up front, while m_Pencil is created lazily on the first shape or pencil
     * press.
     */
    Spray             m_Spray = new Spray();
    private ImagerOptions m_Options  = new ImagerOptions();

    CloningBrush        m_CloneBrush;


    /**
     * Set on mouseEntered from the tool cursor; mouseMoved restores it when the pointer leaves a
     * draggable area.
     */
    private Cursor m_CurrentCursor      = Cursor.getDefaultCursor();
    JMenuItem         m_NormalViewMenuItem  = new JMenuItem();
    
    
    /**
     * Turns clicks, presses and releases on an ImagePanel into tool actions on the parent's
     * current image. m_Parent supplies all tool state; m_Imager is only passed to getBufferedImage
     * and used as the dialog parent.
     */
    static class ImagerMouseAdapter extends MouseAdapter {

        Imager m_Imager;
        final Imager m_Parent;
        
        ImagerMouseAdapter( Imager parent, Imager imager ) {
            m_Parent = parent;
            m_Imager = imager;
        }

        public void mouseClicked( MouseEvent e1 ) {
        
        	// Outside zoom mode, clicks past the panel's m_Width or m_Height are ignored; zoom
        	// clicks act anywhere.
        	if( ! m_Parent.m_ZoomModeOn &&
            	( e1.getX() > m_Parent.m_SelectedFrame.getImagePanel().m_Width || 
            	  e1.getY() > m_Parent.m_SelectedFrame.getImagePanel().m_Height  ) ) {
            	return;
        	}
        
            // Panel coordinates are divided by the display ratio to get image coordinates; with a
            // ratio of 2.0, a click at x=100 maps to image x=50.
            int m_Zoomx = (int)(e1.getX() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
            int m_Zoomy = (int)(e1.getY() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());
            if( m_Parent.m_ZoomModeOn ) {
                if( SwingUtilities.isLeftMouseButton( e1 ) ) {
                    m_Parent.m_SelectedFrame.zoomIn();
                } else if( SwingUtilities.isRightMouseButton( e1 ) ) {
                    m_Parent.m_SelectedFrame.zoomOut();
                } else {
                    m_Parent.m_SelectedFrame.resetImageSize();
                }
                // After any zoom click the normal-view item is enabled so the user can return to
                // the original size.
                m_Parent.m_NormalViewMenuItem.setEnabled( true );
            } else if( m_Parent.m_DropperModeOn ) {
                int   rgb = m_Parent.m_ImageHandler.getPixel( m_Zoomx, m_Zoomy );
                // ORing in 0xFF000000 forces full alpha, so the picked colour is always opaque; a
                // pixel 0x00336699 becomes 0xFF336699.
                Color pickedColor = new Color( rgb | 0xFF000000 );
                if( SwingUtilities.isLeftMouseButton( e1 ) ) {
                    m_Parent.setSelectedBackgroundColor( pickedColor );
                } else if( SwingUtilities.isRightMouseButton( e1 ) ) {
                    m_Parent.setSelectedForegroundColor( pickedColor );
                }
            } else if( m_Parent.m_BucketModeOn ) {
                // The fill works on the current pixels with the current image size; its result
                // replaces the image at the same size.
                FloodFill fill = new FloodFill( m_Parent.m_ImageHandler.getPixels(),
                                                m_Parent.m_Image.getWidth(null),
                                                m_Parent.m_Image.getHeight(null) );
                if( SwingUtilities.isLeftMouseButton( e1 ) ) {
                    m_Parent.setImage( fill.floodFill( m_Zoomx, m_Zoomy, m_Parent.m_SelectedBackgroundColor ),m_Parent.m_Image.getWidth(null), m_Parent.m_Image.getHeight(null) );
                } else {
                    m_Parent.setImage( fill.floodFill( m_Zoomx, m_Zoomy, m_Parent.m_SelectedForegroundColor ),m_Parent.m_Image.getWidth(null), m_Parent.m_Image.getHeight(null) );
                }

            } else if ( m_Parent.m_StampModeOn && 
                        m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSECLICK ) ){
                Image image = null;
                // Stamps work on a fresh copy of the image, which then replaces m_Image through
                // setImage.
                image = ImagerGlobal.getBufferedImage( m_Parent.m_Image,m_Imager );
                image.getGraphics().drawImage( m_Parent.m_Image, 0, 0, null );
                m_Parent.m_StampPalette.getSelectedStampSet().mouseClicked( image.getGraphics(),m_Zoomx, m_Zoomy );
                m_Parent.setImage( image );
                m_Parent.m_SelectedFrame.repaint();
            }
        }

        public void mousePressed( MouseEvent e1 ) {

            ImagePanel  iPanel = (ImagePanel)e1.getSource();
            int m_Zoomx = (int)(e1.getX() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
            int m_Zoomy = (int)(e1.getY() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());

            // detemine where the event occured outside or inside draggable area
            if( SwingUtilities.isRightMouseButton(e1)) {
                // A right press only embeds a floating text selection when it lands outside it;
                // every other right press does nothing.
                if( iPanel.getDraggable().isMoveable() && 
                    iPanel.insideDraggable(m_Zoomx, m_Zoomy) == false &&
                    iPanel.getDraggable().isTextSelection()) 
                {
                    m_Parent.embeddDraggable(); 
                    m_Parent.m_Image = iPanel.getImage();
                    m_Parent.setCurrentImage( m_Parent.m_Image, null );
                }
                return;
            }
            
            // A press inside the floating draggable only moves it; no tool sees it.
            if( iPanel.insideDraggable(m_Zoomx, m_Zoomy) ){
                iPanel.mousePressed( m_Zoomx, m_Zoomy );
                return;
            }

            // if not inside drag location and there is a draggable floating around then embedd the draggable                 
            if( iPanel.getDraggable().isMoveable() ) {
                m_Parent.embeddDraggable();
                
                // update the internal image to match the one in iPanel
                m_Parent.m_Image = iPanel.getImage();
                m_Parent.setCurrentImage( m_Parent.m_Image, null );
            }

            // Warp takes the press as is; it does not make the working copy below.
            if( m_Parent.m_WarpModeOn   ) {
                m_Parent.m_Warp.mousePressed(m_Zoomx, m_Zoomy );
               
                return;
            }
            
            // The drawing tools below paint on this copy, which becomes m_Image and the frame's
            // image.
            Image image = null;
            image = ImagerGlobal.getBufferedImage( m_Parent.m_Image,m_Imager );
            image.getGraphics().drawImage( m_Parent.m_Image, 0, 0, null );            

            if(  m_Parent.m_PencilModeOn      ||
                 m_Parent.m_LineModeOn        ||
                 m_Parent.m_RectangleModeOn   ||
                 m_Parent.m_OvalModeOn        ||
                 m_Parent.m_SelectionModeOn ) {

                m_Parent.m_Image = image;
                // The second argument is false only in selection mode.
                m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, !m_Parent.m_SelectionModeOn );

                if(  m_Parent.m_Pencil == null ) m_Parent.m_Pencil = new Pencil();
                // mouseDragged only updates shapes and pencil strokes while this flag is set;
                // mouseReleased clears it.
                m_Parent.m_Pencil.setDrawingStarted( true );

                // Pencil mode also uses a line rubber band; mouseDragged chains short lines from
                // it to form the stroke.
                if( m_Parent.m_LineModeOn || m_Parent.m_PencilModeOn ) {
                    m_Parent.m_RubberBand = new RubberBandLine( m_Parent.m_Image,m_Parent.m_Options.isAllowAntiAliasing() );
	            } else if( m_Parent.m_RectangleModeOn ) {
                    m_Parent.m_RubberBand = 
		                new RubberBandRectangle( m_Parent.m_Image, m_Parent.m_Options.isAllowAntiAliasing(),
		                                         m_Parent.m_PencilPalette.getFillColor(),
		                                         m_Parent.m_PencilPalette.isRoundedCorners() );
                } else if( m_Parent.m_SelectionModeOn ) {
                    m_Parent.m_RubberBand = 
		                new RubberBandSelectionRectangle( m_Parent.m_Image,m_Parent.m_Options.isAllowAntiAliasing() );
                } else if( m_Parent.m_OvalModeOn      ) {
                    m_Parent.m_RubberBand = 
		                new RubberBandOval( m_Parent.m_Image,m_Parent.m_Options.isAllowAntiAliasing(),m_Parent.m_PencilPalette.getFillColor() );
                }
                m_Parent.m_RubberBand.mousePressed( m_Zoomx, m_Zoomy );
 
            } else if( m_Parent.m_SprayModeOn ){
                m_Parent.m_Image = image;
                m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, true  );
                m_Parent.m_Spray.mousePressed( m_Zoomx, m_Zoomy, 
                                       m_Parent.m_SelectedFrame.getImage().getGraphics(),
                                       m_Parent.m_SelectedFrame.getImagePanel(), 
                                       m_Parent.m_SelectedForegroundColor  );

        // not shift click get paint source 
            } else if( (m_Parent.m_CloneModeOn  && m_Parent.m_CloneBrush != null && !e1.isShiftDown() ) ||
                        m_Parent.m_EraserModeOn ) {
                 m_Parent.m_Image = image;
                 m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, true  );

                 Graphics2D g2d = (Graphics2D)m_Parent.m_Image.getGraphics();
                 if( m_Parent.m_EraserModeOn ) {
                     // The eraser clones from the press point itself, in align mode, filled with
                     // the background colour.
                     m_Parent.m_CloneBrush.setSourcePoint( m_Zoomx, m_Zoomy );
                     m_Parent.m_CloneBrush.setAlignMode( true );
                     m_Parent.m_CloneBrush.setColor( m_Parent.m_SelectedBackgroundColor );
                     g2d.setStroke( new BasicStroke( m_Parent.m_EraserPalette.getEraserSize(), 
                                                     BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
                 } else {
                     g2d.setStroke( m_Parent.m_BrushPalette.getStroke() );
                     // Brush opacity is a percentage; 50 becomes an alpha of 0.5.
                     g2d.setComposite( AlphaComposite.getInstance(
                                                  AlphaComposite.SRC_OVER, 
                                                  (float)(m_Parent.m_BrushPalette.getOpacity()/100.0)) );
        
                     m_Parent.m_CloneBrush.setAlignMode( m_Parent.m_BrushPalette.isAlignModeOnce() ); 
                 }
                 m_Parent.m_CloneBrush.mousePressed( g2d, m_Zoomx, m_Zoomy );

            } else if( m_Parent.m_BrushModeOn ){
                 m_Parent.m_Image = image;
                 m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, !m_Parent.m_SelectionModeOn  );
                 m_Parent.m_BrushPalette.getBrush().mousePressed( (Graphics2D)m_Parent.m_Image.getGraphics(),
                                                                  m_Zoomx, m_Zoomy );
            } else if( m_Parent.m_StampModeOn && 
                       m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSEPRESS ) ){
                // Stamps that handle the press draw straight onto m_Image without making a copy.
                m_Parent.m_StampPalette.getSelectedStampSet().mousePressed( 
                                                  m_Parent.m_Image.getGraphics(),m_Zoomx, m_Zoomy );
                m_Parent.setImage( m_Parent.m_Image  );
                m_Parent.m_SelectedFrame.repaint();
            }

        }

        public void mouseReleased( MouseEvent e1 ) {
          // Any exception during the release is printed and the release is abandoned.
          try { 
            // ignore the release of the right button
            if( SwingUtilities.isRightMouseButton(e1)) return;
                  
            int m_Zoomx = (int)(e1.getX() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
            int m_Zoomy = (int)(e1.getY() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());

            ImagePanel  iPanel = (ImagePanel)e1.getSource();
            // Ending a selection drag returns early, so m_RubberBand is not cleared on this path.
            if( iPanel.isSelectionDragged() ){
                 iPanel.mouseReleased( m_Zoomx, m_Zoomy, m_Parent.m_Image.getGraphics() );
                 return;
            }

             if( m_Parent.m_TextModeOn ) {

                 m_Parent.clickedForText(m_Zoomx, m_Zoomy);

             } else if( m_Parent.m_WarpModeOn ) {

                 m_Parent.m_Warp.mouseReleased( m_Zoomx, m_Zoomy );
            
             } else if( m_Parent.m_SprayModeOn ) {

                 m_Parent.m_Spray.mouseReleased( m_Zoomx, m_Zoomy );
                 m_Parent.setCurrentImage( m_Parent.m_SelectedFrame.getImage(), null  );
                 m_Parent.m_SelectedFrame.repaint();
 
             } else  if( m_Parent.m_LineModeOn        ||
                         m_Parent.m_RectangleModeOn   ||
                         m_Parent.m_OvalModeOn        ||
                         m_Parent.m_SelectionModeOn ) {
                 
                 // Stops mouseDragged from drawing the rubber band any further.
                 m_Parent.m_Pencil.setDrawingStarted( false );
                 
                 // reset the origin to where the user first started the shape
                 m_Parent.m_RubberBand.mouseReleased( m_Zoomx, m_Zoomy );
                 // The pencil point keeps the shape origin, so the shift adjustments below are
                 // measured from where the shape began.
                 m_Parent.m_Pencil.setPoint( m_Parent.m_RubberBand.getStartPoint().x, 
                                     m_Parent.m_RubberBand.getStartPoint().y );

                 /*************

                  ok.. here is what the shift key does.. first with a rectangle 
                  or oval.. if the shift key is down when the mouse is released 
                  then the width is made equal to height.. 

                  if shift key is down and its Line Mode Then make the line 
                  look like ortho angular .. i.e straight up or down
                  or horizontal..

                  *************/

                 int changeX = Math.abs( m_Parent.m_Pencil.getX() - m_Zoomx );
                 int changeY = Math.abs( m_Parent.m_Pencil.getY() - m_Zoomy );

                 // For rectangles and ovals the longer side is cut to match the shorter; from
                 // origin (10,10), a release at (40,20) gives changeX=30 and changeY=10, so x
                 // becomes 20 and the shape is a 10x10 square. Equal changes are left alone.
                 if( !m_Parent.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                     if( changeY < changeX ){
                         // this will make a square
                         if( m_Parent.m_Pencil.getX() < m_Zoomx ) {
                             m_Zoomx = m_Parent.m_Pencil.getX() + changeY;
                         } else {
                             m_Zoomx = m_Parent.m_Pencil.getX() - changeY;
                         }
                     } else {
                         // this will make a square
                         if( m_Parent.m_Pencil.getY() < m_Zoomy ) {
                             m_Zoomy = m_Parent.m_Pencil.getY() + changeX;
                         } else {
                             m_Zoomy = m_Parent.m_Pencil.getY() - changeX;
                         }
                     }
                 } else if ( m_Parent.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                     // A shifted line snaps to its main axis: from (10,10), a release at (14,50)
                     // keeps x=10 and gives a vertical line.
                     if( changeY > changeX ){
                          m_Zoomx = m_Parent.m_Pencil.getX();
                     } else {
                          m_Zoomy = m_Parent.m_Pencil.getY();
                     }
                 }
                 
                 // if it's a selection then copy the selected region
                 if( m_Parent.m_SelectionModeOn ){
                     try {
                        // Any failure of this cast or of the copy is ignored, and no region is
                        // copied.
                        Rectangle2D r = ((RubberBandRectangle)m_Parent.m_RubberBand ).getBounds();
                        m_Parent.copyRegion( (int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight() );
                     } catch( Exception ex ) {}
                 } else {

                    Graphics2D g2d = (Graphics2D)m_Parent.m_Image.getGraphics();
                    BasicStroke stroke = m_Parent.m_PencilPalette.getStroke();
                    g2d.setStroke( stroke );
                    m_Parent.m_Pencil.setStroke( stroke );
                    // Pencil opacity is a percentage turned into an alpha of 0-255; 40 gives
                    // (int)(255*0.4)=102.
                    g2d.setColor( new Color( m_Parent.m_SelectedForegroundColor.getRed(), 
                                             m_Parent.m_SelectedForegroundColor.getGreen(), 
                                             m_Parent.m_SelectedForegroundColor.getBlue(), 
                               (int)(255.0F * (m_Parent.m_PencilPalette.getOpacity()/100.0F ) ) ) );  

                    m_Parent.m_RubberBand.drawFinally( g2d, m_Zoomx, m_Zoomy);
                 }//selection mode

		         // Selection mode leaves the image unchanged, so only drawn shapes are committed.
		         if( !m_Parent.m_SelectionModeOn ) {
                    m_Parent.setCurrentImage( m_Parent.m_SelectedFrame.getImage(), null  );
                    m_Parent.m_SelectedFrame.repaint();
                 }

             } else if( (m_Parent.m_PencilModeOn   || m_Parent.m_EraserModeOn || m_Parent.m_BrushModeOn)) {
                 // These tools already painted onto m_Image during the press and the drags; the
                 // release only commits it.
                 m_Parent.setCurrentImage( m_Parent.m_Image, null  );
             } else if((m_Parent.m_CloneModeOn )) {
                 if( e1.isShiftDown() ) {
                    // A shift release sets the clone source at this point in the current image;
                    // the beep and the brush cursor show that cloning can start.
                    m_Parent.m_CloneBrush = new CloningBrush( (BufferedImage)m_Parent.m_Image,  m_Zoomx, m_Zoomy );
                    Toolkit.getDefaultToolkit().beep();
                      ((java.awt.Component)e1.getSource()).setCursor( ImagerGlobal.BRUSH_CURSOR );
                 } else {
                     if( m_Parent.m_CloneBrush == null ){
                         JOptionPane.showMessageDialog( m_Imager,"You need to select the cloning source first.\n" +
                                "Click while keeping the shift key down to select the source location to clone",
                                "Cloning Error", JOptionPane.ERROR_MESSAGE );
                     } else {
                         m_Parent.setCurrentImage( m_Parent.m_Image, null  );
                     }
                   }

              } else if( m_Parent.m_StampModeOn && 
                         m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSERELEASE ) ){
             
                  // Stamps that skip the press get a fresh copy here. Stamps that also handle the
                  // press draw onto m_Image directly.
                  if( !m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSEPRESS ) ){
                      Image image = null;
                      image = ImagerGlobal.getBufferedImage( m_Parent.m_Image,m_Imager );
                      image.getGraphics().drawImage( m_Parent.m_Image, 0, 0, null );
                      m_Parent.m_StampPalette.getSelectedStampSet().mouseReleased( 
                                                                image.getGraphics(),
                                                                m_Zoomx, m_Zoomy );
                      m_Parent.setImage( image );
                  } else {
                      m_Parent.m_StampPalette.getSelectedStampSet().mouseReleased( 
                                                   m_Parent.m_Image.getGraphics(),
                                                   m_Zoomx, m_Zoomy );
                      m_Parent.setImage( m_Parent.m_Image );
                  }
                  m_Parent.m_SelectedFrame.repaint();
              }          

              // Every release that reaches this point discards the rubber band, so each shape
              // needs a new press.
              m_Parent.m_RubberBand = null;
          } catch( Exception eae){ eae.printStackTrace(); }
        }

        public void mouseEntered( MouseEvent e1 ){
            Component comp = (Component)e1.getSource() ;
            // && binds tighter than ||, so clone mode shows the crosshair only until a source has
            // been chosen.
            if(  m_Parent.m_PencilModeOn       ||
                 m_Parent.m_LineModeOn         ||
                 m_Parent.m_DropperModeOn      ||
                 m_Parent.m_EraserModeOn       ||
                 m_Parent.m_RectangleModeOn    ||
                 m_Parent.m_OvalModeOn         ||
                 m_Parent.m_SelectionModeOn    ||
                 m_Parent.m_StampModeOn        ||
                 m_Parent.m_CloneModeOn && m_Parent.m_CloneBrush == null ||
                 m_Parent.m_BucketModeOn ){
                comp.setCursor( ImagerGlobal.CROSSHAIR_CURSOR );
            } else if( m_Parent.m_TextModeOn ) {
                comp.setCursor( ImagerGlobal.TEXT_CURSOR );
            } else if( m_Parent.m_WarpModeOn   ) {
                comp.setCursor( ImagerGlobal.HAND_CURSOR );
            } else if( m_Parent.m_ZoomModeOn ) {
                comp.setCursor( ImagerGlobal.ZOOM_CURSOR );
            } else if( m_Parent.m_SprayModeOn ){
                comp.setCursor( ImagerGlobal.SPRAY_CURSOR );
            } else if( m_Parent.m_BrushModeOn ||  
                      (m_Parent.m_CloneModeOn  && m_Parent.m_CloneBrush != null ) ){
                comp.setCursor( ImagerGlobal.BRUSH_CURSOR );
            }
            
            // Saved so mouseMoved can restore the tool cursor after hovering over a draggable.
            m_Parent.m_CurrentCursor = comp.getCursor();
        }

        public void mouseExited( MouseEvent e1 ) {
            java.awt.Component comp = (java.awt.Component)e1.getSource() ;
            comp.setCursor(java.awt.Cursor.getDefaultCursor() );
                
        }
    }

    /**
     * Tracks pointer moves for the status label and cursor, and sends drags to the active tool.
     */
    static class ImagerMouseMotionAdapter extends MouseMotionAdapter {

        final Imager     m_Imager;
        Component  m_Owner;
        
        ImagerMouseMotionAdapter( Imager  imager,Component  comp ) {
            m_Imager = imager;
            m_Owner = comp;
        }

        public void mouseMoved(MouseEvent e1 ) {

           ImagePanel  iPanel = (ImagePanel)e1.getSource();
           // The frame is taken from the panel that sent the event, not from m_SelectedFrame.
           InternalImageFrame pIntenalFrame = (InternalImageFrame)iPanel.getOwner();
           try { 
            int    m_Zoomx =    (int)(e1.getX() / pIntenalFrame.getImagePanel().getDisplayWidthRatio());
            int    m_Zoomy =    (int)(e1.getY() / pIntenalFrame.getImagePanel().getDisplayHeightRatio());

            // Coordinates are clamped to 0..width and 0..height inclusive before the status label
            // is shown.
            if( m_Zoomx< 0 ) m_Zoomx = 0;
            if( m_Zoomx > pIntenalFrame.getImagePanel().getImage().getWidth(null) ) m_Zoomx = pIntenalFrame.getImage().getWidth(null);

            if( m_Zoomy< 0 ) m_Zoomy = 0;
            if( m_Zoomy > pIntenalFrame.getImagePanel().getImage().getHeight(null) ) m_Zoomy = pIntenalFrame.getImage().getHeight(null);

            if( iPanel.insideDraggable(m_Zoomx, m_Zoomy) ){
                    iPanel.setCursor( iPanel.getDraggableCursor() );
            } else iPanel.setCursor( m_Imager.m_CurrentCursor );

            m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
          } catch (Exception e ) { } 
        }

        public void mouseDragged( MouseEvent e1 ) {

          ImagePanel  iPanel = (ImagePanel)e1.getSource();
          int m_Zoomx =    (int)(e1.getX() / m_Imager.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
          int m_Zoomy =    (int)(e1.getY() / m_Imager.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());

          if( iPanel.isSelectionDragged() ){
                iPanel.mouseDragged( m_Zoomx, m_Zoomy, m_Imager.m_Image.getGraphics() );
                 m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
                return;
           }
            
            // Shapes update only between a press that started drawing and the release.
            if( ( m_Imager.m_LineModeOn         ||
                  m_Imager.m_RectangleModeOn    ||
			      m_Imager.m_OvalModeOn         ||
			      m_Imager.m_SelectionModeOn ) &&
                m_Imager. m_Pencil.hasDrawingStarted() ){ 

                    String mode = "";
                    if( m_Imager. m_LineModeOn ) mode = " line ";
                    else if( m_Imager. m_RectangleModeOn ) mode = " Rectangle ";
		        	else if( m_Imager. m_OvalModeOn      ) mode =  " Oval ";
			        else if( m_Imager. m_SelectionModeOn ) mode =  " Selection ";
                    
                    int originx =  m_Imager. m_RubberBand.getStartPoint().x;
                    int originy =  m_Imager. m_RubberBand.getStartPoint().y;
                        
                    int changeX = Math.abs( originx - m_Zoomx );
                    int changeY = Math.abs( originy - m_Zoomy );

                    // The same shift rules as on release, measured from the rubber band's start
                    // point, so the preview matches the final shape.
                    if( !m_Imager.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                        if( changeY < changeX ){
                            if( originx < m_Zoomx ) {
                                m_Zoomx = originx + changeY;
                            } else {
                                m_Zoomx = originx - changeY;
                            }
                        } else {
                            if( originy < m_Zoomy ) {
                                m_Zoomy = originy + changeX;
                            } else {
                                m_Zoomy = originy - changeX;
                            }
                        }//endif
                    } else if(  m_Imager.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                        if( changeY > changeX ){
                            m_Zoomx = originx;
                        } else {
                            m_Zoomy = originy;
                        }
                    }

                    m_Imager. m_RubberBand.mouseDragged( m_Imager.m_Image.getGraphics(), m_Zoomx, m_Zoomy );

                    // The label shows the raw deltas from before the shift adjustment.
                    m_Imager.m_StatusLabel.setText( mode + ": "+ changeX + "," + changeY ) ;
            } else if( m_Imager.m_PencilModeOn && m_Imager. m_Pencil.hasDrawingStarted() ){
                    // Each drag draws from the band's end point to the pointer, so the freehand
                    // stroke is a chain of short segments.
                    m_Imager. m_RubberBand.setStartPoint( m_Imager. m_RubberBand.getEndPoint() );
                    Graphics2D g2d = ((Graphics2D)m_Imager.m_Image.getGraphics());
                    g2d.setStroke( m_Imager.m_PencilPalette.getStroke() );
                    g2d.setColor( new Color( m_Imager.m_SelectedForegroundColor.getRed(), 
                                                m_Imager.m_SelectedForegroundColor.getGreen(), 
                                                m_Imager.m_SelectedForegroundColor.getBlue(), 
                               (int) (255.0F * (m_Imager.m_PencilPalette.getOpacity()/100.0F ) ) ) ); 

                    m_Imager. m_RubberBand.drawFinally( g2d , m_Zoomx, m_Zoomy );
                    m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
            } else if( m_Imager.m_SprayModeOn ){
                m_Imager.m_Spray.mouseDragged( m_Zoomx, m_Zoomy ); 
                
            } else if( m_Imager. m_CloneModeOn &&  m_Imager. m_CloneBrush != null || m_Imager.m_EraserModeOn  ){ 
                
                m_Imager.m_CloneBrush.mouseDragged(m_Zoomx, m_Zoomy);                 
                m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
            } else if( m_Imager.m_BrushModeOn  ) {
                m_Imager.m_BrushPalette.getBrush().mouseDragged(m_Zoomx, m_Zoomy );
                m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
            } else if( m_Imager.m_StampModeOn && 
                       m_Imager.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSEDRAG ) ){
                  m_Imager.m_StampPalette.getSelectedStampSet().mouseDragged( m_Imager.m_Image.getGraphics(),
                                                                m_Zoomx, m_Zoomy );
                  m_Imager.m_SelectedFrame.repaint();
             
            }
        }
    }
   

}
