/*
 * Collects a rotation angle and direction from the user and applies it to the Imager's selected
 * portion. Six preset radio buttons and a seventh paired with a text field share one group, and
 * their change listeners keep the angle field in step with whichever is selected. A second group
 * picks clockwise or anti-clockwise. On OK, a custom value is parsed if the seventh button is
 * chosen, the sign is set by direction, and the selection is replaced by the output of
 * Rotate.rotate, whose canvas is enlarged to hold the turned corners.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *   RotateDialog is used to get info from user on angle with which the image
 *   should be rotated
 *   <p>
 */
public class RotateDialog extends JPhotoDialog{
  JPanel panel1 = new JPanel();
  JRadioButton jRadioButton1 = new JRadioButton();
  JRadioButton jRadioButton2 = new JRadioButton();
  JRadioButton jRadioButton3 = new JRadioButton();
  JRadioButton jRadioButton4 = new JRadioButton();
  JRadioButton jRadioButton5 = new JRadioButton();
  JRadioButton jRadioButton6 = new JRadioButton();
  JTextField jTextField1 = new JTextField();
  JRadioButton jRadioButton7 = new JRadioButton();
  JButton m_OkButton = new JButton();
  JButton jButton2 = new JButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  Imager m_Imager;
  /**
   * Current rotation in degrees; set from a preset label or the text field, then signed by
   * direction when OK is pressed.
   */
  double angle;
  private ButtonGroup buttonGroup2 = new ButtonGroup();
  private JRadioButton clockwiseRadioButton = new JRadioButton();
  private JRadioButton antiClockwiseRadioButton = new JRadioButton();

  public RotateDialog(Imager anImager) {
    super(anImager,"Rotate Dialog",true);
    m_Imager = anImager;

    try {
      jbInit();
      this.setSize(380,150);
      this.setLocationRelativeTo(m_Imager);
      // The 30 preset is selected before its listener is attached, so no change event seeds the
      // angle; it is read here instead. With no action command set, a button's getActionCommand
      // returns its text, so this parses "30" to 30.0.
      angle = Double.parseDouble(jRadioButton3.getActionCommand());
    }
    catch(Exception e) {
      // Any failure during setup is only printed, so the dialog can still be shown partly built.
      e.printStackTrace();
    }
  }


  public void showDialog(){
    // Makes Enter anywhere in the dialog trigger OK.
    getRootPane().setDefaultButton( m_OkButton );
    super.show();
  }


  //Component initialization
  void jbInit() throws Exception  {
    // With no layout manager, each component is placed by its own setBounds rectangle inside the
    // fixed 380 by 150 size the constructor sets.
    panel1.setLayout(null);
    jRadioButton1.setText("" + "90");
    jRadioButton1.setBounds(new Rectangle(178, 33, 43, 25));
    jRadioButton1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton1_stateChanged(e);
      }
    });
    jRadioButton2.setText("" + "180");
    jRadioButton2.setBounds(new Rectangle(229, 33, 52, 25));
    jRadioButton2.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton2_stateChanged(e);
      }
    });
    jRadioButton3.setSelected(true);
    jRadioButton3.setText("" + "30");
    jRadioButton3.setBounds(new Rectangle(10, 34, 39, 24));
    jRadioButton3.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton3_stateChanged(e);
      }
    });
    jRadioButton4.setText("" + "45");
    jRadioButton4.setBounds(new Rectangle(68, 33, 41, 26));
    jRadioButton4.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton4_stateChanged(e);
      }
    });
    jRadioButton5.setText("" + "60");
    jRadioButton5.setBounds(new Rectangle(114, 33, 41, 27));
    jRadioButton5.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton5_stateChanged(e);
      }
    });
    jRadioButton6.setText("" + "270");
    jRadioButton6.setBounds(new Rectangle(290, 34, 63, 22));
    jRadioButton6.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton6_stateChanged(e);
      }
    });
    // Initial custom value; it is read only when the seventh radio button is selected.
    jTextField1.setText("" + "0.0");
    jTextField1.setBounds(new Rectangle(36, 71, 62, 24));
    // Clicking into the field selects the custom-angle button, so typing a value is enough for OK
    // to use it.
    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        jTextField1_focusGained(e);
      }
    });
    jRadioButton7.setBounds(new Rectangle(10, 72, 20, 21));
    jRadioButton7.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton7_stateChanged(e);
      }
    });
    m_OkButton.setToolTipText("   Ok   ");
    m_OkButton.setText("   Ok   ");
    m_OkButton.setBounds(new Rectangle(122, 71, 89, 27));
    m_OkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    jButton2.setText("Cancel");
    jButton2.setBounds(new Rectangle(224, 71, 102, 27));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    this.setResizable(false);
    clockwiseRadioButton.setSelected(true);
    clockwiseRadioButton.setText("Clockwise");
    clockwiseRadioButton.setBounds(new Rectangle(8, 6, 103, 25));
    antiClockwiseRadioButton.setText("Anti-Clockwise");
    antiClockwiseRadioButton.setBounds(new Rectangle(147, 6, 122, 25));
    this.getContentPane().add(panel1);
    panel1.add(jRadioButton4, null);
    panel1.add(jRadioButton3, null);
    panel1.add(jRadioButton1, null);
    panel1.add(jRadioButton5, null);
    panel1.add(jRadioButton2, null);
    panel1.add(jRadioButton6, null);
    panel1.add(jRadioButton7, null);
    panel1.add(jTextField1, null);
    panel1.add(m_OkButton, null);
    panel1.add(jButton2, null);
    panel1.add(clockwiseRadioButton, null);
    panel1.add(antiClockwiseRadioButton, null);
    // One group makes the seven angle buttons mutually exclusive, so OK reads either the field or
    // the last preset.
    buttonGroup1.add(jRadioButton3);
    buttonGroup1.add(jRadioButton4);
    buttonGroup1.add(jRadioButton5);
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    buttonGroup1.add(jRadioButton6);
    buttonGroup1.add(jRadioButton7);
    buttonGroup2.add(antiClockwiseRadioButton);
    buttonGroup2.add(clockwiseRadioButton);
  }

  void jTextField1_focusGained(FocusEvent e) {
    jRadioButton7.setSelected(true);
  }

  void jRadioButton7_stateChanged(ChangeEvent e) {
    // Change events also fire on deselection and rollover, so only the selected state enables
    // editing and moves focus to the field. The focus handler selecting this button again does
    // nothing new, since it is already selected.
    if (jRadioButton7.isSelected()) {
      jTextField1.setEditable( jRadioButton7.isSelected() );
      jTextField1.requestFocus();
    }
  }


  void m_OkButton_actionPerformed(ActionEvent e) {
    if (jRadioButton7.isSelected()){
      try{
        // A parse failure warns, puts focus back on the field and returns before hiding, so the
        // user can correct the entry. A preset's angle is used unchanged.
        angle = Double.parseDouble(jTextField1.getText());
      }
      catch(NumberFormatException ne){
        JOptionPane.showMessageDialog(this, "Please enter numerical value(can be in decimals)", "Invalid value",JOptionPane.WARNING_MESSAGE);
        jTextField1.requestFocus();
        return;
      }
    }
    this.setVisible(false);
    // Clockwise keeps the sign and anti-clockwise negates it, e.g. 45 with Anti-Clockwise becomes
    // -45 before Rotate.rotate turns the selection by that many degrees.
    angle = (clockwiseRadioButton.isSelected() ? 1 : -1) * angle;
    m_Imager.setSelectedImagePortion(new Rotate(m_Imager.getSelectedImagePortion()).rotate(angle), true);
    // After replacing the selection, runs the normal-view menu action directly and then disables
    // that menu item.
    m_Imager.m_NormalViewMenuItem_actionPerformed(null);
    m_Imager.m_NormalViewMenuItem.setEnabled(false);
  }


  void jRadioButton3_stateChanged(ChangeEvent e) {
    // ChangeListener fires for arming, rollover and deselection too, so only the button that is
    // now selected may overwrite angle. For example, choosing 90 parses its label to 90.0.
    if ( ((JRadioButton)e.getSource()).isSelected()){
      angle = Double.parseDouble(((JRadioButton)e.getSource()).getActionCommand());
    }
  }

  void jRadioButton4_stateChanged(ChangeEvent e) {
    if ( ((JRadioButton)e.getSource()).isSelected() ){
      angle = Double.parseDouble(((JRadioButton)e.getSource()).getActionCommand());
    }
  }

  void jRadioButton5_stateChanged(ChangeEvent e) {
    if ( ((JRadioButton)e.getSource()).isSelected() ){
      angle = Double.parseDouble(((JRadioButton)e.getSource()).getActionCommand());
    }
  }

  void jRadioButton1_stateChanged(ChangeEvent e) {
    if ( ((JRadioButton)e.getSource()).isSelected() ){
      angle = Double.parseDouble(((JRadioButton)e.getSource()).getActionCommand());
    }
  }

  void jRadioButton2_stateChanged(ChangeEvent e) {
    if ( ((JRadioButton)e.getSource()).isSelected() ){
      angle = Double.parseDouble(((JRadioButton)e.getSource()).getActionCommand());
    }
  }

  void jRadioButton6_stateChanged(ChangeEvent e) {
    if ( ((JRadioButton)e.getSource()).isSelected() ){
      angle = Double.parseDouble(((JRadioButton)e.getSource()).getActionCommand());
    }
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Cancel only hides the dialog; the Imager's selection is left untouched.
    this.setVisible(false);
  }

}
