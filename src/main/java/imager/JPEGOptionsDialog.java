/*
 * Modal options dialog for a SaveImageFileChooserClass, covering JPEG and PNG saving. The JPEG
 * slider value reaches the chooser only when Ok is pressed. The PNG alpha checkbox and filter
 * combo write to the chooser as soon as they change, so Cancel only hides the window.
 * setVisible(boolean, String) picks the mode: a type starting with "PNG" shows the PNG row and
 * title, and any other type hides it.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class JPEGOptionsDialog
extends JPhotoDialog
{
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JSlider jSlider1 = new JSlider();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	SaveImageFileChooserClass chooser;
	JPanel jPanel3 = new JPanel();
	JCheckBox jCheckBox1 = new JCheckBox();
	JComboBox jComboBox1 = new JComboBox();
	JLabel jLabel5 = new JLabel();
	
	public
	JPEGOptionsDialog(SaveImageFileChooserClass chooser)
	{
		// The owner is a fresh JFrame on the chooser's screen configuration. The dialog is fixed
		// at 420x280, centred horizontally, with its top edge 100 pixels above the screen's
		// vertical middle, e.g. (750,440) on a 1920x1080 screen.
		super(new JFrame(chooser.getGraphicsConfiguration()),"Options",true);
		try
		{
			jbInit();
			setSize(420,280);
			Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((int)dim.getWidth()/2-(420/2),(int)dim.getHeight()/2-100);
			this.chooser=chooser;
			// The slider starts at 50, and Ok is the default button so Enter applies it.
			jSlider1.setValue(50);
			getRootPane().setDefaultButton(jButton2);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	void jbInit()
	throws Exception
	{
		panel1.setLayout(borderLayout1);
		
		jPanel2.setPreferredSize(new Dimension(10, 50));
		jPanel2.setLayout(flowLayout1);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		// jPanel1 and jPanel3 use absolute positioning, so each control added to them needs
		// setBounds.
		jPanel1.setLayout(null);
		jButton1.setText("Cancel");
		jButton1.addActionListener
			(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
							jButton1_actionPerformed(e);
					}
				}
			);
		
		jButton2.setText("Ok");
		jButton2.addActionListener
			(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						jButton2_actionPerformed(e);
					}
				}
			);
		
		// The range runs from 0 to JSlider's default maximum of 100, with a tick every 10.
		jSlider1.setMajorTickSpacing(10);
		jSlider1.setMinimum(0);
		jSlider1.setMinorTickSpacing(10);
		jSlider1.setPaintTicks(true);
		jSlider1.setBounds(new Rectangle(69, 51, 286, 43));
		jLabel2.setText("Minimun compression : 0");
		jLabel2.setBounds(new Rectangle(240, 21, 170, 29));
		jLabel1.setBounds(new Rectangle(15, 21, 170, 29));
		jLabel1.setText("Maximum compression : 100");
		jLabel4.setText("Good Quality");
		jLabel3.setBounds(new Rectangle(14, 92, 73, 22));
		jLabel3.setText("Poor Quality");
		jLabel4.setBounds(new Rectangle(327, 92, 73, 23));
		jPanel3.setMinimumSize(new Dimension(10, 50));
		jPanel3.setPreferredSize(new Dimension(10, 50));
		jPanel3.setLayout(null);
		jCheckBox1.setText("Encode Alpha");
		jCheckBox1.setBounds(new Rectangle(10, 11, 103, 16));
		jCheckBox1.addItemListener
			(
				new java.awt.event.ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
						jCheckBox1_itemStateChanged(e);
					}
				}
			);
		
		jComboBox1.setBounds(new Rectangle(196, 8, 132, 21));
		jComboBox1.addItemListener
			(
				new java.awt.event.ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
						jComboBox1_itemStateChanged(e);
					}
				}
			);
		
		jLabel5.setText("Filter:");
		jLabel5.setBounds(new Rectangle(154, 9, 41, 20));
		setModal(true);
		setResizable(false);
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSlider1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(jLabel3, null);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButton2, null);
		jPanel2.add(jButton1, null);
		getContentPane().add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jCheckBox1, null);
		jPanel3.add(jLabel5, null);
		
		// Adding the first item selects it and fires the item listener while jbInit runs, before
		// chooser is assigned; the try/catch in jComboBox1_itemStateChanged absorbs that call.
		// Item order is the index passed to setPNGFilter.
		jComboBox1.addItem("None");
		jComboBox1.addItem("Sub");
		jComboBox1.addItem("Up");
		jComboBox1.addItem("Last");
		
		jPanel3.add(jComboBox1, null);
	}
	
	void jButton1_actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
	
	void jButton2_actionPerformed(ActionEvent e)
	{
		// The slider value, 0 to 100, goes to the chooser as the compression factor.
		chooser.setJPEGCompressionFactor(jSlider1.getValue());
		setVisible(false);
	}
	
	void jComboBox1_itemStateChanged(ItemEvent e)
	{
		try
		{
			chooser.setPNGFilter(jComboBox1.getSelectedIndex());
		}
		catch(Exception ex)
		{
			
		}
	}
	
	void jCheckBox1_itemStateChanged(ItemEvent e)
	{
		chooser.setEncodePNGAlpha(jCheckBox1.isSelected());
	}
	
	/**
	 * The title and panel are set before showing, because a modal setVisible(true) blocks until
	 * the dialog is hidden.
	 */
	public
	void setVisible(boolean setVisibile, String type)
	{
		if(type.startsWith("PNG"))
		{
			setTitle("PNG Options");
			jPanel3.setVisible(true);
		}
		else
		{
			setTitle("JPEG Options");
			jPanel3.setVisible(false);
		}
		setVisible(setVisibile);
	}
}
