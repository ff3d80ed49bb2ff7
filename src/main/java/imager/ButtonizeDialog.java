/*
 * Modal dialog that collects a border width and a colour, then runs the Buttonize filter on the
 * main window's current image. The width label follows the slider, and the Color button replaces
 * m_Color only when a colour is confirmed. Ok disposes the dialog before handing the filter to the
 * main window's image-processing thread.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ButtonizeDialog extends JPhotoDialog
{
  JPanel panel1 = new JPanel();
  JSlider jSlider1 = new JSlider();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  JButton m_OkButton = new JButton();
  JLabel jLabel1 = new JLabel();
  JButton jButton3 = new JButton();
  JColorChooser jColorChooser1 = new JColorChooser();
  /**
   * Border colour passed to the filter; it stays white until the user picks another.
   */
  Color m_Color = Color.white;
  
  Imager m_Imager;
  
  public ButtonizeDialog(Frame parent)
  {
    super(parent, "Buttonize Dialog", true);
    // The parent must be the Imager main window, since Ok reads its image and starts the filter
    // through it; any other Frame makes this cast throw.
    m_Imager = (Imager) parent;
    try
    {
      jbInit();
      // The slider runs from 1 to the JSlider default maximum of 100 and starts at 20; the label
      // is written here to match.
      jSlider1.setValue(20); 
      jLabel1.setText("Width: " + jSlider1.getValue());
      this.setSize(400,200);
      this.setLocationRelativeTo(m_Imager);
      // Pressing Enter in the dialog triggers Ok.
      this.getRootPane().setDefaultButton(m_OkButton);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }
  void jbInit() throws Exception 
  {
    panel1.setLayout(null);
    jSlider1.setMajorTickSpacing(10);
    jSlider1.setMinimum(1);
    jSlider1.setMinorTickSpacing(1);
    jSlider1.setPaintLabels(true);
    jSlider1.setPaintTicks(true);
    jSlider1.setBounds(new Rectangle(13, 48, 253, 62));
    jSlider1.addChangeListener(new ChangeListener() 
    {  
      public void stateChanged(ChangeEvent e) 
      {
        jSlider1_stateChanged(e);
      }
    });
    panel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setPreferredSize(new Dimension(10, 50));
    jButton1.setText("Cancel");
   jButton1.addActionListener(new ActionListener() 
    {  
      public void actionPerformed(ActionEvent e) 
      {
        jButton1_actionPerformed(e);
      }
    });
    m_OkButton.setText("   Ok   ");
   m_OkButton.addActionListener(new ActionListener() 
    {  
      public void actionPerformed(ActionEvent e) 
      {
        m_OkButton_actionPerformed(e);
      }
    });
    jLabel1.setText("Width:");
    jLabel1.setBounds(new Rectangle(12, 12, 83, 29));
    jButton3.setText("Color");
    jButton3.setBounds(new Rectangle(289, 38, 75, 31));
    jButton3.addActionListener(new ActionListener() 
    {  
      public void actionPerformed(ActionEvent e) 
      {
        jButton3_actionPerformed(e);
      }
    });
    this.setResizable(false);
    panel1.add(jSlider1, null);
    panel1.add(jLabel1, null);
    panel1.add(jButton3, null);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(m_OkButton, null);
    jPanel1.add(jButton1, null);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
  
  }
  
  void jSlider1_stateChanged(ChangeEvent e)
  {
    jLabel1.setText("Width: " + jSlider1.getValue());
    
  }
  
  void jButton3_actionPerformed(ActionEvent e)
  {
    // showDialog returns null when cancelled, in which case the previous colour is kept.
    Color tmp = JColorChooser.showDialog(this, "Button Border Color", m_Color);
    if(tmp != null)
      m_Color = tmp;    
  }
  
  void jButton1_actionPerformed(ActionEvent e)
  {
    dispose();
    // Garbage collection is only requested; the dialog closes and no filter runs.
    Runtime.getRuntime().gc();
  }
  
  void m_OkButton_actionPerformed(ActionEvent e)
  {
    dispose();
    // The slider value becomes the border thickness and the filter gets the full image size, so a
    // width of 20 shades the outer 20 pixels on each side.
    m_Imager.executeProcessImageThread(new Buttonize(jSlider1.getValue(),m_Imager.getImage().getWidth(null),m_Imager.getImage().getHeight(null),m_Color));
      
  }

}
