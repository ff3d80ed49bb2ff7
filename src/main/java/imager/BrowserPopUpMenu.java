/*
 * Context menu for a browser thumbnail that opens, renames or deletes the file the thumbnail
 * shows. Before the menu is shown, the caller must set CurrentThumbnail and m_Parent, because
 * every action reads the folder and file name from CurrentThumbnail and Open hands them to
 * m_Parent. Delete and Rename join the folder, the platform separator and the file name into a
 * path, and report failure in a message dialog.
 */
package imager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class BrowserPopUpMenu extends JPopupMenu 
{
  private JMenuItem openMenuItem = new JMenuItem();
  private JMenuItem renameMenuItem = new JMenuItem();
  private JMenuItem deleteMenuItem = new JMenuItem();
  
  String m_Foldername;
  String m_Filename;
  BrowserPanel m_Parent;
  /**
   * Null until assigned from outside; each menu action dereferences it, so it must point at the
   * thumbnail the menu was opened on.
   */
  ThumbnailPanel CurrentThumbnail = null;
  
  public BrowserPopUpMenu() 
  { 
    try 
    {  
      jbInit();
    }
    catch(Exception e) 
    {
      e.printStackTrace();		
    }    
  }
      
  private void jbInit() throws Exception 
  {
     
    openMenuItem.setMnemonic('O');
    openMenuItem.setText("Open");
    openMenuItem.addActionListener(new ActionListener() 
    {  
      public void actionPerformed(ActionEvent e) 
      {
        m_OpenMenuItem_actionPerformed(e);
      }
    });
    renameMenuItem.setMnemonic('R');
    renameMenuItem.setText("Rename");
    renameMenuItem.addActionListener(new ActionListener() 
    { 
      public void actionPerformed(ActionEvent e) 
      {
        m_RenameMenuItem_actionPerformed(e);
      }
    });
    deleteMenuItem.setMnemonic('D');
    deleteMenuItem.setText("Delete");
    deleteMenuItem.addActionListener(new ActionListener() 
    { 
      public void actionPerformed(ActionEvent e) 
      {
        m_DeleteMenuItem_actionPerformed(e);
      }
    });

    add(openMenuItem);
    add(renameMenuItem);
    add(deleteMenuItem);
  }

  void m_OpenMenuItem_actionPerformed(ActionEvent e) 
  {
    m_Parent.thumbnailClicked(CurrentThumbnail.m_Foldername,CurrentThumbnail.m_Filename);
  
  }

  void m_DeleteMenuItem_actionPerformed(ActionEvent e)
  {
    int choice = JOptionPane.showConfirmDialog(CurrentThumbnail, "Are you sure you want to Delete the file "+CurrentThumbnail.m_Filename);
    // OK_OPTION has the same value as YES_OPTION, so choosing Yes deletes; No, Cancel or closing
    // the dialog leaves the file in place.
    if(choice == JOptionPane.OK_OPTION)
    {
      File fl = new File(CurrentThumbnail.m_Foldername+File.separator+CurrentThumbnail.m_Filename);
      if(fl.delete() == false)
      {
        JOptionPane.showMessageDialog(CurrentThumbnail, "Error in deleting the file "+CurrentThumbnail.m_Filename);
      }
    }
    
  }

  void m_RenameMenuItem_actionPerformed(ActionEvent e)
  {
    String result = JOptionPane.showInputDialog(this, "Enter new name of the file(with extension)");
    // A null result means the user cancelled; an empty string is still passed on as the new name.
    if(result != null)
    {
      File fl = new File(CurrentThumbnail.m_Foldername+File.separator+CurrentThumbnail.m_Filename);
      if(fl.renameTo(new File(CurrentThumbnail.m_Foldername+File.separator+result)) == false)
      {
        JOptionPane.showMessageDialog(CurrentThumbnail, "Error in renaming the file "+CurrentThumbnail.m_Filename);
      }
      else
      {
        // Updated only after renameTo succeeds, so later actions on this thumbnail use the file's
        // new name.
        CurrentThumbnail.m_Filename = result;
        CurrentThumbnail.setToolTipText(result);
      }
    }
    
  }

}
