/*
 * Runs a plugin against the application when its action fires, each time on a new thread, so the
 * plugin's work does not block the event dispatch thread. An exception thrown by the plugin is
 * shown in an error dialog instead of propagating.
 */
package imager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * ActionListener for a plugin.
 */
public final class PluginHandler
    implements ActionListener {
  /**
   * Plugin to be called.
   */
  Plugin m_Plugin;
  /**
   * ImagerApp that the plugin will interact with.
   */
  Application m_App;

  /**
   * Constructor
   */
  public PluginHandler(Plugin plugin, Application app) {
    m_Plugin = plugin;
    m_App = app;
  }

  /**
   * Method to call plugin
   */
  public void actionPerformed(ActionEvent e) {
    // Each event starts a new thread, so repeated clicks can run the same plugin concurrently.
    new PluginThread(this).start();
  }

  static class PluginThread
      extends Thread {
    final PluginHandler pluginHandler;

    PluginThread(PluginHandler _pluginhandler) {
      pluginHandler = _pluginhandler;
    }

    public void run() {
      try {
        pluginHandler.m_Plugin.operate(pluginHandler.m_App);
      }
      catch (Exception e) {
        // This dialog is opened from the worker thread, not the event thread.
        JOptionPane.showMessageDialog( (Component) (pluginHandler.m_App),
                                      "Exception in Plugin:" +
                                      "\n" + e.getMessage(), "Plugin Error",
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
