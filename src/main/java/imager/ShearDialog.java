/*
 * Dialog that reads a horizontal or vertical shear factor, checks it, and applies Shear to the
 * image held by the Imager. Two grouped radio buttons each own a text field. Selecting one enables
 * its field and focuses it, while the deselected one is disabled and reset to 0.0, so normally
 * only one axis carries a non-zero factor. Clicking into a field selects its radio button, which
 * runs the same path. OK parses both fields, closes the dialog, then hands the sheared image back
 * to the Imager.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

public class ShearDialog extends JPhotoDialog
{
    JPanel panel1 = new JPanel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField2 = new JTextField();
    JButton m_OkButton = new JButton();
    JButton jButton2 = new JButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    Imager m_Imager;

    public ShearDialog(Imager i)
    {
        super(i,"Shear Dialog", true);
		m_Imager = i;
        try
        {
            jbInit();
            this.setSize(350,150);
            this.setLocationRelativeTo(m_Imager);
            // Makes Enter in the dialog trigger OK.
            getRootPane().setDefaultButton(m_OkButton);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        panel1.setLayout(null);
        // Horizontal starts selected; the vertical field stays enabled until a radio change first
        // disables it.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Horizontal");
        jRadioButton1.setBounds(new Rectangle(4, 26, 84, 25));
        jRadioButton1.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                jRadioButton1_stateChanged(e);
            }
        });
        jRadioButton2.setText("Vertical");
        jRadioButton2.setBounds(new Rectangle(4, 72, 76, 33));
        jRadioButton2.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                jRadioButton2_stateChanged(e);
            }
        });
        jTextField1.setText("0.0");
        jTextField1.setBounds(new Rectangle(96, 26, 67, 25));
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                jTextField1_focusGained(e);
            }
        });
        jTextField2.setText("0.0");
        jTextField2.setBounds(new Rectangle(96, 76, 67, 25));
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                jTextField2_focusGained(e);
            }
        });
        m_OkButton.setText("   Ok   ");
        m_OkButton.setBounds(new Rectangle(242, 24, 77, 27));
        m_OkButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_OkButton_actionPerformed(e);
            }
        });
        jButton2.setText("Cancel");
        jButton2.setBounds(new Rectangle(242, 70, 78, 29));
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        this.setResizable(false);
        getContentPane().add(panel1);
        panel1.add(jRadioButton1, null);
        panel1.add(jRadioButton2, null);
        panel1.add(jTextField1, null);
        panel1.add(jTextField2, null);
        panel1.add(jButton2, null);
        panel1.add(m_OkButton, null);
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
    }

    /**
     * Worked case: typing 0.5 in the vertical field and then clicking the horizontal field selects
     * Horizontal. That deselects Vertical, which disables its field and resets it to 0.0, so OK
     * would shear along X only.
     */
    void jRadioButton1_stateChanged(ChangeEvent e)
    {
        jTextField1.setEnabled(((JRadioButton)e.getSource()).isSelected());
        if(((JRadioButton)e.getSource()).isSelected())
            jTextField1.requestFocus();
        else
            jTextField1.setText("0.0");
	}

    void jRadioButton2_stateChanged(ChangeEvent e)
    {
        jTextField2.setEnabled(((JRadioButton)e.getSource()).isSelected());
        if(((JRadioButton)e.getSource()).isSelected())
            jTextField2.requestFocus();
        else
            jTextField2.setText("0.0");
    }

    void jTextField1_focusGained(FocusEvent e)
    {
        jRadioButton1.setSelected(true);
    }

    void jTextField2_focusGained(FocusEvent e)
    {
        jRadioButton2.setSelected(true);
    }

    /**
     * Parses both fields before any check; one field that won't parse shows a warning, returns
     * focus to the horizontal field and leaves the dialog open.
     */
    void m_OkButton_actionPerformed(ActionEvent e)
    {
        double shearX = 0,shearY = 0;
        try
        {
            shearX = Double.parseDouble(jTextField1.getText());
            shearY = Double.parseDouble(jTextField2.getText());
        }
        catch(NumberFormatException ne)
        {
            JOptionPane.showMessageDialog(this,"Please enter numerical value(can be in decimals)","Invalid value",JOptionPane.WARNING_MESSAGE);
            jTextField1.requestFocus();
            return;
        }
        // Only factors above 5 ask for confirmation; showConfirmDialog returns 1 for No, and that
        // keeps the dialog open without shearing.
        if(shearX > 5 || shearY > 5)
        {
            if(JOptionPane.showConfirmDialog(this,"Normal shearing is between -4.5 to 4.5. Any shearing value outside this range gives highly deformed image. Want to continue?","Invalid value",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE) == 1)
                return;
        }
        // The dialog is closed before the shear runs. The new image then goes to the Imager,
        // followed by its normal-view handler and the disabling of that menu item.
        dispose();
		Image i = new Shear(m_Imager.getImage()).shear(shearX,shearY);
		m_Imager.setSelectedImagePortion(i);
		m_Imager.m_NormalViewMenuItem_actionPerformed(null);
		m_Imager.m_NormalViewMenuItem.setEnabled(false);
    }

    void jButton2_actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
