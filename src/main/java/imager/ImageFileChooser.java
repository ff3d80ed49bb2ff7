/*
 * JFileChooser with an accessory panel holding a 100x100 preview label and a checkbox to turn
 * previews off. It listens to its own property changes. When the selected file changes, it starts
 * a PreviewLoader thread that scales the file through IconLoader.loadIcon and puts the result in
 * the label. When the dialog title changes, titles starting with "Browse" hide the preview and
 * checkbox.
 */
package imager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ImageFileChooser extends JFileChooser implements PropertyChangeListener
{
	JPanel jPanel1 = new JPanel();
	ImageProducer input;
	ImageConsumer consumer;
    
    JLabel m_PreviewLabel = new JLabel("",SwingConstants.CENTER);
    
    int previewWidth=100;
    int previewHeight=100;
    JCheckBox checkbox=new JCheckBox("Preview",true);
    File currentFile=null;
    JPanel panel=new JPanel();
    	

    public ImageFileChooser()
    {
        try
        {
            jbInit();
            addPropertyChangeListener(this);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
// Only Java 1.3 runtimes get a fixed preferred size here.
if (System.getProperty("java.version").startsWith("1.3") ) {
	this.setPreferredSize(new Dimension(450, 400));
	}

		jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		
		
        m_PreviewLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        m_PreviewLabel.setBorder(BorderFactory.createEtchedBorder());
        checkbox.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
        		checkbox_itemStateChanged(e);
        	}
        });
        panel.setLayout(new GridLayout(2,1));
        
        checkbox.setOpaque(false);
        panel.setOpaque(false);
        
        panel.add(checkbox);
        m_PreviewLabel.setPreferredSize(new Dimension(previewWidth, previewHeight));  
        
        jPanel1.add(m_PreviewLabel);
        jPanel1.add(panel);
        jPanel1.setOpaque(false);
        
        setAccessory(jPanel1);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
    	


      // Events arriving while the chooser is hidden change nothing, including currentFile.
      if (!this.isVisible()) return;
        String s = propertychangeevent.getPropertyName();
        try 
        {
            if(s.equals("SelectedFileChangedProperty"))
            {
                currentFile= (File)propertychangeevent.getNewValue();
               
               // Directories, or a ticked-off checkbox, clear the preview instead of loading. A
               // cleared selection gives a null file, and its exception is dropped by the empty
               // catch below, leaving the old preview in place.
               if(!currentFile.isDirectory() && checkbox.isSelected() && this.isVisible())
                {          	
                	
                	loadImage(currentFile);
                    
                	repaint();
                }
                else
                {
                m_PreviewLabel.setIcon(null); 
                }
                
                
                propertychangeevent.setPropagationId(null);
             return;
                    }
            else if(s.equals("DialogTitleChangedProperty"))
            {
                boolean visible=true;
                // Titles beginning with "Browse" hide both the checkbox and the preview label; any
                // other title shows them again.
                if(getDialogTitle().startsWith("Browse")) visible=false;
                checkbox.setVisible(visible);
                m_PreviewLabel.setVisible(visible);
            }
             
           
        }
        catch(Exception exception)  
        {
        }
      
   
     }

    
     static boolean wait=false;
    public void loadImage(File f)
    {
	
	// Each call starts its own thread, so several loads can overlap and the last to finish decides
	// what the label shows.
	new PreviewLoader(this,f,this).start();
		
         
    }

     /**
      * Static nested thread; it reaches the preview label and size limits only through the chooser
      * reference it is given.
      */
     static class PreviewLoader extends Thread
     {
     	File file;
     	Component com;
     	final ImageFileChooser chooser;
     	
     PreviewLoader(ImageFileChooser chooser,File f,Component c)
     {
		this.chooser=chooser;
		file=f;
		com=c;
     	}
     	
     	public void run()
     	{
     	try
     	{
     		if(file!=null)
     		{
            ImageIcon icon=IconLoader.loadIcon(file.getAbsolutePath(),chooser.previewWidth,chooser.previewHeight,com);
            // A null icon, or one reporting negative width, shows "Invalid Image". The icon is
            // still set, so a null result clears the old preview.
            if(icon!=null &&  icon.getIconWidth()>=0)
            chooser.m_PreviewLabel.setText(null);
            else
            chooser.m_PreviewLabel.setText("Invalid Image");
            chooser.m_PreviewLabel.setIcon(icon);
            return;
            }
        }
        catch(Exception exception)
        {
    		// A thrown exception sets the text but leaves any previous icon in the label.
    		chooser.m_PreviewLabel.setText("Invalid Image");
        }
        finally {
        	wait=false;
        	}
		
     	}
   }

	void checkbox_itemStateChanged(ItemEvent e) {
				
		// Re-ticking reloads the last selected file; a loader given a null file returns without
		// touching the label.
		if(checkbox.isSelected())
		loadImage(currentFile);
		else
		m_PreviewLabel.setIcon(null);

	
	}
}
