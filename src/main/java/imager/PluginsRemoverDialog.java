/*
 * Modal dialog that lists the .jar and .zip files in one plugins directory and deletes the ones
 * the user selects. The constructor builds the widgets, stores the directory and then fills the
 * list model. Remove and Remove All both go through removeFiles, which asks for confirmation,
 * deletes each selected name and rebuilds the list from disk. The selection listener keeps Remove
 * enabled only while a row is selected.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PluginsRemoverDialog extends JPhotoDialog {
  JPanel panel1 = new JPanel();
  /**
   * Holds bare file names, not paths; removeFiles joins each name with path to find the file.
   */
  DefaultListModel  lm = new DefaultListModel();
  BorderLayout borderLayout1 = new BorderLayout();
  private  JList jList1 = new JList(lm);
  private  JPanel jPanel1 = new JPanel();
  private  JButton jButton1 = new JButton();
  private  JButton jButton2 = new JButton();
  private  JButton jButton3 = new JButton();
  private String path;
  private  JLabel jLabel1 = new JLabel();


  public PluginsRemoverDialog(Frame frame, String path) {
    super(frame, "Plugins Removal dialog", true);
    try {
      jbInit();
     this.path=path;
     jButton2.setEnabled(false);
      setSize(310,320);
      setLocationRelativeTo(frame);
      // Must run after path is assigned, because it reads the directory from it.
      addFileList();
     // Checked once here, against the list as first loaded.
     if(lm.size()<1)
     jButton3.setEnabled(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  public PluginsRemoverDialog(){
    this(null,"");
  }
  //Component initialization
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 75));
    // Null layout, so the label and buttons depend on the fixed bounds set below; the preferred
    // height of 75 reserves that room at the bottom of panel1.
    jPanel1.setLayout(null);
    jButton1.setBounds(new Rectangle(209, 33, 67, 27));
    jButton1.setMnemonic('C');
    jButton1.setText("Close");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setBounds(new Rectangle(118, 33, 81, 27));
    jButton2.setMnemonic('R');
    jButton2.setText("Remove");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton3.setBounds(new Rectangle(10, 33, 97, 27));
    jButton3.setToolTipText("");
    jButton3.setMnemonic('A');
    jButton3.setText("Remove All");
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jList1.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList1_valueChanged(e);
      }
    });
  
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 10));
    jLabel1.setText("The Plugins will actually be deleted when the program exits");
    jLabel1.setBounds(new Rectangle(3, 4, 306, 22));
    setResizable(false);
    getContentPane().add(panel1);
    panel1.add(jList1, BorderLayout.CENTER);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jButton2, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jButton3, null);
  }
  void jButton1_actionPerformed(ActionEvent e) {
    dispose();
  }
  void jButton3_actionPerformed(ActionEvent e) {
    // Selects every row, indices 0 to size-1, so removeFiles acts on the whole list.
    jList1.setSelectionInterval(0,lm.getSize()-1);
    removeFiles();
  }
  void jButton2_actionPerformed(ActionEvent e) {
    removeFiles();
  }
  private void addFileList(){
  
  File f = new File(path);
  // When path is not a directory, the model is left unchanged.
  if(f.isDirectory()){
  lm.clear();
    File[] files = f.listFiles();
    // listFiles returns null on an I/O error, and the loop condition treats that as no files.
    for(int n=0;files!=null && n<files.length;n++){
      if(!files[n].isDirectory()&&(files[n].getName().endsWith(".jar")||files[n].getName().endsWith(".zip")))
     lm.addElement(files[n].getName());
    }
  }
  
  }
  private void removeFiles(){
    // Anything other than Yes, including closing the dialog, returns without deleting.
    if(JOptionPane.showConfirmDialog(this,"Are you sure you want to delete the selected files?\n"+
    "Once you delete the plugins you must re-install them to use them again.","Warning!"
    ,JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)
    return;
    
    Object[] names = jList1.getSelectedValues();
    for(int n=0;n<names.length;n++){
      File f = new File(path+File.separator+(String)names[n]);
      System.out.println("file: "+f.getAbsolutePath()+" exist:"+f.exists());
      // A file that cannot be deleted now is scheduled for deletion when the JVM exits; it still
      // exists, so the refresh below keeps listing it.
      if(!f.delete())f.deleteOnExit();
    }
    addFileList();
  }
 
  void jList1_valueChanged(ListSelectionEvent e) {
    // Keeps Remove in step with the selection: disabled at zero selected rows, enabled at one or
    // more.
    if(jList1.getSelectedIndices().length==0)
    jButton2.setEnabled(false);
    else
    jButton2.setEnabled(true);
    
  }

}
