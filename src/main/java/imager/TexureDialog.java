/*
 * Shows a dialog with a small preview of the main window's current image and a 0 to 100 slider
 * labelled as texture strength in percent. The constructor takes the image from the owning frame,
 * which must be an Imager, lays out the controls and then scales the image to the preview pane.
 * Cancel only closes the dialog. Ok closes it and hands the owner a new ArithmeticFilter, built
 * from the slider value, to run through executeProcessImageThread.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class TexureDialog extends JPhotoDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JSlider jSlider1 = new JSlider();
  private JLabel jLabel1 = new JLabel();
  Imager m_Imager;
  Image m_Image;
  ImageHandler m_ImageHandler;
  ArithmeticFilter m_AFilter = new ArithmeticFilter(9, 0f);
  private ImageScrollPane imageScrollPane1 = new ImageScrollPane();

  public TexureDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // The owner is cast to Imager here, so any other Frame type throws ClassCastException, which
      // the catch below prints, leaving the dialog partly built.
      m_Imager = (Imager) frame;
      m_Image = m_Imager.getImage();
      imageScrollPane1 = new ImageScrollPane(new ImagePanel());
      jbInit();
      m_Image.getWidth(null);
      // This runs after jbInit because the pane's size comes from the bounds set there, 178 by
      // 147, and that size is the target passed to getScaledImage.
      m_Image = ImagerGlobal.getScaledImage(m_Image, imageScrollPane1.getWidth(),
          imageScrollPane1.getHeight(), this);
      m_ImageHandler = new ImageHandler(this, m_Image);
      imageScrollPane1.setImage(m_Image);
      this.setSize(350, 430);
      this.setLocationRelativeTo(m_Imager);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public TexureDialog() {
    this(null, "", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jPanel2.setPreferredSize(new Dimension(10, 50));
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    // With a null layout, the label, preview and slider in this panel are placed only by the
    // absolute rectangles set below.
    jPanel1.setLayout(null);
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
    jSlider1.setMajorTickSpacing(10);
    jSlider1.setMinorTickSpacing(10);
    jSlider1.setPaintLabels(true);
    jSlider1.setPaintTicks(true);
    jSlider1.setBounds(new Rectangle(197, 62, 198, 56));
    jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider1_stateChanged(e);
      }
    });
    jLabel1.setText("Texture strength: %");
    jLabel1.setBounds(new Rectangle(196, 25, 132, 31));
    imageScrollPane1.setBounds(new Rectangle(13, 16, 178, 147));
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(imageScrollPane1, null);
    jPanel1.add(jSlider1, null);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton2, null);
    jPanel2.add(jButton1, null);
  }

  void jButton1_actionPerformed(ActionEvent e) {
    dispose();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    this.dispose();
    // The slider keeps JSlider's default 0 to 100 range, so dividing by 100f turns the percent
    // into a fraction; a value of 50 gives new ArithmeticFilter(9, 0.5f).
    m_Imager.executeProcessImageThread(new ArithmeticFilter(9, jSlider1.getValue() / 100f));
  }

  void jSlider1_stateChanged(ChangeEvent e) {
    jSlider1.getValueIsAdjusting();
  }
}
