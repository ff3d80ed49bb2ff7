/*
 * Modal dialog in which the user picks a text style from a strip of thumbnails, types the text,
 * picks a font, and chooses either a solid color or a texture; on Ok it hands a configured copy of
 * the chosen style to the owner frame. The constructor merges the built-in styles with the texts
 * passed in and registers the dialog as a property-change listener on each text, the selector
 * strip, the font panel and the texture swatch, so all of them report through propertyChange.
 * Picking a thumbnail swaps that style's own settings panel into textUIContainer. Open it with
 * show(x, y) so the placement point is stored before Ok copies it into the result.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;
import imager.utils.CommonComponentHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TextDialog extends JPhotoDialog implements PropertyChangeListener
{

    protected JPanel panel1 = new JPanel();
    protected FontPanel fontPanel1;
    protected JRadioButton jRadioButton1 = new JRadioButton();
    protected JButton m_ColorButton = new JButton();
    protected JPanel m_ColorPanel = new JPanel();
    protected JRadioButton jRadioButton2 = new JRadioButton();
    protected TexturePanel m_TexturePanel = new TexturePanel();
    protected JButton textureButton = new JButton("...");
    protected BorderLayout borderLayout1 = new BorderLayout();
    protected JPanel jPanel2 = new JPanel();
    protected JButton jButton3 = new JButton();
    protected JButton helpButton = new JButton();
    protected JButton m_OkButton = new JButton();
    protected ButtonGroup buttonGroup1 = new ButtonGroup();
    protected Frame m_Frame;
    protected File currDir;

    protected JScrollPane jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    protected JTextArea jTextArea1 = new JTextArea();

    protected JScrollPane jScrollPane2 = new JScrollPane();
    Border border1;

    BorderLayout borderLayout2 = new BorderLayout();
    protected TextSelectorPanel tsp;
    /**
     * Placement point stored by show(x, y) and copied into the result on Ok; if the plain show()
     * is used instead, both stay 0.
     */
    int textLocX;
    int textLocY;
    /**
     * Settings panel of the selected style that is now shown. It is kept so that it can be removed
     * when another style is picked.
     */
    JComponent textUI;
    JPanel textUIContainer = new JPanel();
    Border border2;
    TitledBorder titledBorder1;
    protected HelpBrowser m_Help;

    /**
     * Builds no components: jbInit is not run and fontPanel1 and tsp stay null.
     */
    public TextDialog()
    {
    }

    public TextDialog(Frame owner, Vector texts, Font selectedFont, Color tc)
    {
        super(owner, "Text Options", true);
        try
        {
            m_Frame = owner;

            // Must exist before jbInit, which positions it and adds it to panel1.
            fontPanel1 = new FontPanel(selectedFont);

            jbInit();
            jTextArea1.setFont(selectedFont);

            addPropertyChangeListener(this);

            // Built-in styles come first, so thumbnail 0, which is selected by default, is always
            // the "Normal" text, and the scene's texts follow it.
            Vector v = getPreDefinedTexts(selectedFont);
            v.addAll(texts);//add any text in the scene.

            for (int i = 0; i < v.size(); i++)
            {
                AbstractText text = (AbstractText) v.elementAt(i);
                // Each text reports AbstractText.TEXT_PROPERTIES_CHANGED here, which repaints the
                // selector strip so its thumbnails match the edited settings.
                text.addPropertyChangeListener(this);
            }
            
            // The caller's vector is emptied. After construction the caller no longer holds the
            // scene texts through it.
            texts.removeAllElements() ;
            texts = null ;

            ////////text selector panel
            tsp = new TextSelectorPanel(this, v);
            v.removeAllElements();
            // TextSelectorPanel selects its first thumbnail inside its own constructor, before
            // this listener is added. So textUIContainer stays empty until the user clicks a
            // thumbnail.
            tsp.addPropertyChangeListener(this);

            jScrollPane2.getViewport().add(tsp);

            //color button
            m_ColorPanel.setBackground(tc);
            // Color mode is the starting mode, which matches jRadioButton1 being selected in
            // jbInit, so only the color button is enabled.
            m_ColorButton.setEnabled(true);
            textureButton.setEnabled(false);


            //////texture button

            textureButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    getTexturePanel();
                }
            });

            // Fixed size, because panel1 uses absolute bounds and the dialog is set not resizable.
            setSize(710, 450);
            setLocationRelativeTo(owner);
            getRootPane().setDefaultButton(m_OkButton);
            jTextArea1.requestFocus();
            getRootPane().setDefaultButton(m_OkButton);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    /**
     * The dialog is modal, so this call returns only after Ok or Cancel closes it. textLocX and
     * textLocY must be set before that.
     */
    public void show(int x, int y)
    {
        textLocX = x;
        textLocY = y;
        show();
    }

    //Component initialization
    void jbInit() throws Exception
    {
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 156));
        titledBorder1 = new TitledBorder(border2, "");
        // Null layout: every child of panel1 shows only where its setBounds places it.
        panel1.setLayout(null);

        fontPanel1.setBounds(new java.awt.Rectangle(5, 5, 280, 340));
        fontPanel1.addPropertyChangeListener(this);
        jRadioButton1.setSelected(true);

        jRadioButton1.setText("Color");

        jRadioButton1.setBounds(new java.awt.Rectangle(306, 145, 59, 23));
        jRadioButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jRadioButton1_actionPerformed(e);
            }
        });
        m_ColorButton.setAlignmentY((float) 0.0);

        m_ColorButton.setText("Color");

        m_ColorButton.setBounds(new java.awt.Rectangle(415, 144, 68, 25));
        m_ColorButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_ColorButton_actionPerformed(e);
            }
        });
        m_ColorPanel.setBounds(new java.awt.Rectangle(368, 145, 41, 25));
        jRadioButton2.setText("Texture");

        jRadioButton2.setBounds(new java.awt.Rectangle(306, 176, 72, 22));
        jRadioButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jRadioButton2_actionPerformed(e);
            }
        });
        // Only TEXTURE_CHANGED events from the swatch are forwarded here, and only when the swatch
        // fires them itself.
        m_TexturePanel.addPropertyChangeListener(TextureListPanel.TEXTURE_CHANGED, this);
        m_TexturePanel.setBounds(new java.awt.Rectangle(308, 211, 170, 23));

        textureButton.setBounds(new java.awt.Rectangle(416, 173, 39, 29));
        getContentPane().setLayout(borderLayout1);
        panel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(10, 50));
        jButton3.setText("Cancel");
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton3_actionPerformed(e);
            }
        });
        m_OkButton.setText("   Ok   ");
        m_OkButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_OkButton_actionPerformed(e);
            }
        });
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpButton_actionPerformed(e);
            }
        });
        jScrollPane1.setBounds(new Rectangle(310, 271, 380, 81));
        jTextArea1.setBorder(BorderFactory.createEtchedBorder());
        jTextArea1.setLineWrap(true);
        jScrollPane2.setBounds(new Rectangle(306, 3, 381, 121));
        setResizable(false);

        panel1.add(fontPanel1, null);
        panel1.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jTextArea1, null);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(m_OkButton, null);
        jPanel2.add(jButton3, null);
        jPanel2.add(helpButton, null);
        getContentPane().add(panel1, BorderLayout.CENTER);
        // Both radio buttons share one group, so exactly one of color mode or texture mode is
        // active at any time.
        buttonGroup1.add(jRadioButton2);
        buttonGroup1.add(jRadioButton1);
        // BorderLayout makes the one style panel added later fill the whole titled container.
        textUIContainer.setLayout(new BorderLayout());
        textUIContainer.setBounds(new java.awt.Rectangle(487, 127, 200, 132));

        panel1.add(jRadioButton1, null);
        panel1.add(m_ColorButton, null);
        panel1.add(textureButton, null);
        panel1.add(jRadioButton2, null);
        panel1.add(m_TexturePanel, null);
        panel1.add(m_ColorPanel, null);
        panel1.add(jScrollPane2, null);
        panel1.add(textUIContainer);
    }

    /**
     * JColorChooser returns null on cancel, and in that case neither the swatch nor the listeners
     * change. The event goes to the dialog's own listeners, and PropertyChangeSupport skips it
     * when the old and new colors are equal.
     */
    void m_ColorButton_actionPerformed(ActionEvent e)
    {
        Color color = JColorChooser.showDialog(this, "Text Color", m_ColorPanel.getBackground());
        if (color != null)
        {
            Color oldC = m_ColorPanel.getBackground();
            m_ColorPanel.setBackground(color);

            firePropertyChange("Text Color Changed", oldC, color);
        }
    }

    /**
     * Checks run in order: texture mode without a chosen texture first, then text that is empty
     * after trimming. For example, "   " trims to length 0, shows the second error and puts focus
     * back in the text area. On any error the dialog stays open.
     */
    protected void m_OkButton_actionPerformed(ActionEvent e)
    {
        if (jRadioButton2.isSelected() && m_TexturePanel.getTexture() == null)
            JOptionPane.showConfirmDialog(this, "You must select a texture file or enable text color!", "Text Option Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        else if (jTextArea1.getText().trim().length() == 0)
        {
            JOptionPane.showConfirmDialog(this, "You must type in text!!", "Text Option Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            jTextArea1.requestFocus();
        }
        else
        {
            //a clone of the selected text is modified and sent,
            //so the original text object is kept
            dispose();

            // The clone, not the thumbnail's own object, is edited, so the template in the strip
            // keeps its settings. m_Frame must be an Imager, or the cast that hands the result
            // over throws ClassCastException.
            AbstractText t = (AbstractText) ImagerGlobal.getClone(tsp.getSelectedText());
            t.m_X = textLocX;//mouse pos on screen
            t.m_Y = textLocY;

            t.m_Text = jTextArea1.getText();
            t.m_Color = m_ColorPanel.getBackground();
            t.m_Font = jTextArea1.getFont();
            // In color mode the texture is cleared to null. The color is copied in both modes, so
            // switching back later still has a color.
            t.m_Tp = jRadioButton1.isSelected() ? null : m_TexturePanel.getTexture();
            
            ((Imager) m_Frame).setText(t);
        }
    }

    void jButton3_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * The old value is null, so the event always fires, even when the texture has not changed
     * since the last time.
     */
    void jRadioButton2_actionPerformed(ActionEvent e)
    {
        m_ColorButton.setEnabled(false);
        textureButton.setEnabled(true);

        firePropertyChange(TextureListPanel.TEXTURE_CHANGED, null, m_TexturePanel.getTexture());
    }

    /**
     * Same pattern as the texture button: the buttons swap their enabled state, and the current
     * color is announced with a null old value.
     */
    void jRadioButton1_actionPerformed(ActionEvent e)
    {
        m_ColorButton.setEnabled(true);
        textureButton.setEnabled(false);

        firePropertyChange("Text Color Changed", null, m_ColorPanel.getBackground());
    }

    /**
     * The previous panel is always removed first. A non-null panel gets the titled border, created
     * once and reused, with the selected text's name as its title. A null panel leaves the
     * container empty with no border.
     */
    void textUIChanged(JComponent ui)
    {
        if (textUI != null)
            textUIContainer.remove(textUI);

        textUI = ui;
        if (textUI != null)
        {
            if (textUIContainer.getBorder() == null)
            {
                textUIContainer.setBorder(titledBorder1);
            }
            titledBorder1.setTitle(tsp.getSelectedText().getName());
            textUIContainer.add(textUI);
            // validate is needed because the container is already showing; without it the new
            // child gets no bounds and does not appear.
            textUIContainer.validate();
            textUIContainer.repaint();
        }
        else
        {
            textUIContainer.setBorder(null);
            textUIContainer.repaint();

        }
    }

    public void setTextColor(Color c)
    {
        m_ColorPanel.setBackground(c);

    }

    /**
     * Dispatches by property name: selection swaps the style panel, property edits repaint the
     * strip, and font changes update the text area. Exceptions are printed so that one listener
     * failure does not propagate.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        try
        {
            if (e.getPropertyName().equals("Selected Text Changed"))
                textUIChanged(((AbstractText) e.getNewValue()).getUIPanel());
            else if (e.getPropertyName().equals(AbstractText.TEXT_PROPERTIES_CHANGED))
                tsp.repaint();
            else if (e.getPropertyName().equals("Font Changed"))
                jTextArea1.setFont(fontPanel1.getSelectedFont());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }
    }

    /**
     * Builds seven templates: "Normal", "Outlined", "Multi-Colored", "Circular", "3D" and two
     * ShadowedText entries that differ in their first argument. All use the base font's family
     * with fixed styles and sizes, so only the family follows the font the dialog was opened with.
     */
    private Vector getPreDefinedTexts(Font baseFont)
    {

        ShadowedText shadow = new ShadowedText(1,
                new Font(baseFont.getName(), Font.BOLD, 20));
        // Only the first shadowed template gets explicit offsets of 5 and -5.
        shadow.setOffsetX(5);
        shadow.setOffsetY(-5);

        ShadowedText shadow2 = new ShadowedText(0,
                new Font(baseFont.getName(), Font.BOLD, 20));

        Vector v = new Vector();
        v.addElement(new Text("Normal", 10, 10, new Font(baseFont.getName(), Font.PLAIN, 20), Color.black));
        v.addElement(new OutlineText("Outlined", 10, 10, (new Font(baseFont.getName(), Font.BOLD, 20)), Color.black, null, Color.red, 5));
        v.addElement(new MultiColoredText("^RMul^Bti-^GCol^Oor^Eed",
                10, 10, (new Font(baseFont.getName(), Font.BOLD, 12)), Color.black));
        v.addElement(new CircularText("Circular Text ", 10, 10, (new Font(baseFont.getName(), Font.BOLD, 20)),
                Color.blue, null));
        v.addElement(new Text3D("3D Text", 10, 10, (new Font(baseFont.getName(), Font.BOLD, 20)), Color.red, null));
        v.addElement(shadow);
        v.addElement(shadow2);

        return v;
    }

    protected void helpButton_actionPerformed(ActionEvent e)
    {
        try
        {
            // The help browser is created on first use and reused on later clicks.
            if (m_Help == null)
            {
                m_Help = new HelpBrowser(this, "TextDialog", null, "Text_Dialog.htm");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }
        m_Help.setVisible(true);
    }

    /**
     * Opens the texture chooser for m_TexturePanel. TextureListPanel is modal, so show blocks
     * until Select or close, and the listener is removed only after that.
     */
    private void getTexturePanel()
    {
        TextureListPanel tl = CommonComponentHandler.getTexturePanel(this, m_TexturePanel);
        tl.addPropertyChangeListener(TextureListPanel.TEXTURE_CHANGED, this);

        tl.show();
        tl.removePropertyChangeListener(this);

        tl = null;
    }
}
