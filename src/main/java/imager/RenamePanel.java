/*
 * A settings panel builds new file names for batch renaming in the pattern prefix + original base
 * name + serial number + suffix, keeping the original extension. prepareforRenaming must run
 * before a batch: it resets the shared counter, checks that the options can give distinct names
 * and loads the start number. Each rename call then forms one name from the current counter and
 * advances the counter by the increment field. deleteOriginalFile exposes the checkbox for whoever
 * performs the file operations.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RenamePanel extends JPanel
{
  private JLabel prefixLabel = new JLabel();
  private JTextField prefixTextField = new JTextField();
  private JCheckBox useFileNameCheckBox = new JCheckBox();
  private Border etchedBorder;
  private TitledBorder titledBorder;

  private JCheckBox useSerialNumberCheckBox = new JCheckBox();
  private JLabel startNumberLabel = new JLabel();
  private JTextField startNumberTextField = new FormattedTextField(2);
  private JLabel suffixLabel = new JLabel();
  private JTextField suffixTextField = new JTextField();
  private JLabel incrementByLabel = new JLabel();
  private JTextField incrementByTextField = new FormattedTextField(2);
  /**
   * Serial number used by the next rename call. It is set by prepareforRenaming and advanced by
   * incrementCounter.
   */
  int counter = 0;
  private JCheckBox deleteCheckBox = new JCheckBox();
  private JLabel noteLabel = new JLabel();


  public RenamePanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  void jbInit() throws Exception
  {
    etchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134));
    // The border title shows users the order in which rename joins the parts.
    titledBorder =  new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"new name = prefix + original + serial no + suffix");
    this.setLayout(null);
    prefixLabel.setText("Prefix:");
    prefixLabel.setBounds(new Rectangle(14, 30, 46, 25));
    prefixTextField.setBounds(new Rectangle(72, 32, 98, 22));
    // Both the file-name and serial-number options start selected, so the default settings already
    // give distinct names.
    useFileNameCheckBox.setSelected(true);
    useFileNameCheckBox.setText("include original file name");
    useFileNameCheckBox.setBounds(new Rectangle(180, 30, 169, 25));
    this.setBorder(titledBorder);
    useSerialNumberCheckBox.setToolTipText("");
    useSerialNumberCheckBox.setSelected(true);
    useSerialNumberCheckBox.setText("Use serial number");
    useSerialNumberCheckBox.setBounds(new Rectangle(15, 66, 133, 23));
    useSerialNumberCheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        useSerialNumberCheckBox_itemStateChanged(e);
      }
    });
    startNumberLabel.setText("Start Number:");
    startNumberLabel.setBounds(new Rectangle(25, 90, 81, 22));
    startNumberTextField.setText("0");
    startNumberTextField.setBounds(new Rectangle(119, 91, 48, 21));
    suffixLabel.setText("Suffix:");
    suffixLabel.setBounds(new Rectangle(16, 149, 44, 21));
    suffixTextField.setBounds(new Rectangle(58, 148, 111, 22));
    incrementByLabel.setText("Increment by:");
    incrementByLabel.setBounds(new Rectangle(25, 113, 80, 20));
    incrementByTextField.setText("1");
    incrementByTextField.setBounds(new Rectangle(119, 117, 48, 19));
    deleteCheckBox.setText("Delete original file");
    deleteCheckBox.setBounds(new Rectangle(181, 66, 157, 27));
    noteLabel.setFont(new Font("Dialog", Font.ITALIC, 12));
    noteLabel.setText("Note: File extension will remain unchanged");
    noteLabel.setBounds(new Rectangle(19, 179, 278, 29));
    this.add(prefixLabel, null);
    this.add(prefixTextField, null);
    this.add(useFileNameCheckBox, null);
    this.add(useSerialNumberCheckBox, null);
    this.add(startNumberLabel, null);
    this.add(startNumberTextField, null);
    this.add(incrementByTextField, null);
    this.add(incrementByLabel, null);
    this.add(suffixTextField, null);
    this.add(suffixLabel, null);
    this.add(deleteCheckBox, null);
    this.add(noteLabel, null);
  }
  /**
   * Returns false and shows a message when the settings could give clashing names or a number
   * field does not parse. Only a true result leaves the counter ready for rename.
   */
  public boolean prepareforRenaming()
  {
  try
  {
    counter = 0;

    // An increment below 1 is rejected, because a zero increment would repeat the same serial for
    // every file.
    if(useSerialNumberCheckBox.isSelected() && Integer.parseInt(incrementByTextField.getText()) < 1)
    {
    JOptionPane.showMessageDialog(this,"Increment by value cannot be less than 1");
    return false;
    }

    // With neither the original name nor a serial, every file would get the same prefix+suffix
    // name.
    if(!useFileNameCheckBox.isSelected() && !useSerialNumberCheckBox.isSelected())
    {
    JOptionPane.showMessageDialog(this,"Renaming is not proper.\nThe filenames are not unique.");
    return false;
    }

    if(useSerialNumberCheckBox.isSelected())
    {
     // The counter is loaded only when serials are used. Otherwise it stays at 0, its unused
     // value.
     counter = Integer.parseInt(startNumberTextField.getText());
    }
    else if(useFileNameCheckBox.isSelected())
    {
      // With only the original name and an empty prefix and suffix, each new name would equal its
      // old one.
      if(prefixTextField.getText().trim().length() < 1 && suffixTextField.getText().trim().length() < 1)
      {
        JOptionPane.showMessageDialog(this,"Renaming is not proper.\nThe filenames are not unique.");
        return false;
      }
    }

    return true;
  }catch(Exception e)
   {
    JOptionPane.showMessageDialog(this,"Renaming is not proper.\nThe filenames are not unique.");
    return false;
   }

  }//end prepareforRenaming
  /**
   * The start and increment fields are editable only while serial numbering is selected.
   */
  void useSerialNumberCheckBox_itemStateChanged(ItemEvent e)
  {
    startNumberTextField.setEnabled(useSerialNumberCheckBox.isSelected());
    incrementByTextField.setEnabled(useSerialNumberCheckBox.isSelected());
  }
  /**
   * For example, with prefix "img_", the original name and serial selected, a counter of 5, an
   * increment of 2 and suffix "_s", "photo.jpg" becomes "img_photo5_s.jpg" and the counter moves
   * to 7.
   */
  public String rename(String _str)
  {
     try{
    String name = "";
    String fileName = _str;
    String extension = "";
    // Only the last dot splits off the extension, so "a.tar.gz" keeps base "a.tar" and extension
    // ".gz". A name with no dot gets an empty extension.
    int i = fileName.lastIndexOf(".");
    if(i != -1)
    {
      extension = fileName.substring(i);
      fileName = fileName.substring(0,i);
    }
    name = new StringBuffer(prefixTextField.getText().trim()).append((useFileNameCheckBox.isSelected())?fileName:"").append((useSerialNumberCheckBox.isSelected())?new StringBuffer().append(counter).toString():"").append(suffixTextField.getText().trim()).toString();
    // The counter advances only after the current value has been used, so the first file gets the
    // start number.
    incrementCounter();
    return new StringBuffer(name).append(extension).toString();
  } catch(Exception e){e.printStackTrace();} return null;
  }//end rename

  /**
   * Re-reads and parses the increment field on every call, so editing it mid-batch changes later
   * steps.
   */
  private synchronized void incrementCounter()
  {
    counter = counter + Integer.parseInt(incrementByTextField.getText().trim());
  }
  public boolean deleteOriginalFile()
  {
    return deleteCheckBox.isSelected();
  }
}
