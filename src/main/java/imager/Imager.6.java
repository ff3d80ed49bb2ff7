package imager;
import imager.components.dialogs.ScreenshotOptionsDialog;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.filechooser.FileFilter;

public final class Imager extends JFrame implements ImageWrapper, Application, PropertyChangeListener, ClipboardOwner {
    JDesktopPane m_Desktop;
    ImageHandler m_ImageHandler;
    Image m_Image;
    JProgressBar m_ImageProgressBar = new JProgressBar();
    Color m_SelectedBackgroundColor = Color.white;
    InternalImageFrame m_SelectedFrame;
    JMenu m_PluginsMenu;
    JMenu m_PluginsCreditMenu;
    JMenu m_LFMenu = new JMenu();
    ButtonGroup m_LFGroup = new ButtonGroup();
    JWindow m_ImageLoadingStatus = new JWindow();
    Robot m_Robot;
    PrintImage m_PrintImage = new PrintImage(this);
    Hashtable LookAndFeelHT = new Hashtable();
    JLabel m_ImageLoadingStatuslabel;
    Vector m_TextVector;
    Vector m_StampVector;
    HttpImageLoaderGUI httpImageLoaderGUI;
    CloningBrush m_CloneBrush;
    NewImageDialog niDialog;
    Timer timer;
    ScreenshotOptionsDialog screenshotDialog;
    JMenu m_WindowMenu = new JMenu();


    /**
     * Runs the filters in array order over the current image on a worker thread, with a progress
     * thread shown meanwhile.
     */
    static class SerialProcessor extends Thread {
        String filename;
        ImageFilter[] filters;
        final Imager imager;

        SerialProcessor(Imager imager1, String filename, ImageFilter[] filters) {
            this.imager=imager1;
            this.filename = filename;
            this.filters = filters;
        }

        public void run() {
            ProgressStatusThread progressstatusthread = new ProgressStatusThread(imager,1);
            progressstatusthread.start();
            imager.m_ImageHandler.processSerially(filters);
            // Stops the progress thread's loop once processing returns.
            progressstatusthread.loop = false;
        }
    }

    /**
     * Called when a load finishes. If the file is already open in a frame, that frame's image is
     * replaced and selected instead of opening a second frame.
     */
    public void imageLoaded(File file, Image image) {
        try {
            boolean found = false;
            InternalImageFrame internalImageFrames[] = getInternalImageFrames();
            for (int i = 0; i < internalImageFrames.length; i++) {
                if (!file.equals(internalImageFrames[i].getImageFile())) {
                    continue;
                }
                internalImageFrames[i].setImage(image);
                internalImageFrames[i].setSaved(true);
                found = true;
                try {
                    internalImageFrames[i].setSelected(true);
                } catch (PropertyVetoException e) {
                    e.printStackTrace();
                }
                m_SelectedFrame = internalImageFrames[i];
                break;
            }

            // Hidden before a frame is created, so the status window does not sit over the new
            // frame.
            m_ImageLoadingStatus.setVisible(false);
            if (!found) {
                createInternalImageFrame(file, image, true);
                if (file != null && file.exists())
                    VVV_updateRecentFileList(file.getAbsolutePath());
            }
            setCurrentImage(image, file.getName());
            // An image whose file does not exist on disk is marked unsaved, so closing it prompts
            // for a save.
            if (!file.exists())
                m_SelectedFrame.getImageFile().setSaved(false);
        } finally {
            m_ImageProgressBar.setString(null);
            m_ImageProgressBar.setStringPainted(false);
            m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
        }
    }

    public void imageSaved(File file) {
        m_SelectedFrame.setSaved(true);
        // The new ImageFile is created already marked saved, and replaces the old one only when
        // the name changed.
        if (!file.getName().equals(m_SelectedFrame.getImageFile().getName()))
            m_SelectedFrame.setImageFile(new ImageFile(file, true));
        VVV_updateRecentFileList(file.getAbsolutePath());
        m_ImageLoadingStatus.setVisible(false);
        m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
    }

    public void imageNotSaved(Exception exception, File file) {
        // FileNotFoundException is a subclass of IOException, so it must be tested first or the
        // generic message would hide the location hint.
        if (exception instanceof FileNotFoundException) {
            String hint = "Probably you need to specify another location";
            if (file.getParent().endsWith(".zip") || file.getParent().endsWith(".jar"))
                hint = "You cannot save the file into a zip or a jar file. \nClick on 'Save As' to save it in a different locaiton";
            JOptionPane.showMessageDialog(this, (new StringBuffer()).append("File cannot be saved at the current location.\n").append(hint).toString(), "Image Saving Error", 0);
        } else if (exception instanceof IOException)
            JOptionPane.showMessageDialog(this, "Error while saving the image.", "Image Saving Error", 0);
        else {
            exception.getMessage();
            // Recognises the access-denied case only by the message suffix "(Access is denied)". A
            // null message falls through to the generic text.
            String message = exception.getMessage() != null && exception.getMessage().endsWith("(Access is denied)") ? "Access denied. Probably the file is read only or you \n do not write permission to the disk" : "Unspecified problem is saving file. \nSaving aborted";
            JOptionPane.showMessageDialog(this, message, "Image Saving Error", 0);
        }
        m_ImageLoadingStatus.setVisible(false);
        m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
    }

    public void imageNotLoaded(Exception exception) {
        m_ImageLoadingStatus.setVisible(false);
        String message = "Probably Invalid image.";
        String details = "";
        if (exception instanceof FileNotFoundException)
            message = "The file could not be found.";
        else if (exception instanceof ImagerException)
            message = exception.getMessage();
        // Option type -1 is DEFAULT_OPTION and message type 0 is ERROR_MESSAGE. An
        // ImagerException's own message is shown as the reason.
        JOptionPane.showConfirmDialog(this, (new StringBuffer()).append("Error loading the image.\n ").append(message).toString(), "Image loading Error", -1, 0);
    }

    void m_NewMenuItem_actionPerformed(ActionEvent actionevent) {
        // The dialog is created once and reused, so its settings persist between uses.
        if (niDialog == null)
            niDialog = new NewImageDialog(this);
        niDialog.showDialog();
    }

    void jMenuItem1_actionPerformed(ActionEvent actionevent) {
        (new AlphaDialog(this)).show();
    }

    void m_VisitSiteMenuItem_actionPerformed(ActionEvent actionevent) {
        try {
            BrowserControl.displayURL("http://www.imaging-site.example");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, (new StringBuffer()).append("Could not launch Web Browser to the site:\n").append("http://www.imaging-site.example").toString());
        }
    }

    void m_ScreenShotMenuItem_actionPerformed(ActionEvent actionevent) {
        if (m_Robot == null) {
            JOptionPane.showMessageDialog(this, "Action not allowed." +
                    "You probably do not have priviledge to take screenshot in your system.");
            return;
        }
        // The frame is hidden so it does not appear in the capture. The thread then waits 500 ms
        // for the hide to take effect before grabbing the screen.
        setVisible(false);
        new Thread() {
            public void run() {
                // give the hidden frame time to disappear before capturing
                try {
                    sleep(500L);
                } catch (Exception exception) {
                }
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                // Captures a rectangle from the screen origin sized to the default toolkit's
                // screen size.
                BufferedImage capture = m_Robot.createScreenCapture(new Rectangle(0, 0, screenSize.width, screenSize.height));
                createInternalImageFrame(null, capture, false);
                setVisible(true);
            }

        }.start();
    }

    void m_ScreenShotMenuItem_Timer_actionPerformed(ActionEvent event) {
        if (screenshotDialog == null)
            screenshotDialog = new ScreenshotOptionsDialog(this, true);
        if (!screenshotDialog.showDialog())
            return;
        // The delay comes from the dialog and is in milliseconds, as javax.swing.Timer expects.
        // The beep signals that the capture is about to happen. showDialog() returns false on
        // cancel, and nothing is scheduled.
        timer = new Timer(screenshotDialog.getDelay(), new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                Toolkit.getDefaultToolkit().beep();
                Imager.this.m_ScreenShotMenuItem_actionPerformed(actionevent);
            }
        });
        // One shot, so only one screenshot is taken per request.
        timer.setRepeats(false);
        timer.start();
    }

    void m_EdgeSharpMenuItem_actionPerformed(ActionEvent actionevent) {
        new ProcessImageThread(this, new ConvolutionFilter(FilterSet.EDGEDETECT_QUICKMASK));
    }

    void m_EdgeSmoothMenuItem_actionPerformed(ActionEvent actionevent) {
        new ProcessImageThread(this, new DifferenceOperator());
    }

    void m_SobelMenuItem_actionPerformed(ActionEvent actionevent) {
        new ProcessImageThread(this, new SobelEdgeDetectionFilter());
    }

    void m_PageLayoutMenuItem_actionPerformed(ActionEvent actionevent) {
        new Thread() {
            public void run() {
                m_PrintImage.pageSetup(Imager.this);
            }
        }.start();
    }

    void m_PrintPreviewMenuItem_actionPerformed(ActionEvent actionevent) {
        m_PrintImage.printPreview((InternalImageFrame) m_Desktop.getSelectedFrame());
    }

    void m_PrewittMenuItem_actionPerformed(ActionEvent actionevent) {
        new ProcessImageThread(this, new PrewittEdgeDetectionFilter());
    }

    void m_CloseAllMenuItem_actionPerformed(ActionEvent actionevent) {
        uVU_closeAllInternalFrames();
    }

    /**
     * Closes frames one at a time and stops at the first one that stays open. After closing frame
     * i, at most length - i - 1 frames should remain. For example, with 3 frames, the first close
     * should leave 2, so still seeing 3 (>= 3 - 0) means that close was cancelled. Returns true
     * only when every frame closed.
     */
    private boolean uVU_closeAllInternalFrames() {
        InternalImageFrame internalImageFrames[] = getInternalImageFrames();
        for (int i = 0; i < internalImageFrames.length; i++) {
            internalImageFrames[i].doDefaultCloseAction();
            // a frame that is still open means the user cancelled closing it
            if (m_Desktop.getAllFrames().length >= internalImageFrames.length - i)
                return false;
        }

        return true;
    }

    /**
     * The menu is rebuilt on every opening, so the frame list always matches the frames currently
     * open.
     */
    void m_WindowMenu_menuSelected(MenuEvent menuevent) {
        m_WindowMenu.removeAll();
        JMenuItem item = new JMenuItem("New Window");
        item.setMnemonic('N');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                createInternalImageFrame(null, m_Image, false);
            }
        });
        item = new JMenuItem("Fit to Window");
        item.setMnemonic('F');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                UuV_fitWindowToView();
            }
        });
        item = new JMenuItem("Maximize Window");
        item.setMnemonic('M');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                m_SelectedFrame.restoreOriginalImageRatio();
                m_SelectedFrame.setMaximum(true);
            }
        });
        item = new JMenuItem("Restore Window");
        item.setMnemonic('R');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                m_SelectedFrame.setMaximum(false);
            }
        });
        m_WindowMenu.addSeparator();
        JCheckBoxMenuItem frameItem = null;
        InternalImageFrame internalImageFrames[] = getInternalImageFrames();
        for (int i = 0; i < internalImageFrames.length; i++) {
            frameItem = new JCheckBoxMenuItem(internalImageFrames[i].getTitle());
            frameItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent) {
                    // The listener keeps no frame reference, so the frame is found again by
                    // matching its title to the item's text.
                    InternalImageFrame frames[] = Imager.this.getInternalImageFrames();
                    for (int k = 0; k < frames.length; k++)
                        if (frames[k].getTitle().equals(((JCheckBoxMenuItem) actionevent.getSource()).getText())) {
                            try {
                                frames[k].setSelected(true);
                            } catch (Exception e) {
                            }
                            ((JCheckBoxMenuItem) actionevent.getSource()).setSelected(true);
                        } else {
                            ((JCheckBoxMenuItem) actionevent.getSource()).setSelected(false);
                        }

                }
            });
            m_WindowMenu.add(frameItem);
            if (internalImageFrames[i] == m_SelectedFrame)
                frameItem.setSelected(true);
        }

        m_WindowMenu.addSeparator();
        item = new JMenuItem("Cascade Windows");
        item.setMnemonic('C');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                vUV_cascadeInternalFrames();
            }
        });
        m_WindowMenu.add(item);
        item = new JMenuItem("Tile Windows");
        item.setMnemonic('T');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                UUu_tileInternalFrames();
            }
        });
        m_WindowMenu.add(item);
    }

    void m_ImageToAsciiMenuItem_actionPerformed(ActionEvent actionevent) {
        String name = m_SelectedFrame.getImageFile().getName();
        if (name.lastIndexOf(".") != -1)
            name = name.substring(0, name.lastIndexOf("."));
        final JFileChooser chooser = new JFileChooser(new File(name));
        chooser.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File file) {
                String filePath = file.getAbsolutePath();
                if (file.isDirectory())
                    return true;
                // Text files are shown only while this filter is the active one; directories are
                // always shown for navigation.
                if (chooser.getFileFilter() != this)
                    return false;
                else
                    return filePath.endsWith(".txt") || filePath.endsWith(".TXT");
            }

            public String getDescription() {
                return "Ascii Text(*.txt)";
            }
        });
        // 0 is JFileChooser.APPROVE_OPTION; any other result abandons the export.
        if (chooser.showSaveDialog(this) == 0) {
            String path = chooser.getSelectedFile().getAbsolutePath();
            String extension = "";
            // ".txt" is appended only when the text filter is active and the name lacks it, e.g.
            // "out" becomes "out.txt".
            if (chooser.getFileFilter().getDescription().startsWith("Ascii Text"))
                if (!path.endsWith(".txt"))
                    extension = ".txt";
            String fileName = (new StringBuffer()).append(path).append(extension).toString();
            File file = new File(fileName);
            // Option type 0 is YES_NO and message type 3 is QUESTION. A result of 1 (NO) aborts,
            // leaving the existing file untouched.
            if (file.exists() && JOptionPane.showConfirmDialog(this, "File Exist. Overwrite?", "JPhotoBrush Pro Dialog", 0, 3) == 1)
                return;
            else {
                // Grayscale runs before the ASCII conversion, because the processors are applied
                // in array order.
                ImageFilterProcessor processors[] = {new GrayScaleFilter(), new ImageToAscii(fileName)};
                (new SerialProcessor(this, fileName, processors)).start();
                return;
            }
        } else {
            return;
        }
    }

    void m_ThresholdMenuItem_actionPerformed(ActionEvent actionevent) {
        (new ThresholdDialog(this)).show();
    }

    void m_OilMenuItem_actionPerformed(ActionEvent actionevent) {
        (new OilDialog(this)).show();
    }

    void m_GammaMenuItem_actionPerformed(ActionEvent actionevent) {
        (new RGBDialog(this, "Gamma Correction")).show();
    }

    void m_FullScreenMenuItem_actionPerformed(ActionEvent actionevent) {
    }

    void m_MinMaxMenuItem_actionPerformed(ActionEvent actionevent) {
        (new MinMaxDialog(this)).show();
    }

    public void showPrintPreview(Component component) {
        m_PrintImage.printPreview((InternalImageFrame) m_Desktop.getSelectedFrame());
    }

    public int[] getImagePixels() {
        return m_ImageHandler.getPixels();
    }

    private void VUV_showHttpImageLoadingGui() {
        if (httpImageLoaderGUI == null)
            httpImageLoaderGUI = new HttpImageLoaderGUI(this, this);
        httpImageLoaderGUI.show();
    }


    /**
     * The keyword (case-insensitive) picks the search path and target menus. For Plugin, slot 1 is
     * the credits menu and slot 0 is filled per jar. For LookAndFeel, slot 0 is m_LFMenu. An
     * unrecognised keyword leaves directory1 null, and the inner catch ends the scan. Failures are
     * swallowed so start-up continues without plugins.
     */
    final void loadPlugins(String directory) {
        try {
            JMenu menu[] = (JMenu[]) null;
            String directory1 = null;
            if (directory.equalsIgnoreCase("Plugin")) {
                menu = new JMenu[2];
                menu[1] = m_PluginsCreditMenu;
                directory1 = ImagerGlobal.EffectPluginPath;
            } else if (directory.equalsIgnoreCase("LookAndFeel")) {
                menu = new JMenu[1];
                menu[0] = m_LFMenu;
                directory1 = ImagerGlobal.LookAndFeelPath;
            } else if (directory.equalsIgnoreCase("Text"))
                directory1 = ImagerGlobal.TextPluginPath;
            else if (directory.equalsIgnoreCase("Stamp"))
                directory1 = ImagerGlobal.StampPluginPath;
            else if (directory.equalsIgnoreCase("Texture"))
                directory1 = ImagerGlobal.TexturePath;
            else if (directory.equalsIgnoreCase("ImageIO"))
                directory1 = ImagerGlobal.ImageIOPath;
            // Any failure here, including a missing directory or a path that is not a directory
            // (where list() yields null), ends the scan silently. Plugins loaded before the
            // failure stay loaded.
            try {
                File dir = new File(directory1);
                // Thrown only to leave the scan through the catch below.
                if (!dir.exists()) {
                    throw new Exception((new StringBuffer()).append("directory ").append(directory1).append(" not found").toString());
                }
                String files[] = dir.list();
                File file = null;
                JMenu jarMenu = null;
                for (int j = 0; j < files.length; j++) {
                    file = new File((new StringBuffer()).append(directory1).append(File.separator).append(files[j]).toString());
                    if (file.getName().endsWith(".jar")) {
                        Enumeration jarEntries = (new JarFile(file)).entries();
                        if (directory.equalsIgnoreCase("Plugin")) {
                            // one submenu per plugin jar, named after the jar
                            menu[0] = new JMenu(file.getName().substring(0, file.getName().length() - 4));
                            // jarMenu keeps the jar's top-level submenu, because menu[0] may later
                            // be swapped for a "more ..." submenu. The top-level one is what gets
                            // attached to m_PluginsMenu.
                            jarMenu = menu[0];
                        }
                        boolean loaded = false;
                        for (; jarEntries.hasMoreElements(); ) {
                            String entryName = (new StringBuffer()).append(jarEntries.nextElement()).toString();
                            if (!entryName.endsWith(".class"))
                                continue;
                            // Drops the 6-character ".class" suffix, e.g. "a/b/XPlugin.class"
                            // becomes "a/b/XPlugin".
                            String className = entryName.substring(0, entryName.length() - 6);
                            // ImageIO jars have every class tried. Other kinds only try classes
                            // whose path ends with the keyword, ignoring case; for example,
                            // ".../BlurPlugin.class" matches for "Plugin".
                            if (directory.equalsIgnoreCase("ImageIO") || className.toLowerCase().endsWith(directory.toLowerCase())) {
                                String name = className.replace('/', '.');
                                // Text, Stamp and ImageIO plugins have no menu (the menu array is
                                // null for them), so they must skip the overflow loop below, which
                                // dereferences each menu entry.
                                if (directory.equalsIgnoreCase("Text") || directory.equalsIgnoreCase("Stamp") || directory.equalsIgnoreCase("ImageIO")) {
                                    VVu_loadPluginClass(directory, null, files[j], name, directory1);
                                    continue;
                                }
                                // keep menus short by moving further entries into a "more ..." submenu
                                for (int l = 0; l < menu.length; l++)
                                    if (menu[l].getItemCount() >= 10) {
                                        JMenu moreMenu = new JMenu("more ...");
                                        menu[l].add(moreMenu);
                                        menu[l] = moreMenu;
                                    }

                                loaded = VVu_loadPluginClass(directory, menu, files[j], name, directory1);
                            }
                        }

                        if (loaded && directory.equalsIgnoreCase("Plugin"))
                            m_PluginsMenu.add(jarMenu);
                    }
                }

            } catch (Exception exception1) {
            }
            // Checks only menu[0], which at this point is the last jar's submenu or its latest
            // "more ..." submenu. It is still null when no jar was found.
            if (directory.equalsIgnoreCase("Plugin") && (menu[0] == null || menu[0].getMenuComponentCount() < 1))
                System.out.println("No External Plugins found");
        } catch (Exception exception) {
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Loads one class from one jar and registers it according to type. Returns true only when the
     * instance matched the expected interface and was registered. ImageIO registration and every
     * failure return false.
     */
    private boolean VVu_loadPluginClass(String type, JMenu menus[], String jarName, String className, String path) {
        JMenu menu = null;
        if (menus != null)
            menu = menus[0];
        try {
            // A "file" URL of path plus separator plus jar name. A blank jar name points at the
            // directory itself.
            URL urls[] = {new URL("file", "", -1, (new StringBuffer()).append(path).append(jarName.trim().length() > 0 ? (new StringBuffer()).append(File.separator).append(jarName).toString() : "").toString())};
            // A fresh loader per class, whose parent is this class's loader. Plugin classes
            // therefore resolve Plugin, AbstractText, StampSet and similar host types from the
            // application.
            URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
            Class pluginClass = (Class) loader.loadClass(className);
            // Requires an accessible no-argument constructor. Instantiation and access failures
            // are ignored below and yield false.
            Object instance = pluginClass.newInstance();
            if (type.equals("Plugin")) {
                if (instance instanceof Plugin) {
                    JMenu creditMenu = menus[1];
                    System.out.println((new StringBuffer()).append("Loading plugin class : ").append(className).toString());
                    String pluginName = ((Plugin) instance).getPluginName();
                    if (pluginName == null)
                        pluginName = className.substring(0, className.length() - 6);
                    JMenuItem pluginItem = new JMenuItem(pluginName);
                    pluginItem.addActionListener(new PluginHandler((Plugin) instance, this));
                    menu.add(pluginItem);
                    String authorName = instance instanceof Plugin ? ((Plugin) instance).getAuthorName() : "Anonymous";
                    creditMenu.add(new JMenuItem((new StringBuffer()).append(pluginName).append(" by ").append(authorName).toString()));
                    return true;
                }
            } else if (type.equals("Text")) {
                if (instance instanceof AbstractText) {
                    System.out.println((new StringBuffer()).append("Loading Text plugin :").append(((AbstractText) instance).getName()).toString());
                    if (m_TextVector == null)
                        m_TextVector = new Vector();
                    m_TextVector.addElement(instance);
                    return true;
                }
            } else if (type.equals("Stamp")) {
                if (instance instanceof StampSet) {
                    System.out.println((new StringBuffer()).append("Loading Stamp plugin :").append(((StampSet) instance).getName()).toString());
                    if (m_StampVector == null)
                        m_StampVector = new Vector();
                    m_StampVector.addElement(instance);
                    return true;
                }
            } else if (type.equals("LookAndFeel")) {
                if (instance instanceof LookAndFeel) {
                    System.out.println((new StringBuffer()).append("Loading Look and Feel plugin class : ").append(className).toString());
                    LookAndFeel lookandfeel = (LookAndFeel) instance;
                    JRadioButtonMenuItem lafItem = new JRadioButtonMenuItem(lookandfeel.getName());
                    lafItem.setActionCommand(pluginClass.getName());
                    // Maps the class name to the class, so the radio item's action command can
                    // find it when chosen.
                    LookAndFeelHT.put(pluginClass.getName(), pluginClass);
                    lafItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent actionevent) {
                            Class lafClass = (Class) LookAndFeelHT.get(((JMenuItem) actionevent.getSource()).getActionCommand());
                            setLookAndFeel(lafClass);
                        }
                    });
                    m_LFGroup.add(lafItem);
                    menu.add(lafItem);
                    return true;
                }
            } else if (type.equals("ImageIO")) {
                // Makes the reader/writer available to javax.imageio lookups application-wide.
                if (instance instanceof ImageReaderWriterSpi)
                    IIORegistry.getDefaultInstance().registerServiceProvider(instance);
            }
        } catch (ClassNotFoundException classnotfoundexception) {
            System.out.println((new StringBuffer()).append("Plugins detected but could not be loaded. Error in loading plugin ").append(className).append(" from ").append(jarName).append(" in ").append(path).toString());
        } catch (InstantiationException exc) {
        } catch (IllegalAccessException illegalaccessexception) {
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.println((new StringBuffer()).append("Error in loading plugin ").append(className).append(" from ").append(jarName).append(" in ").append(path).toString());
        }
        return false;
    }

    private void Vuv_installPlugins(String directory, String fileName) {
        PluginsInstaller.installPlugin(this, directory, fileName);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if (propertychangeevent.getPropertyName().equalsIgnoreCase("ForegroundColor")) {
            setSelectedForegroundColor((Color) propertychangeevent.getNewValue());
        } else if (propertychangeevent.getPropertyName().equalsIgnoreCase("BackgroundColor")) {
            setSelectedBackgroundColor((Color) propertychangeevent.getNewValue());
        } else if (propertychangeevent.getPropertyName().equalsIgnoreCase("original image")) {
            Image image = m_SelectedFrame.getOriginalImage();
            // Assumes the selected frame's original image is a BufferedImage; the clone brush uses
            // it as its texture.
            BufferedImage bufferedimage = (BufferedImage) image;
            if (m_CloneBrush == null)
                m_CloneBrush = new CloningBrush(bufferedimage, 0, 0);
            else
                m_CloneBrush.setTexture(bufferedimage);
        } else if (propertychangeevent.getPropertyName().equalsIgnoreCase("original color")) {
            // Clears any texture so the brush paints with the current background colour instead.
            if (m_CloneBrush == null)
                m_CloneBrush = new CloningBrush(null, 0, 0);
            else
                m_CloneBrush.nullifyTexture();
            m_CloneBrush.setColor(m_SelectedBackgroundColor);
        }
    }
}
