/*
 * A modal dialog lets the user pick two colors and a cyclic flag, then fills the owning frame's
 * selected image region with a diagonal gradient between them. The two color buttons open a color
 * chooser and show each choice in a swatch panel. Ok builds a GradientFill from the current colors
 * and checkbox state and paints it into a fresh image the size of the selection. It hands that
 * image back to the frame and closes. The frame passed to the constructor must be an Imager,
 * because Ok casts it.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class GradientDialog extends JPhotoDialog {
    JPanel panel1 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    /**
     * Kept only so Ok can reach the frame's selected image; it is cast to Imager there.
     */
    Frame m_Frame;
    /**
     * Starting gradient colors, red on the left and blue on the right; they persist across chooser
     * openings and are mirrored in the swatch panels.
     */
    Color m_ColorLeft = Color.red;
    Color m_ColorRight = Color.blue;
    JPanel jPanel3 = new JPanel();
    JCheckBox jCheckBox1 = new JCheckBox();
    JButton jButton3 = new JButton();
    JButton m_OkButton = new JButton();
    public GradientDialog(Frame f) {
        super(f,"Gradient Fill Dialog",true);
        try {
            m_Frame = f;
            // The layout must be built before the swatch backgrounds are set; any exception here
            // is printed and swallowed, leaving a partly built dialog.
            jbInit();
            jPanel1.setBackground(m_ColorLeft);
            jPanel2.setBackground(m_ColorRight);
            setSize(350,220);
            setLocationRelativeTo(f);
            // Pressing Enter anywhere in the dialog triggers Ok.
            getRootPane().setDefaultButton(m_OkButton);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    void jbInit() throws Exception {
        // With a null layout every child of panel1 is placed by the absolute bounds set below, so
        // moving a control means editing its Rectangle.
        panel1.setLayout(null);
        jButton1.setText("Left Color");
        jButton1.setBounds(new Rectangle(23, 29, 97, 23));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Right Color");
        jButton2.setBounds(new Rectangle(23, 66, 97, 23));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.setBounds(new Rectangle(148, 29, 173, 23));
        jPanel2.setBounds(new Rectangle(148, 66, 173, 23));
        panel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setMinimumSize(new Dimension(10, 50));
        jPanel3.setPreferredSize(new Dimension(10, 50));
        jCheckBox1.setText("Cyclic");
        jCheckBox1.setBounds(new Rectangle(23, 114, 109, 21));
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
        setModal(true);
        setResizable(false);
        this.getContentPane().add(panel1);
        panel1.add(jButton1, null);
        panel1.add(jButton2, null);
        panel1.add(jPanel1, null);
        panel1.add(jPanel2, null);
        panel1.add(jCheckBox1, null);
        this.getContentPane().add(jPanel3,BorderLayout.SOUTH);
        jPanel3.add(m_OkButton, null);
        jPanel3.add(jButton3, null);
    }
    void jButton1_actionPerformed(ActionEvent e) {
        // The chooser returns null when cancelled, so the old color is kept; the swatch is
        // refreshed either way.
        Color c = JColorChooser.showDialog(this,"Left side Color",m_ColorLeft);
        if (c != null) {
            m_ColorLeft = c;
        }
        jPanel1.setBackground(m_ColorLeft);
    }
    void jButton2_actionPerformed(ActionEvent e) {
        // Same pattern for the right-hand color and its swatch.
        Color c = JColorChooser.showDialog(this,"Right side Color",m_ColorRight);
        if (c != null) {
            m_ColorRight = c;
        }
        jPanel2.setBackground(m_ColorRight);
    }
    void m_OkButton_actionPerformed(ActionEvent e) {
        // The gradient runs from the corner (0,0) to the point (width,height), so for a 200x100
        // selection the colors blend along the diagonal to (200,100); the filled image then
        // replaces the selection in the frame.
        Image selection = ((Imager)m_Frame).getSelectedImagePortion();
        ((Imager)m_Frame).setSelectedImagePortion(new GradientFill(0,0,m_ColorLeft, selection.getWidth(null),selection.getHeight(null),
                                                                   m_ColorRight,jCheckBox1.isSelected()).
                                                  fillGradient(createImage(selection.getWidth(null),selection.getHeight(null))));
        dispose();
    }
    void jButton3_actionPerformed(ActionEvent e) {
        // Closes without touching the frame's image.
        dispose();
    }
}
