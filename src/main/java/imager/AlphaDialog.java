/*
 * Lets the user choose a color and a deviation, then runs an AlphaFilter on the Imager to make
 * pixels near that color transparent. The color starts as the Imager's selected background color
 * and is shown in sampleLabel. Select Color replaces it through a color chooser. OK closes the
 * dialog, parses the deviation and hands the filter to executeProcessImageThread, and Cancel only
 * closes the dialog.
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
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Alpha dialog
 *
 */

public class AlphaDialog extends JPhotoDialog
{
    /**
     * Color passed to the filter; it changes only when the user confirms a choice in the chooser.
     */
    Color m_Color;
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JButton m_OkButton = new JButton();
    JButton jButton3 = new JButton();
    Imager m_Imager;
    /**
     * Deviation as text; it must parse as an integer, and it starts at 0, which matches the exact
     * color only.
     */
    JTextField m_ErrorTextField = new JTextField();
    JLabel jLabel1 = new JLabel();
    private JLabel sampleLabel = new JLabel();

    public AlphaDialog(Imager imager)
    {
        super(imager,"Alpha Dialog",true);
        try
        {
            m_Imager = imager;
            m_Color = m_Imager.m_SelectedBackgroundColor;
            jbInit();
            // sampleLabel is opaque, which jbInit sets, so this background fills it as a preview
            // of the chosen color.
            sampleLabel.setBackground(m_Color);
            setLocationRelativeTo(imager);
            getRootPane().setDefaultButton(m_OkButton);
            setSize(350,150);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        panel1.setLayout(null);
        jPanel1.setPreferredSize(new Dimension(10, 40));
        panel1.setBorder(BorderFactory.createRaisedBevelBorder());
        jButton1.setText("Cancel");
        jButton1.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        m_OkButton.setText("   OK   ");
        m_OkButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    m_OkButton_actionPerformed(e);
                }
            });
        jButton3.setText("Select Color");
        jButton3.setBounds(new Rectangle(10, 10, 120, 27));
        jButton3.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        jLabel1.setText("Deviation:  +-");
        jLabel1.setBounds(new Rectangle(150, 10, 100, 27));
        m_ErrorTextField.setText("0");
        m_ErrorTextField.setBounds(new Rectangle(250, 10, 50, 27));
        setResizable(false);
        sampleLabel.setOpaque(true);
        sampleLabel.setBounds(new Rectangle(11, 44, 118, 25));
        getContentPane().add(panel1);
        panel1.add(jButton3, null);
        panel1.add(jLabel1, null);
        panel1.add(m_ErrorTextField, null);
        panel1.add(sampleLabel, null);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(m_OkButton, null);
        jPanel1.add(jButton1, null);
    }

    void jButton1_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    void jButton3_actionPerformed(ActionEvent e)
    {
        // The chooser returns null when cancelled, and the previous color is then kept.
        Color color = JColorChooser.showDialog(this, "Choose color to make transparent", m_Color);
        if(color != null)
        {
            m_Color = color;
            sampleLabel.setBackground(m_Color);
        }
    }

    void m_OkButton_actionPerformed(ActionEvent e)
    {
        // The dialog closes before the text is parsed, so a non-integer entry shows only the
        // message and no filter runs.
        dispose();
	try
	{
          // AlphaFilter matches a pixel when each channel lies within plus or minus the deviation
          // of m_Color: with red 100 and deviation 10, red values 90 through 110 match.
          AlphaFilter filter = new AlphaFilter(m_Color, Integer.parseInt(m_ErrorTextField.getText()));
          m_Imager.executeProcessImageThread(filter);
        }
        catch (NumberFormatException ne)
        {
            JOptionPane.showMessageDialog(this, "Please enter an integer value in the "+jLabel1.getText());
        }
    }
}
