/*
 * Draws a text string around a full circle, optionally preceded by a stack of smaller,
 * progressively darker shadow rings, and offers a small Swing panel for editing the shadow
 * settings. draw computes a radius from the string's pixel width, so the circle's circumference
 * equals the text width, then places each character at an angle proportional to the width already
 * used. draw records the circle's centre in m_X and m_Y, and getBounds builds its square from
 * those. The panel writes straight into the owning instance's fields and announces each edit as a
 * TEXT_PROPERTIES_CHANGED property change.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CircularText extends AbstractText
{
	/**
	 * Circle radius in pixels; draw, render and getBounds each recompute and overwrite it from the
	 * current font.
	 */
	private int radius;
    Color m_ShadowColor;
    int numShadows;
	boolean showShadow;

    /**
     * Unlike the full constructor, this one installs no settings panel.
     */
    public CircularText()
    {
        radius = 0;
        m_ShadowColor = new Color(200, 200, 200);
        numShadows = 4;
		showShadow=true;
    }

    public CircularText(String s, int i, int j, Font font, Color color, TexturePaint texturepaint)
    {
        super(s, i, j, font, color, texturepaint);
        radius = 0;
        m_ShadowColor = new Color(200, 200, 200);
        numShadows = 4;
		showShadow=true;
        setUIPanel(new CircularTextUIPanel(this));
    }

    public void draw(Graphics2D g2d, Rectangle rectangle, boolean flag)
    {
        // The shadow rings are painted first so the main text lands on top of them.
        if(flag && showShadow)
        {
            render(g2d, rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
        }
        g2d.setFont(m_Font);
        FontMetrics fontmetrics = g2d.getFontMetrics();
        int j = fontmetrics.stringWidth(m_Text);
        // Width divided by 2π: a 314-pixel string gives radius 49, after truncation from about
        // 49.97.
        radius = (int)((double)j / 6.2831853071795862D);
        // The texture is used only when flag is true; otherwise the text is painted in the solid
        // color.
        if(m_Tp != null && flag)
        {
            g2d.setPaint(m_Tp);
        } else
        {
            g2d.setColor(m_Color);
        }
        double d = 0.0D;
        for(int k = 0; k < m_Text.length(); k++)
        {
            // Each glyph is drawn upright just above the centre and then rotated into place about
            // the centre; the inverse rotation restores the transform before the next glyph.
            g2d.rotate(d, rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
            g2d.drawString((new StringBuffer()).append(m_Text.charAt(k)).toString(), rectangle.x + rectangle.width / 2, (rectangle.y + rectangle.height / 2) - radius);
            g2d.rotate(-d, rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
            // The angle advances by this glyph's share of the full circle, so the last glyph ends
            // close to 2π.
            d += 6.2831853071795862D * (double)g2d.getFontMetrics().charWidth(m_Text.charAt(k)) / (double)j;
        }

        int l = rectangle.x + rectangle.width / 2;
        int i1 = rectangle.y + rectangle.height / 2;
        m_X = l;
        m_Y = i1;
    }

    /**
     * The hints set here stay on g2d and also apply to the main text drawn afterwards.
     */
    void render(Graphics2D g2d, int i, int j)
    {
        // rendering hints are skipped on java 1.3.0
        if(!System.getProperty("java.version").startsWith("1.3.0"))
        {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        double d = 0.0D;
        int i1 = 0;
        // Pass i1 uses font size minus 2·(numShadows−i1), so the rings grow toward the real size.
        // With size 12 and 4 shadows the sizes are 4, 6, 8 and 10. With size 6 the first pass
        // would be −2, so the loop stops at once and no shadow is drawn.
        while( i1 < numShadows && m_Font.getSize() - 2 * (numShadows - i1) > 0) 
        {
            g2d.setFont(new Font(m_Font.getName(), m_Font.getStyle(), m_Font.getSize() - 2 * (numShadows - i1)));
            FontMetrics fontmetrics = g2d.getFontMetrics();
            int j1 = fontmetrics.stringWidth(m_Text);
            radius = (int)((double)j1 / 6.2831853071795862D);
            // Each pass is 30 darker per channel. If a channel would drop below 0, the Color
            // constructor throws, and the previous color stays in effect.
            try
            {
                g2d.setColor(new Color(m_ShadowColor.getRed() - i1 * 30, m_ShadowColor.getGreen() - i1 * 30, m_ShadowColor.getBlue() - 30 * i1));
            }
            catch(Exception _ex) { }
            for(int k1 = 0; k1 < m_Text.length(); k1++)
            {
                g2d.rotate(d, i, j);
                g2d.drawString((new StringBuffer()).append(m_Text.charAt(k1)).toString(), i, j - radius);
                g2d.rotate(-d, i, j);
                // d is not reset between passes; each pass adds roughly one full turn, so each
                // ring starts near the previous ring's start angle.
                d += 6.2831853071795862D * (double)g2d.getFontMetrics().charWidth(m_Text.charAt(k1)) / (double)j1;
            }

            i1++;
        }
    }

    public Rectangle getBounds(Graphics g)
    {
        // Produces a square centred on the last drawn centre with side 2·(radius+ascent). The
        // corner is clamped at 0, but the size is not reduced.
        radius = (int)((double)g.getFontMetrics(m_Font).stringWidth(m_Text) / 6.2831853071795862D);
        int k = (m_X - radius) - g.getFontMetrics(m_Font).getAscent();
        if(k < 0)
        {
            k = 0;
        }
        int l = (m_Y - radius) - g.getFontMetrics(m_Font).getAscent();
        if(l < 0)
        {
            l = 0;
        }
        return new Rectangle(k, l, radius * 2 + 2 * g.getFontMetrics(m_Font).getAscent(), radius * 2 + 2 * g.getFontMetrics(m_Font).getAscent());
    }

    public String getName()
    {
        return "Circular Text";
    }

	static class CircularTextUIPanel extends JPanel
    {
        final CircularText owner;
        JLabel jLabel1;
        JButton jButton1;
        JLabel jLabel2;
        JTextField jTextField1;
        JCheckBox jCheckBox1;

        /**
         * Seeds the controls from the owner's current shadow count, color and on/off flag.
         */
        public CircularTextUIPanel(CircularText ct)
        {
            owner = ct;
            jLabel1 = new JLabel();
            jButton1 = new JButton();
            jLabel2 = new JLabel();
            jTextField1 = new FormattedTextField(2);
            jCheckBox1 = new JCheckBox();
            try
            {
                jbInit();
                jTextField1.setText((new StringBuffer()).append(ct.numShadows).toString());
                jLabel2.setOpaque(true);
                jLabel2.setBackground(ct.m_ShadowColor);
				jCheckBox1.setSelected(ct.showShadow);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }

        void jbInit() throws Exception
        {
            jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
            jLabel1.setText("Number of shadows:");
            jLabel1.setBounds(new Rectangle(9, 26, 106, 26));
            // The null layout means every control is placed by the absolute bounds given here.
            setLayout(null);
            jButton1.setBounds(new Rectangle(8, 54, 92, 24));
            jButton1.setFont(new Font("Dialog", Font.PLAIN, 11));
            jButton1.setMargin(new Insets(2, 2, 2, 2));
            jButton1.setText("Shadow Color");
            jLabel2.setBounds(new Rectangle(111, 54, 38, 26));
            jTextField1.setBounds(new Rectangle(122, 25, 28, 26));
            jCheckBox1.setText("Shadows");
            jCheckBox1.setBounds(new Rectangle(7, 6, 79, 22));
            jTextField1.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent focusevent)
                {
                    int oldValue = owner.numShadows;
					// The field's text is parsed as an int when focus leaves it;
					// firePropertyChange notifies listeners only if the value actually changed.
					owner.numShadows = Integer.parseInt(jTextField1.getText());
                    firePropertyChange(AbstractText.TEXT_PROPERTIES_CHANGED, oldValue, owner.numShadows);
                }
            }
);
            jButton1.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionevent)
                {
                    setShadowColor();
                }
            }
);
            add(jLabel2, null);
            add(jButton1, null);
            add(jLabel1, null);
            add(jTextField1, null);
            add(jCheckBox1, null);
            jCheckBox1.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent changeevent)
                {
                    // The new checkbox state goes to the owner. The button's enabled state stands
                    // in as the old value, and the shadow controls are enabled only while shadows
                    // are on.
                    boolean oldValue = jCheckBox1.isSelected();
                    owner.showShadow = oldValue;
                    firePropertyChange(AbstractText.TEXT_PROPERTIES_CHANGED, jButton1.isEnabled(), oldValue);
                    jButton1.setEnabled(oldValue);
                    jTextField1.setEnabled(oldValue);
                }
            }
);
        }

        final void setShadowColor()
        {
            Color color = JColorChooser.showDialog(this, "Shadow Color", jLabel2.getBackground());
            // A null result means the dialog was cancelled, and nothing changes.
            if(color != null)
            {
                owner.m_ShadowColor = color;
                firePropertyChange(AbstractText.TEXT_PROPERTIES_CHANGED, jLabel2.getBackground(), color);
                jLabel2.setBackground(color);
            }
        }
    }

}
