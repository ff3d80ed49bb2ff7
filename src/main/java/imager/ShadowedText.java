/*
 * Draws a text string with a drop shadow and supplies Swing panels for editing how that shadow
 * looks. render fills the text's outline in the shadow colour, moved by a pixel offset and bent by
 * a shear transform, then draws the real text on top at the requested point. The shadow colour,
 * offsets and shear values are package-visible fields. render reads them, and the nested panels
 * write them directly and fire TEXT_PROPERTIES_CHANGED after each edit. The style passed to setUI
 * sets the starting values and picks the panel: offset fields with a colour button, or a
 * left/right slant choice with a colour button.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class ShadowedText extends Text
{
    /**
     * Fill colour of the shadow only; the panels' colour buttons replace it and show it as the
     * background of their swatch label.
     */
    Color shadowColor = Color.gray;
    public static final int
             SHEARED = 0,
             OFFSET = 1;
    int type;
    /**
     * Shear factors passed to AffineTransform.getShearInstance in render; both start at 0, which
     * leaves the shadow outline unbent.
     */
    private float shearValueX,shearValueY;
    /**
     * Pixel displacement of the shadow from the text's drawing point; positive offsetX moves it
     * right, negative offsetY moves it up, and the real text ignores both.
     */
    private int offsetX,offsetY;

    /**
     * Starts with the text "Shadow" and the given font; type chooses the shadow style and its
     * panel through setUI.
     */
    public ShadowedText(int type,Font m_Font)
    {
      m_Text = "Shadow";
      this.m_Font = m_Font;
      setUI(type);
    }

    /**
     * Only SHEARED gets the slant style, and every other value falls to the offset style. The
     * sheared style keeps the offsets at 0, so the shadow shares the text's baseline and leans
     * away from it. The offset style keeps the shear at 0, so the shadow is an exact copy moved 5
     * pixels right and 5 up.
     */
    private void setUI(int type)
    {
      if(type == SHEARED)
      {
        // The -1 matches the Right slant choice that UIPanel2 writes.
        shearValueX = -1;
        setUIPanel(new UIPanel2(this));
      }
      else
      {
        offsetX = 5;
        offsetY = -5;
        setUIPanel(new UIPanel1(this));
      }
    }

    /**
     * Always uses the sheared style, whatever the other arguments are.
     */
    public ShadowedText(String text,int x,int y,Font font,Color color,TexturePaint paint)
    {
      super(text,x,y,font,color,paint);
      // Keeps the text supplied by the caller.
      m_Text = text;
      setUI(SHEARED);
    }

    /**
     * Draws the shadow first and the text second, so the text covers the shadow where they
     * overlap.
     */
    void render(Graphics2D g,int x,int y)
    {
      g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      FontRenderContext context = g.getFontRenderContext();
      Font tmp_Font = m_Font;
      String tmp_Text = m_Text;
      AttributedString as = new AttributedString(tmp_Text);
      // The FONT attribute covers the whole string; an empty m_Text makes this call throw
      // IllegalArgumentException because the range 0..0 is empty.
      as.addAttribute(TextAttribute.FONT, tmp_Font, 0, tmp_Text.length());

      AttributedCharacterIterator charIterator = as.getIterator();
      TextLayout layout = new TextLayout(charIterator, context);
      // The layout outline is built around an origin at the start of the baseline, so translating
      // here places that origin at the shadow's point.
      g.translate(x+offsetX,y+offsetY);
      // Shearing the outline instead of the Graphics keeps the shear off g, so only the
      // translation has to be undone afterwards.
      Shape sh = layout.getOutline(AffineTransform.getShearInstance(shearValueX,shearValueY));
      g.setColor(shadowColor);
      g.fill(sh);
      // Undoing the translation restores g's origin, so the real text lands at (x, y) and the
      // caller's later drawing is not displaced.
      g.translate(-(x+offsetX),-(y+offsetY));
      // A texture paint, when set, takes the place of the plain text colour.
      if(m_Tp == null)
        g.setColor(m_Color);
      else
        g.setPaint(m_Tp);
      g.drawString(m_Text,x,y);
    }

    public void setShearValueX(float value)
    {
        shearValueX = value;
    }

    public float getShearValueX()
    {
        return shearValueX;
    }

    public void setShearValueY(float value)
    {
        shearValueY = value;
    }

    public float getShearValueY()
    {
        return shearValueY;
    }

    public void setOffsetX(int value)
    {
        offsetX = value;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetY(int value)
    {
        offsetY = value;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

	public String getName()
	{
		return "Shadowed Text";
	}

    /**
     * Editor for the offset style: two fields for offsetX and offsetY, a button that opens a
     * colour chooser, and a label whose background shows the current shadow colour.
     */
    public static class UIPanel1 extends JPanel
    {
        private JLabel jLabel1;
        private JTextField m_OffsetXTextField;
        private JLabel jLabel2;
        private JTextField m_OffsetYTextField;
        private JLabel jLabel3;
        private JButton jButton1;

        /**
         * The text whose fields this panel reads at construction and writes on each edit.
         */
        final ShadowedText shadowedText;

        public UIPanel1(ShadowedText text)
        {
          this.shadowedText = text;
          jLabel1 = new JLabel();
          m_OffsetXTextField = new FormattedTextField(1);
          jLabel2 = new JLabel();
          m_OffsetYTextField = new FormattedTextField(1);
          jLabel3 = new JLabel();
          jButton1 = new JButton();
          try
          {
            // Initial values are copied in after jbInit has laid out the components; an exception
            // is printed and leaves the rest of this block undone.
            jbInit();
            // The label must be opaque for its background colour to be painted, which is what
            // makes it work as a colour swatch.
            jLabel3.setOpaque(true);
            jLabel3.setBackground(text.shadowColor);
            m_OffsetXTextField.setText(text.offsetX+"");
            m_OffsetYTextField.setText(text.offsetY+"");
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }

        void jbInit() throws Exception
        {
          jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
          jLabel1.setText("Shadow Offset X:");
          jLabel1.setBounds(new Rectangle(4, 3, 98, 28));
          // With no layout manager, each component is placed only by the explicit bounds set here.
          this.setLayout(null);
          m_OffsetXTextField.setBounds(new Rectangle(104, 3, 31, 27));
          m_OffsetXTextField.addFocusListener(new java.awt.event.FocusAdapter()
          {
            public void focusLost(FocusEvent e)
            {
              m_OffsetXTextField_focusLost(e);
            }
          });
          jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
          jLabel2.setText("Shadow Offset Y:");
          jLabel2.setBounds(new Rectangle(5, 32, 96, 27));
          m_OffsetYTextField.setBounds(new Rectangle(104, 34, 31, 23));
          m_OffsetYTextField.addFocusListener(new java.awt.event.FocusAdapter()
          {
            public void focusLost(FocusEvent e)
            {
              m_OffsetYTextField_focusLost(e);
            }
          });
          jLabel3.setBounds(new Rectangle(96, 64, 51, 29));
          jButton1.setBounds(new Rectangle(3, 64, 86, 29));
          jButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
          jButton1.setHorizontalAlignment(SwingConstants.LEFT);
          jButton1.setMargin(new Insets(1, 5, 2, 5));
          jButton1.setText("Shadow Color");
          jButton1.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              jButton1_actionPerformed(e);
            }
          });
          this.add(jLabel1, null);
          this.add(m_OffsetXTextField, null);
          this.add(jLabel2, null);
          this.add(m_OffsetYTextField, null);
          this.add(jButton1, null);
          this.add(jLabel3, null);
        }

        void jButton1_actionPerformed(ActionEvent e)
        {
          // showDialog returns null when the user cancels, and then nothing changes.
          Color c = JColorChooser.showDialog(this,"Shadow Color",jLabel3.getBackground());
          if(c != null)
          {
            shadowedText.shadowColor = c;
            // Fired before the swatch is updated, so the swatch's background still holds the old
            // colour to report; firePropertyChange sends nothing when the old and new colours are
            // equal.
            firePropertyChange(TEXT_PROPERTIES_CHANGED,jLabel3.getBackground(),shadowedText.shadowColor);
            jLabel3.setBackground(c);
          }
        }

        /**
         * Commits the X field when it loses focus. parseInt runs before the assignment, so text
         * such as "5a" or an empty field throws NumberFormatException and leaves both offsetX and
         * the event untouched, while the field keeps the bad text. The old value is saved first so
         * the event can report it, and no event goes out when the new value equals the old.
         */
        void m_OffsetXTextField_focusLost(FocusEvent e)
        {
		  int i;
          try
          {
		    i = shadowedText.offsetX;
            shadowedText.offsetX = Integer.parseInt(m_OffsetXTextField.getText());
			firePropertyChange(TEXT_PROPERTIES_CHANGED,i,shadowedText.offsetX);
          }
          catch(NumberFormatException nfe)
          {
          }
        }

        /**
         * Same commit rule as the X field, applied to offsetY.
         */
        void m_OffsetYTextField_focusLost(FocusEvent e)
        {
		  int i;
          try
          {
		    i = shadowedText.offsetY;
            shadowedText.offsetY = Integer.parseInt(m_OffsetYTextField.getText());
			firePropertyChange(TEXT_PROPERTIES_CHANGED,i,shadowedText.offsetY);
          }
          catch(NumberFormatException nfe)
          {
          }
        }
    }

    /**
     * Editor for the sheared style: two grouped radio buttons choose which way the shadow leans,
     * plus the same colour button and swatch as UIPanel1.
     */
    public static class UIPanel2 extends JPanel
    {
        private JLabel jLabel3;
        private JButton jButton1;
        JRadioButton jRadioButton1;
        JRadioButton jRadioButton2;
        ButtonGroup buttonGroup1;

        final ShadowedText shadowedText;

        public UIPanel2(ShadowedText text)
        {
          this.shadowedText = text;
          jLabel3 = new JLabel();
          jButton1 = new JButton();
          jRadioButton1 = new JRadioButton();
          jRadioButton2 = new JRadioButton();
          buttonGroup1 = new ButtonGroup();
          try
          {
            jbInit();
            jLabel3.setOpaque(true);
            jLabel3.setBackground(text.shadowColor);
            // Picks the radio button that matches the current shear; jbInit has already grouped
            // the buttons, so selecting one clears the other.
            if(text.shearValueX == -1.0f)
              jRadioButton1.setSelected(true);
            else
              jRadioButton2.setSelected(true);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }

        void jbInit() throws Exception
        {
          this.setLayout(null);
          jLabel3.setBounds(new Rectangle(96, 64, 51, 29));
          jButton1.setBounds(new Rectangle(3, 64, 86, 29));
          jButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
          jButton1.setHorizontalAlignment(SwingConstants.LEFT);
          jButton1.setMargin(new Insets(1, 5, 2, 5));
          jButton1.setText("Shadow Color");
          jButton1.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              jButton1_actionPerformed(e);
            }
          });
          jRadioButton1.setText("Left Slant");
          jRadioButton1.setBounds(new Rectangle(3, 34, 96, 29));
          jRadioButton1.addChangeListener(new javax.swing.event.ChangeListener()
          {
            public void stateChanged(ChangeEvent e)
            {
              jRadioButton1_stateChanged(e);
            }
          });
          jRadioButton2.setSelected(true);
          jRadioButton2.setText("Right slant");
          jRadioButton2.setBounds(new Rectangle(3, 6, 93, 29));
          jRadioButton2.addChangeListener(new javax.swing.event.ChangeListener()
          {
            public void stateChanged(ChangeEvent e)
            {
              jRadioButton2_stateChanged(e);
            }
          });
          this.add(jButton1, null);
          this.add(jLabel3, null);
          this.add(jRadioButton1, null);
          this.add(jRadioButton2, null);
          // Grouping makes the two slant choices exclusive, so selecting one deselects the other
          // and sends that one a change event too.
          buttonGroup1.add(jRadioButton2);
          buttonGroup1.add(jRadioButton1);
        }

        void jButton1_actionPerformed(ActionEvent e)
        {
          Color c = JColorChooser.showDialog(this,"Shadow Color",jLabel3.getBackground());
          if(c != null)
          {
            shadowedText.shadowColor = c;
            firePropertyChange(TEXT_PROPERTIES_CHANGED,jLabel3.getBackground(),shadowedText.shadowColor);
            jLabel3.setBackground(c);
          }
        }

        /**
         * ChangeEvents also arrive for rollover, arming and pressing, so only a selected button
         * writes the shear. Repeated events that carry the same value fire nothing, because
         * firePropertyChange drops equal old and new values.
         */
        void jRadioButton1_stateChanged(ChangeEvent e)
        {
  		 float f;
          if(jRadioButton1.isSelected())
          {
		    f = shadowedText.shearValueX;
            // A shearX of 1 maps a point 10 pixels above the baseline (y = -10) to x - 10, so the
            // shadow's top leans left.
            shadowedText.shearValueX = 1.0f;
			firePropertyChange(TEXT_PROPERTIES_CHANGED,f,shadowedText.shearValueX);
          }
        }

        void jRadioButton2_stateChanged(ChangeEvent e)
        {
		  float f;
          if(jRadioButton2.isSelected())
          {
		    f = shadowedText.shearValueX;
            // A shearX of -1 maps the same point at y = -10 to x + 10, so the shadow's top leans
            // right while its baseline stays put.
            shadowedText.shearValueX = -1.0f;
			firePropertyChange(TEXT_PROPERTIES_CHANGED,f,shadowedText.shearValueX);
          }
        }
   }
}
