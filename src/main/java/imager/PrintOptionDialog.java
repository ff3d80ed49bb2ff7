/*
 * Modal dialog that collects print options (show filename, show filepath, fit to page, vertical
 * and horizontal position) and, on Ok, hands control back to its linked PrintImage. The widgets
 * are built once in jbInit, and the getters expose them so other code can read the chosen options.
 * PrintImage.showPrintOption sets the frame and the PrintImage before showing the dialog. The
 * setters only replace stored references; they do not put a new component into the dialog.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class PrintOptionDialog extends JPhotoDialog {
	/**
	 * The PrintImage whose startPrinting runs on Ok. One dialog is shared, so PrintImage repoints
	 * this through setM_PrintImage before each showing.
	 */
	PrintImage m_PrintImage;
	JPanel panel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton jButton1 = new JButton();
	JButton m_OkButton = new JButton();
	JCheckBox m_isDisplayFilenameCheckBox = new JCheckBox();
	JCheckBox m_isDisplayFilepathCheckBox = new JCheckBox();
	JCheckBox m_isFitToPageCheckBox = new JCheckBox();
	JPanel jPanel1 = new JPanel();
	JRadioButton m_TopRadioButton = new JRadioButton();
	JRadioButton m_VertCenterRadioButton = new JRadioButton();
	JPanel jPanel3 = new JPanel();
	JRadioButton m_LeftRadioButton = new JRadioButton();
	JRadioButton m_HorizCenterRadioButton = new JRadioButton();
	/**
	 * Decides what Ok does: an Imager frame starts printing, and any other frame is made visible
	 * again.
	 */
	JFrame m_Frame;
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private ButtonGroup buttonGroup2 = new ButtonGroup();

	public PrintOptionDialog(JFrame frame, PrintImage m_PrintImage) {
		super(frame, "", true);
		this.m_Frame = frame;
		this.m_PrintImage = m_PrintImage;
		try {
			jbInit();
			setSize(350, 300);
			setLocationRelativeTo(frame);
			 // Pressing Enter in the dialog triggers Ok.
			 getRootPane().setDefaultButton(m_OkButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void jbInit() throws Exception {
		// panel1 uses absolute positioning, so each of its children relies on the setBounds calls
		// below; jPanel1 and jPanel3 keep JPanel's default flow layout for their radio buttons.
		panel1.setLayout(null);
		jPanel2.setMinimumSize(new Dimension(10, 50));
		jPanel2.setPreferredSize(new Dimension(10, 50));
		getContentPane().setLayout(borderLayout2);
		panel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jButton1.setText("Cancel");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		m_OkButton.setText("   Ok   ");
		m_OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_OkButton_actionPerformed(e);
			}
		});
		m_isDisplayFilenameCheckBox.setText("Display Filename");
		m_isDisplayFilenameCheckBox.setBounds(new Rectangle(20, 25, 131, 25));
		m_isDisplayFilepathCheckBox.setText("Display Filepath");
		m_isDisplayFilepathCheckBox.setBounds(new Rectangle(20, 57, 117, 25));
		m_isFitToPageCheckBox.setText("Fit To Page");
		m_isFitToPageCheckBox.setBounds(new Rectangle(20, 88, 117, 25));
		jPanel1.setBorder(new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				"Vertical Position"));
		jPanel1.setBounds(new Rectangle(156, 10, 154, 62));
		// Top and Left start selected, so each position group has a choice before the user acts.
		m_TopRadioButton.setSelected(true);
		m_TopRadioButton.setText("Top");
		m_VertCenterRadioButton.setText("Center");
		jPanel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), "Horizontal Position"));
		jPanel3.setBounds(new Rectangle(156, 87, 154, 62));
		m_LeftRadioButton.setSelected(true);
		m_LeftRadioButton.setText("Left");
		m_HorizCenterRadioButton.setText("Center");
		setModal(true);
		setResizable(false);
		setTitle("Print Option");
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(m_isDisplayFilenameCheckBox, null);
		jPanel1.add(m_TopRadioButton, null);
		jPanel1.add(m_VertCenterRadioButton, null);
		panel1.add(jPanel3, null);
		jPanel3.add(m_LeftRadioButton, null);
		jPanel3.add(m_HorizCenterRadioButton, null);
		panel1.add(jPanel1, null);
		panel1.add(m_isDisplayFilepathCheckBox, null);
		panel1.add(m_isFitToPageCheckBox, null);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(m_OkButton, null);
		jPanel2.add(jButton1, null);
		// Each ButtonGroup makes its two radio buttons mutually exclusive: Top or Center
		// vertically, Left or Center horizontally.
		buttonGroup1.add(m_TopRadioButton);
		buttonGroup1.add(m_VertCenterRadioButton);
		buttonGroup2.add(m_LeftRadioButton);
		buttonGroup2.add(m_HorizCenterRadioButton);
	}

	/**
	 * Cancel closes the dialog without printing.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		dispose();
	}

	public void setFrame(JFrame f) {
		m_Frame = f;
	}

	void m_OkButton_actionPerformed(ActionEvent e) {
		// The dialog is disposed first, so it is closed before printing begins.
		// PrintImage.startPrinting does nothing when no printable is set; otherwise it prints on a
		// new thread that shows the system print dialog.
		dispose();
		if (m_Frame instanceof Imager) {
			m_PrintImage.startPrinting();
		} else {
			// Requires a non-null m_Frame.
			m_Frame.setVisible(true);
		}
	}

	/**
	 * Returns the live checkbox, so callers see its current selection state.
	 */
	public JCheckBox getisDisplayFilenameCheckBox() {
		return m_isDisplayFilenameCheckBox;
	}

	public JCheckBox getisDisplayFilepathCheckBox() {
		return m_isDisplayFilepathCheckBox;
	}

	public JCheckBox getisFitToPageCheckBox() {
		return m_isFitToPageCheckBox;
	}

	/**
	 * When this button is not selected, m_HorizCenterRadioButton is, because the group holds only
	 * these two and one of them starts selected.
	 */
	public JRadioButton getLeftRadioButton() {
		return m_LeftRadioButton;
	}

	public PrintImage getPrintImage() {
		return m_PrintImage;
	}



	/**
	 * When this button is not selected, m_VertCenterRadioButton is, for the same reason as the
	 * horizontal pair.
	 */
	public JRadioButton getTopRadioButton() {
		return m_TopRadioButton;
	}


	/**
	 * These setters replace only the field: the component already added to panel1 stays on screen,
	 * while later getter calls return the new one.
	 */
	public void setM_isDisplayFilenameCheckBox(JCheckBox box) {
		m_isDisplayFilenameCheckBox = box;
	}

	public void setM_isDisplayFilepathCheckBox(JCheckBox box) {
		m_isDisplayFilepathCheckBox = box;
	}

	public void setM_isFitToPageCheckBox(JCheckBox box) {
		m_isFitToPageCheckBox = box;
	}

	

	public void setM_LeftRadioButton(JRadioButton button) {
		m_LeftRadioButton = button;
	}

	/**
	 * Called by PrintImage.showPrintOption each time the shared dialog is shown, so Ok acts on the
	 * PrintImage that opened it.
	 */
	public void setM_PrintImage(PrintImage image) {
		m_PrintImage = image;
	}

	public void setM_TopRadioButton(JRadioButton button) {
		m_TopRadioButton = button;
	}

	/**
	 * @return Returns the borderLayout2.
	 */
	public BorderLayout getBorderLayout2() {
		// This is the layout the content pane was given in jbInit.
		return borderLayout2;
	}

	/**
	 * @return Returns the buttonGroup1.
	 */
	public ButtonGroup getButtonGroup1() {
		return buttonGroup1;
	}

	/**
	 * @return Returns the buttonGroup2.
	 */
	public ButtonGroup getButtonGroup2() {
		return buttonGroup2;
	}

	/**
	 * @return Returns the jButton1.
	 */
	public JButton getJButton1() {
		return jButton1;
	}

	/**
	 * @return Returns the jPanel1.
	 */
	public JPanel getJPanel1() {
		return jPanel1;
	}

	/**
	 * @return Returns the jPanel2.
	 */
	public JPanel getJPanel2() {
		return jPanel2;
	}

	/**
	 * @return Returns the jPanel3.
	 */
	public JPanel getJPanel3() {
		return jPanel3;
	}

	/**
	 * @return Returns the m_Frame.
	 */
	public JFrame getFrame() {
		return m_Frame;
	}

	/**
	 * @return Returns the m_HorizCenterRadioButton.
	 */
	public JRadioButton getHorizCenterRadioButton() {
		return m_HorizCenterRadioButton;
	}

	/**
	 * @return Returns the m_OkButton.
	 */
	public JButton getOkButton() {
		return m_OkButton;
	}

	/**
	 * @return Returns the m_VertCenterRadioButton.
	 */
	public JRadioButton getVertCenterRadioButton() {
		return m_VertCenterRadioButton;
	}

	/**
	 * @return Returns the panel1.
	 */
	public JPanel getPanel1() {
		return panel1;
	}

	/**
	 * @param borderLayout2
	 *            The borderLayout2 to set.
	 */
	public void setBorderLayout2(BorderLayout borderLayout2) {
		// Setting a new layout here does not apply it to the content pane, which keeps the
		// original instance.
		this.borderLayout2 = borderLayout2;
	}

	/**
	 * @param buttonGroup1
	 *            The buttonGroup1 to set.
	 */
	public void setButtonGroup1(ButtonGroup buttonGroup1) {
		// A replacement group contains none of the existing radio buttons unless they are added to
		// it.
		this.buttonGroup1 = buttonGroup1;
	}

	/**
	 * @param buttonGroup2
	 *            The buttonGroup2 to set.
	 */
	public void setButtonGroup2(ButtonGroup buttonGroup2) {
		this.buttonGroup2 = buttonGroup2;
	}

	/**
	 * @param jButton1
	 *            The jButton1 to set.
	 */
	public void setJButton1(JButton jButton1) {
		this.jButton1 = jButton1;
	}

	/**
	 * @param jPanel1
	 *            The jPanel1 to set.
	 */
	public void setJPanel1(JPanel jPanel1) {
		this.jPanel1 = jPanel1;
	}

	/**
	 * @param jPanel2
	 *            The jPanel2 to set.
	 */
	public void setJPanel2(JPanel jPanel2) {
		this.jPanel2 = jPanel2;
	}

	/**
	 * @param jPanel3
	 *            The jPanel3 to set.
	 */
	public void setJPanel3(JPanel jPanel3) {
		this.jPanel3 = jPanel3;
	}

	/**
	 * @param m_Frame
	 *            The m_Frame to set.
	 */
	public void setM_Frame(JFrame m_Frame) {
		// Same effect as setFrame.
		this.m_Frame = m_Frame;
	}

	/**
	 * @param m_HorizCenterRadioButton
	 *            The m_HorizCenterRadioButton to set.
	 */
	public void setM_HorizCenterRadioButton(
			JRadioButton m_HorizCenterRadioButton) {
		this.m_HorizCenterRadioButton = m_HorizCenterRadioButton;
	}

	/**
	 * @param m_OkButton
	 *            The m_OkButton to set.
	 */
	public void setM_OkButton(JButton m_OkButton) {
		// The root pane's default button stays the original Ok button.
		this.m_OkButton = m_OkButton;
	}

	/**
	 * @param m_VertCenterRadioButton
	 *            The m_VertCenterRadioButton to set.
	 */
	public void setM_VertCenterRadioButton(JRadioButton m_VertCenterRadioButton) {
		this.m_VertCenterRadioButton = m_VertCenterRadioButton;
	}

	/**
	 * @param panel1
	 *            The panel1 to set.
	 */
	public void setPanel1(JPanel panel1) {
		// The original panel1 stays in the content pane.
		this.panel1 = panel1;
	}
}
