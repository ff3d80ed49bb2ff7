/*
 * Palette window that gathers drawing settings from two tab panels and a background options panel
 * and turns them into a BasicStroke, colours and flags for the caller. getStroke assembles the
 * width, cap style and dash pattern from the current combo selections on every call. Foreground
 * colour changes from the line panel and background colour picks are re-fired as property changes
 * of this frame, so listeners register on the palette rather than on its panels.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Pencil Palette is used for changing line thickness, dash patterns,
 * cap styles etc.
 */
public class PencilPalette
    extends PaletteFrame
    implements PropertyChangeListener {
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();
  BasicLinePanel m_BasicLinePanel = new BasicLinePanel();
  CapJoinPanel m_CapJoinPanel = new CapJoinPanel();
  /**
   * Starting stroke: width 1, butt caps, bevel joins, miter limit 10, the first dash pattern and
   * phase 0; each getStroke call replaces it.
   */
  BasicStroke m_Stroke = new BasicStroke(1, 0, 2, 10, EnumLineStyle.
                                         dashpatterns[0], 0);
  /**
   * Dash phase for the next getStroke call; it grows by one on each call and is never reset.
   */
  int dashstroke = 0;
  private JPanel optionsPanel = new JPanel();
  private JCheckBox fillBackgroundCheckBox = new JCheckBox();
  private JButton colorButton = new JButton();
  private JCheckBox roundedCornerCheckBox = new JCheckBox();
  private JPanel backgroundColorPanel = new JPanel();

  /**
   * Constructor fot the PencilPalette
   */
  public PencilPalette() {
    super("Drawing Options");
    try {
      m_BasicLinePanel.setColor(Color.black);
      // Only ForegroundColor events from the line panel reach propertyChange.
      m_BasicLinePanel.addPropertyChangeListener("ForegroundColor", this);
      jbInit();
      setFrameIcon(ImagerGlobal.loadIcon("resources/pencil.gif", this));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // PaletteFrame's setSize records the 150 height, which expand restores after the frame has
    // been collapsed to 30 pixels.
    setSize(300, 150);
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    optionsPanel.setBounds(new Rectangle(1, 79, 280, 63));
    optionsPanel.setLayout(null);
    fillBackgroundCheckBox.setText("Fill BackGround");
    fillBackgroundCheckBox.setBounds(new Rectangle(4, 30, 125, 22));
    colorButton.setBounds(new Rectangle(132, 28, 73, 26));
    colorButton.setText("Color");
    colorButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    roundedCornerCheckBox.setText("Rounded Corners");
    roundedCornerCheckBox.setBounds(new Rectangle(4, 7, 125, 19));
    backgroundColorPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    backgroundColorPanel.setBounds(new Rectangle(209, 28, 63, 26));
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.addTab("Line Options", m_BasicLinePanel);
    // The options panel sits inside the line-options tab rather than in a tab of its own.
    m_BasicLinePanel.add(optionsPanel, null);
    optionsPanel.add(roundedCornerCheckBox, null);
    optionsPanel.add(fillBackgroundCheckBox, null);
    optionsPanel.add(colorButton, null);
    optionsPanel.add(backgroundColorPanel, null);
    jTabbedPane1.addTab("More Options", m_CapJoinPanel);
    backgroundColorPanel.setBackground(Color.white);
  }

  public static void main(String[] args) {}

  /**
   * Method used to return BasicStroke.
   * @return BasicStroke
   */
  public BasicStroke getStroke() {
    // The width is the selected index plus one, so index 2 gives width 3. The cap index maps
    // straight onto BasicStroke's CAP_BUTT, CAP_ROUND, CAP_SQUARE order, join 2 is JOIN_BEVEL, and
    // the line-style index picks the dash array.
    m_Stroke = new BasicStroke(m_BasicLinePanel.m_cmbLineWidth.
                               getSelectedIndex() + 1,
                               m_CapJoinPanel.m_cmbCapStyle.getSelectedIndex(),
                               2, 10,
                               EnumLineStyle.
                               dashpatterns[m_BasicLinePanel.m_cmbLineStyle.
                               getSelectedIndex()],
                               dashstroke);
    // Each call shifts the dash phase by one unit, so consecutive strokes start the dash pattern
    // one unit further along.
    dashstroke++;
    return m_Stroke;
  }

  /**
   * Interface PropertyChangeListener
   */
  public void propertyChange(PropertyChangeEvent e) {
    if (e.getPropertyName().equalsIgnoreCase("ForegroundColor")) {
      // Re-fired under the palette's own name so that listeners on the palette receive changes
      // from the inner panel.
      this.firePropertyChange("ForegroundColor", e.getOldValue(), e.getNewValue());
    }
  }

  /**
   * Method to set the iniitl stroke color.
   */
  public void setColor(Color c) {
    m_BasicLinePanel.setColor(c);
  }

  /**
   * Method to return the color of the dialog.
   */
  public Color getColor() {
    return m_BasicLinePanel.getColor();
  }

  public int getOpacity() {
    return m_CapJoinPanel.getOpacity();
  }

  void jButton1_actionPerformed(ActionEvent e) {
    Color color = JColorChooser.showDialog(this, "Background Color",

                                           backgroundColorPanel.getBackground());
    if (color != null) {
      // Fired before the swatch changes so the old value is the previous colour.
      this.firePropertyChange("BackgroundColor",
                              backgroundColorPanel.getBackground(), color);
      backgroundColorPanel.setBackground(color);
    }
  }

  /**
   * Method to set the Fill background color.
   */
  public void setFillColor(Color color) {
    // Sets only the swatch; no event is fired, and filling stays off until the checkbox is ticked.
    backgroundColorPanel.setBackground(color);
  }

  /**
   * Method used to retrieve the fill color
   */
  public Color getFillColor() {
    // Returns null when background filling is unchecked, so callers read null as no fill; the
    // chosen colour is kept either way.
    return fillBackgroundCheckBox.isSelected() ?
        backgroundColorPanel.getBackground() : null;
  }

  /**
   * Method used to check if rounded corners or not.
   */
  public boolean isRoundedCorners() {
    return roundedCornerCheckBox.isSelected();
  }
}
