/*
 * Modal dialog where the user types a custom convolution mask of 3x3, 5x5 or 7x7 whole numbers,
 * plus a division factor and a bias. The radio buttons rebuild the field grid through createGrid,
 * which discards any values already typed. Ok parses every field into a Filter and hands a
 * ConvolutionFilter built from it to the Imager for processing. Keystrokes in every field pass
 * through keyTypedCheck, which lets only digits, minus, backspace and delete reach the text.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CustomFilterDialog extends JPhotoDialog {
	Imager m_Imager;
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel m_GridPanel = new JPanel();
	GridLayout gridLayout1 = new GridLayout(3, 3);
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	JRadioButton jRadioButton3 = new JRadioButton();
	JTextField m_DivFactorTextField = new JTextField();
	JLabel jLabel1 = new JLabel();
	InnerKeyAdapter InnerKeyAdapterObject;
	JLabel jLabel2 = new JLabel();
	JTextField m_BiasTextField = new JTextField();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButton1 = new JButton();
	JButton m_OkButton = new JButton();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Replaced by each createGrid call; its length sets the mask size read when Ok is pressed.
	 */
	JTextField[][] m_GridFields;

	public CustomFilterDialog(Imager imager) {
		super(imager, "Custom Filter Dialog", true);
		m_Imager = imager;
		// Built before jbInit and createGrid because every grid field created there registers this
		// single listener.
		InnerKeyAdapterObject = new InnerKeyAdapter(this);
		try {
			jbInit();
			// pack runs first, but setSize below then fixes the final size at 380 by 350.
			this.pack();
			// setSelected fires no action event, so the first grid is built by the explicit
			// createGrid(3) call.
			jRadioButton1.setSelected(true);
			createGrid(3);
			// Pressing Enter in any field triggers Ok.
			getRootPane().setDefaultButton(m_OkButton);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		this.setSize(380, 350);
		this.setLocationRelativeTo(m_Imager);
	}

	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel2.setMinimumSize(new Dimension(10, 50));
		jPanel2.setPreferredSize(new Dimension(10, 50));
		jPanel2.setLayout(flowLayout1);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		// With a null layout, every child of jPanel1 is placed only by its setBounds rectangle.
		jPanel1.setLayout(null);
		m_GridPanel.setBounds(new Rectangle(17, 7, 249, 198));
		m_GridPanel.setLayout(gridLayout1);
		jRadioButton1.setText("3x3");
		jRadioButton1.setBounds(new Rectangle(278, 23, 61, 23));
		jRadioButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jRadioButton1_actionPerformed(e);
			}
		});
		jRadioButton2.setText("5x5");
		jRadioButton2.setBounds(new Rectangle(278, 48, 46, 24));
		jRadioButton2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jRadioButton2_actionPerformed(e);
			}
		});
		jRadioButton3.setText("7x7");
		jRadioButton3.setBounds(new Rectangle(278, 75, 49, 22));
		jRadioButton3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jRadioButton3_actionPerformed(e);
			}
		});
		m_DivFactorTextField.setText("1");
		m_DivFactorTextField.setBounds(new Rectangle(118, 222, 64, 31));
		m_DivFactorTextField.addKeyListener(new KeyAdapter() {

			public void keyTyped(KeyEvent e) {
				m_DivFactorTextField_keyTyped(e);
			}
		});
		jLabel1.setText("Division Factor");
		jLabel1.setBounds(new Rectangle(21, 224, 85, 26));
		jLabel2.setText("Bias:");
		jLabel2.setBounds(new Rectangle(195, 223, 40, 28));
		m_BiasTextField.setText("0");
		m_BiasTextField.setBounds(new Rectangle(247, 222, 64, 31));
		m_BiasTextField.addKeyListener(new KeyAdapter() {

			public void keyTyped(KeyEvent e) {
				m_BiasTextField_keyTyped(e);
			}
		});
		jButton1.setText("Cancel");
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		m_OkButton.setToolTipText("");
		m_OkButton.setText("   Ok   ");
		m_OkButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				m_OkButton_actionPerformed(e);
			}
		});
		setResizable(false);
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(m_GridPanel, null);
		jPanel1.add(jRadioButton2, null);
		jPanel1.add(jRadioButton3, null);
		jPanel1.add(jRadioButton1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(m_DivFactorTextField, null);
		jPanel1.add(m_BiasTextField, null);
		jPanel1.add(jLabel2, null);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(m_OkButton, null);
		jPanel2.add(jButton1, null);
		// The group keeps the three size choices mutually exclusive.
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		buttonGroup1.add(jRadioButton3);
	}

	void jRadioButton1_actionPerformed(ActionEvent e) {
		createGrid(3);
	}

	protected void createGrid(int rows) {
		m_GridFields = new JTextField[rows][rows];
		// Old fields are removed before the layout changes; validate and repaint below make the
		// new grid show.
		m_GridPanel.removeAll();
		m_GridPanel.setLayout(new GridLayout(rows, rows));
		for(int i = 0; i < rows; i++) {
			for(int j = 0; j < rows; j++) {
				// Each field starts at 0, so an untouched entry adds nothing to the weighted sum.
				m_GridFields[i][j] = new JTextField("0");
				m_GridPanel.add(m_GridFields[i][j]);
				m_GridFields[i][j].addKeyListener(InnerKeyAdapterObject);
			}
		}
		m_GridPanel.validate();
		m_GridPanel.repaint();
	}

	void jRadioButton2_actionPerformed(ActionEvent e) {
		createGrid(5);
	}

	void jRadioButton3_actionPerformed(ActionEvent e) {
		createGrid(7);
	}

	void jButton1_actionPerformed(ActionEvent e) {
		dispose();
	}

	void m_OkButton_actionPerformed(ActionEvent e) {
		// All fields are parsed before the dialog is disposed, so invalid input keeps it open.
		// The mask is square with the current grid size, matching the odd-sided mask
		// ConvolutionFilter expects.
		int[][] mask = new int[m_GridFields.length][m_GridFields.length];
		Filter filter;
		try {
			for(int i = 0; i < m_GridFields.length; i++) { 
				for(int j = 0; j < m_GridFields.length; j++) {
					mask[i][j] = Integer.parseInt(m_GridFields[i][j].getText());
				}
			}
			// Filter takes mask, divisor and bias in that order; a non-number in any of them lands
			// in the catch below.
			filter = new Filter(mask, Integer.parseInt(m_DivFactorTextField.getText()), Integer.parseInt(m_BiasTextField.getText()));
		}
		catch(NumberFormatException exc) {
			JOptionPane.showMessageDialog(this, "Please enter a whole number in every field.", "Custom Filter Dialog", JOptionPane.ERROR_MESSAGE);
			return;
		}
		dispose();
		m_Imager.executeProcessImageThread(new ConvolutionFilter(filter));
	}

	void m_BiasTextField_keyTyped(KeyEvent e) {
		keyTypedCheck(e);
	}

	void m_DivFactorTextField_keyTyped(KeyEvent e) {
		keyTypedCheck(e);
	}

	protected void keyTypedCheck(KeyEvent e) {
		// Allowed keys pass unchanged and any other key is consumed before it reaches the field.
		// Minus is accepted at any position, so text such as 1-2 can still reach Ok, where parsing
		// throws a NumberFormatException that is caught.
		if ((e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
				|| (e.getKeyChar() == '\b') || (e.getKeyChar() == '\177')
				|| (e.getKeyChar() == '-')) {

		} else {
			e.consume();
		}
	}
	/**
	 * Shared listener for the grid fields; it forwards to keyTypedCheck on the owning dialog and
	 * drops any exception.
	 */
	static class InnerKeyAdapter extends KeyAdapter {
		final CustomFilterDialog dialog;
		InnerKeyAdapter(CustomFilterDialog adaptee) {
			this.dialog = adaptee;
		}
		public void keyTyped(KeyEvent e) {
			try {
				dialog.keyTypedCheck(e);
			}
			catch (Exception exc) {

			}
		}
	}
}
