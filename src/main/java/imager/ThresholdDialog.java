/*
 * Asks for a threshold between 0 and 255 in a modal dialog and, on Ok, has the owning Imager run a
 * ThresholdFilter with that value. The slider's change listener keeps the number label beside the
 * caption in step with the slider. The owner frame must be an Imager, since it is cast before
 * anything else is built.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class ThresholdDialog extends JPhotoDialog {
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  JButton m_OkButton = new JButton();
  JSlider jSlider1 = new JSlider();
  JLabel jLabel1 = new JLabel();
  Imager m_Imager;
  JLabel jLabel2 = new JLabel();

  public ThresholdDialog(Frame frame) {
    super(frame, "Threshold Option Dialog", true);
    m_Imager = (Imager) frame;
    try {
      jbInit();
      // This is set after jbInit so the listener is already registered; the move from JSlider's
      // default of 50 to 128 fires stateChanged, and the label is also written directly.
      jSlider1.setValue(128);
      jLabel2.setText("128");
      setSize(300, 170);
      setLocationRelativeTo(frame);
      // Makes Enter in the dialog act as Ok.
      this.getRootPane().setDefaultButton(m_OkButton);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception{
    panel1.setLayout(null);
    jPanel1.setMinimumSize(new Dimension(10, 50));
    jPanel1.setPreferredSize(new Dimension(10, 50));
    // Because panel1 has no layout manager, the button strip is pinned by these bounds near the
    // bottom of the 170-pixel-high dialog.
    jPanel1.setBounds(new Rectangle(0, 100, 300, 50));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jButton1.setText("Cancel");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    m_OkButton.setText("Ok");
    m_OkButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    jSlider1.setMajorTickSpacing(50);
    // The minimum stays at JSlider's default of 0, giving the full 0 to 255 range of one 8-bit
    // channel, with ticks and labels every 50.
    jSlider1.setMaximum(255);
    jSlider1.setMinorTickSpacing(50);
    jSlider1.setPaintLabels(true);
    jSlider1.setPaintTicks(true);
    jSlider1.setBounds(new Rectangle(1, 40, 250, 56));
    jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider1_stateChanged(e);
      }
    });
    jLabel1.setText("Threshold Value: ");
    jLabel1.setBounds(new Rectangle(10, 6, 100, 26));
    jLabel2.setBounds(new Rectangle(110, 6, 50, 26));
    this.getContentPane().add(panel1);
    jPanel1.add(m_OkButton, null);
    jPanel1.add(jButton1, null);
    panel1.add(jLabel1, null);
    panel1.add(jSlider1, null);
    panel1.add(jLabel2, null);
    panel1.add(jPanel1, null);
  }

  void jButton1_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  void m_OkButton_actionPerformed(ActionEvent e) {
    m_Imager.executeProcessImageThread(new ThresholdFilter(jSlider1.getValue()));
    this.dispose();
  }

  void jSlider1_stateChanged(ChangeEvent e) {
    jLabel2.setText(jSlider1.getValue() + "");
  }
}
