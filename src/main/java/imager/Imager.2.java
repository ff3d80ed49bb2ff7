package imager;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public final class Imager extends JFrame implements ImageWrapper, Application,
    PropertyChangeListener, ClipboardOwner {
  JMenu m_RecentFilesMenu = new JMenu();

  JMenu m_LFMenu = new JMenu();
  JRadioButtonMenuItem m_SystemLFMenuItem = new JRadioButtonMenuItem();
  JRadioButtonMenuItem m_MotifLFMenuItem = new JRadioButtonMenuItem();
  JRadioButtonMenuItem m_MetalLFMenuItem = new JRadioButtonMenuItem();
  JRadioButtonMenuItem m_CharcoalLFMenuItem = new JRadioButtonMenuItem();
  JRadioButtonMenuItem m_ContrastLFMenuItem = new JRadioButtonMenuItem();
  TipDialog m_TipDialog;

  private ImagerOptions Uuu_m_Options = new ImagerOptions();
  private JRadioButtonMenuItem Vvu_m_MoodyLFMenuItem = new JRadioButtonMenuItem();

  /**
   * Reads the data file in a fixed order: a version line, then label and value lines for the tip
   * flag, recent files and look and feel, and from version 1.2 on, antialiasing, effect plugins
   * and thumbnail size. Any failure falls back to defaults and saves a fresh file.
   */
  private void UUV_readData() {
    FileReader freader = null;
    BufferedReader breader = null;

    try {
      System.out.println("Detected user directory:" + System.getProperty("user.home"));
      freader = new FileReader(ImagerGlobal.DatafilePath);
      breader = new BufferedReader(freader);
      float version = 1.0f;

      String line = breader.readLine();
      // Only a first line starting with "1." sets the version, from its first three characters, so
      // "1.2" gives 1.2; anything else keeps 1.0 and skips the 1.2 options.
      if (line.startsWith("1.")) {
        version = Float.parseFloat(line.substring(0, 3));
      }
      line = breader.readLine();
      line = breader.readLine(); /* show at start up info */
      if (line.equalsIgnoreCase("true")) {
        m_TipDialog.setShowAtStartUp(true);
      } else {
        m_TipDialog.setShowAtStartUp(false);
      }

      line = breader.readLine(); /* Recently opened files info */
      line = breader.readLine();
      // An empty line means no recent files; entries are comma separated, so "a.jpg,b.png" adds
      // two.
      if (!line.equals("")) {
        StringTokenizer st = new StringTokenizer(line, ",");
        while (st.hasMoreElements()) {
          VVV_updateRecentFileList(st.nextToken());
        }
      }

      // The menu stays disabled while it has no entries.
      m_RecentFilesMenu.setEnabled(m_RecentFilesMenu.getItemCount() > 0);

      line = breader.readLine(); /* look and feel info */
      String lookandfeel = breader.readLine();
      System.out.println("Selected Look and Feel:" + lookandfeel);
      if (lookandfeel.equals(ImagerGlobal.SYSTEMLOOKANDFEEL) || lookandfeel.equals("Default")) {
        m_SystemLFMenuItem.setSelected(true);
        m_SystemLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("javax.swing.plaf.metal.MetalLookAndFeel") || lookandfeel.equals("Metal")) {
        m_MetalLFMenuItem.setSelected(true);
        m_MetalLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
        m_MotifLFMenuItem.setSelected(true);
        m_MotifLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("Blues")) {
        Vvu_m_MoodyLFMenuItem.setSelected(true);
        m_MoodyLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("Charcoal")) {
        m_CharcoalLFMenuItem.setSelected(true);
        m_CharcoalLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("Contrast")) {
        m_ContrastLFMenuItem.setSelected(true);
        m_ContrastLFMenuItem_actionPerformed(null);
      } else {
        // Any other value is taken as a plugin look and feel; the menu item whose action command
        // equals it is selected, and none is if nothing matches.
        Vuu_setLookAndFeelPlugin(lookandfeel);
        JMenuItem item = null;
        for (int i = 0; i < m_LFMenu.getItemCount(); i++) {
          item = m_LFMenu.getItem(i);
          if (item.getActionCommand().equals(lookandfeel)) {
            item.setSelected(true);
            break;
          }
        }
      }

      /* options stuff starts here */

      if (version >= 1.2f) {
        line = breader.readLine(); /* allow antialiasing or not */

        line = breader.readLine();
        Uuu_m_Options.setAllowAntiAliasing(Boolean.valueOf(line));

        line = breader.readLine(); /* whether to load effect plugins or not */

        line = breader.readLine();
        Uuu_m_Options.setloadEffectPlugins(Boolean.valueOf(line));

        breader.readLine(); /* preferred thumbnail size */
        // A non-numeric size throws and sends the read into the fallback path.
        int size = Integer.parseInt(breader.readLine());
        Uuu_m_Options.setThumbnailSize(size);
      }
    } catch (Exception e) {
      // On Windows and Mac the system look and feel is applied, the data file's directory is
      // created, defaults are saved and the tip dialog is marked first time; errors here are
      // ignored.
      try {

        if (ImagerGlobal.isWindows() || ImagerGlobal.isMac()) {
          m_SystemLFMenuItem_actionPerformed(null);
          m_SystemLFMenuItem.setSelected(true);
        }

        File dir = new File(ImagerGlobal.DatafilePath);
        dir = dir.getParentFile();
        System.out.println("creating parent file:" + dir.getAbsolutePath());
        if (!dir.exists()) {
          dir.mkdirs();
        }
        System.out.println("JPhotoBrush Pro user directory created as " + ImagerGlobal.ProjectUserHomePath);

        Vvv_saveData();
        m_TipDialog.setFirstTime(true);
      }
      catch (Exception e1) {

      }
    }

    /* check effect plugins directory */
    try {
      // Runs whether or not reading succeeded; only this directory is created with its parents.
      File dir = new File(ImagerGlobal.EffectPluginPath);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      /* check text plugins directory */
      dir = new File(ImagerGlobal.TextPluginPath);
      if (!dir.exists()) {
        dir.mkdir();
      }

      /* check stamp plugins directory */
      dir = new File(ImagerGlobal.StampPluginPath);
      if (!dir.exists()) {
        dir.mkdir();
      }

      /* check Look and feel directory */
      dir = new File(ImagerGlobal.LookAndFeelPath);
      if (!dir.exists()) {
        dir.mkdir();
      }

      /* check imageIO plugins directory */

      dir = new File(ImagerGlobal.ImageIOPath);
      if (!dir.exists()) {
        dir.mkdir();
      }
    } catch (Exception e) {

    }

  }

  public void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Exit runs only when every internal frame was closed.
      if (uVU_closeAllInternalFrames()) {
        m_ExitMenuItem_actionPerformed(null);
      }
    }
  }

  public final Object clone() throws CloneNotSupportedException {
    throw new CloneNotSupportedException("U shall not clone this object, u mudderfucker!!!!");
  }

  public final void writeObject(ObjectOutputStream out) throws java.io.IOException {
    throw new java.io.IOException("You shall not serialize this object, u mudderfucker!");
  }

  public final void readObject(ObjectInputStream in) throws java.io.IOException {
    throw new java.io.IOException("You shall not serialize this object, u mudderfucker!");
  }

  /** Construct the frame */
  public Imager() {
    // Delegates to the one-argument constructor with null.
    this(null);
  }

}
