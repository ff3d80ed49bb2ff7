/*
 * Modal dialog for placing a colored spotlight on the selected part of the image. It scales that
 * portion to fit a 230 by 180 preview and remembers the ratio of scaled to original width. The
 * preview is shown in a MarkImagePanel, where the user marks the light's center. Preview runs a
 * Spotlight on the scaled copy through an ImageHandler, and Restore puts the unfiltered copy back.
 * Ok divides the marked center by the ratio to get full-size coordinates, then passes a Spotlight
 * to the Imager's processing thread.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SpotlightDialog extends JPhotoDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JSlider m_StrengthSlider = new JSlider();
	JLabel jLabel1 = new JLabel();
	JButton m_ColorButton = new JButton();
	JPanel m_ColorPanel = new JPanel();
	JButton m_CancelButton = new JButton();
	JButton m_OkButton = new JButton();
	/**
	 * Center of the light in preview coordinates, read from the mark panel when Preview or Ok is
	 * pressed.
	 */
	int m_CenterX;
	int m_CenterY;
	Image m_Image;
	/**
	 * Scaled width divided by original width; used to map preview positions back to the full
	 * image.
	 */
	float m_ImagePreviewScale;
	Imager m_Imager;
	ImageScrollPane imageScrollPane1;
    MarkImagePanel m_MarkImagePanel;
    TitledBorder titledBorder1;
    Border border1;
    /**
     * Target size for the scaled preview, matching the bounds of the panel that holds it.
     */
    int ImagePanelWidth =230;
    int ImagePanelHeight = 180;
    ImageHandler m_ImageHandler;
    Color m_Color = Color.white;
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton m_PreviewButton = new JButton();
    JButton m_RestoreButton = new JButton();
    JLabel jLabel2 = new JLabel();
    JSlider m_LossSlider = new JSlider();
    private JLabel jLabel3 = new JLabel();
    public SpotlightDialog(Imager imp) {
		super(imp, "Spotlight Dialog", true);
		try {
			m_Imager = imp;
			m_Image = imp.getSelectedImagePortion();
			// The width must be read before scaling replaces m_Image, so the ratio can be formed
			// below.
			int old_width = m_Image.getWidth(null);
			m_Image = ImagerGlobal.getScaledImage(m_Image, ImagePanelWidth, ImagePanelHeight, this);
			// The float cast avoids integer division; for example, 920 pixels shown at 230 gives
			// 0.25.
			m_ImagePreviewScale = (float)m_Image.getWidth(null)/old_width;
			m_MarkImagePanel = new MarkImagePanel();
			m_MarkImagePanel.setImage(m_Image);
			jbInit();
			// The strength slider keeps JSlider's default 0 to 100 range, so it starts at its
			// maximum; loss starts at 2 on its 1 to 5 scale.
			m_StrengthSlider.setValue(100);
			jLabel1.setText("Strength: 100");
			m_LossSlider.setValue(2);
			jLabel2.setText("Loss: 2");
			setSize(450, 310);
			setLocationRelativeTo(imp);
			// The handler wraps the scaled copy, so previews always work on preview-sized pixels.
			m_ImageHandler = new ImageHandler(this, m_Image);
			getRootPane().setDefaultButton(m_OkButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The preview image is set when the dialog is built; a paint only sets it if it has none.
	 */
	public void paint(Graphics g) {
		 super.paint(g);
		 if (m_MarkImagePanel.getImage() == null)
			 m_MarkImagePanel.setImage(m_Image);
	  return;
	}


   void jbInit()
		throws Exception {
		titledBorder1 = new TitledBorder("");
        border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134));
		panel1.setLayout(borderLayout1);
		jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
		// Null layout: each child of this panel is placed by the explicit bounds set below.
		jPanel2.setLayout(null);
		jPanel1.setMinimumSize(new Dimension(10, 50));
		jPanel1.setPreferredSize(new Dimension(10, 50));
		m_StrengthSlider.setMajorTickSpacing(10);
		m_StrengthSlider.setPaintTicks(true);
		m_StrengthSlider.setBounds(new Rectangle(250, 37, 137, 28));
		m_StrengthSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				m_StrengthSlider_stateChanged(e);
			}
		});
		jLabel1.setText("Strength:");
		jLabel1.setBounds(new Rectangle(250, 12, 98, 25));
		m_ColorButton.setText("Color");
		m_ColorButton.setBounds(new Rectangle(250, 148, 68, 24));
		m_ColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_ColorButton_actionPerformed(e);
			}
		});
		m_ColorPanel.setBackground(Color.white);
		m_ColorPanel.setBounds(new Rectangle(321, 149, 62, 22));
		m_CancelButton.setText("Cancel");
		m_CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_CancelButton_actionPerformed(e);
			}
		});
		m_OkButton.setText("   Ok   ");
		m_OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_OkButton_actionPerformed(e);
			}
		});
		m_MarkImagePanel.setBorder(border1);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		// Same 230 by 180 size as ImagePanelWidth and ImagePanelHeight.
		jPanel3.setBounds(new Rectangle(10, 20, 230, 180));
		jPanel3.setLayout(borderLayout2);
		m_PreviewButton.setText("Preview");
		m_PreviewButton.setBounds(new Rectangle(250, 176, 82, 26));
		m_PreviewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_PreviewButton_actionPerformed(e);
			}
		});
		m_RestoreButton.setText("Restore");
		m_RestoreButton.setBounds(new Rectangle(337, 175, 84, 27));
		m_RestoreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_RestoreButton_actionPerformed(e);
			}
		});
		jLabel2.setText("Loss:");
		jLabel2.setBounds(new Rectangle(250, 73, 78, 23));
		m_LossSlider.setMajorTickSpacing(1);
		m_LossSlider.setMaximum(5);
		m_LossSlider.setMinimum(1);
		m_LossSlider.setMinorTickSpacing(1);
		m_LossSlider.setPaintTicks(true);
		m_LossSlider.setBounds(new Rectangle(250, 100, 151, 32));
		m_LossSlider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				m_LossSlider_stateChanged(e);
			}
		});
		setResizable(false);
		jLabel3.setText("You can drag the Spotlight source to the desired location with the mouse");
		jLabel3.setBounds(new Rectangle(10, 203, 408, 26));
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(m_OkButton, null);
		jPanel1.add(m_CancelButton, null);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, null);
		jPanel3.add(m_MarkImagePanel, BorderLayout.CENTER);
		jPanel2.add(m_PreviewButton, null);
		jPanel2.add(m_RestoreButton, null);
		jPanel2.add(m_ColorButton, null);
		jPanel2.add(m_ColorPanel, null);
		jPanel2.add(jLabel1, null);
		jPanel2.add(m_StrengthSlider, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(m_LossSlider, null);
		jPanel2.add(jLabel3, null);
	}
	void m_OkButton_actionPerformed(ActionEvent e) {
		dispose();
		m_CenterX = m_MarkImagePanel.getSelectedX();
		m_CenterY = m_MarkImagePanel.getSelectedY();
		// Dividing by the ratio maps the preview center to the full image, truncated to ints; for
		// example, (100, 60) at 0.25 becomes (400, 240). Strength and loss pass through unscaled.
		m_Imager.executeProcessImageThread(
			new Spotlight((int) (m_CenterX / m_ImagePreviewScale),
			(int) (m_CenterY / m_ImagePreviewScale),
			m_LossSlider.getValue(),
			m_StrengthSlider.getValue(),
			m_Color));
	}
	void m_CancelButton_actionPerformed(ActionEvent e) {
		dispose();
	}
	void m_PreviewButton_actionPerformed(ActionEvent e) {
		m_CenterX = m_MarkImagePanel.getSelectedX();
		m_CenterY = m_MarkImagePanel.getSelectedY();
		// The center stays in preview coordinates here, while strength is multiplied by the ratio,
		// so 100 at 0.25 becomes 25; loss is not scaled.
		m_MarkImagePanel.setImage(m_ImageHandler.processImage(new Spotlight(m_CenterX,
		                                                                    m_CenterY,
		                                                                    m_LossSlider.getValue(),
		                                                                    (int) (m_StrengthSlider.getValue() * m_ImagePreviewScale),
		                                                                    m_Color)));
	}
	void m_RestoreButton_actionPerformed(ActionEvent e) {
		// Shows the unfiltered scaled copy made in the constructor.
		m_MarkImagePanel.setImage(m_Image);
	}
	/**
	 * Only the label follows the slider; the value itself is read when Preview or Ok is pressed.
	 */
	void m_StrengthSlider_stateChanged(ChangeEvent e) {
		jLabel1.setText("Strength: " + m_StrengthSlider.getValue());
	}
	void m_LossSlider_stateChanged(ChangeEvent e) {
		jLabel2.setText("Loss: " + m_LossSlider.getValue());
	}
	void m_ColorButton_actionPerformed(ActionEvent e) {
		// showDialog returns null when the chooser is cancelled, which keeps the previous color.
		Color col = JColorChooser.showDialog(this, "Spotlight color", m_Color);
		if (col != null)
			m_Color = col;
		// The swatch beside the button shows the color the next spotlight will use.
		m_ColorPanel.setBackground(m_Color);
	}
}
