/*
 * A Swing panel that collects a target image size and scales an AWT Image to it. The size can be
 * given as pixels, as a percent, or as inches and cm, each with a width field and a height field.
 * Three radio buttons choose which row of fields is active. Item listeners enable and disable
 * fields to match the chosen mode and the aspect-ratio checkbox. Key listeners filter typed
 * characters and keep m_Width, m_Height and the inch and cm pair in step, using the screen
 * resolution as pixels per inch. A caller must get true from prepareForResizing, which validates
 * the fields and sets hint, before calling resizeImage, which works out the final dimensions and
 * calls getScaledInstance.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ResizePanel extends JPanel
{
  /**
   * Target size in pixels. Keystrokes and prepareForResizing write these, and resizeImage reads
   * them, truncating to int.
   */
  float m_Width;
  float m_Height;
  /**
   * Screen dots per inch from the Toolkit. It is the pixels-per-inch factor for every inch and cm
   * conversion, with 2.54 cm to the inch.
   */
  float m_Res;
  float m_AspectRatio;

  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  /**
   * Width fields, top to bottom in the left panel: jTextField1 pixels, 2 percent, 3 inches, 4 cm.
   */
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  JTextField jTextField4 = new JTextField();
  JCheckBox jCheckBox1 = new JCheckBox();
  Border border3;
  JPanel jPanel2 = new JPanel();
  Border border4;
  TitledBorder titledBorder4;
  /**
   * Height fields in the right panel run in reverse numbering: jTextField8 pixels, 7 percent, 6
   * inches, 5 cm.
   */
  JTextField jTextField5 = new JTextField();
  JTextField jTextField6 = new JTextField();
  JTextField jTextField7 = new JTextField();
  JTextField jTextField8 = new JTextField();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  private JComboBox m_ResizeAlgoComboBox = new JComboBox();
  private JLabel jLabel12 = new JLabel();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JRadioButton jRadioButton2 = new JRadioButton();
  private JRadioButton jRadioButton3 = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  /**
   * An Image.SCALE_* constant that prepareForResizing sets only after validation passes, so a
   * failed call leaves the previous value in place.
   */
  private int hint;

  /**
   * The order matters. jbInit must add the four combo items before index 3 can be selected.
   * Ticking the checkbox last fires its item listener with every field already built. Radio 2 is
   * preselected, so the panel starts in percent mode: only the width percent field is enabled, and
   * both percent fields hold 100.
   */
  public ResizePanel()
  {
    try
    {
      jbInit();
      m_ResizeAlgoComboBox.setSelectedIndex(3);

      Toolkit t = Toolkit.getDefaultToolkit();
      m_Res = t.getScreenResolution();

      jCheckBox1.setSelected(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds every control with absolute bounds and wires each listener to a named handler that
   * forwards to the shared keyTyped, keyReleased or item-state methods.
   */
  void jbInit() throws Exception
  {
    // The position of each name is its combo index, 0 to 3. prepareForResizing maps these indices
    // to SCALE_FAST, SCALE_SMOOTH, SCALE_REPLICATE and SCALE_AREA_AVERAGING, so the two lists must
    // stay in the same order.
    String[] constants = { "FAST", "SMOOTH", "REPLICATE", "AREA AVERAGE" };

    setLayout(new BorderLayout());
    for (int i = 0; i < constants.length; i++)
      m_ResizeAlgoComboBox.addItem(constants[i]);

    border1 =
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder1 =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
                       "Width");
    border4 =
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder4 =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
                       "Height");
    // With a null layout, a child shows only at the bounds set on it, so each component added here
    // carries its own setBounds call.
    panel1.setLayout(null);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(27, 12, 168, 165));
    jPanel1.setLayout(null);
    jLabel1.setText("Pixels:");
    jLabel1.setBounds(new Rectangle(12, 26, 41, 17));
    jLabel2.setText("Percent:");
    jLabel2.setBounds(new Rectangle(12, 57, 51, 17));
    jLabel3.setText("Inches:");
    jLabel3.setBounds(new Rectangle(12, 94, 45, 17));
    jLabel4.setText("Cms:");
    jLabel4.setBounds(new Rectangle(12, 132, 38, 17));
    jTextField1.setEnabled(false);
    jTextField1.setBounds(new Rectangle(63, 24, 64, 20));
    jTextField1.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField1_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField1_keyTyped(e);
      }
    });
    // Both percent fields start at 100, so resizing with no edits gives an image of the same size.
    jTextField2.setText("100");
    jTextField2.setBounds(new Rectangle(63, 55, 64, 20));
    jTextField2.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField2_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField2_keyTyped(e);
      }
    });
    jTextField3.setEnabled(false);
    jTextField3.setBounds(new Rectangle(63, 92, 64, 20));
    jTextField3.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField3_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField3_keyTyped(e);
      }
    });
    jTextField4.setEnabled(false);
    jTextField4.setBounds(new Rectangle(63, 130, 64, 20));
    jTextField4.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField4_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField4_keyTyped(e);
      }
    });
    jCheckBox1.setFont(new Font("Dialog", Font.BOLD, 11));
    jCheckBox1.setText("Maintain Aspect Ratio");
    jCheckBox1.setBounds(new Rectangle(255, 182, 143, 28));
    jCheckBox1.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jCheckBox1_itemStateChanged(e);
      }
    });
    jPanel2.setBorder(titledBorder4);
    jPanel2.setBounds(new Rectangle(211, 12, 168, 165));
    jPanel2.setLayout(null);
    jTextField5.setEnabled(false);
    jTextField5.setBounds(new Rectangle(77, 130, 74, 21));
    jTextField5.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField5_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField5_keyTyped(e);
      }
    });
    jTextField6.setEnabled(false);
    jTextField6.setBounds(new Rectangle(77, 92, 74, 21));
    jTextField6.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField6_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField6_keyTyped(e);
      }
    });
    jTextField7.setEnabled(false);
    jTextField7.setText("100");
    jTextField7.setBounds(new Rectangle(77, 57, 74, 21));
    jTextField7.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField7_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        jTextField7_keyTyped(e);
      }
    });
    jTextField8.setEnabled(false);
    jTextField8.setBounds(new Rectangle(77, 22, 74, 21));
    jTextField8.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        jTextField8_keyTyped(e);
      }

      public void keyReleased(KeyEvent e)
      {
        jTextField8_keyReleased(e);
      }
    });
    jLabel5.setText("Pixels:");
    jLabel5.setBounds(new Rectangle(13, 22, 49, 21));
    jLabel6.setText("Percent:");
    jLabel6.setBounds(new Rectangle(13, 59, 51, 17));
    jLabel7.setText("Inches:");
    jLabel7.setBounds(new Rectangle(13, 93, 48, 18));
    jLabel8.setText("Cms:");
    jLabel8.setBounds(new Rectangle(13, 132, 45, 16));
    m_ResizeAlgoComboBox.setBounds(new Rectangle(123, 183, 125, 21));
    jLabel12.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel12.setText("Resize Algorithm:");
    jLabel12.setBounds(new Rectangle(8, 183, 108, 22));
    // The radios sit at the left edge of panel1, level with the pixel, percent and inch rows of
    // the width panel. The third radio stands for both the inch and cm rows.
    jRadioButton1.setBounds(new Rectangle(8, 33, 17, 25));
    jRadioButton1.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jRadioButton1_itemStateChanged(e);
      }
    });
    // This button is selected before its listener is attached, so no item event fires for it. The
    // starting enabled states therefore come from the setEnabled calls above.
    jRadioButton2.setSelected(true);
    jRadioButton2.setBounds(new Rectangle(8, 65, 17, 24));
    jRadioButton2.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jRadioButton2_itemStateChanged(e);
      }
    });
    jRadioButton3.setBounds(new Rectangle(8, 107, 21, 21));
    jRadioButton3.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jRadioButton3_itemStateChanged(e);
      }
    });
    this.add(panel1);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(jTextField1, null);
    jPanel1.add(jTextField2, null);
    jPanel1.add(jTextField3, null);
    jPanel1.add(jTextField4, null);
    panel1.add(jCheckBox1, null);
    panel1.add(m_ResizeAlgoComboBox, null);
    panel1.add(jLabel12, null);
    panel1.add(jRadioButton2, null);
    panel1.add(jPanel2, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(jLabel8, null);
    jPanel2.add(jLabel6, null);
    jPanel2.add(jLabel7, null);
    jPanel2.add(jTextField6, null);
    jPanel2.add(jTextField8, null);
    jPanel2.add(jTextField7, null);
    jPanel2.add(jTextField5, null);
    panel1.add(jRadioButton1, null);
    panel1.add(jRadioButton3, null);
    panel1.add(jPanel1, null);
    // The group makes the radios mutually exclusive. A change fires a deselect event on the old
    // button and a select event on the new one, and the handlers use these to disable one row and
    // enable the other.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    buttonGroup1.add(jRadioButton3);
  }

  /**
   * Runs on every key release in a size field. It parses the field's whole text and updates the
   * state for that unit. Blank text returns early. A parse failure lands in the empty catch and
   * leaves the last good value.
   */
  protected void keyReleased(KeyEvent e)
  {
    JTextField tf = (JTextField)e.getSource();
    if (tf.getText().trim().length() == 0)
      return;

    try
    {
      // Pixel fields go through parseInt, so text such as 12.5 throws and is ignored. With aspect
      // ratio on, each percent field copies its text into the other, so both scale by the same
      // factor.
      if (tf == jTextField1)
        m_Width = Integer.parseInt(tf.getText());

      else if (tf == jTextField2 && jCheckBox1.isSelected()) // percent
        jTextField7.setText(jTextField2.getText());

      else if (tf == jTextField3)
      {
        // Inches times dots per inch gives pixels. For example, 2 inches at 96 dpi gives 192, kept
        // fractional here.
        m_Width = (Float.parseFloat(tf.getText())) * m_Res;
        updateFields(tf);
      }

      else if (tf == jTextField4)
      {
        // Cm are divided by 2.54 and truncated to whole pixels. For example, 5 cm at 96 dpi gives
        // 188.97, stored as 188, so updateFields writes about 1.958 into the inch field rather
        // than 5 / 2.54.
        m_Width = (int)((Float.parseFloat(tf.getText())) * m_Res / 2.54);
        updateFields(tf);
      }

      else if (tf == jTextField8)
        m_Height = Integer.parseInt(tf.getText());

      else if (tf == jTextField7 && jCheckBox1.isSelected()) // percent
        jTextField2.setText(jTextField7.getText());

      else if (tf == jTextField6)
      {
        m_Height = ((Float.parseFloat(tf.getText())) * m_Res);
        updateFields(tf);
      }

      // This is a plain if, but tf is a single field, so at most one branch of the whole chain
      // matches.
      if (tf == jTextField5)
      {
        m_Height = (int)((Float.parseFloat(tf.getText())) * m_Res / 2.54);
        updateFields(tf);
      }
    }
    catch (Exception exx)
    {
    }
  }

  /**
   * Passes digits, backspace and delete, and consumes every other typed character so it never
   * reaches the field. A decimal point or minus sign therefore cannot be typed. Fractional inch
   * and cm text comes only from updateFields.
   */
  protected void keyTyped(KeyEvent e)
  {
    if ( (e.getKeyChar() >= '0' && e.getKeyChar() <= '9') ||
        e.getKeyChar() == KeyEvent.VK_BACK_SPACE ||
        e.getKeyChar() == KeyEvent.VK_DELETE)
      return;

    e.consume();
  }

  /**
   * Refills the partner unit field from the pixel value just stored, so editing inches rewrites cm
   * and editing cm rewrites inches. The edited field itself is never written. For example, m_Width
   * 192 at 96 dpi writes 192 / 96 * 2.54 = 5.08 into the cm field. The text is a float-to-string
   * conversion, so rounding digits can appear.
   */
  protected void updateFields(JTextField tf)
  {
    if (tf == jTextField4)
      jTextField3.setText(m_Width / m_Res + "");
    if (tf == jTextField3)
      jTextField4.setText(m_Width / m_Res * 2.54 + "");
    if (tf == jTextField5)
      jTextField6.setText(m_Height / m_Res + "");
    if (tf == jTextField6)
      jTextField5.setText(m_Height / m_Res * 2.54 + "");

    repaint();
  }

  /**
   * Reads and checks the fields of the selected mode and picks the scaling hint. It must be
   * called, and must return true, before resizeImage, which uses m_Width, m_Height and hint. On
   * false, a dialog has already been shown.
   */
  public boolean prepareForResizing()
  {
    try
    {
      if (jRadioButton1.isSelected()) // pixels
      {
        // The height field is read only when aspect ratio is off. With it on, resizeImage derives
        // the height from the width, and m_Height keeps whatever it held.
        m_Width = Integer.parseInt(jTextField1.getText());
        if (jCheckBox1.isSelected() == false)
          m_Height = Integer.parseInt(jTextField8.getText());

        if (m_Width < 1 || (
            (jCheckBox1.isSelected() == false) && m_Height < 1))
        {
          JOptionPane.showMessageDialog(this,
              "Pixel width and height should be a valid positive number");
          return false;
        }
      }

      else if (jRadioButton2.isSelected()) // percents
      {
        // Percent mode stores nothing in m_Width or m_Height, because resizeImage reads the two
        // percent fields directly. The under-1 check below runs only when neither field is above
        // 1000.
        if (Double.parseDouble(jTextField2.getText()) > 1000 ||
            Double.parseDouble(jTextField7.getText()) > 1000)
        {
          int ret = JOptionPane.showConfirmDialog(this,
              "You are trying to resize the image by a very large amount which may take a hell of a time. Want to Continue?",
              "JPhotoBrush Pro Dialog", JOptionPane.OK_CANCEL_OPTION,
              JOptionPane.WARNING_MESSAGE);
          // Closing the dialog returns CLOSED_OPTION, which is not CANCEL_OPTION, so only the
          // Cancel button stops here.
          if (ret == JOptionPane.CANCEL_OPTION)
            return false;
        }

        else if (Double.parseDouble(jTextField2.getText()) < 1 ||
                 Double.parseDouble(jTextField7.getText()) < 1)
        {
          JOptionPane.showMessageDialog(this,
              "You are trying to resize the image by less than 1 percent which is not allowed",
              "JPhotoBrush Pro Dialog", JOptionPane.WARNING_MESSAGE);
          return false;
        }
      }

      else if (jRadioButton3.isSelected()) // inches or cm
      {
        // The width inch and cm fields, and the height ones when aspect ratio is off, must hold a
        // value of at least 0.001 in this mode. Empty fields fail to parse and land in the catch below.
        if (Double.parseDouble(jTextField3.getText()) < 0.001 ||
            Double.parseDouble(jTextField4.getText()) < 0.001 ||
            (jCheckBox1.isSelected() == false &&
             (Double.parseDouble(jTextField5.getText()) < 0.001 ||
              Double.parseDouble(jTextField6.getText()) < 0.001)))
        {
          JOptionPane.showMessageDialog(this,
                                        "Inches/Cm value of width and height should be a valid positive number > 0.001");
          return false;
        }

        // Only the inch fields set the size; the cm fields are just range-checked. For example,
        // 3.5 inches at 96 dpi becomes 336 pixels.
        m_Width = (int) (Double.parseDouble(jTextField3.getText()) * m_Res);
        if (jCheckBox1.isSelected() == false)
          m_Height = (int) (Double.parseDouble(jTextField6.getText()) * m_Res);
      }
    }
    catch (Exception ex)
    {
      // Reached when a field is empty or not a number, in any mode. In pixel mode, m_Width may
      // already hold its new value when the later height parse fails.
      JOptionPane.showMessageDialog(this,
                                    "One or more entry is empty or invalid. Cannot continue.",
                                    "JPhotoBrush Pro Dialog",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // SCALE_DEFAULT stays in effect when the combo has no selection and getSelectedIndex returns
    // -1.
    hint = Image.SCALE_DEFAULT;
    switch (m_ResizeAlgoComboBox.getSelectedIndex())
    {
      case 0:
        hint = Image.SCALE_FAST;
        break;
      case 1:
        hint = Image.SCALE_SMOOTH;
        break;
      case 2:
        hint = Image.SCALE_REPLICATE;
        break;
      case 3:
        hint = Image.SCALE_AREA_AVERAGING;
        break;
      case 4:
        hint = Image.SCALE_AREA_AVERAGING;
        break;
    }

    return true;
  }

  /**
   * Turns the stored state into final dimensions and scales the image. getWidth(null) and
   * getHeight(null) return -1 until the image's size is known, so the image should be fully loaded
   * first.
   */
  public Image resizeImage(Image img)
  {
    int width, height;
    width = (int) m_Width;
    // In pixel or inch mode with aspect ratio off, these stored values are used as they are.
    height = (int) m_Height;

    // In pixel or inch mode with aspect ratio on, the height follows the width ratio. For example,
    // m_Width 400 on an 800x600 image gives 0.5 * 600 = 300. The int cast truncates, so a derived
    // height below 1 becomes 0.
    if (jRadioButton1.isSelected() && jCheckBox1.isSelected())
    {
      // maintain aspect ratio on
      height = (int)( (m_Width * 1.0 / img.getWidth(null)) *
                     img.getHeight(null));
    }
    else if (jRadioButton2.isSelected())
    {
      // percentage is the mode
      width = (int) (img.getWidth(null) *
                     Double.parseDouble(jTextField2.getText()) / 100);
      // Percent mode ignores m_Width and m_Height. For example, an 800x600 image at 50 and 25
      // percent becomes 400x150.
      height = (int) (img.getHeight(null) *
                      Double.parseDouble(jTextField7.getText()) / 100);
    }
    else if (jRadioButton3.isSelected() && jCheckBox1.isSelected())
    {
      // maintain aspect ratio on
      height = (int)( (m_Width * 1.0 / img.getWidth(null)) *
                     img.getHeight(null));
    }

    // getScaledInstance returns a new image. hint selects the algorithm.
    Image im = img.getScaledInstance(width, height, hint);

    return im;
  }

  /**
   * Each field's KeyAdapter calls one of these forwarders, so every size field shares the same
   * character filter.
   */
  void jTextField1_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField2_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField3_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField4_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField8_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField7_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField6_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField5_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField9_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  void jTextField10_keyTyped(KeyEvent e)
  {
    keyTyped(e);
  }

  /**
   * These forwarders send every field's key release to the shared keyReleased, which tells the
   * fields apart by event source.
   */
  void jTextField1_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField2_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField3_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField4_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField8_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField7_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField6_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField5_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField9_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  void jTextField10_keyReleased(KeyEvent e)
  {
    keyReleased(e);
  }

  /**
   * Runs on both select and deselect, and b follows this radio's new state, so the pixel row turns
   * on or off with it. The height field follows only when aspect ratio is off. With it on, the
   * height is derived and the field stays disabled.
   */
  void jRadioButton1_itemStateChanged(ItemEvent e)
  {
    boolean b = false;
    if (jRadioButton1.isSelected())
      b = true;

    jTextField1.setEnabled(b);
    if (jCheckBox1.isSelected() == false)
      jTextField8.setEnabled(b);
  }

  /**
   * With aspect ratio on, the height percent field stays disabled and receives the width percent
   * through keyReleased.
   */
  void jRadioButton2_itemStateChanged(ItemEvent e)
  {
    boolean b = false;
    if (jRadioButton2.isSelected())
      b = true;

    jTextField2.setEnabled(b);
    if (jCheckBox1.isSelected() == false)
      jTextField7.setEnabled(b);
  }

  /**
   * Inch mode enables both the inch and cm width fields, because either one can be edited and each
   * rewrites the other. The height pair follows only when aspect ratio is off.
   */
  void jRadioButton3_itemStateChanged(ItemEvent e)
  {
    boolean b = false;
    if (jRadioButton3.isSelected())
      b = true;

    jTextField3.setEnabled(b);
    jTextField4.setEnabled(b);
    if (jCheckBox1.isSelected() == false)
    {
      jTextField6.setEnabled(b);
      jTextField5.setEnabled(b);
    }
  }

  /**
   * b is the inverse of the checkbox. Unticking it enables the height fields of the active mode so
   * a separate height can be entered, and ticking it disables them. Only the active mode's fields
   * are changed; each other mode's row is set by its radio handler when that mode is selected.
   */
  void jCheckBox1_itemStateChanged(ItemEvent e)
  {
    boolean b = false;
    if (jCheckBox1.isSelected() == false)
      b = true;

    if (jRadioButton1.isSelected())
      jTextField8.setEnabled(b);
    if (jRadioButton2.isSelected())
      jTextField7.setEnabled(b);
    if (jRadioButton3.isSelected())
    {
      jTextField6.setEnabled(b);
      jTextField5.setEnabled(b);
    }
  }
}
