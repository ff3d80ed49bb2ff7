package imager.plugins;

import imager.Application;
import imager.Plugin;
import imager.PluginHandler;

import java.util.Iterator;
import java.util.ServiceLoader;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Loads the program's built-in plug-ins: each imager.Plugin that the class path declares in
 * META-INF/services/imager.Plugin gets an item in the Plug-Ins menu, run through a
 * PluginHandler, and an item in the credits menu.
 */
public class PluginLoader {

    public static void loadPlugins(JMenu pluginsMenu, JMenu creditsMenu, Application app) {
        // Plug-ins are looked up with this class's loader, so they come from the same class path
        // as the program.
        Iterator it = ServiceLoader.load(Plugin.class, PluginLoader.class.getClassLoader()).iterator();
        while (it.hasNext()) {
            // next() sits inside the try: a plug-in that can't be loaded, or that throws while
            // being named, is skipped on its own and the rest still load.
            try {
                Plugin plugin = (Plugin) it.next();
                String name = plugin.getPluginName();
                if (name == null)
                    name = plugin.getClass().getName();
                JMenuItem item = new JMenuItem(name);
                item.addActionListener(new PluginHandler(plugin, app));
                pluginsMenu.add(item);
                creditsMenu.add(new JMenuItem(name + " by " + plugin.getAuthorName()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
