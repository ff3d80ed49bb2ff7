/*
 * Shows a settings dialog for scrambling the selected image and runs the scramble when Ok is
 * pressed. The sliders pick block size (1–200, default 20) and randomness (1–20, default 4), and
 * the labels above them echo their values as they move. The Outline checkbox gates the outline
 * Color button, and the Background Color button sets the colour shown in a small swatch. On Ok the
 * dialog closes, then passes the slider values, outline flag and both colours to Scramble. The
 * result goes back through setSelectedImagePortion. Cancel only closes the dialog.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class ScrambleDialog extends JPhotoDialog{

	JPanel panel1 = new JPanel();
          JPanel jPanel1 = new JPanel();
          JSlider jSlider1 = new JSlider();
          JSlider jSlider2 = new JSlider();
          JLabel jLabel1 = new JLabel();
          JLabel jLabel2 = new JLabel();
          JCheckBox jCheckBox1 = new JCheckBox();
          JButton jButton1 = new JButton();
          JButton jButton2 = new JButton();
          JPanel jPanel2 = new JPanel();
          JButton jButton3 = new JButton();
          JButton m_OkButton = new JButton();

	/**
	 * Source of the image to scramble, and the receiver of the result.
	 */
	Imager m_Imager;
	/**
	 * Outline colour for scrambled blocks; it keeps black unless the Color button picks another.
	 */
	Color m_BorderColor = Color.black;
	/**
	 * Background colour for the scrambled image, starting from the Imager's selected background
	 * colour.
	 */
	Color m_BGColor;

	public ScrambleDialog(Imager p_Imager){
		super(p_Imager, "Scrambler Dialog", true);
		m_Imager = p_Imager;

		try {
			m_BGColor = m_Imager.m_SelectedBackgroundColor;
			jbInit();
			// Set after jbInit so the 1–200 and 1–20 ranges already apply; setting slider2's
			// maximum to 20 clamps its default of 50 down to 20 before it is set to 4.
			jSlider1.setValue(20);
			jSlider2.setValue(4);
			jLabel1.setText("Block Size:" + jSlider1.getValue());
			jLabel2.setText("Randomness:" + jSlider2.getValue());

			// Outline starts unchecked, so its colour button starts disabled to match.
			jButton1.setEnabled(false);
			jPanel2.setBackground(m_BGColor);

			this.setSize(400,220);
			setLocationRelativeTo(m_Imager);

			// Pressing Enter in the dialog triggers Ok.
			this.getRootPane().setDefaultButton(m_OkButton);

		}
		catch(Exception e) {
			// A setup failure is only printed, so the dialog may still appear partly set up.
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
          // A null layout makes panel1 use the absolute setBounds rectangles given below.
          panel1.setLayout(null);
          jPanel1.setMinimumSize(new Dimension(10, 50));
          jPanel1.setPreferredSize(new Dimension(10, 50));
          panel1.setBorder(BorderFactory.createRaisedBevelBorder());
          jSlider1.setMajorTickSpacing(10);
          jSlider1.setMaximum(200);
          jSlider1.setMinimum(1);
          jSlider1.setMinorTickSpacing(10);
          jSlider1.setPaintTicks(true);
          jSlider1.setBounds(new Rectangle(22, 50, 165, 29));
          jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
              jSlider1_stateChanged(e);
            }
          });
          jSlider2.setMajorTickSpacing(10);
          jSlider2.setMaximum(20);
          jSlider2.setMinimum(1);
          jSlider2.setMinorTickSpacing(1);
          jSlider2.setPaintTicks(true);
          jSlider2.setBounds(new Rectangle(194, 49, 165, 29));
          jSlider2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
              jSlider2_stateChanged(e);
            }
          });
          jLabel1.setText("BlockSize:");
          jLabel1.setBounds(new Rectangle(22, 15, 114, 26));
          jLabel2.setText("Randomness");
          jLabel2.setBounds(new Rectangle(194, 15, 114, 26));
          jCheckBox1.setText("Outline");
          jCheckBox1.setBounds(new Rectangle(28, 108, 75, 26));
          jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              jCheckBox1_actionPerformed(e);
            }
          });
          jButton1.setText("Color");
          jButton1.setBounds(new Rectangle(106, 108, 73, 26));
          jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              jButton1_actionPerformed(e);
            }
          });
          jButton2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
          jButton2.setText("Background Color");
          jButton2.setBounds(new Rectangle(193, 108, 119, 26));
          jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              jButton2_actionPerformed(e);
            }
          });
          jPanel2.setBounds(new Rectangle(316, 108, 38, 26));
          jButton3.setText("Cancel");
          jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              jButton3_actionPerformed(e);
            }
          });
          m_OkButton.setText("   Ok   ");
          m_OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              m_OkButton_actionPerformed(e);
            }
          });
          // Kept at a fixed size because the controls in panel1 are placed at fixed pixel
          // positions.
          this.setResizable(false);
          this.getContentPane().add(panel1);
          panel1.add(jSlider1, null);
          panel1.add(jSlider2, null);
          panel1.add(jLabel1, null);
          panel1.add(jLabel2, null);
          panel1.add(jCheckBox1, null);
          panel1.add(jButton1, null);
          panel1.add(jButton2, null);
          panel1.add(jPanel2, null);
          // The Ok and Cancel buttons sit in a row along the bottom, below the settings panel.
          this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
          jPanel1.add(m_OkButton, null);
          jPanel1.add(jButton3, null);
	}

	void jCheckBox1_actionPerformed(ActionEvent e) {
          // Keeps the Color button enabled only while Outline is checked.
          jButton1.setEnabled(jCheckBox1.isSelected());
        }

         void jButton1_actionPerformed(ActionEvent e) {
           // showDialog returns null when the chooser is cancelled, so the previous colour is
           // kept.
           Color c = JColorChooser.showDialog(this, "Scramble blocks outline Color", m_BorderColor);
           if(c != null)
             m_BorderColor = c;
         }

        void jButton2_actionPerformed(ActionEvent e) {
           Color c = JColorChooser.showDialog(this,"Scrambled Image background Color", m_BGColor);
           if(c != null){
             m_BGColor = c;
             // Updates the swatch so it always shows the background colour that will be used.
             jPanel2.setBackground(m_BGColor);
           }
         }

        void jSlider1_stateChanged(ChangeEvent e) {
          jLabel1.setText("Block Size:" + jSlider1.getValue());
        }

        void jSlider2_stateChanged(ChangeEvent e) {
          jLabel2.setText("Randomness:" + jSlider2.getValue());
        }

        void m_OkButton_actionPerformed(ActionEvent e) {
           // The dialog closes first; its controls can still be read after dispose for the values
           // used below.
           dispose();

	   // The border colour is passed even when Outline is off; the outline flag travels with it.
	   Image newScrambledImage = new Scramble(m_Imager.getImage(), jSlider1.getValue(), jSlider2.getValue(), jCheckBox1.isSelected(), m_BorderColor, m_BGColor, m_Imager).scrambleImage();
	   m_Imager.setSelectedImagePortion(newScrambledImage);
        }

        void jButton3_actionPerformed(ActionEvent e) {
          // Cancel closes the dialog without touching the image.
          dispose();
        }
}
