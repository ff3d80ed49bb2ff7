/*
 * Modal dialog that builds a 3x3 emboss convolution kernel from a strength slider and four
 * direction radio buttons. It previews the kernel on a scaled copy of the Imager's selected image
 * portion. On Ok it hides itself and hands the filter to the Imager's processing thread. Hiding
 * clears the preview image, so the next showDialog scales the current selection again. The kernel
 * is rebuilt from the controls on every Preview and Ok, so nothing else has to track their state.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EmbossDialog extends JPhotoDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JButton jButton1 = new JButton();
	JButton m_OkButton = new JButton();
	JSlider jSlider1 = new JSlider();
	JLabel jLabel1 = new JLabel();
	Imager m_Imager;
	Image m_Image;

	ImagePanel imagePanel = new ImagePanel();
	JRadioButton jRadioButton1 = new JRadioButton();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JRadioButton jRadioButton2 = new JRadioButton();
	JRadioButton jRadioButton3 = new JRadioButton();
	JRadioButton jRadioButton4 = new JRadioButton();
	JButton jButton3 = new JButton();
	ImageHandler m_ImageHandler;

	public EmbossDialog(Imager imager) {
		super(imager, "Emboss Option Dialog", true);
		try {
			m_Imager = imager;
			jbInit();
			// Runs after jbInit because the preview size comes from the image panel bounds set
			// there.
			preparePreviewImage();

			// Maximum 20 halved gives a starting strength of 10.
			jSlider1.setValue(jSlider1.getMaximum() / 2);
			jLabel1.setText(new StringBuffer("Strength:").append(
					jSlider1.getValue()).toString());

			setSize(400, 400);
			setLocationRelativeTo(m_Imager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialog() {
		if (m_Image == null)
			preparePreviewImage();

		// Makes Enter trigger Ok.
		getRootPane().setDefaultButton(m_OkButton);
		super.show();
	}

	public void setVisible(boolean visible) {
		if (!visible) {
			m_Image = null;
		}

		super.setVisible(visible);
	}

	void preparePreviewImage() {
		m_Image = ImagerGlobal.getScaledImage(
				m_Imager.getSelectedImagePortion(), imagePanel.getWidth(),
				imagePanel.getHeight(), this);

		// The handler wraps the scaled preview, so Preview filters the small copy rather than the
		// full image.
		m_ImageHandler = new ImageHandler(this, m_Image);

		imagePanel.setImage(m_Image);
	}

	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(10, 50));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		// With no layout manager, every child of this panel is placed by the fixed bounds set
		// below.
		jPanel2.setLayout(null);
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
		jSlider1.setMajorTickSpacing(5);
		jSlider1.setMaximum(20);
		jSlider1.setMinimum(1);
		jSlider1.setMinorTickSpacing(1);
		jSlider1.setPaintTicks(true);
		jSlider1.setBounds(new Rectangle(106, 195, 243, 42));
		jSlider1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider1_stateChanged(e);
			}
		});
		jLabel1.setText("Strength: 10");
		jLabel1.setBounds(new Rectangle(10, 185, 88, 40));
		imagePanel.setBounds(new Rectangle(27, 19, 227, 147));
		// The four buttons sit in a cross around (311,50): button 1 above, 2 below, 3 left and 4
		// right, matching the kernel cell each one drives.
		jRadioButton1.setBounds(new Rectangle(311, 23, 19, 25));
		jRadioButton2.setBounds(new Rectangle(311, 72, 32, 25));
		jRadioButton3.setSelected(true);
		jRadioButton3.setBounds(new Rectangle(286, 50, 26, 25));
		jRadioButton4.setBounds(new Rectangle(340, 50, 24, 25));
		jButton3.setText("Preview");
		jButton3.setBounds(new Rectangle(277, 125, 80, 29));
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		setResizable(false);
		getContentPane().add(panel1);

		panel1.add(jPanel1, BorderLayout.SOUTH);

		jPanel1.add(m_OkButton, null);
		jPanel1.add(jButton1, null);

		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jSlider1, null);
		jPanel2.add(jLabel1, null);
		jPanel2.add(imagePanel, null);
		jPanel2.add(jRadioButton3, null);
		jPanel2.add(jRadioButton1, null);
		jPanel2.add(jRadioButton4, null);
		jPanel2.add(jRadioButton2, null);
		jPanel2.add(jButton3, null);

		// Grouping makes the buttons exclusive, and with button 3 selected at start one direction
		// stays chosen through any clicks.
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton3);
		buttonGroup1.add(jRadioButton4);
		buttonGroup1.add(jRadioButton2);
	}

	void m_OkButton_actionPerformed(ActionEvent e) {
		// Hiding first clears the preview; the filter reads only the slider and buttons, so it is
		// unaffected.
		setVisible(false);
		m_Imager.executeProcessImageThread(new ConvolutionFilter(
				getEmbossFilter()));
	}

	void jButton1_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

	void jSlider1_stateChanged(ChangeEvent e) {
		jLabel1.setText(new StringBuffer("Strength:").append(
				jSlider1.getValue()).toString());
	}

	void jButton3_actionPerformed(ActionEvent e) {
		imagePanel.setImage(m_ImageHandler
				.processImage(new ConvolutionFilter(getEmbossFilter())));
	}

	/**
	 * The centre weight is the strength and the selected direction's neighbour gets its negative,
	 * so the weights sum to zero. Worked example: strength 10 with the left button selected gives
	 * {{0,0,0},{-10,10,0},{0,0,0}}.
	 */
	Filter getEmbossFilter() {
		int value = jSlider1.getValue();
		int val1 = 0;
		val1 = (jRadioButton1.isSelected()) ? -1 * value : 0;
		int val2 = 0;
		val2 = (jRadioButton3.isSelected()) ? -1 * value : 0;
		int val3 = 0;
		val3 = (jRadioButton4.isSelected()) ? -1 * value : 0;
		int val4 = 0;
		val4 = (jRadioButton2.isSelected()) ? -1 * value : 0;

		return new Filter(new int[][]{{0, val1, 0}, {val2, value, val3}, {0, val4, 0}},
				1, 128);
	}
}
