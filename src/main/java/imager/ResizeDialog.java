/*
 * Modal dialog that lets the user choose a new pixel size for the image portion selected in
 * Imager, then replaces that portion with a scaled copy. The target size lives in m_Width and
 * m_Height as floats, and every width and height field (pixels, percent, inches, centimetres)
 * shows those two numbers at resolution m_Res. Key listeners route each keystroke to keyTyped,
 * which drops non-digit characters, and to keyReleased, which parses the edited field, updates the
 * size and then calls updateFields to rewrite the other fields. configureForImage must run before
 * any editing, because the conversions read m_Image and m_AspectRatio.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ResizeDialog extends JPhotoDialog {

  /**
   * Owner window, which supplies the image to resize and receives the scaled result.
   */
  Imager m_Imager;
  /**
   * Selection read when the dialog is configured; the percent fields divide by its width and
   * height. It is cleared when the dialog is hidden.
   */
  Image m_Image;
  /**
   * Target size in pixels, kept as floats so inch and cm conversions keep their fractions; cast to
   * int when shown and when scaling.
   */
  float m_Width;
  float m_Height;
  /**
   * Dots per inch used for the inch and cm fields; it starts at the screen resolution.
   */
  float m_Res;
  /**
   * Width divided by height of the configured image; used to derive one dimension from the other
   * while the aspect box is checked.
   */
  float m_AspectRatio;
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  Border border1;
  TitledBorder titledBorder1 ;
  Border border2;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  JTextField jTextField4 = new JTextField();
  JCheckBox jCheckBox1 = new JCheckBox();
  JTextField jTextField9 = new JTextField();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JTextField jTextField10 = new JTextField();
  JCheckBox jCheckBox2 = new JCheckBox();
  JLabel jLabel10 = new JLabel();
  JButton m_OkButton = new JButton();
  JButton jButton2 = new JButton();
  Border border3;
  JPanel jPanel2 = new JPanel();
  Border border4;
  TitledBorder titledBorder4;
  JTextField jTextField5 = new JTextField();
  JTextField jTextField6 = new JTextField();
  JTextField jTextField7 = new JTextField();
  JTextField jTextField8 = new JTextField();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  /**
   * Item order must match the switch in m_OkButton_actionPerformed, which maps the selected index
   * to a scaling hint.
   */
  private JComboBox m_ResizeAlgoComboBox = new JComboBox();
  private JLabel jLabel12 = new JLabel();

  public ResizeDialog(Imager parent) {

    super(parent, "Image Resize Dialog", true);
    m_Imager = parent;

    // Layout must exist before configureForImage fills the fields; any exception here, such as a
    // null owner, is printed and the dialog is still created.
    try {
      jbInit();
      pack();
      configureForImage();
      getRootPane().setDefaultButton(m_OkButton);
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    // The fixed size replaces the packed size, since every child is placed by absolute bounds.
    this.setSize(380,360);
    setLocationRelativeTo(parent);
    this.setLocationRelativeTo(m_Imager);
  }

  public ResizeDialog() {
    this(null);
  }

  void jbInit() throws Exception {
    String[] ResizeAlgoListItems =
    { "FAST", "SMOOTH", "REPLICATE", "AREA AVERAGE" };

    for (int Counter = 0; Counter < ResizeAlgoListItems.length; Counter++)
    {
      m_ResizeAlgoComboBox.addItem(ResizeAlgoListItems[Counter]);
    }

    // Index 3 is AREA AVERAGE, which maps to Image.SCALE_AREA_AVERAGING on Ok.
    m_ResizeAlgoComboBox.setSelectedIndex(3);

    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Width");
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Height");
    // Null layouts: every component is placed by the setBounds calls below.
    panel1.setLayout(null);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(10, 13, 168, 165));
    jPanel1.setLayout(null);
    jLabel1.setText("Pixels:");
    jLabel1.setBounds(new Rectangle(12, 26, 41, 17));
    jLabel2.setText("Percent:");
    jLabel2.setBounds(new Rectangle(12, 57, 51, 17));
    jLabel3.setText("Inches:");
    jLabel3.setBounds(new Rectangle(12, 94, 45, 17));
    jLabel4.setText("Cms:");
    jLabel4.setBounds(new Rectangle(12, 132, 38, 17));
    jTextField1.setBounds(new Rectangle(63, 24, 64, 20));
    jTextField1.addKeyListener(new WidthPixelsKeyListener(this));
    jTextField2.setBounds(new Rectangle(63, 55, 64, 20));
    jTextField2.addKeyListener(new WidthPercentKeyListener(this));
    jTextField3.setBounds(new Rectangle(63, 92, 64, 20));
    jTextField3.addKeyListener(new WidthInchesKeyListener(this));
    jTextField4.setBounds(new Rectangle(63, 130, 64, 20));
    jTextField4.addKeyListener(new WidthCmsKeyListener(this));
    this.setResizable(false);
    this.setTitle("Image Resize Dialog");
    jCheckBox1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jCheckBox1.setText("Maintain Aspect Ratio");
    jCheckBox1.setBounds(new Rectangle(14, 215, 143, 28));
    jTextField9.setBounds(new Rectangle(242, 218, 46, 22));
    jTextField9.addKeyListener(new AspectRatioKeyListener(this));
    jLabel9.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel9.setText("Aspect Ratio:");
    jLabel9.setBounds(new Rectangle(166, 218, 80, 22));
    jLabel11.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel11.setText("Resolution");
    jLabel11.setBounds(new Rectangle(18, 250, 69, 24));
    jTextField10.setBounds(new Rectangle(87, 250, 68, 24));
    jTextField10.addKeyListener(new ResolutionKeyListener(this));
    jCheckBox2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jCheckBox2.setText("Lock to screen resolution ");
    jCheckBox2.setBounds(new Rectangle(188, 250, 178, 27));
    jCheckBox2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox2_actionPerformed(e);
      }
    });
    jLabel10.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel10.setText("width:height");
    jLabel10.setBounds(new Rectangle(295, 217, 75, 24));
    m_OkButton.setText("Ok");
    m_OkButton.setBounds(new Rectangle(81, 290, 86, 28));
    m_OkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    jButton2.setText("Cancel");
    jButton2.setBounds(new Rectangle(190, 290, 86, 28));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBorder(titledBorder4);
    jPanel2.setBounds(new Rectangle(194, 13, 168, 165));
    jPanel2.setLayout(null);
    jTextField5.setBounds(new Rectangle(77, 130, 74, 21));
    jTextField5.addKeyListener(new HeightCmsKeyListener(this));
    jTextField6.setBounds(new Rectangle(77, 92, 74, 21));
    jTextField6.addKeyListener(new HeightInchesKeyListener(this));
    jTextField7.setBounds(new Rectangle(77, 57, 74, 21));
    jTextField7.addKeyListener(new HeightPercentKeyListener(this));
    jTextField8.setBounds(new Rectangle(77, 22, 74, 21));
    jTextField8.addKeyListener(new HeightPixelsKeyListener(this));
    jLabel5.setText("Pixels:");
    jLabel5.setBounds(new Rectangle(13, 22, 49, 21));
    jLabel6.setText("Percent:");
    jLabel6.setBounds(new Rectangle(13, 59, 51, 17));
    jLabel7.setText("Inches:");
    jLabel7.setBounds(new Rectangle(13, 93, 48, 18));
    jLabel8.setText("Cms:");
    jLabel8.setBounds(new Rectangle(13, 132, 45, 16));
    m_ResizeAlgoComboBox.setBounds(new Rectangle(174, 189, 125, 21));
    jLabel12.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel12.setText("Resize Algorithm:");
    jLabel12.setBounds(new Rectangle(61, 188, 109, 22));
    getContentPane().add(panel1);
    panel1.add(jPanel1, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(jTextField1, null);
    jPanel1.add(jTextField2, null);
    jPanel1.add(jTextField3, null);
    jPanel1.add(jTextField4, null);
    panel1.add(jPanel2, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(jLabel8, null);
    jPanel2.add(jLabel6, null);
    jPanel2.add(jLabel7, null);
    jPanel2.add(jTextField6, null);
    jPanel2.add(jTextField8, null);
    jPanel2.add(jTextField7, null);
    jPanel2.add(jTextField5, null);
    panel1.add(jLabel11, null);
    panel1.add(jCheckBox1, null);
    panel1.add(jLabel9, null);
    panel1.add(jTextField9, null);
    panel1.add(jLabel10, null);
    panel1.add(jTextField10, null);
    panel1.add(m_OkButton, null);
    panel1.add(jButton2, null);
    panel1.add(jLabel12, null);
    panel1.add(m_ResizeAlgoComboBox, null);
    panel1.add(jCheckBox2, null);
  }

  /**
   * Reads the current selection and resets the target size to its dimensions, along with the ratio
   * and the screen resolution.
   */
  private void configureForImage() {
    m_Image = m_Imager.getSelectedImagePortion();
    m_Width= m_Image.getWidth(null);
    m_Height= m_Image.getHeight(null);
    // Example: a 640 x 480 image gives a ratio of 1.3333.
    m_AspectRatio = m_Width / m_Height;
    m_Res = Toolkit.getDefaultToolkit().getScreenResolution();
    jCheckBox1.setSelected(true);
    // A new, unattached field matches none of the dialog's fields, so updateFields rewrites all of
    // them.
    updateFields(new JTextField());
  }

  /**
   * Recomputes the target size from the field just edited, which is found by comparing the event
   * source with each field.
   */
  protected void keyReleased(KeyEvent e) {

    JTextField tf = (JTextField)e.getSource();
    // Empty text leaves the size unchanged, so the user can clear a field before typing a new
    // value.
    if (tf.getText().trim().length() == 0)
      return;

    // Any parse failure is swallowed and every field keeps its previous value.
    try {

      if (tf == jTextField1) {

        // Example with the aspect box checked and a ratio of 1.3333: typing 800 sets the height to
        // (int)(800 / 1.3333) = 600.
        m_Width = Integer.parseInt(tf.getText());

        if( jCheckBox1.isSelected() )
          m_Height = (int)(m_Width / m_AspectRatio);
      }
      if (tf == jTextField2) {

        // Integer arithmetic happens before the assignment: 50 percent of a 640-pixel image gives
        // 50 * 640 / 100 = 320.
        m_Width = Integer.parseInt(tf.getText()) * m_Image.getWidth(null) / 100;

        if( jCheckBox1.isSelected() )
          m_Height = (int)(m_Width / m_AspectRatio);
      }
      if (tf == jTextField3) {

        // Inches times dots per inch: 2.5 at 96 dpi gives 240 pixels.
        m_Width = Float.parseFloat(tf.getText()) * m_Res;

        if( jCheckBox1.isSelected() )
          m_Height = (int)(m_Width / m_AspectRatio);
      }
      if (tf == jTextField4) {

        // Centimetres are divided by 2.54 to get inches: 10 cm at 96 dpi gives 377.95, truncated
        // to 377.
        m_Width = (int)(Float.parseFloat(tf.getText()) * m_Res / 2.54);

        if( jCheckBox1.isSelected() )
          m_Height = (int)(m_Width / m_AspectRatio);
      }
      // The height branches mirror the width ones and derive the width as ratio times height.
      if (tf == jTextField8) {

        m_Height = Integer.parseInt(tf.getText());

        if( jCheckBox1.isSelected() )
          m_Width = (int)(m_AspectRatio * m_Height);
      }
      if (tf == jTextField7) {

        m_Height = Integer.parseInt(tf.getText()) * m_Image.getHeight(null) / 100;

        if( jCheckBox1.isSelected() )
          m_Width = (int)(m_AspectRatio * m_Height);
      }
      if (tf == jTextField6) {

        m_Height = (Float.parseFloat(tf.getText()) * m_Res);

        if( jCheckBox1.isSelected() )
          m_Width = (int)(m_AspectRatio * Float.parseFloat(tf.getText()) * m_Res);
      }
      if (tf == jTextField5) {

        m_Height = (int)(Float.parseFloat(tf.getText()) * m_Res / 2.54);

        if( jCheckBox1.isSelected() )
          m_Width = (int)(m_AspectRatio * Float.parseFloat(tf.getText()) * m_Res / 2.54);
      }
      if (tf == jTextField9) {
        // Recomputes the height from the current width and the stored ratio; the typed text is not
        // parsed here.
        m_Height = (int)(m_Width / m_AspectRatio);
      }

      if (tf == jTextField10) {
        // A new resolution changes only the inch and cm fields; the pixel size stays the same.
        m_Res = Integer.parseInt(tf.getText());
      }

      // Passing the edited field stops updateFields from overwriting the text the user is typing.
      updateFields(tf);
    }
    catch (Exception x) {
    }
  }

  /**
   * Consumed key events never reach the field, so only digits, backspace and delete can be typed.
   */
  protected void keyTyped(KeyEvent e) {

    // Only digits and editing keys are accepted
    if ( (e.getKeyChar() >= '0' && e.getKeyChar() <= '9') ||
         e.getKeyChar() == KeyEvent.VK_BACK_SPACE ||
         e.getKeyChar() == KeyEvent.VK_DELETE)
      return;
    e.consume();
  }

  /**
   * Writes every field except source from m_Width, m_Height, m_AspectRatio and m_Res, then
   * repaints.
   */
  protected void updateFields(JTextField source) {

    if (source != jTextField1)
      jTextField1.setText("" + (int)m_Width);

    if (source!= jTextField2)
      jTextField2.setText("" + (int)( m_Width / m_Image.getWidth(null) * 100.00f));

    if (source != jTextField3)
      jTextField3.setText("" + m_Width / m_Res);

    // Converts inches to centimetres: 240 pixels at 96 dpi is 2.5 inches, shown as about 6.35.
    if (source != jTextField4)
      jTextField4.setText("" + m_Width / m_Res * 2.54);

    if (source != jTextField8)
      jTextField8.setText("" + (int)m_Height);

    if (source != jTextField7)
      jTextField7.setText("" + (int)( m_Height / m_Image.getHeight(null) * 100.00f));

    if (source != jTextField6)
      jTextField6.setText("" + m_Height / m_Res);

    if(source != jTextField5)
      jTextField5.setText("" + m_Height / m_Res * 2.54);

    if(source != jTextField9)
      jTextField9.setText("" + m_AspectRatio);

    if(source != jTextField10)
      jTextField10.setText("" + (int)m_Res);

    repaint();
  }

  /**
   * When checked, the resolution resets to the screen value and the field becomes read-only; when
   * unchecked, the field is editable again and keeps its value. Only the resolution field is
   * refreshed here, and the inch and cm fields pick up the new value on the next updateFields
   * call.
   */
  void jCheckBox2_actionPerformed(ActionEvent e) {

    if(jCheckBox2.isSelected()) {
      m_Res = Toolkit.getDefaultToolkit().getScreenResolution();
      jTextField10.setText("" + (int)m_Res);
      jTextField10.setEditable(false);
    }
    else
      jTextField10.setEditable(true);

    jTextField10.repaint();
  }

  /**
   * Checks the percent fields, maps the chosen algorithm to a scaling hint, hides the dialog and
   * hands a scaled copy of the selection back to Imager.
   */
  void m_OkButton_actionPerformed(ActionEvent e) {

    try {
      // The confirm box appears only when either percent exceeds 1000; choosing Cancel aborts, and
      // any other answer goes on.
      if (( Integer.parseInt(jTextField2.getText()) > 1000 || Integer.parseInt(jTextField7.getText())>1000) &&
      JOptionPane.showConfirmDialog(this,"You are trying to resize the image by a very large amount which may take a hell of a time. Want to Continue?",
      "JPhotoBrush Pro Dialog",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE)==JOptionPane.CANCEL_OPTION)
        return;

      // Percents are whole numbers, so a target under one percent of the original shows 0 and is
      // refused here.
      if(Integer.parseInt(jTextField2.getText()) <1 || Integer.parseInt(jTextField7.getText())<1) {
        JOptionPane.showMessageDialog(this,"You are trying to resize the image by less than 1 percent which is not allowed",
        "JPhotoBrush Pro Dialog",JOptionPane.OK_CANCEL_OPTION);
        return;
      }
    } catch (Exception X5){
      JOptionPane.showMessageDialog(this,"One or more entry is empty. Cannot continue.",
      "JPhotoBrush Pro Dialog",JOptionPane.OK_CANCEL_OPTION);
      return;
    }
    // SCALE_DEFAULT stays only when the selected index is outside 0 to 3, such as -1 with nothing
    // selected.
    int ResizeAlgoID = Image.SCALE_DEFAULT;

    switch(m_ResizeAlgoComboBox.getSelectedIndex())
    {
      case 0:
      ResizeAlgoID=Image.SCALE_FAST;
      break;
      case 1:
      ResizeAlgoID=Image.SCALE_SMOOTH;
      break;
      case 2:
      ResizeAlgoID=Image.SCALE_REPLICATE;
      break;
      case 3:
      ResizeAlgoID=Image.SCALE_AREA_AVERAGING;
      break;
    }

    // Hiding through the override clears m_Image, but the scale uses m_Width and m_Height, which
    // are kept, and reads the selection again from Imager.
    setVisible(false);
    m_Imager.setSelectedImagePortion(
      m_Imager.getSelectedImagePortion().getScaledInstance((int)m_Width, (int)m_Height, ResizeAlgoID),true);
  }

  void jButton2_actionPerformed(ActionEvent e) {

    // Closes without changing the image; the next showDialog resets the size through
    // configureForImage.
    dispose();
  }

  /**
   * The per-field handlers below all forward to the shared keyTyped or keyReleased, which tell the
   * fields apart by event source.
   */
  void jTextField1_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField2_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField3_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField4_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField8_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField7_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField6_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField5_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField9_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField10_keyTyped(KeyEvent e) {

    keyTyped(e);
  }

  void jTextField1_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField2_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField3_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField4_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField8_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField7_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField6_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField5_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField9_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  void jTextField10_keyReleased(KeyEvent e) {

    keyReleased(e);
  }

  /**
   * Reloads the current selection each time so the fields match it, then shows the modal dialog,
   * which blocks until it is hidden.
   */
  public void showDialog() {

    configureForImage();
    this.getRootPane().setDefaultButton(m_OkButton);
    this.show();
  }

  /**
   * Dropping m_Image on hide releases the reference; showDialog reloads it before the next use.
   */
  public void setVisible(boolean value) {

    if(!value) m_Image = null;
    super.setVisible(value);
  }
}
