/*
 * Modal texture chooser. It shows up to textureCount bundled texture images as clickable
 * thumbnails, plus a button that loads an image from a file. The current choice is outlined in red
 * and previewed in m_TexturePanel. Select copies the preview's TexturePaint into the TexturePanel
 * given at construction, fires TEXTURE_CHANGED on this dialog, and disposes it, which returns
 * control from the caller's modal show.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class TextureListPanel extends JPhotoDialog implements ImageWrapper, PropertyChangeListener
{
    /**
     * A label holding one texture. A click fires TEXTURE_CHANGED from the thumbnail itself, with
     * its BufferedImage as the new value, and the panel listens to each thumbnail for it.
     */
    static class TextureThumbnail extends JLabel
    {
        BufferedImage buffImage ;
        final TextureListPanel panel ;
        TextureThumbnail(final TextureListPanel panel, Image buffImgage)
        {
            super(new ImageIcon(buffImgage)) ;
            this.panel = panel ;
            
            buffImage = ImagerGlobal.getBufferedImage(buffImgage, this) ;
            addMouseListener(new MouseAdapter() 
            {
                public void mouseClicked (MouseEvent e)
                {
                    firePropertyChange(TEXTURE_CHANGED, null, buffImage) ;
                    
                }
            }) ;
            
        }
        
    }
    /**
     * Event name shared with TextDialog and with the thumbnails inside this class.
     */
    public static final String TEXTURE_CHANGED = "texture changed" ;
    
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The button gets this panel as its ImageWrapper; imageLoaded below is the callback that
     * receives a loaded file.
     */
    private JButton jButton1 = new ImageLoadingButton(this);
    private TexturePanel m_TexturePanel = new TexturePanel();
    
    TextureThumbnail tmb ;
    TexturePanel texturePanelToBeSet ;
    Border border1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.red,new Color(178,0,0)),
            BorderFactory.createEmptyBorder(5, 5, 5, 5));
    
    
    public TextureListPanel(Component comp, TexturePanel tp)
    {
        super(JOptionPane.getFrameForComponent(comp), "Texture chooser", true) ;
        
        try
        {
            jbInit();
            texturePanelToBeSet = tp ;
            
            URL url =null;
            Image buffImage = null  ;
            JPanel holder = new JPanel() ;
            
            // One row with a column per texture. For example, textureCount 20 and w 80 give a
            // preferred strip width of 1600 px inside the 385 px scroll pane.
            holder.setLayout(new GridLayout(1,textureCount)) ;
            
            TextureThumbnail tmbToBeSet = null ;
            for(int i = 0 ; i < textureCount ; i++)
            {
                try
                {
                    // Resolved relative to this class's package, so index 0 looks for
                    // resources/textures/texture0.jpg.
                    url = getClass().getResource(new StringBuffer().append("resources/textures/texture").append(
                            i).append(".jpg").toString() )  ;
                    
                    // Resources inside a jar are read through Toolkit from the URL. Otherwise the
                    // same relative path is loaded through ImagerGlobal.loadImage.
                    if(url.getProtocol().equals("jar"))
                    {
                        Image im = Toolkit.getDefaultToolkit().getImage(url);
                        buffImage = ImagerGlobal.getBufferedImage(im , this) ;
                    }
                    else
                        buffImage = ImagerGlobal.loadImage(new StringBuffer().append("resources/textures/texture").append(
                                i).append(".jpg").toString(), this ) ;
                    
                    tmb = new TextureThumbnail(this, buffImage) ;
                    
                    if(i == 0)
                        tmbToBeSet = tmb ;
                    
                    tmb.setOpaque(true);
                    tmb.addPropertyChangeListener(TEXTURE_CHANGED, this) ;
                    holder.add(tmb) ;
                    
                }
                catch(Exception e)
                {
                }
            }
            
            // After the loop tmb holds the last thumbnail loaded, so it is reset to the first,
            // which starts out as the selection.
            if(tmbToBeSet != null)
                tmb = tmbToBeSet ;
            
            holder.setPreferredSize(new Dimension(w * textureCount, h)) ;
            jScrollPane1.getViewport().add(holder) ;
            
            // The starting selection gets the red background and border, and the preview shows its
            // image.
            tmb.setBackground(Color.red) ;
            m_TexturePanel.setTexture(tmb.buffImage) ;
            tmb.setBorder(border1) ;
            
            setSize(400,200) ;
            setLocationRelativeTo(comp) ;
        }
        catch (Exception e)
        {
            e.printStackTrace() ;
            
        }
    }
    
    //Component initialization
    void jbInit() throws Exception
    {
        getContentPane().setLayout(null);
        jScrollPane1.setBounds(new Rectangle(5, 6, 385, 106));
        jButton1.setBounds(new Rectangle(8, 114, 32, 32));
        m_TexturePanel.setBounds(new Rectangle(49, 117, 88, 28));
        jButton2.setBounds(new Rectangle(146, 114, 82, 29));
        jButton2.setText("Select");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        setModal(true);
        setResizable(false);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(m_TexturePanel, null);
    }
    
    /**
     * Declared after jbInit but initialized before any constructor body runs, so jbInit sees the
     * button and the counts already set.
     */
    private JButton jButton2 = new JButton();
    int textureCount = 20 ;
    int w = 80 ;
    int h = 80 ;
    
    /**
     * An image loaded from a file replaces the preview and clears the thumbnail highlight; tmb
     * becomes null, so getTexture then returns the preview's image.
     */
    public void imageLoaded(File file, Image loadedImage)
    {
        if(tmb != null)
            tmb.setBackground(Color.gray) ;
        
        m_TexturePanel.setTexture(loadedImage) ;
        
        if(tmb != null)
        {
            tmb.setBackground(Color.gray) ;
            tmb.setBorder(null) ;
            tmb = null ;
        }
        
    }
    
    public void imageSaved(File file)
    {
    }
    
    public void imageNotSaved(Exception e, File file)
    {
    }
    
    public void imageNotLoaded(Exception e)
    {
        
    }
    
    public void setImageLoadingStatus(float s)
    {
    }
    
    /**
     * Only one thumbnail is highlighted at a time: the previous one turns gray with no border, and
     * the event's source becomes the new selection and preview.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        if(e.getPropertyName().equals(TEXTURE_CHANGED))
        {
            if(tmb != null)
            {
                tmb.setBackground(Color.gray) ;
                tmb.setBorder(null) ;
            }
            
            tmb = (TextureThumbnail)e.getSource() ;
            tmb.setBackground(Color.red) ;
            m_TexturePanel.setTexture((Image) e.getNewValue()) ;
            tmb.setBorder(border1) ;
            
        }
    }
    
    /**
     * The old value is the target swatch's previous TexturePaint and the new value is the
     * preview's. Listeners, such as TextDialog, are notified before the target is updated.
     */
    void jButton2_actionPerformed(ActionEvent e)
    {
        firePropertyChange(TEXTURE_CHANGED, texturePanelToBeSet.getTexture(), m_TexturePanel.getTexture()) ;
        
        texturePanelToBeSet.setTexture(m_TexturePanel.getTexture()) ;
        dispose() ;
    }
    
    /**
     * Returns the selected thumbnail's image, or the preview's image when a loaded file has
     * cleared the selection.
     */
    public Image getTexture()
    {
        return tmb != null ? tmb.buffImage : m_TexturePanel.getTexture().getImage() ;
    }
    
    public void setTexturePanel(TexturePanel tp)
    {
        texturePanelToBeSet = tp ;
    }
}
