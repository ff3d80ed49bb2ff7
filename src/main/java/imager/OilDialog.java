/*
 * Asks for the oil smearing extent on a slider from 1 to 10, starting at 2. Ok closes the dialog
 * and passes an OilFilter built from the slider value to the Imager's image processing thread;
 * Cancel only closes it.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;

public class OilDialog extends JPhotoDialog 
{
  JSlider jSlider1 = new JSlider();
  JButton m_OkButton = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  Imager m_Imager;
  //Construct the dialog
  public OilDialog(Imager imager) 
  {
    super(imager,"Oil Smearing extent",true);
    m_Imager = imager;
    try 
    {
      jbInit();
      jSlider1.setValue(2);
      //Size the dialog and center it on the main window
      setSize(350,150);
      setLocationRelativeTo(m_Imager);
      getRootPane().setDefaultButton(m_OkButton);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }
  //Component initialization
  void jbInit() throws Exception 
  {
    // The null layout places every component by its setBounds rectangle.
    getContentPane().setLayout(null);
    jSlider1.setMajorTickSpacing(1);
    // The range 1 to 10 matches the end labels "1" and "10", and the value becomes the filter's
    // neighbourhood radius in pixels.
    jSlider1.setMaximum(10);
    jSlider1.setMinimum(1);
    jSlider1.setMinorTickSpacing(1);
    jSlider1.setPaintTicks(true);
    jSlider1.setBounds(new Rectangle(37, 39, 281, 34));
    jSlider1.setValue(2);
    m_OkButton.setToolTipText("");
    m_OkButton.setText("Ok");
    m_OkButton.setBounds(new Rectangle(95, 85, 67, 26));
    m_OkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    jButton2.setText("Cancel");
    jButton2.setBounds(new Rectangle(173, 85, 75, 26));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jLabel1.setText("1");
    jLabel1.setBounds(new Rectangle(38, 14, 22, 22));
    jLabel2.setText("10");
    jLabel2.setBounds(new Rectangle(308, 9, 34, 22));
    setResizable(false);
    getContentPane().add(jSlider1, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(jButton2, null);
    getContentPane().add(m_OkButton, null);
  }
  //Cancel Adjusted
  void jButton2_actionPerformed(ActionEvent e) 
  {
    dispose();
  }
  //Ok added
  void m_OkButton_actionPerformed(ActionEvent e) 
  {
    // The dialog is disposed first, so it is already closed before the filter is handed to the
    // processing thread.
    dispose();
    m_Imager.executeProcessImageThread(new OilFilter(jSlider1.getValue()));
  }	
}
