/*
 * Renders a text string as a filled glyph face sitting on an extruded block, and supplies a Swing
 * panel that edits the block's width, colour and direction. draw chooses between the extruded
 * rendering and a plain drawString. render turns the glyph outline into a block shape by pairing
 * each outline segment with a translated copy, fills that block, then fills the glyphs on top. The
 * panel writes straight into the owning Text3D's package-visible fields and reports each edit as a
 * TEXT_PROPERTIES_CHANGED property change, so a listener can repaint.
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
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;

import javax.swing.event.ChangeEvent;

/**
 * Draws text with an extruded block behind it, built by joining each outline segment of the glyphs
 * to a copy shifted by blockWidth.
 */
public class Text3D extends Text {
   /**
    * Extrusion depth in pixels, applied on both axes. The panel sets it from its text field with
    * no range check, so a negative value reverses the shift and zero collapses every face onto the
    * outline.
    */
   private int blockWidth = 5;
   /**
    * Fill colour of the block only; the glyph face uses m_Color or the texture instead.
    */
   Color m_BlockColor = Color.black;
   /**
    * isTop and isLeft pick the extrusion direction: true shifts the copy by minus blockWidth on
    * that axis, so up or left, because Java2D y grows downward.
    */
   boolean isTop = true;
   boolean isLeft = true;

   /**
    * Leaves the UI panel unset; only the full constructor builds a text3DPanel.
    */
   public Text3D() {
   }

   public Text3D(String text,
                 int cursor,
                 int MaxHeight,
                 Font font,
                 Color color,
                 TexturePaint p) {
      super(text, cursor, MaxHeight, font, color, p);
      // Runs after super so the panel can read this object's fields when it initialises its
      // controls; the panel is an inner class bound to this instance.
      setUIPanel(new text3DPanel(this));
   }
  	/**
  	 * Both branches put the baseline one font descent above the bottom of pageRect, so descenders
  	 * end at the rectangle's edge. When TextEntry is false the text is drawn flat in whatever
  	 * colour g2D already holds, with no block, texture or render hints.
  	 */
  	public void draw(Graphics2D g2D,
                    Rectangle pageRect,
                    boolean TextEntry){
      g2D.setFont(m_Font);
      if(TextEntry){
         render(g2D, pageRect.x,
             pageRect.y + pageRect.height - g2D.getFontMetrics().getDescent() );
      }else{
         g2D.drawString(m_Text,  pageRect.x,
             (pageRect.y + pageRect.height - g2D.getFontMetrics().getDescent() ));
      }
    }
    /**
     * (x, y) is the baseline origin. The rendering hints set here stay on g2d after the call; only
     * the translation is undone.
     */
    public void render(Graphics2D g2d, int x, int y) {
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                         RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Example: with blockWidth 5 and isLeft and isTop true, every outline point moves by
        // (-5, -5), so the block sticks out up and to the left.
        AffineTransform move = AffineTransform.getTranslateInstance(
            (isLeft?-1:1)*blockWidth, (isTop?-1:1)*blockWidth);

        FontRenderContext frc = g2d.getFontRenderContext();
        // The outline is built at the origin with the baseline at y = 0, which is why g2d is
        // translated to (x, y) before filling rather than the path being offset.
        Shape s = m_Font.createGlyphVector(frc, m_Text).getOutline();
        PathIterator it = s.getPathIterator(null);

        // coords holds up to three points for a cubic segment; moved receives the same points
        // after the shift.
        float[] coords = new float[6];
        float[] moved = new float[6];

        GeneralPath block = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        // px0/py0 and mx0/my0 keep the subpath start and its shifted copy for SEG_CLOSE; px/py and
        // mx/my track the current point and its shifted copy.
        float px0 = 0, py0 = 0, mx0 = 0, my0 = 0;
        float px = 0, py = 0, mx = 0, my = 0;

        // Walks the glyph outline and, for each segment, adds a closed
        // face joining the segment to its shifted copy. The faces are
        // oriented the same way so the block fills with the non-zero
        // winding rule.
        while (!it.isDone()) {
            switch(it.currentSegment(coords)) {
            case PathIterator.SEG_MOVETO:
                // Handling moveTo type of segment, remembering the start
                // of the subpath
                move.transform(coords, 0, moved, 0, 1);
                px0 = coords[0]; py0 = coords[1];
                mx0 = moved[0]; my0 = moved[1];
                px = px0; py = py0;
                mx = mx0; my = my0;
                break;
            case PathIterator.SEG_LINETO:
                // Handling lineTo type of segment
                move.transform(coords, 0, moved, 0, 1);

                // Determining on which side the shifted copy lies
                // and adding the face accordingly
                if (Line2D.relativeCCW(px,py, mx,my, coords[0], coords[1]) < 0) {
                    // Face order: the segment forward, across to the shifted end, the shifted
                    // segment backward, then back across to the start.
                    block.moveTo(px,py);
                    block.lineTo(coords[0], coords[1]);
                    block.lineTo(moved[0], moved[1]);
                    block.lineTo(mx,my);
                    block.lineTo(px,py);
                } else {
                    block.moveTo(px,py);
                    block.lineTo(mx,my);
                    block.lineTo(moved[0], moved[1]);
                    block.lineTo(coords[0], coords[1]);
                    block.lineTo(px,py);
                }

                // Advance the current point and its copy to the segment end, so the next face
                // starts where this one stopped.
                px = coords[0]; py = coords[1];
                mx = moved[0]; my = moved[1];
                break;
            case PathIterator.SEG_QUADTO:
                // Handling quadTo type of segment in the same way
                move.transform(coords, 0, moved, 0, 2);
                // The side test uses the segment end point coords[2..3], not the control point.
                if (Line2D.relativeCCW(px,py, mx,my, coords[2], coords[3]) < 0) {
                    block.moveTo(px,py);
                    block.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    block.lineTo(moved[2], moved[3]);
                    // The shifted quad is traced backward by reusing its single control point and
                    // ending at the shifted start.
                    block.quadTo(moved[0], moved[1], mx, my);
                    block.lineTo(px,py);
                } else {
                    block.moveTo(px,py);
                    block.lineTo(mx,my);
                    block.quadTo(moved[0], moved[1], moved[2], moved[3]);
                    block.lineTo(coords[2], coords[3]);
                    block.quadTo(coords[0], coords[1], px, py);
                }
                px = coords[2]; py = coords[3];
                mx = moved[2]; my = moved[3];
                break;
            case PathIterator.SEG_CUBICTO:
                // Handling curveTo type of segment in the same way
                move.transform(coords, 0, moved, 0, 3);
                if (Line2D.relativeCCW(px,py, mx,my, coords[4], coords[5]) < 0) {
                    block.moveTo(px,py);
                    block.curveTo(coords[0], coords[1], coords[2], coords[3],
                                  coords[4], coords[5]);
                    block.lineTo(moved[4], moved[5]);
                    // Tracing the shifted cubic backward needs its control points in reverse
                    // order, moved[2..3] before moved[0..1], ending at the shifted start.
                    block.curveTo(moved[2], moved[3], moved[0], moved[1],
                                  mx, my);
                    block.lineTo(px,py);
                } else {
                    block.moveTo(px,py);
                    block.lineTo(mx,my);
                    block.curveTo(moved[0], moved[1], moved[2], moved[3],
                                  moved[4], moved[5]);
                    block.lineTo(coords[4], coords[5]);
                    // Same reversal for the original cubic: control points coords[2..3] then
                    // coords[0..1], ending at the segment start.
                    block.curveTo(coords[2], coords[3], coords[0], coords[1],
                                  px, py);
                }
                px = coords[4]; py = coords[5];
                mx = moved[4]; my = moved[5];
                break;
            case PathIterator.SEG_CLOSE:
                // Handling closePath type of segment by adding the face
                // back to the start of the subpath
                if (Line2D.relativeCCW(px,py, mx,my, px0,py0) < 0) {
                    // When the subpath already ends at its start, this face has zero area and adds
                    // nothing to the fill.
                    block.moveTo(px,py);
                    block.lineTo(px0,py0);
                    block.lineTo(mx0,my0);
                    block.lineTo(mx,my);
                    block.lineTo(px,py);
                } else {
                    block.moveTo(px,py);
                    block.lineTo(mx,my);
                    block.lineTo(mx0,my0);
                    block.lineTo(px0,py0);
                    block.lineTo(px,py);
                }
                // Resetting to the start keeps any following segment that comes without a new
                // moveTo attached to the right point.
                px = px0; py = py0;
                mx = mx0; my = my0;
                break;
            }

            it.next();
        }

        GeneralPath block2 = block;

        g2d.translate(x, y);
        // The block is filled first so the glyph face painted afterwards covers the part of it
        // that lies under the letters.
        g2d.setColor(m_BlockColor);
        g2d.fill(block2);

        // A texture, when set, takes priority over the solid text colour.
        if(m_Tp == null){
          g2d.setColor(m_Color);
        }else{        
          g2d.setPaint(m_Tp);
        }
        g2d.fill(s);
        // Undo the translation so the caller's later drawing is not shifted.
        g2d.translate(-x, -y);

    }
    public String getName() {
      return "3D Text";
    }
      /**
       * Editor panel with absolutely positioned controls: a width field, a colour button with a
       * swatch label, and two exclusive radio pairs for the horizontal and vertical direction.
       */
      class text3DPanel extends javax.swing.JPanel{
      Text3D owner;
      javax.swing.JButton jButton1 = new javax.swing.JButton();
      javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
      javax.swing.JLabel jLabel2 = new javax.swing.JLabel();
      javax.swing.JTextField jTextField1 = new FormattedTextField(2);
      javax.swing.JRadioButton jRadioButton1 = new javax.swing.JRadioButton();
      javax.swing.JRadioButton jRadioButton2 = new javax.swing.JRadioButton();
      javax.swing.JRadioButton jRadioButton3 = new javax.swing.JRadioButton();
      javax.swing.JRadioButton jRadioButton4 = new javax.swing.JRadioButton();
      javax.swing.ButtonGroup buttonGroup1 = new javax.swing.ButtonGroup();
      javax.swing.ButtonGroup buttonGroup2 = new javax.swing.ButtonGroup();
      /**
       * jbInit must run first so the controls exist and have listeners. Setting the radio
       * selections afterwards fires those listeners, which write the same direction values back to
       * the owner. An exception during setup is printed and the remaining initialisation is
       * skipped.
       */
      public text3DPanel(Text3D text) {
         owner = text;
         try  {
          jbInit();
          jTextField1.setText("" + text.blockWidth);
          // jLabel1 serves as a colour swatch; jbInit makes it opaque so its background shows.
          jLabel1.setBackground(text.m_BlockColor);
          if(text.isLeft)
            jRadioButton1.setSelected(true);
          else
            jRadioButton2.setSelected(true);          
          if(text.isTop)
            jRadioButton3.setSelected(true);
          else
            jRadioButton4.setSelected(true);          
        }catch(Exception e){e.printStackTrace();}
      }
      void jbInit() throws Exception {
        jButton1.setBounds(new Rectangle(90, 53, 81, 25));
        jButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setText("Block Color");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
          }
        });
        // With a null layout, every control relies on its explicit setBounds rectangle, so moving
        // or adding a control needs new coordinates.
        setLayout(null);
        jLabel1.setOpaque(true);
        jLabel1.setBounds(new Rectangle(102, 83, 26, 23));
        jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel2.setText("Block width");
        jLabel2.setBounds(new Rectangle(4, 53, 72, 25));
        jTextField1.setBounds(new Rectangle(17, 79, 30, 25));
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
          public void focusLost(FocusEvent e) {
            jTextField1_focusLost(e);
          }
        });
        jRadioButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jRadioButton1.setText("Left");
        jRadioButton1.setBounds(new Rectangle(5, 25, 49, 26));
        jRadioButton1.addChangeListener(new javax.swing.event.ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            jRadioButton1_stateChanged(e);
          }
        });
        jRadioButton2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jRadioButton2.setText("Right");
        jRadioButton2.setBounds(new Rectangle(77, 25, 55, 26));
        jRadioButton2.addChangeListener(new javax.swing.event.ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            jRadioButton2_stateChanged(e);
          }
        });
        jRadioButton3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jRadioButton3.setText("Top");
        jRadioButton3.setBounds(new Rectangle(5, 0, 69, 24));
        jRadioButton3.addChangeListener(new javax.swing.event.ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            jRadioButton3_stateChanged(e);
          }
        });
        jRadioButton4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jRadioButton4.setText("Bottom");
        jRadioButton4.setBounds(new Rectangle(78, 0, 67, 26));
        jRadioButton4.addChangeListener(new javax.swing.event.ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            jRadioButton4_stateChanged(e);
          }
        });
        this.add(jButton1, null);
        this.add(jLabel1, null);
        this.add(jRadioButton3, null);
        this.add(jRadioButton4, null);
        this.add(jRadioButton2, null);
        this.add(jRadioButton1, null);
        this.add(jLabel2, null);
        this.add(jTextField1, null);
        // Each group makes its pair mutually exclusive: Top/Bottom in one group, Left/Right in the
        // other.
        buttonGroup1.add(jRadioButton3);
        buttonGroup1.add(jRadioButton4);
        buttonGroup2.add(jRadioButton1);
        buttonGroup2.add(jRadioButton2);
      }
      void jButton1_actionPerformed(ActionEvent e) {
        // A cancelled chooser returns null, leaving the colour and the swatch unchanged.
        Color newcolor = javax.swing.JColorChooser.showDialog(this, "Shadow Color", jLabel1.getBackground());
        if (newcolor != null){
          owner.m_BlockColor=newcolor;
          // Fired before the swatch is updated, so the old value is still the previous colour. If
          // the same colour is picked, old and new are equal and no event is delivered, though the
          // field is still assigned.
          this.firePropertyChange(TEXT_PROPERTIES_CHANGED,
                                  jLabel1.getBackground(), newcolor);
          jLabel1.setBackground(newcolor);
        }
      }
      void jTextField1_focusLost(FocusEvent e) {
        int oldx = owner.blockWidth;
        // Non-numeric text makes parseInt throw NumberFormatException out of the focus handler,
        // leaving blockWidth unchanged and firing no event.
        owner.blockWidth = Integer.parseInt(jTextField1.getText());
        // An unchanged width gives equal old and new values, so no property change is delivered.
        this.firePropertyChange(TEXT_PROPERTIES_CHANGED, oldx,
                                 owner.blockWidth);
      }
      void jRadioButton3_stateChanged(ChangeEvent e) {
        // A ChangeListener also fires on rollover, press and deselection; checking isSelected
        // makes it react only when this button becomes the chosen one.
        if(jRadioButton3.isSelected()){
          owner.isTop = true;
          // Passing false and true guarantees the values differ, so the event is always delivered
          // even when isTop did not actually change.
          this.firePropertyChange(TEXT_PROPERTIES_CHANGED, false, true);
        }
      }
      void jRadioButton4_stateChanged(ChangeEvent e) {
        if(jRadioButton4.isSelected()){
          // Same pattern as the Top button, for a downward shift.
          owner.isTop = false;
          this.firePropertyChange(TEXT_PROPERTIES_CHANGED, false, true);
        }
      }
      void jRadioButton1_stateChanged(ChangeEvent e) {
        if(jRadioButton1.isSelected()){
          // Same pattern for the horizontal pair; a true isLeft shifts the copy left.
          owner.isLeft = true;
          this.firePropertyChange(TEXT_PROPERTIES_CHANGED, false, true);
        }
      }
      void jRadioButton2_stateChanged(ChangeEvent e) {
        if(jRadioButton2.isSelected()){
          // A false isLeft makes render shift the copy right by blockWidth.
          owner.isLeft = false;
          this.firePropertyChange(TEXT_PROPERTIES_CHANGED, false, true);
        }
      }
    }
}
