/*
 * Lets the user pick a save format from the filters of the shared save-image chooser and turns a
 * file name into one with that format's extension. The combo box lists filter descriptions in
 * chooser order, getExtension maps the selected index back to its filter, and Options opens the
 * JPEGOptionsDialog only for descriptions starting with JPG or PNG.
 */
package imager;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FormatPanel extends JPanel
{
  private JComboBox jComboBox1 = new JComboBox();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  private JPEGOptionsDialog optionBox = new JPEGOptionsDialog
      (ImagerGlobal.SaveImageFileChooser);

  public FormatPanel ()
  {
    try
    {
      jbInit ();
    } catch (Exception ex)
    {
      ex.printStackTrace ();
    }
  }

  void jbInit () throws Exception
  {
    this.setLayout (null);
    jComboBox1.setBounds (new Rectangle (35, 63, 168, 25));
    // The listener is registered before the items are added, so the automatic selection of the
    // first added item already sets the Options button's state.
    jComboBox1.addItemListener (new java.awt.event.ItemListener ()
    {
      public void itemStateChanged (ItemEvent e)
      {
        jComboBox1_itemStateChanged (e);
      }
    });

    jButton1.setBounds (new Rectangle (35, 102, 85, 28));
    jButton1.setText ("Options");
    jButton1.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {
        jButton1_actionPerformed (e);
      }
    });

    jLabel1.setText ("Convert to:");
    jLabel1.setBounds (new Rectangle (35, 31, 143, 26));
    this.add (jLabel1, null);
    this.add (jComboBox1, null);
    this.add (jButton1, null);

    // Descriptions are added in filter order, so a combo index equals the filter index that
    // getExtension reads.
    FileFilter ff [] = ImagerGlobal.SaveImageFileChooser.getChoosableFileFilters
        ();

    for (int i = 0; i < ff.length; i ++)
      jComboBox1.addItem (ff [i].getDescription ());
  }

  void jComboBox1_itemStateChanged (ItemEvent e)
  {
    if (((String) jComboBox1.getSelectedItem ()).startsWith ("JPG") ||
        ((String) jComboBox1.getSelectedItem ()).startsWith ("PNG"))
      jButton1.setEnabled (true);
    else
      jButton1.setEnabled (false);
  }

  void jButton1_actionPerformed (ActionEvent e)
  {
    if (((String) jComboBox1.getSelectedItem ()).startsWith ("JPG") ||
        ((String) jComboBox1.getSelectedItem ()).startsWith ("PNG"))
    {
      optionBox.setVisible (true, (String) jComboBox1.getSelectedItem ());
    }
  }

  public String getExtension ()
  {
    FileFilter ffilter[] = ImagerGlobal.SaveImageFileChooser.
        getChoosableFileFilters ();
    String ftype = ffilter[jComboBox1.getSelectedIndex ()].
        getDescription ();

    // An extension that prefixes the description replaces it in lower case: for example, "PNG" in
    // FILE_EXTS turns a description starting "PNG" into "png". With no match, the whole
    // description is returned.
    for (int i = 0; i < ImagerGlobal.FILE_EXTS.length; i ++)
    {
      if (ftype.startsWith (ImagerGlobal.FILE_EXTS[i]))
        ftype = ImagerGlobal.FILE_EXTS[i].toLowerCase ();
    }

    return ftype;
  }

  public String convert (File src)
  {
    // Only the text after the last dot is dropped, so "scan.v2.tif" becomes "scan.v2." plus the
    // extension, and a name with no dot is kept whole.
    int p = src.getName ().lastIndexOf (".");
    String name;

    if (p != -1)
      name = src.getName ().substring (0, p);
    else
      name = src.getName ();

    return new StringBuffer().append(name).append(".").append(getExtension()).toString();
  }
}
