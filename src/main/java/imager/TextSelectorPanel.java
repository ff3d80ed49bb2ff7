/*
 * Horizontal strip of 100×100 thumbnails, one per AbstractText, with single selection. Each
 * thumbnail fires "thumbnail selected" to this panel, which clears the old selection and re-fires
 * the chosen text as "Selected Text Changed" for TextDialog.
 */
package imager;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JPanel;

public class TextSelectorPanel extends JPanel implements PropertyChangeListener
{
	ThumbNail selectedThumbnail ;
	TextDialog owner ;
	public TextSelectorPanel(TextDialog owner, java.util.Vector v)
	{
		try 
		    {
		        this.owner = owner ;
		        setLayout(null) ;
		        jbInit() ;
		        
		        int width = 100, height = 100 ;
		        
		        
		        for( int  i = 0  ; i < v.size() ; i++)
		        {
		        	ThumbNail t = new ThumbNail((AbstractText) v.elementAt(i)) ;
		          // Thumbnails sit side by side at x = i*100, so the third one starts at x = 200.
		          // The preferred width of 100 × count lets the scroll pane scroll across all of
		          // them.
		          t.setBounds(i*width, 1, width, height) ;
		          t.addPropertyChangeListener("thumbnail selected",this) ;
		          add(t)  ;
		          
		          // The first thumbnail is selected during construction, before any outside
		          // listener can be registered.
		          if(i == 0)
		          {
		          	setSelectedThumbnail(t)  ;				
		          	t.selected = true ;
		          }
		        }
		        
		        setPreferredSize(new Dimension(width*v.size(), height)) ;
		        
		        // The caller's vector is emptied here.
		        v.removeAllElements() ;
		        v = null ;
		    }
		     catch(Exception e)
		     {
			     	e.printStackTrace() ;	
		     }
	}
	
	private void jbInit() throws Exception 
	{

	}
	

	public void propertyChange(PropertyChangeEvent e) 
	{
		setSelectedThumbnail((ThumbNail)e.getNewValue()) ;
		
	}
	
	
	/**
	 * Picking the already selected thumbnail does nothing. Otherwise the old one is unmarked and
	 * repainted. No event fires when the new thumbnail or its drawable is null.
	 */
	void setSelectedThumbnail(ThumbNail t)
	{
		if(selectedThumbnail == t)
			return ;
		
		if(selectedThumbnail != null)
		{
			selectedThumbnail.selected = false ;
			selectedThumbnail.repaint() ;
		}
		selectedThumbnail = t;
		
		if(selectedThumbnail != null && selectedThumbnail.drawable != null)
			firePropertyChange("Selected Text Changed", null, selectedThumbnail.drawable);
	}

	/**
	 * Throws NullPointerException if the strip was built from an empty vector, since nothing is
	 * then selected.
	 */
	public AbstractText getSelectedText() 
	{
		return (AbstractText)(selectedThumbnail.drawable) ;
	}

}
