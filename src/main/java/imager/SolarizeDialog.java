/*
 * Modal dialog that previews a threshold filter on the current image and then applies it to the
 * full image. The constructor scales the image to fit the preview pane, wraps the scaled copy in
 * an ImageHandler and moves the slider to its midpoint. Each finished slider move runs an
 * InvertFilter with the slider value on that copy and shows the result. Ok closes the dialog and
 * hands the same filter to the Imager's processing thread; Cancel only closes it.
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SolarizeDialog
	extends JPhotoDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	ImageScrollPane imageScrollPane1 =
		new ImageScrollPane(new ImagePanel());
	JSlider jSlider1 = new JSlider();
	JLabel jLabel1 = new JLabel();
	JButton jButton1 = new JButton();
	JButton m_OkButton = new JButton();
	Imager m_Imager;
	Image m_Image;
	ImageHandler m_ImageHandler;

	public SolarizeDialog(Imager imager) {
		super(imager, "Solarize Dialog", true);
		try {
			m_Imager = imager;
			m_Image = imager.getImage();
			// jbInit must run before the scaling below, because it gives the scroll pane its 173
			// by 146 bounds; until then its width and height are zero.
			jbInit();
			m_Image =
				ImagerGlobal.getScaledImage(
					m_Image,
					imageScrollPane1.getWidth(),
					imageScrollPane1.getHeight(),
					this);
			// The handler must exist before the slider value is set below, since that change
			// reaches jSlider1_stateChanged, which calls processImage.
			m_ImageHandler = new ImageHandler(this, m_Image);
			setSize(400, 300);
			setLocationRelativeTo(m_Imager);
			imageScrollPane1.setImage(m_Image);
			// Enter in the dialog triggers Ok, applying the current threshold to the full image.
			getRootPane().setDefaultButton(m_OkButton);
			// The maximum is 254, so this sets 127; moving off the default value fires the change
			// listener, which filters the preview once at that threshold.
			jSlider1.setValue(jSlider1.getMaximum() / 2);
			jLabel1.setText("Threshold:" + jSlider1.getValue());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	void jbInit()
		throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setMinimumSize(new Dimension(10, 50));
		jPanel1.setPreferredSize(new Dimension(10, 50));
		jPanel1.setLayout(null);
		jPanel2.setMinimumSize(new Dimension(10, 50));
		jPanel2.setPreferredSize(new Dimension(10, 50));
		imageScrollPane1.setBounds(new Rectangle(7, 13, 173, 146));
		// Thresholds run from 1 to 254.
		jSlider1.setMaximum(254);
		jSlider1.setMinimum(1);
		jSlider1.setMinorTickSpacing(10);
		jSlider1.setPaintTicks(true);
		jSlider1.setBounds(new Rectangle(209, 59, 181, 27));
		jSlider1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider1_stateChanged(e);
			}
		});
		jLabel1.setText("Threshold:");
		jLabel1.setBounds(new Rectangle(214, 25, 126, 28));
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
		setModal(true);
		setResizable(false);
		setTitle("Solarize Dialog");
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(imageScrollPane1, null);
		jPanel1.add(jSlider1, null);
		jPanel1.add(jLabel1, null);
		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(m_OkButton, null);
		jPanel2.add(jButton1, null);
	}
	void jSlider1_stateChanged(ChangeEvent e) {
		// Intermediate values during a drag are skipped, so the filter runs once when the knob is
		// released rather than for every position passed.
		if (jSlider1.getValueIsAdjusting()) {
			return;
		}
		jLabel1.setText("Threshold: " + jSlider1.getValue());
		imageScrollPane1.setImage(m_ImageHandler.processImage(new InvertFilter(jSlider1.getValue())));
	}
	/**
	 * The full image gets the same threshold the preview last used, and the work runs on the
	 * Imager's processing thread after the dialog is gone.
	 */
	void m_OkButton_actionPerformed(ActionEvent e) {
		dispose();
		m_Imager.executeProcessImageThread(new InvertFilter(jSlider1.getValue()));
	}
	void jButton1_actionPerformed(ActionEvent e) {
		dispose();
	}
}
