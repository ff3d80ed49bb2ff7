/*
 * Finds menu items by their text and drives the Tools and Help menus: look and feel choices,
 * installing and removing an effect plug-in, the help and about items, the system properties table
 * and the table component. The last check changes the options, picks a look and feel loaded from a
 * plug-in jar, exits the editor and starts a new one, then reads back what the data file kept.
 * During the exit a replacement SecurityManager stops the JVM from ending. Editor.imager is then
 * cleared, so Editor.get builds a fresh editor for the checks that follow.
 */
package imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The Tools and Help menus, and the settings that Exit keeps for the next start.
 */
public class ToolsHelpTest {

    /** The menu bar's item with that text, at any depth. */
    static JMenuItem menuItem(String text) throws Exception {
        Imager im = Editor.get();
        // Each top-level menu is searched in order, and the first match found is returned.
        for (int i = 0; i < im.getJMenuBar().getMenuCount(); i++) {
            JMenuItem found = find(im.getJMenuBar().getMenu(i), text);
            if (found != null)
                return found;
        }
        throw new AssertionError("no menu item " + text);
    }

    static JMenuItem find(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            // A JMenu is also a JMenuItem, so a submenu whose own text matches is returned before
            // its contents are searched.
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                return (JMenuItem) c;
            if (c instanceof JMenu) {
                // Submenus are searched depth first, so an item is found however deeply it is
                // nested.
                JMenuItem found = find((JMenu) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void lookAndFeelSystemMotifAndMetal() throws Exception {
        Imager im = Editor.get();
        Editor.edt(() -> im.m_MotifLFMenuItem.doClick());
        // The Motif class is looked up by name, since it is not a public Swing API.
        assertEquals("com.sun.java.swing.plaf.motif.MotifLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
        Editor.edt(() -> im.m_SystemLFMenuItem.doClick());
        // The system look and feel depends on the platform, so it is compared with what UIManager
        // reports for this platform.
        assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        Editor.edt(() -> im.m_MetalLFMenuItem.doClick());
        assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
    }

    @Test
    public void installAndRemoveAnEffectPlugin() throws Exception {
        File jar = new File(Editor.dir, "installme.jar");
        // A small file with a .jar name is written from bytes; the installer copies it whatever
        // its content.
        Files.write(jar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // Installing copies the file into the effect plug-in directory under the same name.
        File installed = new File(ImagerGlobal.EffectPluginPath, "installme.jar");
        JMenuItem install = menuItem("Install Effect Plugins");
        Editor.later(() -> install.doClick());
        JoinedPartsTest.choose(jar);
        Editor.optionPaneMessage("File(s) copied");
        assertTrue(installed.exists());

        JMenuItem remove = menuItem("Remove Effects Plugins");
        Editor.later(() -> remove.doClick());
        PluginsRemoverDialog d = Editor.window(PluginsRemoverDialog.class);
        // The list shows the names of the installed jars, so the copied file is selected by its
        // name.
        Editor.edt(() -> Editor.find(d, JList.class).setSelectedValue("installme.jar", false));
        // Queued, because Remove asks for confirmation, which is answered next.
        Editor.later(() -> Editor.button(d, "Remove").doClick());
        Editor.answer("Are you sure you want to delete", "Yes");
        Editor.waitFor(() -> !installed.exists(), "the plug-in to go");
        Editor.edt(() -> d.dispose());
    }

    @Test
    public void helpAnswersWithTheTrialMessageAndTheOtherHelpItemsOpen() throws Exception {
        Imager im = Editor.get();
        Editor.later(() -> im.m_HelpMenuItem_actionPerformed(null));
        Editor.optionPaneMessage("Feature only available in registered version only");

        // The Tip of the Day handler opens a dialog, so it is queued and the dialog fetched.
        Editor.later(() -> im.tipOfDayMenuItem_actionPerformed(null));
        TipDialog tip = Editor.window(TipDialog.class);
        Editor.edt(() -> tip.dispose());

        Editor.edt(() -> im.m_AboutMenuItem_actionPerformed(null));
        // About shows the splash screen again, which is then hidden.
        assertTrue(im.ImagerSplashScreen.isShowing());
        Editor.edt(() -> im.ImagerSplashScreen.setVisible(false));

        Editor.later(() -> im.m_AboutAuthorMenuItem_actionPerformed(null));
        AboutAuthorDialog author = Editor.window(AboutAuthorDialog.class);
        Editor.edt(() -> author.dispose());

        JMenuItem properties = menuItem("System Properties");
        Editor.later(() -> properties.doClick());
        imager.components.dialogs.SystemPropertiesDialog sp = Editor.window(imager.components.dialogs.SystemPropertiesDialog.class);
        JTable table = Editor.find(sp, JTable.class);
        boolean found = false;
        for (int r = 0; r < table.getRowCount(); r++)
            found |= "java.version".equals(table.getValueAt(r, 0));
        assertTrue(found);
        Editor.edt(() -> sp.dispose());

        imager.components.JTableComponent empty = new imager.components.JTableComponent();
        Editor.edt(() -> {
            empty.getTableModel().addColumn("Name");
            empty.getTableModel().addRow(new Object[] {"a"});
            // Column 0 is made editable, which the table's isCellEditable then reports for the
            // cell just added.
            empty.setColumnEditable(0, true);
        });
        assertEquals(1, empty.getTable().getColumnCount());
        assertTrue(empty.getTable().isCellEditable(0, 0));
        assertEquals("a", empty.getTableData()[0][0]);
    }

    /**
     * Runs last in its class, as it ends this editor: the next test starts another one. The look
     * and feel chosen is kept too.
     */
    @Test
    public void optionsAreKeptAcrossExitAndAStart() throws Exception {
        Imager im = Editor.get();
        JMenuItem options = menuItem("Options");
        Editor.later(() -> options.doClick());
        OptionsDialog d = Editor.window(OptionsDialog.class);
        Editor.edt(() -> {
            ((JCheckBox) Editor.button(d.getContentPane(), "Enable Anti-Aliasing Drawing")).setSelected(false);
            // The dialog holds one slider, and 77 is the value looked for later in the data file.
            Editor.find(d.getContentPane(), JSlider.class).setValue(77);
            Editor.button(d.getContentPane(), "Ok").doClick();
        });
        // a look and feel from a plug-in jar, as the start loads it, is chosen
        JoinedPartsTest.pluginJar(new File(ImagerGlobal.LookAndFeelPath, "plain.jar"), "demo.PlainLookAndFeel",
                "package demo;\npublic class PlainLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {\n"
                + " public String getName() { return \"Plain\"; }\n}\n");
        // Loading the plug-ins adds the jar's look and feel as the last item of the look-and-feel
        // menu, which is then clicked.
        Editor.edt(() -> {
            im.loadPlugins("LookAndFeel");
            im.m_LFMenu.getItem(im.m_LFMenu.getItemCount() - 1).doClick();
        });
        File data = new File(ImagerGlobal.DatafilePath);
        long before = data.lastModified();
        // Waits a little over a second, so a data file written at exit gets a later modification
        // time even where times are stored to the second.
        Thread.sleep(1100);
        SecurityManager old = System.getSecurityManager();
        boolean[] exited = new boolean[1];
        // checkExit records the exit and throws, so the editor's exit call never ends the JVM; the
        // empty checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("the test keeps the JVM");
            }

            public void checkPermission(Permission perm) {
            }
        });
        try {
            Editor.later(() -> im.m_ExitMenuItem_actionPerformed(null));
            // Each poll answers unsaved-image prompts and closes any message window showing, until
            // the exit call is seen.
            Editor.waitFor(() -> {
                Editor.answerUnsaved();
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w instanceof MessageFrame && w.isShowing())
                        Editor.later(() -> w.dispose());
                return exited[0];
            }, "the exit");
        } finally {
            // The previous security manager is put back even when the wait fails.
            System.setSecurityManager(old);
        }
        assertFalse(im.isVisible());
        // The data file was rewritten at exit and holds the slider value 77.
        assertTrue(data.lastModified() > before);
        String saved = new String(Files.readAllBytes(data.toPath()));
        assertTrue(saved, saved.contains("77"));
        // Clearing the field makes Editor.get start another editor, which is checked to be a new
        // object.
        Editor.imager = null;
        Imager next = Editor.get();
        assertFalse(next == im);
        // The new start loaded the plug-in look and feel again and marked its menu item as
        // selected.
        assertEquals("demo.PlainLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
        assertTrue(next.m_LFMenu.getItem(next.m_LFMenu.getItemCount() - 1).isSelected());
        // the image files given to the new start leave the image menus on
        assertTrue(next.m_ViewMenu.isEnabled());
        // Metal is chosen again before the options dialog is opened.
        Editor.edt(() -> next.m_MetalLFMenuItem.doClick());
        JMenuItem nextOptions = menuItem("Options");
        Editor.later(() -> nextOptions.doClick());
        OptionsDialog shown = Editor.window(OptionsDialog.class);
        assertFalse(((JCheckBox) Editor.button(shown.getContentPane(), "Enable Anti-Aliasing Drawing")).isSelected());
        // Both options set before the exit were read back from the data file by the new start.
        assertEquals(77, Editor.find(shown.getContentPane(), JSlider.class).getValue());
        Editor.edt(() -> Editor.button(shown.getContentPane(), "Cancel").doClick());
    }
}
