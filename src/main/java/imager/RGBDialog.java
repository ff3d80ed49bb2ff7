/*
 * Modal dialog that adjusts the red, green and blue channels with three sliders, in a mode chosen
 * from the title. Titles starting with Gamma use per-channel gamma values, titles starting with
 * RGB use additive offsets, and any other title gets the offset ranges but no filter. A version of
 * the owner's image, scaled to the preview panel, is filtered through an ImageHandler each time a
 * slider settles. OK hides the dialog and passes an equivalent filter to the Imager to run on the
 * full image, so preview and OK must build their filters from the same slider readings.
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

public class RGBDialog extends JPhotoDialog {
	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	ImagePanel imageScrollPane1 = new ImagePanel();
	JSlider jSlider1 = new JSlider();
	JSlider jSlider2 = new JSlider();
	JSlider jSlider3 = new JSlider();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	Imager m_Imager;
	JButton m_OkButton = new JButton();
	JButton jButton2 = new JButton();
	/**
	 * Wraps the scaled preview image and applies each preview filter to it.
	 */
	ImageHandler m_ImageHandler;

	Image m_Image;

	public RGBDialog(Imager owner, String title){

			super(
				owner,
				title + " " + "Dialog",
				true);

			m_Imager = owner;

			try {

				m_Image = m_Imager.getImage();
				// jbInit must run first because it gives the preview panel its 188x181 bounds,
				// which the scaling call reads; before that the panel has zero size.
				jbInit();
				m_Image =
					ImagerGlobal.getScaledImage(
						m_Image,
						imageScrollPane1.getWidth(),
						imageScrollPane1.getHeight(),
						this);
				m_ImageHandler = new ImageHandler(this,m_Image);

				this.setSize(400, 300);
				this.setLocationRelativeTo(m_Imager);
				imageScrollPane1.setImage(m_Image);
				this.getRootPane().setDefaultButton(m_OkButton);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void setVisible(boolean b){
			super.setVisible(b);
			// Hiding releases the preview image references held by the dialog and its panel.
			if (!b) {
				m_Image = null;
				imageScrollPane1.setImage(null);
			}
		}

		void jbInit() throws Exception {
			imageScrollPane1.setBounds(new Rectangle(18, 20, 188, 181));
			panel1.setLayout(null);
			panel1.setBorder(BorderFactory.createRaisedBevelBorder());
			jPanel1.setPreferredSize(new Dimension(10, 50));

			jSlider1.setPaintTicks(true);
			jSlider1.setBounds(new Rectangle(214, 56, 175, 31));
			jSlider1.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					jSlider1_stateChanged(e);
				}
			});
			jSlider2.setPaintTicks(true);
			jSlider2.setBounds(new Rectangle(216, 122, 169, 31));
			jSlider2.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					jSlider2_stateChanged(e);
				}
			});
			
			// The super constructor has already set the title, so getTitle can pick the slider
			// ranges here.
			if(getTitle().startsWith("Gamma")){
				//slider values are tenths of the gamma value
				jSlider1.setMaximum(50);
				jSlider1.setMinimum(1);
				jSlider3.setMaximum(50);
				jSlider3.setMinimum(1);
				jSlider2.setMaximum(50);
				jSlider2.setMinimum(1);

				jSlider1.setMajorTickSpacing(10);
				jSlider2.setMajorTickSpacing(10);
				jSlider3.setMajorTickSpacing(10);
				
				// The default of 10 reads as gamma 1.0, and the 1 to 50 range covers 0.1 to 5.0 in
				// steps of 0.1.
				jSlider1.setValue(10);
				jSlider2.setValue(10);
				jSlider3.setValue(10);
				
				jLabel1.setText("Red: "+jSlider1.getValue()/10.0);
				jLabel2.setText("Green: "+jSlider1.getValue()/10.0);
				jLabel3.setText("Blue: "+jSlider1.getValue()/10.0);
				
			}else{
				// In offset mode each channel shifts by -255 to 255, starting at 0.
				jSlider1.setMaximum(255);
				jSlider1.setMinimum(-255);
				jSlider3.setMaximum(255);
				jSlider3.setMinimum(-255);
				jSlider2.setMaximum(255);
				jSlider2.setMinimum(-255);
	
				jSlider1.setMajorTickSpacing(10);
				jSlider2.setMajorTickSpacing(10);
				jSlider3.setMajorTickSpacing(10);
				
				jSlider1.setValue(0);
				jSlider2.setValue(0);
				jSlider3.setValue(0);
				
				jLabel1.setText("Red: "+jSlider1.getValue());
				jLabel2.setText("Green: "+jSlider2.getValue());
				jLabel3.setText("Blue: "+jSlider3.getValue());
			}
			// Slider 3 gets its listener only after its value is set, while sliders 1 and 2
			// already have theirs. Their setValue calls can therefore reach updateValue before
			// m_ImageHandler exists.
			jSlider3.setPaintTicks(true);
			jSlider3.setBounds(new Rectangle(215, 185, 165, 30));
			jSlider3.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					jSlider3_stateChanged(e);
				}
			});
			jLabel1.setBounds(new Rectangle(221, 23, 76, 23));
			jLabel2.setBounds(new Rectangle(220, 87, 88, 28));
			jLabel3.setBounds(new Rectangle(222, 157, 112, 23));
			m_OkButton.setText("   Ok   ");
			m_OkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_OkButton_actionPerformed(e);
				}
			});
			jButton2.setText("Cancel");
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton2_actionPerformed(e);
				}
			});
			this.setResizable(false);
			this.getContentPane().add(panel1);
			// With a null layout, add order does not affect placement. Each component sits at the
			// bounds set above: slider 2 (green) in the middle and slider 3 (blue) at the bottom.
			panel1.add(imageScrollPane1, null);
			panel1.add(jLabel1, null);
			panel1.add(jSlider1, null);
			panel1.add(jLabel2, null);
			panel1.add(jSlider3, null);
			panel1.add(jLabel3, null);
			panel1.add(jSlider2, null);
			this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
			jPanel1.add(m_OkButton, null);
			jPanel1.add(jButton2, null);
		}

		private void preview(){
			// Gamma slider values are divided by 10, so a reading of 15 becomes 1.5.
			if (getTitle().startsWith("RGB"))
				imageScrollPane1.setImage(
					m_ImageHandler.processImage(
						new RGBFilter(
							jSlider1.getValue(),
							jSlider2.getValue(),
							jSlider3.getValue())));
			else
				if (getTitle().startsWith("Gamma"))
					imageScrollPane1.setImage(
						m_ImageHandler.processImage(
							new GammaFilter(
								((double) jSlider1.getValue() / 10.0),
								((double) jSlider2.getValue() / 10.0),
								((double) jSlider3.getValue() / 10.0))));
		}

		void m_OkButton_actionPerformed(ActionEvent e) {
			// Hiding first also clears the preview images; the slider values can still be read
			// afterwards to build the full-size filter.
			setVisible(false);

			if (getTitle().startsWith("RGB"))
				m_Imager.executeProcessImageThread(
					new RGBFilter(
						jSlider1.getValue(),
						jSlider2.getValue(),
						jSlider3.getValue()));
			else
				if (getTitle().startsWith("Gamma"))
					m_Imager.executeProcessImageThread(
						new GammaFilter(
							((double) jSlider1.getValue() / 10.0),
							((double) jSlider2.getValue() / 10.0),
							((double) jSlider3.getValue() / 10.0)));

		}

		void jButton2_actionPerformed(ActionEvent e) {
			dispose();
		}

		void jSlider2_stateChanged(ChangeEvent e) {
			updateValue("Green",jSlider2,jLabel2);
		}

		void jSlider1_stateChanged(ChangeEvent e) {
			updateValue("Red",jSlider1,jLabel1);
		}		

		void jSlider3_stateChanged(ChangeEvent e) {
			updateValue("Blue",jSlider3,jLabel3);
		}
		int m_PrevR;
		int m_PrevG;
		int m_PrevB;
		
		/**
		 * The label changes on every tick, but the preview is filtered only once
		 * getValueIsAdjusting turns false, that is, after the slider is released.
		 */
		private void updateValue(String color,JSlider js,JLabel jl) {
			if(getTitle().startsWith("Gamma"))
				jl.setText(color+": "+js.getValue()/10.0);
			else
				jl.setText(color+": "+js.getValue());
			
			if(js.getValueIsAdjusting())
				return;
			
			// Exceptions from preview are swallowed here, including those from calls made during
			// jbInit.
			try {
				preview();
			}
			catch (Exception ee) {
					
			}
		}

	}
