package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * An abstract object of text
 *
 */
public abstract class AbstractText implements Drawable, Serializable, PropertyChangeListener
{

    /**
     * Property name fired when the UI panel of a text reports a change.
     */
    public static String TEXT_PROPERTIES_CHANGED = "Text Properties Changed";

    public String m_Text;          // the Text to be drawn
    int m_X,m_Y;           // the top-left of the text to be drawn
    Font m_Font;           // the font of the text
    FontMetrics m_Fm;      // font metrics of the text
    Color m_Color;         // the color of the text
    TexturePaint m_Tp;     // the texture for the text (if any)
    boolean isTextured;    // The text's color is set or textured?
    private transient JComponent uiPanel; // the panel that holds the text's ui
    /**
     * Transient, so after deserialization this is null and adding a listener would fail.
     */
    private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);			

    public AbstractText()
    {
    
         m_Text =  "JPhotoBrush";
         m_Color = Color.black;
    }

    public AbstractText(String str,int x,int y,Font font,Color color)
    {
        m_Text = str;
        m_X = x;
        m_Y = y;
        m_Font = font;
        m_Color = color;
    }

    public AbstractText(String str,int x,int y,Font font,Color color,TexturePaint tp)
    {
        m_Text = str;
        m_X = x;
        m_Y = y;
        m_Font = font;
        m_Color = color;
	// The text counts as textured only when no color is given and a texture is.
	if((color == null) && (tp != null))
	    isTextured = true;
        m_Tp = tp;
    }

    public abstract String getName();
    public abstract Rectangle getBounds(Graphics g);

    public Font getFont()
    {
        return m_Font;
    }

    public String getText()
    {
        return m_Text;
    }

    public TexturePaint getTexture()
    {
        return m_Tp;
    }

    public void setFont(Font font)
    {
        // A null font is ignored and the current font is kept.
        if(font != null)
	    m_Font = font;
    }

    public void setText(String str)
    {
        m_Text = str;
    }

    public void setTexture(TexturePaint tp)
    {
        m_Tp = tp;
    }

    public Color getColor()
    {
        return m_Color;
    }

    public void setColor(Color color)
    {
         m_Color = color;
    }

    /**
     * get the UI panel associated with the text
     */
    public JComponent getUIPanel()
    {
        return uiPanel;
    }

    /**
     * The panel must not be null; this text listens to its property changes.
     */
    public void setUIPanel(JComponent c)
    {
        uiPanel = c;
        uiPanel.addPropertyChangeListener(this);
    }

    /**
     * Adds a listener of this text's property-changes
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }			

    /**
     * Passes property-changes of the UI panel on to this text's listeners
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object source = evt.getSource();
        // Only changes coming from this text's own UI panel are passed on, with the text itself as
        // the new value.
        if(source == uiPanel)
            propertyChangeSupport.firePropertyChange(TEXT_PROPERTIES_CHANGED,null, this);
    }

}
