/*
 * Hosts a BrowserPanel in an internal frame that can be resized, closed, maximized and iconified,
 * and keeps the frame title in step with the folder being browsed. The frame registers itself as a
 * property listener on its panel. Each DIRECTORY_CHANGED event the panel fires then renames the
 * title to the new folder.
 */
package imager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public final class BrowserFrame extends JInternalFrame implements PropertyChangeListener {
	
	BrowserPanel m_BrowserPanel;
	public static String DIRECTORY_CHANGED = "Directory Changed";
	
	public BrowserFrame(){
		super();
	}

	public BrowserFrame(JFrame jFrame, int width) {
		super( "JPhotoBrowser", true, true, true, true);
		setFrameIcon(new ImageIcon(jFrame.getIconImage()));
		m_BrowserPanel = new BrowserPanel(this, jFrame);
		m_BrowserPanel.addPropertyChangeListener(this);
		this.setContentPane(m_BrowserPanel);
		this.setSize(width, 400);
    }
    
    public void setFolder(String foldername, int thumbnailSize){
		m_BrowserPanel.setThumbnailSize(thumbnailSize);
		setFolder(foldername);
	}
	
	/**
	 * Restores the frame from its icon first so the newly loaded folder can be seen. If the
	 * restore is vetoed, the veto is ignored and loading goes on anyway.
	 */
	public void setFolder(String foldername){
		try{
			if(isIcon()) setIcon(false);
		}catch(PropertyVetoException ex){
		}
		m_BrowserPanel.setFolder(foldername);
        m_BrowserPanel.setDropTarget();
        m_BrowserPanel.repaint();
	}
	
    public void flush(){
        m_BrowserPanel.flush();
    }

    public void propertyChange(PropertyChangeEvent e){
	    if(e.getPropertyName().equals(DIRECTORY_CHANGED))
	        setTitle (new StringBuffer("JPhotoBrowser - browsing ").append((String)e.getNewValue()).toString());
    }
    
}
