/*
 * A modal Swing dialog collects a user name and registration code and reports whether the pair
 * passed a CodeGenerator check. showDialog centres the window, clears the result and blocks on
 * show(). Pressing OK with both fields filled runs the check, stores the outcome and hides the
 * dialog, which releases the blocked call. Callers then read the trimmed entries through
 * getUsername and getRegCode.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class RegisterDialog extends JPhotoDialog
{
 JPanel panel1 = new JPanel();
  private JLabel userNameLabel = new JLabel();
  private JTextField usernameTextField = new JTextField();

  private JLabel regCodeLabel = new JLabel();
  private JTextField regCodeTextField = new JTextField();
  private JButton okButton = new JButton();
  /**
   * Outcome of the most recent OK press. showDialog resets it before blocking, so closing the
   * window without pressing OK reports false.
   */
  private boolean accepted = false;
  public RegisterDialog(Frame parent,CodeGenerator cg)
  {
    super(parent, "JPhotoBrush Pro Registration", true);
    try
    {
     jbInit();
     // Pressing Enter in either text field fires the OK button.
     getRootPane().setDefaultButton(okButton);
     pack();
     setResizable(false);
     // The fixed size is applied after pack() and is what sizes the window, since panel1 places
     // its children only by explicit bounds.
     this.setSize(268,175);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  /**
   * Passes a null parent, so the dialog has no owner frame.
   */
  public RegisterDialog(){this(null,null);}
  private void jbInit() throws Exception
  {
    // With no layout manager, every child added below must get explicit bounds or it will not
    // show.
    panel1.setLayout(null);
    userNameLabel.setText("User Name:");
    userNameLabel.setBounds(new Rectangle(10, 10, 90, 26));
    usernameTextField.setBounds(new Rectangle(107, 10, 145, 26));
    regCodeLabel.setText("Reg Code:");
    regCodeLabel.setBounds(new Rectangle(10, 51, 70, 26));
    regCodeTextField.setBounds(new Rectangle(106, 51, 145, 26));
    okButton.setBounds(new Rectangle(97, 99, 94, 30));
    okButton.setText("Ok");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        okButtonActionPerformed(e);
      }
    });
    getContentPane().add(panel1);
    panel1.add(userNameLabel, null);
    panel1.add(usernameTextField, null);
    panel1.add(regCodeLabel, null);
    panel1.add(regCodeTextField, null);
    panel1.add(okButton, null);
  }
  /**
   * Centres from screen and window size with integer division. For example, a 1024x768 screen and
   * a 268x175 window give a location of (512-134, 384-87) = (378, 297).
   */
  public final boolean showDialog()
  {
      Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
      this.setLocation((d1.width/2) - getWidth()/2 ,(d1.height/2) - getHeight()/2);
      accepted = false;
      // The dialog is modal, so this call returns only after okButtonActionPerformed hides it or
      // the user closes it.
      this.show();//this method is blocked
      return accepted;
  }
  private final void okButtonActionPerformed(ActionEvent e)
  {
    // If either field is blank after trimming, the handler returns without hiding, so the dialog
    // stays open and showDialog keeps waiting.
    if ((usernameTextField.getText().trim().length() == 0) || (regCodeTextField.getText().trim().length() == 0))
    {
      return;
    }
    CodeGenerator cg= new CodeGenerator();
    // The trimmed values checked here are the same ones getUsername and getRegCode return
    // afterwards.
    accepted = cg.isValidRegistrationCode(usernameTextField.getText().trim(), regCodeTextField.getText().trim());
    setVisible(false);
  }
  public String getUsername()
  {
    return usernameTextField.getText().trim();
  }
  public String getRegCode()
  {
    return regCodeTextField.getText().trim();
  }
  /**
   * Always throws CloneNotSupportedException, so no copy of the dialog can be made through clone.
   */
  public final Object clone()throws CloneNotSupportedException
  {
    throw new CloneNotSupportedException("U shall not clone this object, u mudderfucker!!!!");
  }
  public final void writeObject(ObjectOutputStream os) throws IOException
  {
    throw new IOException("You shall not serialize this object, u mudderfucker!");
  }
  public final void readObject(ObjectInputStream is) throws IOException
  {
    throw new IOException("You shall not serialize this object, u mudderfucker!");
  }
}
