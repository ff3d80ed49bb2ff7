/*
 * Builds a modal dialog that sets up a blinds effect on the current image and shows it on a
 * reduced preview before it is applied. The constructor takes the image from the Imager, lays out
 * the widgets in jbInit, then scales the image down to the preview pane and records how much it
 * shrank. Preview runs a BlindsFilter through an ImageHandler, with the stripe width multiplied by
 * that ratio, and shows the result. Ok closes the dialog and passes a BlindsFilter built from the
 * unscaled slider values to the Imager's processing thread, and both paths share the fill colour
 * picked with the Color button.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class BlindsDialog extends JPhotoDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  ImageScrollPane m_ImageScrollPane;
  JPanel m_BlindsPanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JRadioButton jRadioButton4 = new JRadioButton();
  JRadioButton jRadioButton3 = new JRadioButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JRadioButton jRadioButton2 = new JRadioButton();
  JRadioButton jRadioButton1 = new JRadioButton();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JSlider jSlider2 = new JSlider();
  JLabel jLabel1 = new JLabel();
  JSlider jSlider1 = new JSlider();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  Border border3;
  TitledBorder titledBorder3;
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  ButtonGroup buttonGroup2 = new ButtonGroup();
  JButton m_PreviewButton = new JButton();
  JButton jButton4 = new JButton();
  Imager m_Imager;
  Image m_Image;
  ImageHandler m_ImageHandler;
  /**
   * Fill colour blended into the stripes; it stays red until another colour is picked in the
   * colour chooser.
   */
  Color m_Color = Color.red;
  /**
   * Ratio of the preview image's width to the full image's width, used to shrink the stripe width
   * for previews so the stripes keep the same size relative to the picture as on the full image.
   */
  float m_ImagePreviewScale;

  public BlindsDialog(Imager imager) {
    super(imager, "Blinds Effect", true);
    try {
      m_Imager = imager;
      m_Image = m_Imager.getImage();
      m_ImageScrollPane = new ImageScrollPane(new ImagePanel());
      // jbInit must run while m_Image is still the full image, so that the width slider's maximum
      // becomes the full image width; it also sets the scroll pane bounds that the scaling below
      // reads.
      jbInit();
      int origWidth = m_Image.getWidth(null);
      m_Image = ImagerGlobal.getScaledImage(m_Image,
                                          m_ImageScrollPane.getWidth(),
                                          m_ImageScrollPane.getHeight(), this);
      // Example: a 908-pixel-wide image scaled to 227 pixels gives a scale of 0.25, so a slider
      // width of 50 previews as 12-pixel stripes.
      m_ImagePreviewScale = (float)m_Image.getWidth(null) / origWidth;
      m_ImageHandler = new ImageHandler(this, m_Image);
      showImage();
      this.setSize(350, 430);
      setLocationRelativeTo(m_Imager);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1,"Direction");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border2,"Direction");
    border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder3 = new TitledBorder(border3,"Orientation");
    panel1.setLayout(borderLayout1);
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setLayout(null);
    jPanel2.setPreferredSize(new Dimension(10, 50));
    m_ImageScrollPane.setBounds(new Rectangle(67, 12, 227, 133));
    m_BlindsPanel.setLayout(null);
    m_BlindsPanel.setBounds(new Rectangle(12, 148, 318, 204));
    jRadioButton4.setToolTipText("");
    jRadioButton4.setText("Right/Bottom");
    jRadioButton3.setSelected(true);
    jRadioButton3.setText("Left/Top");
    jRadioButton2.setSelected(true);
    jRadioButton2.setText("Vertical");
    jRadioButton1.setText("Horizontal");
    jLabel2.setText("Transparency: 2");
    jLabel2.setBounds(new Rectangle(183, 15, 130, 25));
    jPanel4.setBorder(titledBorder2);
    jPanel4.setBounds(new Rectangle(210, 93, 109, 98));
    jPanel4.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel3.setBorder(titledBorder3);
    jPanel3.setBounds(new Rectangle(9, 93, 105, 98));
    // Transparency runs from the slider's default minimum of 0 to 10 and becomes the filter's
    // exponent, so higher values make the colour fade faster across each stripe.
    jSlider2.setMaximum(10);
    jSlider2.setValue(2);
    jSlider2.setMinorTickSpacing(1);
    jSlider2.setPaintLabels(true);
    jSlider2.setPaintTicks(true);
    jSlider2.setBounds(new Rectangle(172, 47, 139, 43));
    jSlider2.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider2_stateChanged(e);
      }
    });
    jLabel1.setText("Width: 50");
    jLabel1.setBounds(new Rectangle(23, 12, 88, 24));
    // Stripe width ranges from 1 pixel to the full image width, because m_Image has not been
    // scaled yet when this runs.
    jSlider1.setMaximum(m_Image.getWidth(null));
    jSlider1.setMinimum(1);
    jSlider1.setValue(50);
    jSlider1.setMajorTickSpacing(50);
    jSlider1.setMinorTickSpacing(10);
    jSlider1.setPaintTicks(true);
    jSlider1.setBounds(new Rectangle(14, 47, 138, 46));
    jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider1_stateChanged(e);
      }
    });
    jButton1.setText("Cancel");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("   Ok   ");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    m_PreviewButton.setText("Preview");
    m_PreviewButton.setBounds(new Rectangle(119, 144, 85, 29));
    m_PreviewButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_PreviewButton_actionPerformed(e);
      }
    });
    jButton4.setText("Color");
    jButton4.setBounds(new Rectangle(124, 105, 75, 30));
    jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    this.setModal(true);
    this.setResizable(false);
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(m_BlindsPanel, null);
    m_BlindsPanel.add(jSlider1, null);
    m_BlindsPanel.add(jSlider2, null);
    jPanel3.add(jRadioButton2,  BorderLayout.NORTH);
    jPanel3.add(jRadioButton1,  BorderLayout.CENTER);
    m_BlindsPanel.add(jButton4, null);
    m_BlindsPanel.add(jPanel3, null);
    jPanel4.add(jRadioButton3,  BorderLayout.NORTH);
    jPanel4.add(jRadioButton4,  BorderLayout.CENTER);
    m_BlindsPanel.add(jPanel4, null);
    m_BlindsPanel.add(jLabel1, null);
    jPanel1.add(m_ImageScrollPane, null);
    m_BlindsPanel.add(jLabel2, null);
    m_BlindsPanel.add(m_PreviewButton, null);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton2, null);
    jPanel2.add(jButton1, null);
    // Each group makes its pair of radio buttons exclusive: orientation is Vertical or Horizontal,
    // and direction is Left/Top or Right/Bottom; Vertical and Left/Top start selected.
    buttonGroup1.add(jRadioButton2);
    buttonGroup1.add(jRadioButton1);
    buttonGroup2.add(jRadioButton3);
    buttonGroup2.add(jRadioButton4);
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // The dialog is closed before the filter is queued, and the filter gets the unscaled width, so
    // the stripes match the slider value in full-image pixels.
    dispose();
    m_Imager.executeProcessImageThread(new BlindsFilter(jSlider1.getValue(), jSlider2.getValue(), jRadioButton2.isSelected(), jRadioButton3.isSelected(), m_Color));
  }

  void jButton4_actionPerformed(ActionEvent e) {
    // The chooser returns null when cancelled, and in that case the previous colour is kept.
    Color color = JColorChooser.showDialog(this, "Fill Color", m_Color);
    if (color != null)
      m_Color = color;
  }

  void m_PreviewButton_actionPerformed(ActionEvent e) {
    int width = (int)(jSlider1.getValue() * m_ImagePreviewScale);
    // Scaling can round a small width down to 0, for example 3 * 0.25 = 0.75 truncating to 0, so
    // the width is clamped to 1.
    width = width < 1 ? 1 : width;
    // The filtered preview replaces m_Image, and showImage then puts it in the scroll pane.
    m_Image = m_ImageHandler.processImage(new BlindsFilter(width, jSlider2.getValue(), jRadioButton2.isSelected(), jRadioButton3.isSelected(), m_Color));
    showImage();
  }

  private void showImage() {
    m_ImageScrollPane.setImage(m_Image);
  }

   void jButton1_actionPerformed(ActionEvent e) {
     dispose();
   }

  /**
   * Only the label changes here; the preview is redrawn only when Preview is pressed.
   */
  void jSlider1_stateChanged(ChangeEvent e) {
    jLabel1.setText("Width: " + jSlider1.getValue());
  }

  void jSlider2_stateChanged(ChangeEvent e) {
    jLabel2.setText("Transparency: " + jSlider2.getValue());
  }

}
