/*
 * A label standing for one image file in a BrowserPanel, showing its icon, a tooltip and, if
 * asked, a shortened name. A double click asks the parent to open the file. A right click shows a
 * popup menu whose items find the clicked thumbnail through getInvoker and call back into it to
 * open, rename or delete the file, or into its parent to refresh the folder or toggle directory
 * display. Folder and file name are kept apart and joined with the platform separator whenever the
 * file is touched on disk.
 */
package imager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

public class ThumbnailPanel
    extends JLabel {
  String m_Foldername;

  String m_Filename;
  private Border border1;
  private BrowserPanel m_Parent;
  /**
   * One menu is shared by every thumbnail; show() records which thumbnail invoked it, and that
   * invoker is how each menu action knows which file to act on. As a result, the Show Directory
   * check state is shared too.
   */
  private static ThumbnailPopUpMenu popUpMenu = new ThumbnailPopUpMenu();
  private ThumbnailPopUpMenu indivPopUpMenu;
  /**
   * Held for callers through the setter and getter; nothing in this class reads it.
   */
  private long lastModifiedTime;

  public ThumbnailPanel(BrowserPanel parent, ImageIcon icon, String folderName,
                        String filename) {
    // The file name doubles as display text and tooltip; with both show flags false no text is
    // set, so only the icon appears.
    this(parent, icon, folderName, filename, filename, filename, false, false);
  }

  public ThumbnailPanel(BrowserPanel parent, ImageIcon icon, String folderName,
                        String filename, String displayName, String tip, boolean bShowPathName, boolean bShowName) {
    try {
      m_Filename = filename;
      m_Parent = parent;
      m_Foldername = folderName;
      this.setOpaque(false);
      jbInit();
      this.setHorizontalAlignment(JLabel.CENTER);
      if (icon != null) this.setIcon(icon);
      setToolTipText(tip);
      if (bShowPathName || bShowName) {
        // Names longer than 15 characters are cut to the first 15 plus two dots, so a 19-character
        // name is shown as 17 characters.
        this.setText(displayName.length() > 15 ? displayName.substring(0, 15) + ".." : displayName);
      }
      indivPopUpMenu = popUpMenu;
      this.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          this_mouseClicked(e);
        }

        public void mouseEntered(MouseEvent e) {
          this_mouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
          this_mouseExited(e);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setBorder(BorderFactory.createRaisedBevelBorder());
  }

  void this_mouseClicked(MouseEvent e) {
    try {
      // A double click is tested first, so a double right-click opens the file rather than showing
      // the menu. The first click of a double click arrives with a count of 1 and is handled on
      // its own.
      if (e.getClickCount() == 2) {
        m_Parent.thumbnailClicked(m_Foldername, m_Filename);
      } else if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
        indivPopUpMenu.show(this, e.getX(), e.getY());
      }
    } catch (Exception ee) {
    }
  }

  void this_mouseEntered(MouseEvent e) {
    try {
      this.setBackground(Color.blue);
      this.setCursor(new Cursor(Cursor.HAND_CURSOR));
    } catch (Exception ee) {
    }
  }

  void this_mouseExited(MouseEvent e) {
    try {
      this.setBackground(Color.gray);
      this.setCursor(Cursor.getDefaultCursor());
    } catch (Exception ee) {
    }
  }

  void openImage() {
    m_Parent.thumbnailClicked(m_Foldername, m_Filename);
  }
  
  void renameImage() {
    String newName = (String) JOptionPane.showInputDialog(this,
        "Enter new name of the file(with extension)", "File rename",
        JOptionPane.QUESTION_MESSAGE, null, null, m_Filename);    
    // The input dialog starts with the current name, and cancelling it returns null, which leaves
    // the file alone.
    if (newName == null) return;
    File oldFile = new File(m_Foldername + File.separator + m_Filename);
    File newFile = new File(m_Foldername + File.separator + newName);
    // The new name is taken relative to the same folder. Only a successful rename updates the
    // stored name and tooltip, and the label text set at construction stays as it was.
    if (!oldFile.renameTo(newFile)) {
      JOptionPane.showMessageDialog(this,
          "Error in renaming the file " + m_Filename);
    } else {
      m_Filename = newName;
      setToolTipText(newName);
    }
  }

  void deleteImage() {
    if (JOptionPane.showConfirmDialog(this,
        "Are you sure you want to Delete the file " + m_Filename,
        "Delete Image", JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
      File file = new File(m_Foldername + File.separator + m_Filename);
      if (!file.delete()) {
        JOptionPane.showMessageDialog(this,
            "Error in deleting the file " + m_Filename);
      } else {
        // After a successful delete, the panel asks the parent to drop it and then clears its own
        // menu and parent references.
        m_Parent.removeThumbnail(this);
        indivPopUpMenu = null;
        m_Parent = null;
      }
    }
  }

  public String getFilePath() {
    return m_Foldername + File.separator + m_Filename;
  }

  public String getFileParent() {
    return m_Foldername;
  }

  public void finalize() {
    try {
      super.finalize();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    m_Parent = null;
  }

  public long getLastModifiedTime() {
    return lastModifiedTime;
  }
  
  public void setLastModifiedTime(long time) {
    lastModifiedTime = time;
  }
  
  public static class ThumbnailPopUpMenu extends JPopupMenu {
    private JMenuItem m_OpenMenuItem = new JMenuItem();
    private JMenuItem m_RenameMenuItem = new JMenuItem();
    private JMenuItem m_DeleteMenuItem = new JMenuItem();
    /**
     * This item starts checked, and its state is passed to the parent each time it is toggled.
     */
    private JCheckBoxMenuItem showDirectoryMenuItem=new JCheckBoxMenuItem("Show Directory",true);
    public ThumbnailPopUpMenu() {
      try {
        jbInit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void jbInit() throws Exception {
      m_OpenMenuItem.setMnemonic('O');
      m_OpenMenuItem.setText("Open");
      m_OpenMenuItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          m_OpenMenuItem_actionPerformed(e);
        }
      });
      m_RenameMenuItem.setMnemonic('R');
      m_RenameMenuItem.setText("Rename");
      m_RenameMenuItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          m_RenameMenuItem_actionPerformed(e);
        }
      });
      m_DeleteMenuItem.setMnemonic('D');
      m_DeleteMenuItem.setText("Delete");
      m_DeleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          m_DeleteMenuItem_actionPerformed(e);
        }
      });
      this.add(m_OpenMenuItem);
      this.add(m_RenameMenuItem);
      this.add(m_DeleteMenuItem);
      this.addSeparator();
      JMenuItem refreshMenuItem=new JMenuItem("Refresh List");
      refreshMenuItem.setMnemonic('F');
      refreshMenuItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          m_RefreshMenuItem_actionPerformed(e);
        }
      });
      this.add(refreshMenuItem);
      showDirectoryMenuItem.setMnemonic('S');
      showDirectoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          showDirectoryMenuItem_actionPerformed(e);
        }
      });
      this.add(showDirectoryMenuItem);
    }

    /**
     * getInvoker returns the component passed to show(), which in this class is the ThumbnailPanel
     * that was right-clicked.
     */
    void m_OpenMenuItem_actionPerformed(ActionEvent e) {
      ((ThumbnailPanel) this.getInvoker()).openImage();
    }

    void m_DeleteMenuItem_actionPerformed(ActionEvent e) {
      ((ThumbnailPanel) this.getInvoker()).deleteImage();
    }

    void m_RenameMenuItem_actionPerformed(ActionEvent e) {
      ((ThumbnailPanel) this.getInvoker()).renameImage();
    }

    void m_RefreshMenuItem_actionPerformed(ActionEvent e) {
      ((ThumbnailPanel) this.getInvoker()).m_Parent.refreshFolder();
    }
    
    /**
     * Passes the new check state to the parent, then refreshes the folder so the setting takes
     * effect at once.
     */
    void showDirectoryMenuItem_actionPerformed(ActionEvent e) {
      ((ThumbnailPanel) this.getInvoker()).m_Parent.setShowDirectory(((JCheckBoxMenuItem)e.getSource()).isSelected());
      ((ThumbnailPanel) this.getInvoker()).m_Parent.refreshFolder();
    }
  }
}
