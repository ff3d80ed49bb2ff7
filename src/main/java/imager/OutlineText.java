/*
 * Draws a text object with a coloured outline. The glyph outline of the text is stroked with the
 * outline colour and width and filled with the text colour or texture, and then the base Text
 * rendering is drawn on top. The width and colour are edited through a nested settings panel,
 * which writes them back and fires TEXT_PROPERTIES_CHANGED events. The stroke is cached and
 * rebuilt whenever the width changes.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class to represent the TextObjects which have an outline.
 * @see Text
 */
public class OutlineText
    extends Text {
  private int outlineWidth = 0;
  private Color outlineColor;
  /**
   * Transient, so it is not serialized; drawOutlinedText rebuilds it from outlineWidth whenever it
   * is null.
   */
  transient BasicStroke stroke;
  /**
   * OutlineText constructor comment.
   */
  public OutlineText(String text, int x, int y, Font font, Color color,
                     TexturePaint tp, Color ocolor, int owidth) {
    super(text, x, y, font, color, tp);
    outlineWidth = owidth;
    outlineColor = ocolor;
    // With a null colour no stroke is made here; the first draw creates it.
    if (outlineColor != null) {
      stroke = new BasicStroke(outlineWidth);
    }
    setUIPanel(new OutlineTextPanel(this));
  }

  /**
   * Method used to render text with outline
   */
  void render(Graphics2D g2d, int x, int y) {
    // The outline and fill go first so that the parent's rendering paints over them.
    drawOutlinedText(g2d, x, y);
    super.render(g2d, x, y);
  }

  /**
   * Method to draw the outline using the outline shape of a TextLayout
   */
  protected void drawOutlinedText(Graphics2D g2d, int x, int y) {
    FontRenderContext frc = g2d.getFontRenderContext();
    Font currinfo = m_Font;
    String title = m_Text;
    AttributedString as = new AttributedString(title);
    // The font spans the whole string; for empty text the range 0 to 0 makes addAttribute throw
    // IllegalArgumentException.
    as.addAttribute(TextAttribute.FONT, currinfo, 0, title.length());
    AttributedCharacterIterator aci = as.getIterator();
    TextLayout tl = new TextLayout(aci, frc);
    AffineTransform ttf = AffineTransform.getTranslateInstance(x, y);
    // The outline is translated to x, y, so the shape lands in the same coordinates as the
    // drawing.
    Shape s = tl.getOutline(ttf);
    g2d.setColor(outlineColor);
    if (stroke == null) {
      stroke = new BasicStroke(outlineWidth);
    }
    g2d.setStroke(stroke);
    // BasicStroke centres its line on the path, so half of it falls inside the glyphs and is
    // covered by the fill that follows: with width 4, about 2 pixels of outline show outside each
    // letter.
    g2d.draw(s);
    // When a texture paint is set, it replaces the plain colour for the fill.
    if (m_Tp == null) {
      g2d.setColor(m_Color);
    }
    else {
      g2d.setPaint(m_Tp);
    }
    g2d.fill(s);
  }

  /**
   * Method to set thre width of the outline of the text.
   */
  public void setOutlineWidth(int width) {
    outlineWidth = width;
    // BasicStroke is immutable, so a new one is needed for the new width.
    stroke = new BasicStroke(outlineWidth);
  }

  /**
   * Method to get thre width of the outline of the text.
   */
  public int getOutlineWidth() {
    return outlineWidth;
  }

  /**
   * Method to get the outline color.
   */
  public Color getOutlineColor() {
    return outlineColor;
  }

  /**
   * Method to set the outline color.
   */
  public void setOutlineColor(Color color) {
    // No stroke rebuild is needed because the colour is applied on each draw through setColor.
    outlineColor = color;
  }

  /**
   * Method to return the title of the object.
   */
  public String getName() {
    return "Outline Text";
  }

  /**
   * Settings panel for one OutlineText; it reads and writes that object's private fields directly,
   * which nesting allows.
   */
  static class OutlineTextPanel
      extends JPanel {
    private JLabel widthLabel;
    private JTextField widthField;
    private JButton colorButton;
    private JLabel colorSwatch;
    final OutlineText outlineText;
    public OutlineTextPanel(OutlineText text) {
      outlineText = text;
      widthLabel = new JLabel();
      widthField = new FormattedTextField(2);
      colorButton = new JButton();
      colorSwatch = new JLabel();
      try {
        jbInit();
        // Shows the current values; an exception from jbInit or here is swallowed, leaving the
        // panel set up only as far as it got.
        widthField.setText(text.outlineWidth + "");
        colorSwatch.setBackground(text.outlineColor);
      }
      catch (Exception e) {
      }
    }

    void jbInit() throws Exception {
      widthLabel.setText("Outline Width:");
      widthLabel.setBounds(new Rectangle(14, 10, 70, 24));
      this.setLayout(null);
      widthField.setBounds(new Rectangle(88, 10, 28, 24));
      widthField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField1_focusLost(e);
        }
      });
      colorButton.setBounds(new Rectangle(12, 50, 70, 25));
      colorButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      colorButton.setText("Color");
      colorButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton1_actionPerformed(e);
        }
      });
      // Opaque so that the label paints its background, which is how the swatch shows the colour.
      colorSwatch.setOpaque(true);
      colorSwatch.setBounds(new Rectangle(93, 50, 23, 25));
      add(colorButton, null);
      add(colorSwatch, null);
      add(widthField, null);
      add(widthLabel, null);
    }

    void jButton1_actionPerformed(ActionEvent e) {
      Color color = JColorChooser.showDialog(this, "Outline Color",
                                             colorSwatch.getBackground());
      // A null result means the chooser was cancelled, so nothing changes.
      if (color != null) {
        outlineText.outlineColor = color;
        // Fired before the swatch changes so the old value is the previous colour; picking the
        // same colour fires nothing, because equal old and new values produce no event.
        firePropertyChange(AbstractText.TEXT_PROPERTIES_CHANGED,
                           colorSwatch.getBackground(), color);
        colorSwatch.setBackground(color);
      }
    }

    void jTextField1_focusLost(FocusEvent e) {
      // The old width is captured before the setter overwrites it.
      int properties = outlineText.getOutlineWidth();
      // Empty or non-numeric text makes parseInt throw NumberFormatException before the setter
      // runs, so the width stays unchanged and no event fires.
      outlineText.setOutlineWidth(Integer.parseInt(widthField.getText()));
      // The int overload fires only when the values differ, so leaving the field after retyping
      // the same width sends nothing.
      firePropertyChange(AbstractText.TEXT_PROPERTIES_CHANGED, properties,
                         Integer.parseInt(widthField.getText()));
    }
  }
}
