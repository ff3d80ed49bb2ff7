/*
 * A modal dialog that collects a wave direction and extent and then runs the wave filter. A radio
 * pair picks the direction, and a slider from 1 upward picks the extent, which a label mirrors. Ok
 * closes the dialog and hands the Imager a Wave built from the slider value on one axis and 0 on
 * the other. Cancel only closes the dialog.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class WaveDialog extends JPhotoDialog{
	
	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();
	JButton m_OkButton = new JButton();
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JSlider jSlider1 = new JSlider();
	JLabel jLabel1 = new JLabel();
	Imager m_Imager;

	 public WaveDialog(Imager  Imager){
		    // The true flag makes the dialog modal over the Imager frame.
		    super(Imager, "Wave Dialog", true);
		    m_Imager = Imager;
		    try {
		      jbInit();
		      // The change listener is already attached in jbInit, so this value change also
		      // refreshes the label.
		      jSlider1.setValue(20);
		     jLabel1.setText("Wave Extent: " + jSlider1.getValue());
		      setSize(400, 200);
		      setLocationRelativeTo(m_Imager); 
		      // Pressing Enter anywhere in the dialog triggers Ok.
		      this.getRootPane().setDefaultButton(m_OkButton);
		    }
		    catch (Exception ex) {
		      ex.printStackTrace();
		    }
		  }
		  
		  void jbInit() throws Exception{
			    // With a null layout, the setBounds rectangles below place each control
			    // absolutely.
			    panel1.setLayout(null);
			    jPanel1.setPreferredSize(new Dimension(10,50));
			    panel1.setBorder(BorderFactory.createRaisedBevelBorder());
			    jButton1.setText("Cancel");
			    jButton1.addActionListener(new java.awt.event.ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			        jButton1_actionPerformed(e);
			      }
			    });
			    m_OkButton.setText("   Ok   ");
			    m_OkButton.addActionListener(new java.awt.event.ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			        m_OkButton_actionPerformed(e);
			      }
			    });
			    jRadioButton1.setSelected(true);
			    jRadioButton1.setText("Vertical");
			    jRadioButton1.setBounds(new Rectangle(25, 31, 110, 27));
			    jRadioButton2.setToolTipText("");
			    jRadioButton2.setText("Horizontal");
			    jRadioButton2.setBounds(new Rectangle(27, 76, 122, 27));
			    jSlider1.setMajorTickSpacing(5);
			    // The minimum of 1 keeps the shift above zero, since a Wave with 0 on both axes
			    // would leave the image unshifted.
			    jSlider1.setMinimum(1);
			    jSlider1.setPaintTicks(true);
			    jSlider1.setBounds(new Rectangle(186, 45, 194, 29));
			    jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
			      public void stateChanged(ChangeEvent e) {
			        jSlider1_stateChanged(e);
			      }
			    });
			    jLabel1.setText("Wave Extent: ");
			    jLabel1.setBounds(new Rectangle(186, 8, 119, 26));
			    setResizable(false);
			    this.getContentPane().add(panel1);
			    panel1.add(jRadioButton1, null);
			    panel1.add(jRadioButton2, null);
			    panel1.add(jSlider1, null);
			    panel1.add(jLabel1, null);
			    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
			    jPanel1.add(m_OkButton, null);
			    jPanel1.add(jButton1, null);
			    // Grouping makes the radios mutually exclusive, and since one starts selected,
			    // exactly one is always on.
			    buttonGroup1.add(jRadioButton1);
			    buttonGroup1.add(jRadioButton2);
			  }
			  
			  void jSlider1_stateChanged(ChangeEvent e) {
			  	jLabel1.setText("Wave Extent: " + jSlider1.getValue());
			  }
			  
			  void jButton1_actionPerformed(ActionEvent e) {
			   this.dispose();
			  }
			  
			  void m_OkButton_actionPerformed(ActionEvent e) {
			   // The dialog is disposed before the filter starts, but its controls can still be
			   // read afterwards.
			   this.dispose();
			   int xShift=0;
			   int yShift=0;
			   
			   // Vertical maps to xShift and Horizontal to yShift. The unused axis stays 0, which
			   // Wave skips.
			   if(jRadioButton1.isSelected())	//vertical
				   xShift = jSlider1.getValue();
			   if(jRadioButton2.isSelected())	//horizontal
				   yShift = jSlider1.getValue();

			  // The Imager runs the filter on its own processing thread.
			  m_Imager.executeProcessImageThread(new Wave(xShift, yShift));
			  }
	
			}
