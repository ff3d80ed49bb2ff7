/*
 * Runs a modal dialog that previews brightness and contrast changes on a centrally cropped copy of
 * the selected image portion, and on OK passes the shared BrightnessContrastFilter to the Imager's
 * processing thread. Slider changes store their values in that filter through processImage, which
 * also redraws the preview through an ImageHandler when Preview is ticked. Hiding the dialog drops
 * the preview image, and showDialog treats that null image as its signal to reload the selection
 * and reset both sliders before showing again.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;
import imager.utils.ImageOpUtils;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class BrightnessContrastDialog extends JPhotoDialog {

  BrightnessContrastFilter m_BCFilter;
  Imager m_Imager;
  JPanel m_BrightnessPanel = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  JPanel m_ContrastPanel = new JPanel();
  Border border2;
  TitledBorder titledBorder2;
  JLabel m_BrightnessLabel = new JLabel();
  JLabel m_ContrastLabel = new JLabel();
  JSlider m_BrightnessSlider = new JSlider();
  JSlider m_ContrastSlider = new JSlider();
  JButton m_OkButton = new JButton();
  JButton m_CanceljButton = new JButton();
  JCheckBox m_PreviewCheckBox = new JCheckBox();
  Image m_Image;
  ImageHandler m_ImageHandler;
  ImagePanel m_ImagePanel;

  public BrightnessContrastDialog(Imager imager) {
    super(imager, "Brightness/Contrast", true);
    try {
      m_Imager = imager;
      m_ImagePanel = new ImagePanel();
      // setImage uses this preferred size, not the bounds set later, as the crop size.
      m_ImagePanel.setPreferredSize(new Dimension(327, 113));
      m_ImageHandler = new ImageHandler(this);
      // setImage runs before jbInit, so the preview panel and handler already hold the cropped
      // image when the layout is built.
      setImage(m_Imager.getSelectedImagePortion());
      m_BCFilter = new BrightnessContrastFilter();
      jbInit();
      setSize(370, 300);
      setLocationRelativeTo(m_Imager);
      // Preview starts ticked, so releasing a slider redraws the preview straight away.
      m_PreviewCheckBox.setSelected(true);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder(BorderFactory.createEmptyBorder(),"Brightness:");
    border2 = BorderFactory.createEmptyBorder();
    titledBorder2 = new TitledBorder(border2,"% Contrast:");
    this.getContentPane().setLayout(null);
    m_BrightnessPanel.setBorder(titledBorder1);
    m_BrightnessPanel.setBounds(new Rectangle(14, 149, 175, 63));
    m_BrightnessPanel.setLayout(null);
    m_ContrastPanel.setBorder(titledBorder2);
    m_ContrastPanel.setBounds(new Rectangle(182, 148, 175, 63));
    m_ContrastPanel.setLayout(null);
    m_BrightnessLabel.setText("0");
    m_BrightnessLabel.setBounds(new Rectangle(73, 0, 74, 19));
    m_ContrastLabel.setText("0");
    m_ContrastLabel.setBounds(new Rectangle(77, 0, 41, 17));
    m_BrightnessSlider.setMajorTickSpacing(50);
    // Brightness runs from -255 to 255 and is added to each colour channel.
    m_BrightnessSlider.setMaximum(255);
    m_BrightnessSlider.setMinimum( -255);
    m_BrightnessSlider.setMinorTickSpacing(50);
    m_BrightnessSlider.setPaintTicks(true);
    m_BrightnessSlider.setValue(0);
    m_BrightnessSlider.setBounds(new Rectangle(3, 21, 166, 41));
    m_BrightnessSlider.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        m_BrightnessSlider_stateChanged(e);
      }
    });
    m_ContrastSlider.setMajorTickSpacing(10);
    // Contrast is a percentage running from -100 to the slider's default maximum of 100.
    m_ContrastSlider.setMinimum( -100);
    m_ContrastSlider.setMinorTickSpacing(10);
    m_ContrastSlider.setPaintTicks(true);
    m_ContrastSlider.setBounds(new Rectangle(2, 22, 172, 40));
    m_ContrastSlider.setValue(0);
    m_ContrastSlider.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        m_ContrastSlider_stateChanged(e);
      }
    });
    m_OkButton.setSelected(true);
    m_OkButton.setText("OK");
    m_OkButton.setBounds(new Rectangle(37, 214, 83, 26));
    m_OkButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    m_CanceljButton.setText("Cancel");
    m_CanceljButton.setBounds(new Rectangle(142, 214, 83, 26));
    m_CanceljButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_CanceljButton_actionPerformed(e);
      }
    });
    m_ImagePanel.setBounds(new Rectangle(15, 9, 342, 122));
    m_PreviewCheckBox.setText("Preview");
    m_PreviewCheckBox.setBounds(new Rectangle(255, 213, 84, 28));
    m_PreviewCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_PreviewCheckBox_actionPerformed(e);
      }
    });
    this.setModal(true);
    this.setResizable(false);
    m_BrightnessPanel.add(m_BrightnessLabel, null);
    m_BrightnessPanel.add(m_BrightnessSlider, null);
    this.getContentPane().add(m_ContrastPanel, null);
    m_ContrastPanel.add(m_ContrastLabel, null);
    m_ContrastPanel.add(m_ContrastSlider, null);
    this.getContentPane().add(m_BrightnessPanel, null);
    this.getContentPane().add(m_ImagePanel, null);
    this.getContentPane().add(m_OkButton, null);
    this.getContentPane().add(m_PreviewCheckBox, null);
    this.getContentPane().add(m_CanceljButton, null);
  }

  void m_BrightnessSlider_stateChanged(ChangeEvent e) {
    m_BrightnessLabel.setText( ( (JSlider) e.getSource()).getValue() + "");
    // The preview is redrawn only once the knob is released, so dragging updates just the label
    // and skips filtering every intermediate value.
    if (!m_BrightnessSlider.getValueIsAdjusting())
      processImage();
  }

  void m_ContrastSlider_stateChanged(ChangeEvent e) {
    m_ContrastLabel.setText( ( (JSlider) e.getSource()).getValue() + "");
    if (!m_ContrastSlider.getValueIsAdjusting())
      processImage();
  }

  void m_PreviewCheckBox_actionPerformed(ActionEvent e) {
    // Unticking shows the unfiltered cropped image, and ticking again reapplies the current slider
    // values.
    if (m_PreviewCheckBox.isSelected())
      processImage();
    else
      m_ImagePanel.setImage(m_Image);
  }

  public void setVisible(boolean aFlag) {
    super.setVisible(aFlag);
    // Hiding clears both the preview image and the handler's image, so the next showDialog reloads
    // the selection.
    if (!aFlag)
      setImage(null);
  }

  protected void processImage() {
    if (m_Image != null) {
      // The values are stored whenever an image is loaded, whether or not preview is on, so OK
      // uses the latest slider settings even if nothing was previewed.
      m_BCFilter.setBrightnessContrast(m_BrightnessSlider.getValue(), m_ContrastSlider.getValue());
      if (m_PreviewCheckBox.isSelected())
        m_ImagePanel.setImage(m_ImageHandler.processImage(m_BCFilter));
    }
  }

  protected void setImage(Image image) {
    // The argument only chooses between loading and clearing: a non-null value triggers a fresh
    // crop of the Imager's current selection to the preview panel's preferred size, not a crop of
    // the image passed in.
    if (image != null)
      m_Image = ImageOpUtils.createCentrallyCroppedImage(m_Imager.getSelectedImagePortion(), m_ImagePanel.getPreferredSize(), this);
    else
      m_Image = image;
    m_ImagePanel.setImage(m_Image);
    m_ImageHandler.setImage(m_Image);
  }

  void m_CanceljButton_actionPerformed(ActionEvent e) {
    this.dispose();
    System.gc();
  }

  void m_OkButton_actionPerformed(ActionEvent e) {
    // Hiding first clears the preview image; the filter, still holding the last stored slider
    // values, is then passed to the Imager's processing thread.
    setVisible(false);
    m_Imager.executeProcessImageThread(m_BCFilter);
  }

  public static int getVersion() {
    return ColorStatusPanel.getVersion();
  }

  public void showDialog() {
    if (m_Image == null) {
      setImage(m_Imager.getSelectedImagePortion());
      this.getRootPane().setDefaultButton(m_OkButton);
      // Resetting to 0 fires the change listeners when the value actually changes, which stores
      // zeros in the filter and redraws the preview.
      m_BrightnessSlider.setValue(0);
      m_ContrastSlider.setValue(0);
    }
    this.show();
  }
}
