/*
 * Main window of an image editor: it builds the menus, a vertical tool bar and a status bar around
 * a desktop pane of image frames, and routes menu, tool bar and mouse actions to image operations.
 * Loaded images arrive in imageLoaded, which creates or refreshes a frame and calls
 * setCurrentImage; that method keeps m_Image, the ImageHandler pixels, the histogram and the
 * undo/redo items in step with m_SelectedFrame. Filters run on ProcessImageThread, which pulls
 * pixels from the ImageHandler and writes the result back through setSelectedImagePortion, so a
 * floating selection is filtered on its own and the whole image otherwise. Drawing tools are
 * boolean mode flags flipped by ToolBarListener, kept apart by toggleOffOtherButtons and read by
 * the nested mouse adapters to decide what a press, drag or release draws. Settings and recent
 * files are read from a line-based data file at start-up and written back on exit, and plugins are
 * loaded from jar directories through one URLClassLoader per class.
 */
package imager;

import imager.components.dialogs.GIFAnimatorFrame;
import imager.components.dialogs.ScreenshotOptionsDialog;
import imager.components.dialogs.SystemPropertiesDialog;
import imager.exif.ExifDisplayer;
import imager.imagefileio.GIF.AnimatedGifProcessor;
import imager.plugins.PluginLoader;
import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
/**
 * Besides being the main frame, this object is the ImageWrapper handed to the GIF frame loader,
 * the PropertyChangeListener for the colour panel and the palettes, and the ClipboardOwner passed
 * to setContents, so lostOwnership fires when another program replaces the clipboard content.
 */
public final class Imager extends JFrame implements ImageWrapper, Application, PropertyChangeListener, ClipboardOwner {
    
    /**
     * Cap on the Recent Files menu: when the menu already holds this many items,
     * updateRecentFileList drops the bottom (oldest) item before inserting the new one at the top.
     * The field is public, static and not final, so a change at run time changes the cap for later
     * additions.
     */
    public static int MAX_RECENT_FILE_LIST = 10;
    
    /**
     * Resource path handed to the splash screen constructor together with the owner and a timer
     * value.
     */
    private static String SPLASH_IMAGE = "resources/images/splash";  //splash image
    
    /**
     * Internal frame that fills the main window's centre. The constructor replaces its content
     * pane with m_Desktop, jbInit and every look-and-feel change remove its title bar, and it is
     * the anchor passed to getLayeredPaneAbove when the histogram, the browser and the tool
     * palettes are added, so those float in the window's layered pane rather than inside
     * m_Desktop.
     */
    DropEnabledInternalFrame m_MainInFrame ;

    /**
     * Desktop pane holding the image frames. It is created in the constructor after jbInit has
     * run, so code reached from jbInit cannot use it; getInternalImageFrames reads it, and its
     * width and height bound new frames, fit-to-view, cascade and tile.
     */
    JDesktopPane m_Desktop;
    
    /**
     * One listener instance shared by every image frame and the histogram frame; it tracks
     * activation to set m_SelectedFrame and handles closing, because frames are created with
     * DO_NOTHING_ON_CLOSE.
     */
    InternalImageFrameListener m_InternalImageFrameListener;
    /**
     * Motion and click adapters shared by all image panels; created in the constructor before any
     * image is loaded, attached in createInternalImageFrame and detached again when a frame
     * closes.
     */
    ImagerMouseMotionAdapter m_ImagerMouseMotionAdapter;
    ImagerMouseAdapter m_ImagerMouseAdapter;
    /**
     * Holds the pixels that filters, the histogram, the dropper and the bucket read.
     * setCurrentImage feeds it either the whole image or, while a selection floats, only the
     * floating region.
     */
    ImageHandler m_ImageHandler;
    
    //Toolbar
    ToolBarListener m_tblistener = new ToolBarListener(this);

    //images
    Image m_Image;
    
    //Menus
    JMenuBar m_MenuBar = new JMenuBar();
    /**
     * Fields from here on are mostly menu items whose text, mnemonics and listeners are set in
     * jbInit; the enabled state of the image-dependent ones is driven by activateImageMenus.
     */
    JMenu m_FileMenu = new JMenu();
    JMenu m_EffectsMenu = new JMenu();
    JMenuItem m_OpenMenuItem = new JMenuItem();
    JMenuItem m_UrlOpenMenuItem;
    JMenuItem m_BrowseMenuItem = new JMenuItem();
    JMenuItem m_BatchMenuItem = new JMenuItem();
    JMenuItem m_SaveMenuItem = new JMenuItem();
    JMenuItem m_SaveAsMenuItem = new JMenuItem();
    JMenuItem m_CloseMenuItem = new JMenuItem();
    JMenuItem m_RevertMenuItem = new JMenuItem();
    JMenuItem m_ExitMenuItem = new JMenuItem();
    JMenu m_ToolsMenu = new JMenu();
    JMenu m_HelpMenu = new JMenu();
    JMenuItem m_AboutMenuItem = new JMenuItem();
    TitledBorder titledBorder1;
    JMenu m_FilterSubMenu = new JMenu();
    JMenuItem m_SmoothMenuItem = new JMenuItem();
    JMenuItem m_SharpMenuItem = new JMenuItem();
    JMenuItem m_SharpMoreMenuItem = new JMenuItem();
    JMenuItem m_EmbossMenuItem = new JMenuItem();
    JMenu m_EditMenu = new JMenu();
    JMenuItem m_UndoMenuItem = new JMenuItem();
    JMenuItem m_RedoMenuItem = new JMenuItem();

    //Tool bar and status bar
    JToolBar m_ToolBar = new JToolBar("Tools",JToolBar.VERTICAL);
    JPanel m_StatusPanel = new JPanel();
    JProgressBar m_ImageProgressBar = new JProgressBar();
    JLabel m_StatusLabel = new JLabel();
    JLabel	m_ImageStatusLabel = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JMenu m_AdjustSubMenu = new JMenu();
    JMenuItem m_BrightnessContrastMenuItem = new JMenuItem();
    JMenuItem m_GrayScaleMenuItem = new JMenuItem();
    JMenuItem m_InvertMenuItem = new JMenuItem();
    JMenu	m_CoolEffectsSubMenu = new JMenu();
    JMenuItem m_DiffuseMenuItem = new JMenuItem();
    JMenuItem m_BlendMenuItem = new JMenuItem();
    JMenu  m_ImageMenu = new JMenu();
    JMenuItem m_MoreSmoothMenuItem = new JMenuItem(); 
    JMenuItem m_CustomFilterMenuItem = new JMenuItem();
    JMenuItem m_PrintMenuItem = new JMenuItem();
    
    /**
     * Status bar cell whose background and text show the current foreground colour;
     * setSelectedForegroundColor keeps it up to date.
     */
    ColorStatusPanel m_ColorStatusPanel = new ColorStatusPanel();
    
    /**
     * Colour choices shared by the tools: the foreground colour feeds the pencil, shapes, spray
     * and text, while the background colour is the bucket's left-click fill, the eraser's paint
     * colour and the colour a dropper left-click sets.
     */
    Color m_SelectedForegroundColor = Color.black;
    Color m_SelectedBackgroundColor = Color.white;
    /**
     * Null until first read; getSelectedFont then fills in a default.
     */
    Font  m_SelectedFont;
    
    /**
     * Frame whose image is current. The activation listener and imageLoaded set it, and it is set
     * to null when the last image frame closes, so the many handlers that dereference it depend on
     * the image menus being disabled while no image is open.
     */
    InternalImageFrame m_SelectedFrame;

    // the frame whose image is being saved
    InternalImageFrame m_SavingFrame;

    //histogram.
    InternalImageFrame m_HistogramFrame;
    /**
     * Turns the ImageHandler's pixel array into a histogram picture in updateHistogram.
     */
    HistogramFilter m_HistogramFilter;

    /**
     * Its selected state is the switch every code path checks before recomputing the histogram, so
     * the histogram is only computed while it is visible.
     */
    JCheckBoxMenuItem m_HistogramCheckBoxMenuItem = new JCheckBoxMenuItem();
    JMenuItem m_ArithmeticMenuItem = new JMenuItem();
    JMenuItem m_PropertiesMenuItem = new JMenuItem();
    JMenuItem m_BlindsMenuItem = new JMenuItem();
    JMenu m_RenderingEffectsMenu = new JMenu();
    JMenuItem m_SpotlightMenuItem = new JMenuItem();
    JMenuItem m_HistogramEqualizerMenuItem = new JMenuItem();
    JMenuItem m_GradientMenuItem = new JMenuItem();
    JMenuItem m_MosaicMenuItem = new JMenuItem();
    JMenu m_NoiseMenu = new JMenu();
    JMenuItem m_AddNoiseMenuItem = new JMenuItem();
    JMenuItem m_MedianMenuItem   = new JMenuItem();
    /**
     * The item texts are the recent-file list itself, newest at index 0. saveData writes them
     * bottom-first and readData inserts each at the top, which restores the order: a menu [c, b,
     * a] is saved as "a,b,c," and reading inserts a, then b above it, then c above both.
     */
    JMenu m_RecentFilesMenu = new JMenu();

 
    /**
     * Both plugin menus are created in loadInternalPlugin near the end of the constructor;
     * loadPlugins("Plugin") adds jar submenus and credit lines to them, so it has to run after
     * that call.
     */
    JMenu m_PluginsMenu ;
    JMenu m_PluginsCreditMenu;
    
    JMenuItem m_ExifInfoMenuItem;
    

    ImageLoadingThread m_ImageLoadingThread = null;

    /**
     * Created the first time text mode is switched on, after the text plugins have loaded; it
     * stays null until then, which is why colour and look-and-feel updates test it first.
     */
    TextDialog m_TextDialog ;

    //images for buttons
    AbstractButton [] m_ToolbarButtons = new AbstractButton [] {
                                          new JButton(""),
                                          new JButton(""),
                                          new JButton(""),
                                          new JButton(""),
                                          new JButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton(""),
                                          new JToggleButton("")};

    /**
     * Parallel to m_ToolbarButtons by index. Each string is both the tooltip and the button's
     * action command, and ToolBarListener and toggleOffOtherButtons dispatch on these exact
     * strings, so changing the text changes behaviour. Indices 0 to 4 are plain buttons (index 4,
     * Undo, is enabled and disabled by index elsewhere); from index 5 they are toggle buttons.
     */
    String [] m_ToolbarTooltips = new String [] {"New Image",
                                                "Open Image",
                                                "Save Image",
                                                "Print Image",
                                                "Undo",
                                                "Zoom",
                                                "Selection",
                                                "Text",
                                                "Warp",
                                                "Stamp",
                                                "Brush",
                                                "Clone",
                                                "Bucket",
                                                "Dropper",
                                                "Spray",
                                                "Pencil",
                                                "Line",
                                                "Rectangle",
                                                "Oval",
                                                "Eraser"};
    /**
     * Icon file names, loaded from the resources folder in createToolBar, indexed like the buttons
     * and tooltips.
     */
    String [] m_ToolbarButtonIcons = new String [] {"new.gif",
                                                    "open.gif",
                                                    "save.gif",
                                                    "print.gif",
                                                    "undo.gif",
                                                    "zoom.gif",
                                                    "selection.gif",
                                                    "text.gif",
                                                    "warp.gif",
                                                    "stamp.gif",
                                                    "brush.gif",
                                                    "clone.gif",
                                                    "bucket.gif",
                                                    "dropper.gif",
                                                    "spray.gif",
                                                    "pencil.gif",
                                                    "line.gif",
                                                    "rectangle.gif",
                                                    "oval.gif",
                                                    "eraser.gif"};

    /**
     * Look and Feel submenu; the built-in radio items below and any look-and-feel plugin items all
     * join m_LFGroup, so only one of them shows as selected.
     */
    JMenu m_LFMenu = new JMenu();
    JRadioButtonMenuItem m_SystemLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_MotifLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_MetalLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_CharcoalLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_ContrastLFMenuItem = new JRadioButtonMenuItem();
    ButtonGroup m_LFGroup = new ButtonGroup();

    /**
     * Created near the end of the constructor; the mouse adapter forwards warp presses and
     * releases to it.
     */
    Warp m_Warp ;

    /**
     * Tool mode flags. ToolBarListener flips one per click and toggleOffOtherButtons switches the
     * others off by clicking their buttons, so normally a single flag is true; the mouse adapters
     * test them in a fixed if/else order.
     */
    boolean m_TextModeOn;
    boolean m_WarpModeOn;
    boolean m_ZoomModeOn;
    boolean m_PencilModeOn;
    boolean m_DropperModeOn;
    boolean m_LineModeOn;
    boolean m_RectangleModeOn;
    boolean m_EraserModeOn;
    boolean m_OvalModeOn;
    boolean m_SelectionModeOn;
    boolean m_SprayModeOn;
    boolean m_CloneModeOn;
    boolean m_BrushModeOn;
    boolean m_StampModeOn;
    boolean m_BucketModeOn;

    /**
     * Thumbnail browser, created on first use by setBrowserFolder.
     */
    BrowserFrame m_Browser;
    /**
     * Pencil and the palettes below are created lazily by the mouse adapter and ToolBarListener,
     * so each may still be null while its tool has never been selected.
     */
    Pencil m_Pencil;
    PencilPalette m_PencilPalette;
    EraserPalette m_EraserPalette;
    BrushPalette m_BrushPalette;
    StampPalette m_StampPalette;

    // image loading thinng
    JWindow m_ImageLoadingStatus = new JWindow();

    /**
     * Used for screen shots; it stays null when construction fails at the end of the constructor,
     * and the screen shot handler checks for that.
     */
    Robot  m_Robot;
    //for printing
    PrintImage m_PrintImage = new PrintImage(this);

    //Splash Screen
    SplashScreen ImagerSplashScreen ;
    SplashScreen m_Intro;
 

    /**
     * Shape being drawn: created on mouse press for line, pencil, rectangle, oval and selection
     * modes, driven by the drag and release handlers, and set back to null at the end of
     * mouseReleased.
     */
    RubberBand m_RubberBand;
    
    /**
     * Created before readData, which sets its show-at-start-up flag from the data file.
     */
    TipDialog m_TipDialog;
    /**
     * Maps a look-and-feel plugin's class name to its Class; filled in loadPluginClass and read
     * both when the data file names a plugin and when a plugin's menu item is clicked.
     */
    Hashtable LookAndFeelHT = new Hashtable();
    /**
     * Text of the floating status window. Operations set it to a task message before showing the
     * window, and the load and save callbacks reset it to the loading message afterwards.
     */
    JLabel m_ImageLoadingStatuslabel;

    Spray m_Spray = new Spray();
    // Clipboard 
    private Clipboard m_Clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    /**
     * Lazily created lists filled by loadPluginClass with text and stamp plugin instances; the
     * text dialog and the stamp palette are built from them.
     */
    Vector m_TextVector;
    Vector m_StampVector;

    /**
     * Filled only when the registration check succeeds; the About handler shows it.
     */
    String userName;  //for jpb pro user
                                               
    /**
     * One progress dialog shared by text and stamp plugin loading; a later load reuses it with new
     * text.
     */
    ProgressDialog pd;  //progress bar dialog..
   
    private ImagerOptions m_Options = new ImagerOptions();
    /**
     * Read once when the class is initialised. Value 0 marks the trial build (title suffix, demo
     * stamper, buy menu, message frame on exit, help refused); 101 and 201 require the
     * registration check in the constructor.
     */
    private static int m_nAppType = ImagerGlobal.getAppType();
    
    HttpImageLoaderGUI httpImageLoaderGUI;
    SystemPropertiesDialog systemPropertiesDialog;
    
    /**
     * Colour selection panel placed under the tool buttons; this frame listens to its property
     * changes for colour picks.
     */
    ColorSelectionPanel csp;
    
    /**
     * Shared by clone and eraser modes. Shift-release in clone mode sets its source, eraser option
     * 1 gives it the original image as texture, and switching either mode off sets it back to
     * null.
     */
    CloningBrush m_CloneBrush;
    
    /**
     * Cursor chosen in mouseEntered for the active tool; mouseMoved restores it whenever the
     * pointer leaves a floating selection.
     */
    private Cursor m_CurrentCursor = Cursor.getDefaultCursor();
    
   
    /**
     * Dialogs kept after first use so later calls reuse the same instance.
     */
    BrightnessContrastDialog bcDialog;

    EmbossDialog emDialog;
    ResizeDialog rsDialog ;
    ExifDisplayer exifDisplayer;
    
    OptionsDialog m_OptionsDialog;
    RotateDialog rDialog;

    NewImageDialog niDialog;
    /**
     * Single-shot timer for the delayed screen shot.
     */
    Timer timer;
    
    ScreenshotOptionsDialog screenshotDialog;
    
    HelpBrowser m_Help;

    JMenuItem m_ResizeMenuItem = new JMenuItem();
    JMenuItem m_SolarizeMenuItem = new JMenuItem();
    JMenuItem mScrambleMenuItem = new JMenuItem();
    JMenuItem m_RGBMenuItem = new JMenuItem();
    JMenu m_CameraMenu = new JMenu();
    JMenuItem m_ShakeyMenuItem = new JMenuItem();
    JMenuItem m_VintageMenuItem = new JMenuItem();
    JMenuItem m_ButtonizeMenuItem = new JMenuItem();
    JMenuItem m_WaveMenuItem = new JMenuItem();
    JMenuItem m_PlasterMenuItem = new JMenuItem();
    JMenu m_WindowMenu = new JMenu();
    JMenuItem m_RotateMenuItem = new JMenuItem();
    JMenuItem m_ShearMenuItem = new JMenuItem();
    JMenu m_FlipMenu = new JMenu();
    JMenuItem m_HorizFlipMenuItem = new JMenuItem();
    JMenuItem m_VertFlipMenuItem = new JMenuItem();
    JMenuItem m_DiagFlipMenuItem = new JMenuItem();
    JMenu m_ViewMenu = new JMenu();
    JMenuItem m_NormalViewMenuItem = new JMenuItem();
    JMenu m_ZoomInMenu = new JMenu();
    /**
     * Zoom In items: jMenuItem3 to jMenuItem9 scale the view by 1.5, 2, 2.5, 3, 4, 5 and 10.
     */
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    JMenuItem jMenuItem5 = new JMenuItem();
    JMenuItem jMenuItem6 = new JMenuItem();
    JMenuItem jMenuItem7 = new JMenuItem();
    JMenuItem jMenuItem8 = new JMenuItem();
    JMenuItem jMenuItem9 = new JMenuItem();
    JMenu ZoomOutMenu = new JMenu();
    /**
     * Zoom Out items: jMenuItem10 to jMenuItem16 scale by 2/3, 0.5, 0.4, 1/3, 0.25, 0.2 and 0.1.
     */
    JMenuItem jMenuItem10 = new JMenuItem();
    JMenuItem jMenuItem11 = new JMenuItem();
    JMenuItem jMenuItem12 = new JMenuItem();
    JMenuItem jMenuItem13 = new JMenuItem();
    JMenuItem jMenuItem14 = new JMenuItem();
    JMenuItem jMenuItem15 = new JMenuItem();
    JMenuItem jMenuItem16 = new JMenuItem();
    JMenuItem m_NewMenuItem = new JMenuItem();
    /**
     * Opens the alpha (transparency) dialog from the Image menu.
     */
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem m_VisitSiteMenuItem = new JMenuItem();
    JMenu m_EdgeDetectionMenu = new JMenu();
    JMenuItem m_EdgeSharpMenuItem = new JMenuItem();
    JMenuItem m_EdgeSmoothMenuItem = new JMenuItem();
    JMenuItem m_SobelMenuItem = new JMenuItem();
    JMenuItem m_PageLayoutMenuItem = new JMenuItem();
    JMenuItem m_PrintPreviewMenuItem = new JMenuItem();
    JMenuItem m_PrewittMenuItem = new JMenuItem();
    JMenuItem m_CloseAllMenuItem = new JMenuItem();
    JMenuItem m_ImageToAsciiMenuItem = new JMenuItem();
    JMenuItem m_ThresholdMenuItem = new JMenuItem();
    JMenuItem m_OilMenuItem = new JMenuItem();
    JMenuItem m_GammaMenuItem = new JMenuItem();
    JMenuItem m_MinMaxMenuItem = new JMenuItem();
    private JMenuItem tipOfDayMenuItem = new JMenuItem();
    private JRadioButtonMenuItem m_MoodyLFMenuItem = new JRadioButtonMenuItem();
    private JMenuItem m_AuthorHomepageMenuItem = new JMenuItem();
    JMenuItem m_HelpMenuItem = new JMenuItem();
    private JMenuItem m_MailMenuItem = new JMenuItem();
    private JMenu m_PasteMenu = new JMenu();
    private JMenuItem m_PasteAsNewMenuItem = new JMenuItem();
    /**
     * Name of the last Metal theme picked. saveData writes it instead of the look-and-feel class
     * name while Metal is active, and readData maps it back to its menu item.
     */
    String m_Theme;
    private JMenu m_UserHomeMenu = new JMenu();
    JMenuItem m_SelectAllMenuItem = new JMenuItem();
    private JMenuItem m_CopyMenuItem = new JMenuItem();
    private JMenuItem m_CutMenuItem = new JMenuItem();
    private JMenuItem m_PasteAsSelectionMenuItem = new JMenuItem();
    /**
     * Created on first use with the look and feel held steady, then only shown again.
     */
    JFrame m_BatchOpFrame;
    /**
     * Transferable handed to the system clipboard; reused for every copy and loaded with either
     * text or image content.
     */
    private CopyableSelection m_Copyable;
    JMenuItem m_DeleteMenuItem = new JMenuItem();
    JMenuItem m_CropMenuItem = new JMenuItem();
    /**
     * Create Border submenu holding the shadow and fading border items.
     */
    JMenu jMenu1 = new JMenu();
    JMenuItem m_ShadowBorderMenuItem = new JMenuItem();
    private JMenuItem m_FadingCircleBorderMenuItem = new JMenuItem();
    private JMenuItem m_FadingRectangleMenuItem = new JMenuItem();
    private JMenuItem m_FullScreenMenuItem = new JMenuItem();
    private JMenuItem m_ScreenShotMenuItem = new JMenuItem();
    private JMenuItem m_ScreenShotMenuItem_Timer = new JMenuItem();
    private JMenuItem m_AboutAuthorMenuItem = new JMenuItem();
    /**
     * Built eagerly with the no-argument constructor, so it exists for look-and-feel refreshes
     * before it is first shown.
     */
    AboutAuthorDialog authordialog = new AboutAuthorDialog();
    GIFAnimatorFrame gifAnimatorFrame;

    /**
     * Builds the whole window in a fixed order: splash and registration check, the floating status
     * window, the main internal frame (jbInit adds it to the content pane), the menus and tool
     * bar, look-and-feel plugins and saved settings, the desktop, then listeners, the histogram,
     * command-line files and effect plugins. Each argument naming a directory opens the browser on
     * it; any other argument is loaded as an image file.
     */
    public Imager(String [] args) {
        ImagerSplashScreen = new JPhotoSplashScreen(this,SPLASH_IMAGE,10000);
        ImagerSplashScreen.setVisible(true);
        System.out.println("JPhotoBrush Pro 1.3 by Jordan Ellis");
        System.out.println("Loading JPhotoBrush Pro 1.3 build 4 "+ (m_nAppType == 0?"  [Trial]":"")+" ....");
        System.out.println("java version:" + System.getProperty("java.version"));
        
        // Registered types must pass validation; a failure ends the process before the main window
        // is built.
        if(m_nAppType == 101 || m_nAppType == 201){
           RegistrationValidator validator = new RegistrationValidator(this);
           if(!validator.validate()){
               System.out.println("JPhotoBrush Pro is not registered..Exiting");
               System.out.println("Please register JPhotoBrusb Pro at" +"http://www.photoapp.example");
               System.exit(0);
            }
           this.userName = validator.getUserName();
       }
        
        try {

            // The status window is centred horizontally and placed 100 pixels above the bottom
            // edge: on a 1920x1080 screen its 220x30 window lands at x = 960 - 110 = 850 and y =
            // 1080 - 100 - 30 = 950.
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            //label animation to display loading tools
		          
		          m_ImageLoadingStatuslabel = new JLabel(" Loading JPhotoBrush Pro tools...");
                  m_ImageLoadingStatuslabel.setHorizontalAlignment(SwingConstants.CENTER);
		          m_ImageLoadingStatus.setSize(220,30);
                  int x = (int) screenSize.getWidth()/2 - m_ImageLoadingStatus.getWidth()/2;
                  int y = (int) screenSize.getHeight() - 100 - m_ImageLoadingStatus.getHeight();
                  m_ImageLoadingStatus.setLocation(x,y);
		          m_ImageLoadingStatus.getContentPane().setLayout(new BorderLayout());
		          m_ImageLoadingStatuslabel.setBorder(BorderFactory.createRaisedBevelBorder());
		          m_ImageLoadingStatus.getContentPane().add(m_ImageLoadingStatuslabel,"Center");
		          m_ImageLoadingStatus.setVisible(true);

            setTitle("Jordan's  JPhotoBrush Pro ver 1.3"+(m_nAppType == 0?"  [Trial]":""));

            



            setIconImage(ImagerGlobal.loadImage("resources/jplogo.gif",this));
            
                                            
            ImagerGlobal.initialize();
            // Must exist before jbInit, which adds it to the content pane and strips its title
            // bar.
            m_MainInFrame = new DropEnabledInternalFrame(this);
            m_MainInFrame.setSize((int)screenSize.getWidth(),(int)screenSize.getHeight() );

            m_ImageLoadingStatuslabel.setText(" Initializing visual components...");
                       
            //create all the cursors used in the program
            ImagerGlobal.initializeCursors(this);
            // Builds the menus, tool bar and status bar; the tool bar's colour panel is created
            // here, before setSelectedForegroundColor further down updates it.
            jbInit();

            m_TipDialog = new TipDialog(this);
            // Look-and-feel plugins are loaded first, so readData can restore a saved plugin choice.
            loadPlugins("LookAndFeel");
            // Reads settings, recent files and the saved look and feel; the look-and-feel plugins
            // loaded on the previous line must already be in LookAndFeelHT and m_LFMenu for a
            // saved plugin choice to be found.
            readData();


            m_Desktop = new JDesktopPane();

            // Swing client property that makes dragged frames move as an outline instead of
            // repainting their content on every step.
            m_Desktop.putClientProperty("JDesktopPane.dragMode", "outline");
            m_MainInFrame.setContentPane(m_Desktop);


            // The window is 50 pixels smaller than the screen in each direction and placed at
            // (15,15).
            setSize((int)screenSize.getWidth()-50,(int)screenSize.getHeight()-50);

            setLocation(15,15);
                    
                     

            // Shown before the ImageIO plugins load and before getLocationOnScreen is called
            // below; that call throws for a component that is not showing.
            setVisible(true);
            
            // javax.imageio arrived after Java 1.3, so on a 1.3 runtime the ImageIO plugins and
            // initialisation are skipped.
            if(!ImagerGlobal.JavaVersion.startsWith("1.3")){
                loadPlugins("ImageIO");
            	ImagerGlobal.initializeImageIO();
            }

		    // Keeps the status window above the main frame that has just become visible.
		    m_ImageLoadingStatus.toFront();

            m_ImageLoadingStatuslabel.setText(" Initializing menus...");
            // No image is open yet, so every image-dependent menu and tool button starts disabled.
            activateImageMenus(false);

            // Created before any image can be loaded from the arguments below, because
            // createInternalImageFrame attaches them to each new frame.
            m_InternalImageFrameListener = new InternalImageFrameListener(this, this);
            m_ImageHandler = new ImageHandler(this);
            m_ImagerMouseMotionAdapter = new ImagerMouseMotionAdapter(this, this);
            m_ImagerMouseAdapter = new ImagerMouseAdapter(this, this);


            m_ImageLoadingStatuslabel.setText(" Initializing Histogram...");
            // Needs m_InternalImageFrameListener from above, which it attaches to the histogram
            // frame.
            initializeHistogramFrame();

	        m_HistogramFilter = new HistogramFilter();
      
            m_ImageLoadingStatuslabel.setText(" Loading Plugins...");
         
            setSelectedForegroundColor(Color.black);
            m_SelectedBackgroundColor = Color.white;
             
            
            // Lets processWindowEvent see the window closing event so unsaved images can be
            // handled before exit.
            enableEvents(AWTEvent.WINDOW_EVENT_MASK);
            m_MainInFrame.setDropTarget(); 
            // The status window is hidden and moved to the centre of the main frame: with the
            // frame at (15,15) and 1870x1030, it goes to x = 15 + 935 - 150 = 800, y = 15 + 515 -
            // 25 = 505.
            m_ImageLoadingStatus.setVisible(false);
            int windowX = this.getLocationOnScreen().x + getWidth()/2 - 150;
			int windowY = this.getLocationOnScreen().y + getHeight()/2 - 25;
			m_ImageLoadingStatus.setLocation(windowX,windowY);
             	
            m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
            
            // Command-line arguments: each one is checked separately, so several images and
            // folders can be opened at start-up.
            if (args != null) {
            if(args.length > 0){
                Object lock = null;
            	for(int i=0;i<args.length;i++) {
                    File fl = new File(args[i]);
                    if(fl.isDirectory()){
                        this.setBrowserFolder(args[i]);
                    }else{
                    this.setImage(fl);
                    }
                }
            }
            }
            // Trial builds get a DemoStamper constructed here with the app type.
            if(this.m_nAppType == 0)
               new DemoStamper(this,this.m_nAppType);
           
            if(m_TipDialog.showAtStartUp()){
                    m_TipDialog.show();
                 }
            //force focus to ImageSplashScreen
            ImagerSplashScreen.toFront();
            
                 // On runtimes newer than 1.3 the Paste menu starts enabled and named for the
                 // system clipboard, so images copied in other programs can be pasted before
                 // anything was copied here.
                 if(!System.getProperty("java.version").startsWith("1.3")){
                 m_PasteMenu.setText("Paste From System Clipboard");
                 m_PasteMenu.setEnabled(true);
                 }
            m_Warp = new Warp(this);     
                        
            System.out.println("JPhotoBrush Pro 1.3 loaded succesfully.");
            
            // Creates the Plug-Ins and Plug-Ins Credits menus first; the thread below fills them,
            // so this order must hold.
            loadInternalPlugin();
            // Effect plugins load on a separate thread when the option allows it, so the window is
            // usable while jars are scanned.
            if(m_Options.isloadEffectPlugins()){
            	Thread pluginLoaderThread = new Thread() {
            		public void run() {
            			loadPlugins("Plugin");
            		}
            	};
            	pluginLoaderThread.start();
            }

        }catch(Exception e) {
            // Any exception during set-up is printed and construction carries on with what was
            // built so far.
            e.printStackTrace();

        }
        try{
        //initialize robot
             m_Robot = new Robot();
        }catch(Exception e){}

       // Registered builds hide the splash at once; trial builds leave it to the timer value
       // passed when the splash was created.
       if(this.m_nAppType != 0)
		ImagerSplashScreen.setVisible(false);
        
    }

    /**
     * Adds the Plug-Ins submenu to Effects and a credits submenu to Help, then lets PluginLoader
     * fill them. Jar plugins found by loadPlugins("Plugin") are added to the same two menus later.
     */
    final void loadInternalPlugin(){
    	//plugins menu items
         m_PluginsMenu = new JMenu("Plug-Ins");
        m_EffectsMenu.add(m_PluginsMenu);
        m_PluginsCreditMenu = new JMenu("Plug-Ins Credits");
        m_HelpMenu.add(m_PluginsCreditMenu);
        
        PluginLoader.loadPlugins(m_PluginsMenu,m_PluginsCreditMenu,this);
    	
    }

  private void readData() {
    FileReader freader = null;
    BufferedReader breader = null;

    try {
      System.out.println("Detected user directory:" + System.getProperty("user.home"));
      freader = new FileReader(ImagerGlobal.DatafilePath);
      breader = new BufferedReader(freader);
      float version = 1.0f;

      String line = breader.readLine();
      // Only a first line starting with "1." sets the version, from its first three characters:
      // "1.3" becomes 1.3f. Any other first line leaves 1.0, so the option lines further down are
      // not read.
      if (line.startsWith("1.")) {
        version = Float.parseFloat(line.substring(0, 3));
      }
      // Comment line, skipped.
      line = breader.readLine();
      line = breader.readLine(); /* show at start up info */
      if (line.equalsIgnoreCase("true")) {
        m_TipDialog.setShowAtStartUp(true);
      } else {
        m_TipDialog.setShowAtStartUp(false);
      }

      line = breader.readLine(); /* Recently opened files info */
      line = breader.readLine();
      // An empty line means no recent files; saveData writes exactly that when the menu is empty.
      // The trailing comma saveData adds yields no extra token.
      if (!line.equals("")) {
        StringTokenizer st = new StringTokenizer(line, ",");
        while (st.hasMoreElements()) {
          updateRecentFileList(st.nextToken());
        }
      }

      // With no recent entries the menu stays disabled.
      m_RecentFilesMenu.setEnabled(m_RecentFilesMenu.getItemCount() > 0);

      line = breader.readLine(); /* look and feel info */
      String lookandfeel = breader.readLine();
      System.out.println("Selected Look and Feel:" + lookandfeel);
      // The saved name is either a class name or a theme name. "Default" and the system class, the
      // Metal class or "Metal", the Motif class, and the theme names "Blues", "Charcoal" and
      // "Contrast" map to the built-in items; each branch selects the radio item and runs its
      // handler.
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
        m_MoodyLFMenuItem.setSelected(true);
        m_MoodyLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("Charcoal")) {
        m_CharcoalLFMenuItem.setSelected(true);
        m_CharcoalLFMenuItem_actionPerformed(null);
      } else if (lookandfeel.equals("Contrast")) {
        m_ContrastLFMenuItem.setSelected(true);
        m_ContrastLFMenuItem_actionPerformed(null);
      } else {
        // Any other name is treated as a plugin look and feel: it is applied from LookAndFeelHT or
        // by class name, and the plugin menu item whose action command equals that name is
        // selected.
        setLookAndFeelPlugin(lookandfeel);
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
        // Option values are parsed with Boolean.valueOf, so any text other than "true" in any
        // letter case counts as false.
        m_Options.setAllowAntiAliasing(Boolean.valueOf(line));

        line = breader.readLine(); /* whether to load effect plugins or not */

        line = breader.readLine();
        m_Options.setloadEffectPlugins(Boolean.valueOf(line));

        breader.readLine(); /* preferred thumbnail size */
        // A non-numeric thumbnail size throws here and drops into the catch block below, which
        // rewrites the data file with the values currently in memory.
        int size = Integer.parseInt(breader.readLine());
        m_Options.setThumbnailSize(size);
      }
    } catch (Exception e) {
      // First-run path, taken on any failure above: on Windows or Mac the system look and feel is
      // applied, the data file's parent directory is created, saveData writes a complete file and
      // the tip dialog is marked as first time. Failures here are swallowed.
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

        saveData();
        m_TipDialog.setFirstTime(true);
      }
      catch (Exception e1) {

      }
    }

    /* check effect plugins directory */
    try {
      // The plugin directories are created when missing, so the plugin loaders and the install
      // menu items find them. The effect directory uses mkdirs, which also creates missing
      // parents; the others use mkdir, which creates only the last level.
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

  /**
   * Only the closing event is handled: all frames are closed first, each one possibly asking to
   * save, and the exit handler runs only if all of them actually closed; if any stayed open the
   * window stays too.
   */
  public void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      if (closeAllInternalFrames()) {
        m_ExitMenuItem_actionPerformed(null);
      }
    }
  }

  /**
   * Cloning this frame is refused by throwing on every call.
   */
  public final Object clone() throws CloneNotSupportedException {
    throw new CloneNotSupportedException("U shall not clone this object, u mudderfucker!!!!");
  }

  /**
   * Both stream hooks throw IOException on any call.
   */
  public final void writeObject(ObjectOutputStream out) throws java.io.IOException {
    throw new java.io.IOException("You shall not serialize this object, u mudderfucker!");
  }

  public final void readObject(ObjectInputStream in) throws java.io.IOException {
    throw new java.io.IOException("You shall not serialize this object, u mudderfucker!");
  }

  /** Construct the frame */
  public Imager() {
    // Delegates with null arguments; the main constructor checks for null before reading them.
    this(null);
  }
	
	//========= Init GUI
	private void jbInit() throws Exception
	{
		// Layout set-up: the main internal frame takes the centre, the tool bar goes west inside a
		// wrapper panel and the status panel south; menus are filled in the order they are added
		// further down.
		titledBorder1 = new TitledBorder(""); 
					
		getContentPane().setLayout(borderLayout1);
		// Its title bar is removed on the next line so it reads as part of the main window;
		// setLookAndFeel repeats that after every UI change.
		m_MainInFrame.setVisible(true);		
		// hide the title bar of the internal frame
		((BasicInternalFrameUI)m_MainInFrame.getUI()).setNorthPane(null);	
		// The margin set here is reset to zero by createToolBar later in this method.
		m_ToolBar.setMargin(new Insets(0, 0, 100, 20));
		m_ImageStatusLabel.setText("Image : none");
		
		// Every menu listener below only forwards to a named handler method, so behaviour lives in
		// those methods and not in the anonymous classes.
		m_UndoMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_UndoMenuItem_actionPerformed(e);
				}
			});

		m_AdjustSubMenu.setMnemonic('A');
		m_AdjustSubMenu.setText("Adjust");
		m_BrightnessContrastMenuItem.setMnemonic('B');
		m_BrightnessContrastMenuItem.setText("Brightness/Contrast");
		m_BrightnessContrastMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_BrightnessContrastMenuItem_actionPerformed(e);
			}
		});
		
		m_GrayScaleMenuItem.setMnemonic('G');
		m_GrayScaleMenuItem.setText("Grayscale");
		m_GrayScaleMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_GrayScaleMenuItem_actionPerformed(e);
				}
			});

		m_InvertMenuItem.setMnemonic('I');
		m_InvertMenuItem.setText("Invert Color");
		m_InvertMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_InvertMenuItem_actionPerformed(e);
				}
			});

		m_ExitMenuItem.setMnemonic('X');
		m_ExitMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_F4, java.awt.event.KeyEvent.ALT_MASK, false));
		m_EmbossMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_EmbossMenuItem_actionPerformed(e);
				}
			});
			
		m_CoolEffectsSubMenu.setMnemonic('S');
		m_CoolEffectsSubMenu.setText("Cool Effects");
		m_DiffuseMenuItem.setMnemonic('D');
		m_DiffuseMenuItem.setText("Diffuse");
		m_DiffuseMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_DiffuseMenuItem_actionPerformed(e);
				}
			});
		m_FileMenu.setMnemonic('F');
		m_EditMenu.setMnemonic('E');
		m_HelpMenu.setMnemonic('H');
		m_ToolsMenu.setMnemonic('T');
		
		m_SaveMenuItem.setIcon(ImagerGlobal.loadIcon("resources/save.gif",this));
		m_SaveMenuItem.setMnemonic('S');
		m_SaveMenuItem.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SaveMenuItem_actionPerformed(e);
				}
			}); 

		m_SaveAsMenuItem.setMnemonic('A');
		m_SaveAsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SaveAsMenuItem_actionPerformed(e);
				}
			});

		m_CloseMenuItem.setMnemonic('L');
		m_CloseMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CloseMenuItem_actionPerformed(e);
				}
			});

		m_RevertMenuItem.setMnemonic('V');
		m_RevertMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_RevertMenuItem_actionPerformed(e);
				}
			});

		// Undo and Redo start disabled; setCurrentImage and setPrevImage enable them from the
		// image file's undo and redo flags.
		m_UndoMenuItem.setEnabled(false);
		m_UndoMenuItem.setMnemonic('U');

		m_RedoMenuItem.setEnabled(false);
		m_RedoMenuItem.setMnemonic('R');
		m_RedoMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_RedoMenuItem_actionPerformed(e);
				}
			});

		m_FilterSubMenu.setMnemonic('F');
		
		m_BlendMenuItem.setMnemonic('B');
		m_BlendMenuItem.setText("Blend Images");
		m_BlendMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_BlendMenuItem_actionPerformed(e);
				}
			});

		m_ImageMenu.setMnemonic('I');
		m_ImageMenu.setText("Image");
		m_MoreSmoothMenuItem.setText("More Smooth");
		m_MoreSmoothMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MoreSmoothMenuItem_actionPerformed(e);
				}
			});

		m_CustomFilterMenuItem.setMnemonic('C');
		m_CustomFilterMenuItem.setText("Custom Filter");
		m_CustomFilterMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CustomFilterMenuItem_actionPerformed(e);
				}
			});

		m_PrintMenuItem.setIcon(ImagerGlobal.loadIcon("resources/print.gif",this));
		m_PrintMenuItem.setMnemonic('P');
		m_PrintMenuItem.setText("Print");
		m_PrintMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_P, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_PrintMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PrintMenuItem_actionPerformed(e);
				}
			});

		m_StatusLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		m_HistogramCheckBoxMenuItem.setHorizontalTextPosition(SwingConstants.LEFT);
		m_HistogramCheckBoxMenuItem.setMnemonic('H');
		m_HistogramCheckBoxMenuItem.setText("Histogram");
		m_HistogramCheckBoxMenuItem.setIcon(ImagerGlobal.loadIcon("resources/histogram.gif",this));
		m_HistogramCheckBoxMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_H, java.awt.event.KeyEvent.CTRL_MASK, false));
		
		// The handler reads the selected frame's title, so it only runs while the Image menu is
		// enabled, which activateImageMenus ties to having an image open; the guard also covers
		// the Ctrl+H accelerator.
		m_HistogramCheckBoxMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(m_ImageMenu.isEnabled()) {
					    m_HistogramCheckBoxMenuItem_actionPerformed(e);
			        }
				}
			});
		m_ExifInfoMenuItem = new JMenuItem("Display Exif Info");
		m_ExifInfoMenuItem.setMnemonic('x');
		m_ExifInfoMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ExifInfoMenuItem_actionPerformed(e);
				}
			});
		m_ArithmeticMenuItem.setMnemonic('A');
		m_ArithmeticMenuItem.setText("Arithmetic");
		m_ArithmeticMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ArithmeticMenuItem_actionPerformed(e);
				}
			});

		m_PropertiesMenuItem.setHorizontalTextPosition(SwingConstants.LEFT);
		m_PropertiesMenuItem.setIcon(ImagerGlobal.loadIcon("resources/properties.gif",this));
		m_PropertiesMenuItem.setMnemonic('P');
		m_PropertiesMenuItem.setText("Properties");
		m_PropertiesMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PropertiesMenuItem_actionPerformed(e);
				}
			});

		m_BlindsMenuItem.setMnemonic('B');
		m_BlindsMenuItem.setText("Blinds");
		m_BlindsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_BlindsMenuItem_actionPerformed(e);
				}
			});


		m_AboutMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_AboutMenuItem_actionPerformed(e);
				}
			});
		m_RenderingEffectsMenu.setMnemonic('R');
		m_RenderingEffectsMenu.setText("Rendering Effects");
		m_SpotlightMenuItem.setMnemonic('S');
		m_SpotlightMenuItem.setText("Spotlight");
		m_SpotlightMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SpotlightMenuItem_actionPerformed(e);
				}
			});

		m_HistogramEqualizerMenuItem.setMnemonic('E');
		m_HistogramEqualizerMenuItem.setText("Histogram Equalization");
		m_HistogramEqualizerMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_HistogramEqualizerMenuItem_actionPerformed(e);
				}
			});

		m_GradientMenuItem.setMnemonic('G');
		m_GradientMenuItem.setText("Gradient Fill");
		m_GradientMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_GradientMenuItem_actionPerformed(e);
				}
			});

		m_MosaicMenuItem.setMnemonic('M');
		m_MosaicMenuItem.setText("Mosaic");
		m_MosaicMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MosaicMenuItem_actionPerformed(e);
				}
			});

		m_NoiseMenu.setMnemonic('N');
		m_NoiseMenu.setText("Noise");
		m_AddNoiseMenuItem.setMnemonic('A');
		m_AddNoiseMenuItem.setText("Add noise");
		m_AddNoiseMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_AddNoiseMenuItem_actionPerformed(e);
				}
			});

		m_MedianMenuItem.setMnemonic('M');
		m_MedianMenuItem.setText("Median cut");
		m_MedianMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MedianMenuItem_actionPerformed(e);
				}
			});
			
		m_AboutMenuItem.setHorizontalAlignment(SwingConstants.LEFT);
		m_AboutMenuItem.setHorizontalTextPosition(SwingConstants.LEFT);
		m_AboutMenuItem.setMnemonic('A');
		
		m_RecentFilesMenu.setMnemonic('R');
		m_RecentFilesMenu.setText("Recent Files");

		m_LFMenu.setMnemonic('L');
		m_LFMenu.setText("Look and Feel");

		m_SystemLFMenuItem.setText("System Look and Feel");
		m_SystemLFMenuItem.setMnemonic('S');
		m_SystemLFMenuItem.addActionListener(new ActionListener()
									{
										public void actionPerformed(ActionEvent e)
										{
											m_SystemLFMenuItem_actionPerformed(e);
										}
									});
          
		// Information only: each submenu below lists one directory path as its single item.
		m_UserHomeMenu.setText("User Home & Plugins directories");

		m_SelectAllMenuItem.setMnemonic('A');
		m_SelectAllMenuItem.setText("Select All");
		m_SelectAllMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_A, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_SelectAllMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SelectAllMenuItem_actionPerformed(e);
				}
			}); 

		// Copy, Cut, Paste as Selection, Delete and Crop start disabled; they are enabled when a
		// floating selection or text exists and disabled again on frame deactivation.
		m_CopyMenuItem.setEnabled(false);
		m_CopyMenuItem.setMnemonic('C');
		m_CopyMenuItem.setText("Copy");
		m_CopyMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_C, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_CopyMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CopyMenuItem_actionPerformed(e);
				}
			});

		m_CutMenuItem.setEnabled(false);
		m_CutMenuItem.setMnemonic('T');
		m_CutMenuItem.setText("Cut");
		m_CutMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_X, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_CutMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CutMenuItem_actionPerformed(e);
				}
			});

		m_PasteAsSelectionMenuItem.setEnabled(false);
		m_PasteAsSelectionMenuItem.setMnemonic('S');
		m_PasteAsSelectionMenuItem.setText("As Selection");
		m_PasteAsSelectionMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_V, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_PasteAsSelectionMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PasteAsSelectionMenuItem_actionPerformed(e);
				}
			});

		  // Delete has a bare Delete-key accelerator with no modifier.
		  m_DeleteMenuItem.setEnabled(false);
		  m_DeleteMenuItem.setMnemonic('D');
		  m_DeleteMenuItem.setText("Delete");
		  m_DeleteMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			  java.awt.event.KeyEvent.VK_DELETE, 0, false));
		  m_DeleteMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_DeleteMenuItem_actionPerformed(e);
				  }
			  });

		// Crop uses Shift+R, Resize Ctrl+R and Rotate Ctrl+Shift+R, so these three accelerators
		// differ only in their modifiers.
		m_CropMenuItem.setEnabled(false);
		m_CropMenuItem.setMnemonic('O');
		m_CropMenuItem.setText("Crop to Selection");
		m_CropMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke( 
			java.awt.event.KeyEvent.VK_R, java.awt.event.KeyEvent.SHIFT_MASK, false));
		m_CropMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CropMenuItem_actionPerformed(e);
				}
			});

		jMenu1.setText("Create Border");

		m_ShadowBorderMenuItem.setText("Shadow ");
		m_ShadowBorderMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_ShadowBorderMenuItem_actionPerformed(e);
				  }
			  });

		m_FadingCircleBorderMenuItem.setText("Fading Circle");
		m_FadingCircleBorderMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_FadingCircleBorderMenuItem_actionPerformed(e);
				  }
			  });
		
		m_FadingRectangleMenuItem.setText("Fading Rectangle");
		m_FadingRectangleMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_FadingRectangleMenuItem_actionPerformed(e);
				  }
			  });
			  
		m_FullScreenMenuItem.setMnemonic('F');
		m_FullScreenMenuItem.setText("Full Screen");
		m_FullScreenMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  m_FullScreenMenuItem_actionPerformed(e);
			}
		});
		m_ScreenShotMenuItem.setMnemonic('S');
		m_ScreenShotMenuItem.setText("Screen Shot");
		m_ScreenShotMenuItem.addActionListener(new ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
				 m_ScreenShotMenuItem_actionPerformed(e);
			 }
		 });
		 m_ScreenShotMenuItem_Timer.setText("Delayed Screen Shot ...");
		 m_ScreenShotMenuItem_Timer.addActionListener(new ActionListener()
		  {
			  public void actionPerformed(ActionEvent e)
			  {
				  m_ScreenShotMenuItem_Timer_actionPerformed(e);
			  }
		  });

		 m_AboutAuthorMenuItem.setText("About the Author");
		 m_AboutAuthorMenuItem.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent e)
			   {
				   m_AboutAuthorMenuItem_actionPerformed(e);
			   }
		   });
		   
		// The user home menu shows the path of the user's home directory as its single item.
		JMenu userHomeMenu = new JMenu("user home directory");
		userHomeMenu.add(new JMenuItem(System.getProperty("user.home")));
		m_UserHomeMenu.add(userHomeMenu);

		JMenu effectsPluginPathMenu = new JMenu("Effects Plugins directory");
		effectsPluginPathMenu.add(new JMenuItem(ImagerGlobal.EffectPluginPath));
		m_UserHomeMenu.add(effectsPluginPathMenu);

		JMenu textPluginPathMenu = new JMenu("Text Plugins directory");
		textPluginPathMenu.add(new JMenuItem(ImagerGlobal.TextPluginPath));
		m_UserHomeMenu.add(textPluginPathMenu);

		JMenu lookAndFeelPathMenu = new JMenu("Look and Feel Plugins directory");
		lookAndFeelPathMenu.add(new JMenuItem(ImagerGlobal.LookAndFeelPath));
		m_UserHomeMenu.add(lookAndFeelPathMenu);
		
		JMenu imageIOPathMenu = new JMenu("ImageIO Plugins directory");
		imageIOPathMenu.add(new JMenuItem(ImagerGlobal.ImageIOPath));
		m_UserHomeMenu.add(imageIOPathMenu);

		// Built-in radio items join the same ButtonGroup as plugin look-and-feel items later, so
		// selecting any one clears the others.
		m_LFGroup.add(m_SystemLFMenuItem);
		// Metal is pre-selected here; readData replaces the selection with the saved look and
		// feel.
		m_MetalLFMenuItem.setSelected(true);
		m_CharcoalLFMenuItem.setText("Charcoal");
		m_CharcoalLFMenuItem.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										m_CharcoalLFMenuItem_actionPerformed(e);
									}
								});
		m_LFGroup.add(m_CharcoalLFMenuItem);

		m_ContrastLFMenuItem.setText("High Contrast");
		m_ContrastLFMenuItem.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										m_ContrastLFMenuItem_actionPerformed(e);
									}
								});
		m_LFGroup.add(m_ContrastLFMenuItem);

		m_MotifLFMenuItem.setText("Motif");
		m_MotifLFMenuItem.setMnemonic('O');
		m_MotifLFMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MotifLFMenuItem_actionPerformed(e);
				}
			});
		m_LFGroup.add(m_MotifLFMenuItem);

		m_MetalLFMenuItem.setText("Metal");
		m_MetalLFMenuItem.setMnemonic('E');
		m_MetalLFMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MetalLFMenuItem_actionPerformed(e);
				}
			});
		m_LFGroup.add(m_MetalLFMenuItem);       
        
		m_SharpMoreMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SharpMoreMenuItem_actionPerformed(e);
				}
			});

		m_SmoothMenuItem.setMnemonic('M');
		m_SharpMenuItem.setMnemonic('S');
		m_EmbossMenuItem.setMnemonic('B');
		m_OpenMenuItem.setIcon(ImagerGlobal.loadIcon("resources/open.gif",this));

		m_ResizeMenuItem.setMnemonic('R');
		m_ResizeMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_R, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_ResizeMenuItem.setText("Resize");
		m_ResizeMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Guarded like the histogram item so the Ctrl+R accelerator does nothing while
					// no image is open.
					if(m_EffectsMenu.isEnabled()) {
					    m_ResizeMenuItem_actionPerformed(e);
					}
				}
			});

		m_SolarizeMenuItem.setMnemonic('S');
		m_SolarizeMenuItem.setText("Solarize");
		m_SolarizeMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SolarizeMenuItem_actionPerformed(e);
				}
			});

		mScrambleMenuItem.setMnemonic('R');
		mScrambleMenuItem.setText("Scramble");
		mScrambleMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					mScrambleMenuItem_actionPerformed(e);
				}
			});

		m_RGBMenuItem.setMnemonic('R');
		m_RGBMenuItem.setText("Red/Green/Blue");
		m_RGBMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_RGBMenuItem_actionPerformed(e);
				}
			});

		m_CameraMenu.setMnemonic('C');
		m_CameraMenu.setText("Camera");
		m_ShakeyMenuItem.setMnemonic('S');
		m_ShakeyMenuItem.setText("Shakey");
		m_ShakeyMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ShakeyMenuItem_actionPerformed(e);
				}
			});

		m_VintageMenuItem.setMnemonic('V');
		m_VintageMenuItem.setText("Vintage");
		m_VintageMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_VintageMenuItem_actionPerformed(e);
				}
			});

		m_ButtonizeMenuItem.setMnemonic('U');
		m_ButtonizeMenuItem.setText("Buttonize");
		m_ButtonizeMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ButtonizeMenuItem_actionPerformed(e);
				}
			});

		m_WaveMenuItem.setMnemonic('W');
		m_WaveMenuItem.setText("Wave");
		m_WaveMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_WaveMenuItem_actionPerformed(e);
				}
			});

		m_PlasterMenuItem.setMnemonic('P');
		m_PlasterMenuItem.setText("Plaster effect");
		m_PlasterMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PlasterMenuItem_actionPerformed(e);
				}
			});

		m_WindowMenu.setMnemonic('W');
		m_WindowMenu.setText("Windows");
		// Only menuSelected matters: the Windows menu is rebuilt from the open frames each time it
		// opens.
		m_WindowMenu.addMenuListener(new MenuListener()
			{
				public void menuSelected(MenuEvent e)
				{
					m_WindowMenu_menuSelected(e);
				}

				public void menuDeselected(MenuEvent e)
				{
				}

				public void menuCanceled(MenuEvent e)
				{
				}
			});

		m_RotateMenuItem.setMnemonic('O');
		m_RotateMenuItem.setText("Rotate");
		m_RotateMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_R,
			java.awt.event.KeyEvent.CTRL_MASK | java.awt.event.KeyEvent.SHIFT_MASK, false));
		m_RotateMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Same guard as Resize for the Ctrl+Shift+R accelerator.
					if(m_EffectsMenu.isEnabled()) {
					    m_RotateMenuItem_actionPerformed(e);
					}
				}
			});

		m_ShearMenuItem.setMnemonic('S');
		m_ShearMenuItem.setText("Shear");
		m_ShearMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ShearMenuItem_actionPerformed(e);
				}
			});

		m_FlipMenu.setMnemonic('F');
		m_FlipMenu.setText("Flip");
		m_HorizFlipMenuItem.setMnemonic('H');
		m_HorizFlipMenuItem.setText("Horizontal");
		m_HorizFlipMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_HorizFlipMenuItem_actionPerformed(e);
				}
			});

		m_VertFlipMenuItem.setMnemonic('V');
		m_VertFlipMenuItem.setText("Vertical");
		m_VertFlipMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_VertFlipMenuItem_actionPerformed(e);
				}
			});

		m_DiagFlipMenuItem.setMnemonic('D');
		m_DiagFlipMenuItem.setText("Diagonal");
		m_DiagFlipMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_DiagFlipMenuItem_actionPerformed(e);
				}
			});

		m_ViewMenu.setMnemonic('V');
		m_ViewMenu.setText("View");
		m_NormalViewMenuItem.setMnemonic('N');
		m_NormalViewMenuItem.setText("Normal Viewing 1:1");
		m_NormalViewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_NormalViewMenuItem_actionPerformed(e);
				}
			});

		m_ZoomInMenu.setMnemonic('I');
		m_ZoomInMenu.setText("Zoom In");
		// Zoom In labels are "1:n" and scale the view by n; for example "1:2" calls
		// setDimensionBy(2.0, 2.0).
		jMenuItem3.setText("1:1.5");
		jMenuItem3.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem3_actionPerformed(e);
				}
			});
		jMenuItem4.setText("1:2");
		jMenuItem4.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem4_actionPerformed(e);
				}
			});
		jMenuItem5.setText("1:2.5");
		jMenuItem5.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem5_actionPerformed(e);
				}
			});
		jMenuItem6.setText("1:3");
		jMenuItem6.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem6_actionPerformed(e);
				}
			});
		jMenuItem7.setText("1:4");
		jMenuItem7.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem7_actionPerformed(e);
				}
			});
		jMenuItem8.setText("1:5");
		jMenuItem8.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem8_actionPerformed(e);
				}
			});
		jMenuItem9.setText("1:10");
		jMenuItem9.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem9_actionPerformed(e);
				}
			});

		ZoomOutMenu.setMnemonic('O');
		ZoomOutMenu.setText("Zoom Out");
		// Zoom Out labels are "n:1" and scale by 1/n; for example "1.5:1" calls
		// setDimensionBy(2/3.0, 2/3.0).
		jMenuItem10.setText("1.5:1");
		jMenuItem10.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem10_actionPerformed(e);
				}
			});
		jMenuItem11.setText("2:1");
		jMenuItem11.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem11_actionPerformed(e);
				}
			});
		jMenuItem12.setText("2.5:1");
		jMenuItem12.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem12_actionPerformed(e);
				}
			});
		jMenuItem13.setText("3:1");
		jMenuItem13.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem13_actionPerformed(e);
				}
			});
		jMenuItem14.setText("4:1");
		jMenuItem14.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem14_actionPerformed(e);
				}
			});
		jMenuItem15.setText("5:1");
		jMenuItem15.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem15_actionPerformed(e);
				}
			});
		jMenuItem16.setText("10:1");
		jMenuItem16.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem16_actionPerformed(e);
				}
			});

		// Fit to View scales the selected frame to the desktop size minus a 10-pixel margin,
		// keeping the image ratio.
		JMenuItem fitToViewMenuItem = new JMenuItem("Fit to View");
		fitToViewMenuItem.setMnemonic('F');
		fitToViewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					fitWindowToView();
				}
			});

		m_NewMenuItem.setMnemonic('N');
		m_NewMenuItem.setText("New");
		m_NewMenuItem.setIcon(ImagerGlobal.loadIcon("resources/new.gif",this));
		m_NewMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_N, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_NewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_NewMenuItem_actionPerformed(e);
				}
			});

		jMenuItem1.setMnemonic('T');
		jMenuItem1.setText("Alpha (Transparency)");
		jMenuItem1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jMenuItem1_actionPerformed(e);
				}
			});

		m_VisitSiteMenuItem.setMnemonic('V');
		m_VisitSiteMenuItem.setText("Visit JPhotoBrush Pro Website");
		m_VisitSiteMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_VisitSiteMenuItem_actionPerformed(e);
				}
			});

		m_EdgeDetectionMenu.setMnemonic('E');
		m_EdgeDetectionMenu.setText("Edge Detection");
		m_EdgeSharpMenuItem.setText("Sharp");
		m_EdgeSharpMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_EdgeSharpMenuItem_actionPerformed(e);
				}
			});
		m_EdgeSmoothMenuItem.setText("Smooth");
		m_EdgeSmoothMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_EdgeSmoothMenuItem_actionPerformed(e);
				}
			});
		m_SobelMenuItem.setText("Contour (Sobel's)");
		m_SobelMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SobelMenuItem_actionPerformed(e);
				}
			});

		m_PageLayoutMenuItem.setText("Page Layout");
		m_PageLayoutMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PageLayoutMenuItem_actionPerformed(e);
				}
			});

		m_PrintPreviewMenuItem.setText("Print Preview");
		m_PrintPreviewMenuItem.setIcon(ImagerGlobal.loadIcon("resources/printpreview.gif",this));
		m_PrintPreviewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PrintPreviewMenuItem_actionPerformed(e);
				}
			});

		m_PrewittMenuItem.setText("Prewitt's Edge");
		m_PrewittMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PrewittMenuItem_actionPerformed(e);
				}
			});

		m_CloseAllMenuItem.setText("Close All");
		m_CloseAllMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CloseAllMenuItem_actionPerformed(e);
				}
			});

		m_ImageToAsciiMenuItem.setMnemonic('M');
		m_ImageToAsciiMenuItem.setText("Image to Ascii ");
		m_ImageToAsciiMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ImageToAsciiMenuItem_actionPerformed(e);
				}
			});

		m_ThresholdMenuItem.setMnemonic('T');
		m_ThresholdMenuItem.setText("Thresholding");
		m_ThresholdMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ThresholdMenuItem_actionPerformed(e);
				}
			});

		m_OilMenuItem.setMnemonic('O');
		m_OilMenuItem.setText("Oil Smudge");
		m_OilMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_OilMenuItem_actionPerformed(e);
				}
			});

		m_GammaMenuItem.setMnemonic('G');
		m_GammaMenuItem.setText("Gamma Correction");
		m_GammaMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_GammaMenuItem_actionPerformed(e);
				}
			});

		m_MinMaxMenuItem.setMnemonic('M');
		m_MinMaxMenuItem.setText("Minimum/Maximum");
		m_MinMaxMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MinMaxMenuItem_actionPerformed(e);
				}
			});

		tipOfDayMenuItem.setMnemonic('T');
		tipOfDayMenuItem.setText("Tip of the day");
		tipOfDayMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tipOfDayMenuItem_actionPerformed(e);
				}
			});

		m_MoodyLFMenuItem.setText("Moody Blues");
		m_MoodyLFMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MoodyLFMenuItem_actionPerformed(e);
				}
			});
		m_LFGroup.add(m_MoodyLFMenuItem);

		m_AuthorHomepageMenuItem.setText("Visit Author's Homepage");
		m_AuthorHomepageMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_AuthorHomepageMenuItem_actionPerformed(e);
				}
			});

		// Tools menu order: Options, a separator, four install items, a separator, four remove
		// items, a separator, then the Look and Feel submenu.
		JMenuItem optionsMenuItem = new JMenuItem("Options");
		optionsMenuItem.setMnemonic('O');
		optionsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showOptionsDialog();
				}
			});
		m_ToolsMenu.add(optionsMenuItem);
		m_ToolsMenu.addSeparator();

		JMenuItem installEffectsMenuItem = new JMenuItem();
		installEffectsMenuItem.setMnemonic('E');
		installEffectsMenuItem.setText("Install Effect Plugins");
		installEffectsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					installPlugins(ImagerGlobal.EffectPluginPath, "Effects");
				}
			});
		m_ToolsMenu.add(installEffectsMenuItem);

		JMenuItem installTextMenuItem = new JMenuItem();
		installTextMenuItem.setMnemonic('T');
		installTextMenuItem.setText("Install Text Plugins");
		installTextMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					installPlugins(ImagerGlobal.TextPluginPath, "Text");
				}
			});
		m_ToolsMenu.add(installTextMenuItem);

		JMenuItem installStampMenuItem = new JMenuItem();
		installStampMenuItem.setMnemonic('S');
		installStampMenuItem.setText("Install Stamp Plugins");
		installStampMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					installPlugins(ImagerGlobal.StampPluginPath, "Stamp");
				}
			});
		m_ToolsMenu.add(installStampMenuItem);

		JMenuItem installImageIOMenuItem = new JMenuItem();
		installImageIOMenuItem.setMnemonic('I');
		installImageIOMenuItem.setText("Install ImageIO Plugins");
		installImageIOMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					installPlugins(ImagerGlobal.ImageIOPath, "ImageIO");
				}
			});
		m_ToolsMenu.add(installImageIOMenuItem);
		m_ToolsMenu.addSeparator();

		// Each remove item opens a dialog for the matching plugin directory.
		JMenuItem removeEffectsMenuItem = new JMenuItem("Remove Effects Plugins");
		removeEffectsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removePlugins(ImagerGlobal.EffectPluginPath);
				}
			});
		m_ToolsMenu.add(removeEffectsMenuItem);

		JMenuItem removeStampMenuItem = new JMenuItem("Remove Stamp Plugins");
		removeStampMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removePlugins(ImagerGlobal.StampPluginPath);
				}
			});
		m_ToolsMenu.add(removeStampMenuItem);

		JMenuItem removeTextMenuItem = new JMenuItem("Remove Text Plugins");
		removeTextMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removePlugins(ImagerGlobal.TextPluginPath);
				}
			});
		m_ToolsMenu.add(removeTextMenuItem);

		JMenuItem removeImageIOMenuItem = new JMenuItem("Remove ImageIO Plugins");
		removeImageIOMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removePlugins(ImagerGlobal.ImageIOPath);
				}
			});
		m_ToolsMenu.add(removeImageIOMenuItem);
		m_ToolsMenu.addSeparator();
		m_ToolsMenu.add(m_LFMenu);

		m_HelpMenuItem.setMnemonic('H');
		m_HelpMenuItem.setHorizontalTextPosition(SwingConstants.LEFT);
		m_HelpMenuItem.setIcon(ImagerGlobal.loadIcon("resources/help.gif",this));
		m_HelpMenuItem.setText("JPhotoBrush Pro Help");
		m_HelpMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_HelpMenuItem_actionPerformed(e);
				}
			});

		m_MailMenuItem.setMnemonic('R');
		m_MailMenuItem.setText("Report Bugs or mail Author");
		m_MailMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MailMenuItem_actionPerformed(e);
				}
			});

		m_PasteMenu.setEnabled(false);
		m_PasteMenu.setMnemonic('P');
		m_PasteMenu.setText("Paste");
		m_PasteAsNewMenuItem.setMnemonic('N');
		m_PasteAsNewMenuItem.setText("As a New Image");
		m_PasteAsNewMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_V,
			java.awt.event.KeyEvent.CTRL_MASK | java.awt.event.KeyEvent.SHIFT_MASK, false));
		m_PasteAsNewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PasteAsNewMenuItem_actionPerformed(e);
				}
			});

		// The main internal frame takes the centre of the window; the tool bar and status panel
		// are added around it further down.
		getContentPane().add(m_MainInFrame,"Center");
		setJMenuBar(m_MenuBar);
		m_FileMenu.setText("File");
		m_EffectsMenu.setMnemonic('C');
		m_EffectsMenu.setText("Effects");
		m_OpenMenuItem.setMnemonic('O');
		m_OpenMenuItem.setText("Open");
		m_OpenMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_O, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_OpenMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_OpenMenuItem_actionPerformed(e);
				}
			});

		// Opens the dialog that loads an image over HTTP.
		m_UrlOpenMenuItem = new JMenuItem("Open Image from URL...");
		m_UrlOpenMenuItem.setMnemonic('U');
		m_UrlOpenMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showHttpImageLoadingGui();
				}
			});

		m_BrowseMenuItem.setMnemonic('B');
		m_BrowseMenuItem.setText("Browse");
		m_BrowseMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_B, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_BrowseMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_BrowseMenuItem_actionPerformed(e);
				}
			});

		m_BatchMenuItem.setMnemonic('T');
		m_BatchMenuItem.setIcon(ImagerGlobal.loadIcon("resources/batch.gif",this));
		m_BatchMenuItem.setText("Batch Operations..");
		m_BatchMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_T, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_BatchMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_BatchMenuItem_actionPerformed(e);
				}
			});

		m_SaveMenuItem.setText("Save");
		m_SaveMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_S, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_SaveAsMenuItem.setText("Save As");
		m_CloseMenuItem.setText("Close");
		m_RevertMenuItem.setText("Revert");
		m_ExitMenuItem.setText("Exit");
		m_ExitMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_ExitMenuItem_actionPerformed(e);
				}
			});
		m_ToolsMenu.setText("Tools");
		m_HelpMenu.setText("Help");
		m_AboutMenuItem.setText("About");
		m_FilterSubMenu.setText("Filter Effects");
		m_SmoothMenuItem.setText("Smoothen");
		m_SmoothMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SmoothMenuItem_actionPerformed(e);
				}
			});
		m_SharpMenuItem.setText("Sharpen");
		m_SharpMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_SharpMenuItem_actionPerformed(e);
				}
			});
		m_SharpMoreMenuItem.setText("Sharpen more");
		m_EmbossMenuItem.setText("Emboss");
		m_EditMenu.setText("Edit");
		m_UndoMenuItem.setText("Undo");
		m_UndoMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_Z, java.awt.event.KeyEvent.CTRL_MASK, false));
		m_RedoMenuItem.setText("Redo");
		m_RedoMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_Z,
			java.awt.event.KeyEvent.CTRL_MASK | java.awt.event.KeyEvent.SHIFT_MASK, false));

		JMenuItem systemPropertiesMenuItem = new JMenuItem("System Properties");
		systemPropertiesMenuItem.setMnemonic('S');
		systemPropertiesMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showSystemPropertiesDialog();
				}
			});

		// Menu bar order: File, Edit, View, Image, Effects, Windows, Tools, Help; trial builds add
		// a buy menu at the end.
		m_MenuBar.add(m_FileMenu);
		m_MenuBar.add(m_EditMenu);
		m_MenuBar.add(m_ViewMenu);
		m_MenuBar.add(m_ImageMenu);
		m_MenuBar.add(m_EffectsMenu);
		m_MenuBar.add(m_WindowMenu);
		m_MenuBar.add(m_ToolsMenu);
		m_MenuBar.add(m_HelpMenu);

		// File menu items in display order; Recent Files sits just above Exit.
		m_FileMenu.add(m_NewMenuItem);
		m_FileMenu.add(m_OpenMenuItem);
		m_FileMenu.add(m_UrlOpenMenuItem);
		m_FileMenu.add(m_BrowseMenuItem);
		m_FileMenu.add(m_SaveMenuItem);
		m_FileMenu.add(m_SaveAsMenuItem);
		m_FileMenu.add(m_RevertMenuItem);
		m_FileMenu.add(m_CloseMenuItem);
		m_FileMenu.add(m_CloseAllMenuItem);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_BatchMenuItem);
		m_FileMenu.addSeparator();
		// Called at this point in the add sequence, so whatever createAnimationMenus adds
		// lands between the Batch separator and the print group.
		createAnimationMenus(m_FileMenu);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_PrintMenuItem);
		m_FileMenu.add(m_PrintPreviewMenuItem);
		m_FileMenu.add(m_PageLayoutMenuItem);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_RecentFilesMenu);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_ExitMenuItem);

		// Effects menu contents; loadInternalPlugin appends the Plug-Ins submenu to this menu
		// later in the constructor.
		m_EffectsMenu.add(m_AdjustSubMenu);
		m_EffectsMenu.add(m_GrayScaleMenuItem);
		m_EffectsMenu.add(m_InvertMenuItem);
		m_EffectsMenu.add(m_FilterSubMenu);
		m_EffectsMenu.add(m_NoiseMenu);
		m_EffectsMenu.add(m_CoolEffectsSubMenu);
		m_EffectsMenu.add(m_RenderingEffectsMenu);
		m_EffectsMenu.add(jMenu1);
		m_EffectsMenu.add(m_BlendMenuItem);
		m_EffectsMenu.add(m_ImageToAsciiMenuItem);
		m_EffectsMenu.add(m_CustomFilterMenuItem);

		m_HelpMenu.add(m_HelpMenuItem);
		m_HelpMenu.add(tipOfDayMenuItem);
		m_HelpMenu.addSeparator();
		m_HelpMenu.add(m_VisitSiteMenuItem);
		m_HelpMenu.add(m_AboutAuthorMenuItem);
		m_HelpMenu.add(m_AuthorHomepageMenuItem);
		m_HelpMenu.add(m_MailMenuItem);
		m_HelpMenu.add(m_UserHomeMenu);
		m_HelpMenu.addSeparator();
		m_HelpMenu.add(m_AboutMenuItem);
		m_HelpMenu.add(systemPropertiesMenuItem);

		m_FilterSubMenu.add(m_SmoothMenuItem);
		m_FilterSubMenu.add(m_MoreSmoothMenuItem);
		m_FilterSubMenu.add(m_SharpMenuItem);
		m_FilterSubMenu.add(m_SharpMoreMenuItem);
		m_FilterSubMenu.add(m_EdgeDetectionMenu);
		m_FilterSubMenu.add(m_EmbossMenuItem);
		m_FilterSubMenu.add(m_ThresholdMenuItem);
		m_FilterSubMenu.add(m_MinMaxMenuItem);

		m_EditMenu.add(m_UndoMenuItem);
		m_EditMenu.add(m_RedoMenuItem);
		m_EditMenu.addSeparator();
		m_EditMenu.add(m_CopyMenuItem);
		m_EditMenu.add(m_CutMenuItem);
		m_EditMenu.add(m_PasteMenu);
		m_EditMenu.add(m_DeleteMenuItem);
		m_EditMenu.add(m_CropMenuItem);
		m_EditMenu.add(m_SelectAllMenuItem);
		m_EditMenu.addSeparator();
		m_EditMenu.add(m_ScreenShotMenuItem);
		m_EditMenu.add(m_ScreenShotMenuItem_Timer);

		// Status bar: image name and size, load progress, selected colour and pointer coordinates.
		m_StatusPanel.setBorder(BorderFactory.createEtchedBorder());
		m_StatusPanel.setPreferredSize(new Dimension(500, 20));
		// With the row count fixed at 1, GridLayout derives the column count from the components
		// added, so the four cells below share the width equally and the layout sets their bounds.
		m_StatusPanel.setLayout(new GridLayout(1, 3));
		m_ImageProgressBar.setBounds(new Rectangle(227, 4, 200, 16));
		m_StatusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		m_StatusLabel.setBounds(new Rectangle(436, 5, 132, 14));
		m_ImageStatusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		m_ImageStatusLabel.setBounds(new Rectangle(5, 4, 217, 15));
		m_StatusPanel.add(m_ImageStatusLabel, null);
		m_StatusPanel.add(m_ImageProgressBar, null);
		m_StatusPanel.add(m_ColorStatusPanel, null);
		m_StatusPanel.add(m_StatusLabel, null);

		// Lays out the tool buttons and colour panel; it must run before the constructor calls
		// setSelectedForegroundColor, which updates that panel.
		createToolBar();
		// The wrapper panel's flow layout keeps the tool bar at its preferred size instead of
		// letting the West region stretch it to the window height.
		JPanel wrapper = new JPanel();
		wrapper.add(m_ToolBar);
		getContentPane().add(wrapper,"West");
		getContentPane().add(m_StatusPanel,"South");

		m_AdjustSubMenu.add(m_BrightnessContrastMenuItem);
		m_AdjustSubMenu.add(m_RGBMenuItem);
		m_AdjustSubMenu.add(m_GammaMenuItem);

		m_CoolEffectsSubMenu.add(m_DiffuseMenuItem);
		m_CoolEffectsSubMenu.add(m_MosaicMenuItem);
		m_CoolEffectsSubMenu.add(m_BlindsMenuItem);
		m_CoolEffectsSubMenu.add(m_ButtonizeMenuItem);
		m_CoolEffectsSubMenu.add(m_SolarizeMenuItem);
		m_CoolEffectsSubMenu.add(mScrambleMenuItem);
		m_CoolEffectsSubMenu.add(m_CameraMenu);
		m_CoolEffectsSubMenu.add(m_WaveMenuItem);
		m_CoolEffectsSubMenu.add(m_PlasterMenuItem);
		m_CoolEffectsSubMenu.add(m_OilMenuItem);

		m_ImageMenu.add(m_ResizeMenuItem);
		m_ImageMenu.add(m_RotateMenuItem);
		m_ImageMenu.add(m_ShearMenuItem);
		m_ImageMenu.add(m_FlipMenu);
		m_ImageMenu.addSeparator();
		m_ImageMenu.add(m_HistogramCheckBoxMenuItem);
		m_ImageMenu.add(m_HistogramEqualizerMenuItem);
		m_ImageMenu.addSeparator();
		m_ImageMenu.add(m_ExifInfoMenuItem);
		m_ImageMenu.addSeparator();
		m_ImageMenu.add(m_ArithmeticMenuItem);
		m_ImageMenu.add(m_GradientMenuItem);
		m_ImageMenu.add(jMenuItem1);
		m_ImageMenu.addSeparator();
		m_ImageMenu.add(m_PropertiesMenuItem);

		m_RenderingEffectsMenu.add(m_SpotlightMenuItem);
		m_NoiseMenu.add(m_AddNoiseMenuItem);
		m_NoiseMenu.add(m_MedianMenuItem);

		m_LFMenu.add(m_SystemLFMenuItem);
		m_LFMenu.add(m_MotifLFMenuItem);
		m_LFMenu.add(m_MetalLFMenuItem);
		m_LFMenu.add(m_MoodyLFMenuItem);
		m_LFMenu.add(m_CharcoalLFMenuItem);
		m_LFMenu.add(m_ContrastLFMenuItem);

		m_CameraMenu.add(m_ShakeyMenuItem);
		m_CameraMenu.add(m_VintageMenuItem);

		m_FlipMenu.add(m_HorizFlipMenuItem);
		m_FlipMenu.add(m_VertFlipMenuItem);
		m_FlipMenu.add(m_DiagFlipMenuItem);

		m_ViewMenu.add(m_NormalViewMenuItem);
		m_ViewMenu.add(m_ZoomInMenu);
		m_ViewMenu.add(ZoomOutMenu);
		m_ViewMenu.add(fitToViewMenuItem);

		m_ZoomInMenu.add(jMenuItem3);
		m_ZoomInMenu.add(jMenuItem4);
		m_ZoomInMenu.add(jMenuItem5);
		m_ZoomInMenu.add(jMenuItem6);
		m_ZoomInMenu.add(jMenuItem7);
		m_ZoomInMenu.add(jMenuItem8);
		m_ZoomInMenu.add(jMenuItem9);

		ZoomOutMenu.add(jMenuItem10);
		ZoomOutMenu.add(jMenuItem11);
		ZoomOutMenu.add(jMenuItem12);
		ZoomOutMenu.add(jMenuItem13);
		ZoomOutMenu.add(jMenuItem14);
		ZoomOutMenu.add(jMenuItem15);
		ZoomOutMenu.add(jMenuItem16);

		m_EdgeDetectionMenu.add(m_EdgeSharpMenuItem);
		m_EdgeDetectionMenu.add(m_EdgeSmoothMenuItem);
		m_EdgeDetectionMenu.add(m_SobelMenuItem);
		m_EdgeDetectionMenu.add(m_PrewittMenuItem);

		m_PasteMenu.add(m_PasteAsSelectionMenuItem);
		m_PasteMenu.add(m_PasteAsNewMenuItem);

		jMenu1.add(m_ShadowBorderMenuItem);
		jMenu1.add(m_FadingCircleBorderMenuItem);
		jMenu1.add(m_FadingRectangleMenuItem);

		// app type 0 gets a menu for buying the full version
		if(m_nAppType == 0)
		{
			// Only trial builds get this extra menu; its item opens the purchase page.
			JMenu buyMenu = new JMenu("Buy JPhotoBrush Pro");
			m_MenuBar.add(buyMenu);
			JMenuItem buyMenuItem = new JMenuItem("Buy Latest version of JPhotoBrush Pro");
			buyMenu.add(buyMenuItem);
			buyMenuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						openBuyLink();
					}
				});
		}
	}

    /**
     * Opens the purchase page in the system browser; if that fails, a message tells the user where
     * to go.
     */
    private void openBuyLink() {
        try {
System.out.println("registration url:http://www.imaging-shop.example");
            BrowserControl.displayURL("http://www.imaging-shop.example");
        } catch (IOException eb) {
            JOptionPane
                    .showMessageDialog(
                            this,
                            "Could not launch Web Browser to the site:\nhttp://www.imaging-shop.example.\n To buy the registered version of JPhotoBrush Pro please go to this link");
        }
    }

    /**
     * Open: a chosen .zip or .jar is shown as a folder in the thumbnail browser; any other file is
     * loaded asynchronously into a frame.
     */
    void m_OpenMenuItem_actionPerformed(ActionEvent e) {
        if (ImagerGlobal.OpenImageFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            if (ImagerGlobal.OpenImageFileChooser.getSelectedFile().getName()
                    .endsWith(".zip")
                    || ImagerGlobal.OpenImageFileChooser.getSelectedFile()
                            .getName().endsWith(".jar")) {
                setBrowserFolder(ImagerGlobal.OpenImageFileChooser
                        .getSelectedFile().getAbsolutePath());
            } else {
                setImage(ImagerGlobal.OpenImageFileChooser
                    .getSelectedFile().getAbsoluteFile());
            }
        }
        repaint();
    }

    /**
     * Opens an image in a new frame with the third constructor flag false, as for screen shots and
     * pasted images, while imageLoaded passes true.
     */
    public void setImageInNewWindow(Image clipImage, File imageFile) {
        createInternalImageFrame(imageFile,
                clipImage, false);

    }

    /**
     * Returns at once after showing the status window and starting the loader thread; the status
     * window is hidden again in imageLoaded or imageNotLoaded.
     */
    public void setImage(File imageFile) {
        m_ImageLoadingStatus.setVisible(true);
        new ImageLoadingThread(imageFile, this).start();
    }

    /**
     * Entries of a .zip or .jar are read synchronously and opened in a new frame; for a plain
     * directory the two parts are joined and loaded asynchronously.
     */
    public void setImage(String dir, String image) {
        if (dir.endsWith(".zip") || dir.endsWith(".jar")) {
            createInternalImageFrame(new File(dir, image),
                    ImagerGlobal.readImageFromJar(dir, image), true);
        } else {
            setImage(new File(dir + File.separator + image));
        }
    }

    /**
     * Wraps a raw pixel array of the given size into an image and installs it in the selected
     * frame.
     */
    public void setImage(int[] data, int width, int height) {
        setImage(ImagerGlobal.createImage(data, width, height));
    }

    public void setImage(Image image) {
        setImage(image, null);
    }

    /**
     * Installs an image in the selected frame and synchronises all derived state. Without a name
     * the frame's setImageMaintainOriginalRatio is used, otherwise setImage; a null image is
     * ignored, and m_SelectedFrame must not be null.
     */
    public void setImage(Image image, String imageFile) {
        if (image == null)
            return;
        if (imageFile == null) {
            m_SelectedFrame.setImageMaintainOriginalRatio(image);
        } else {
            m_SelectedFrame.setImage(image);
        }
        setCurrentImage(image, imageFile);
        m_SelectedFrame.repaint();
    }

    /**
     * Undo or redo for the selected frame. A floating selection is merged first so the step
     * applies to one image. The image file's undo and redo flags are updated before
     * setCurrentImage, because that method recomputes both menu items from those flags and so has
     * the final word on their state.
     */
    private void setPrevImage(boolean isUndo) {
        if (m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
            embeddDraggable();
        // Undo leaves Redo available; once the frame has no further undo, the Undo item, the Undo
        // tool button at index 4 and the file's undo flag are all cleared.
        if (isUndo) {
            m_SelectedFrame.performUndo();
            if (!m_SelectedFrame.canUndo()) {
                m_SelectedFrame.getImageFile().setUndo(false);
                m_UndoMenuItem.setEnabled(false);
                m_ToolbarButtons[4].setEnabled(false);
            }
            m_RedoMenuItem.setEnabled(true);
            m_SelectedFrame.getImageFile().setRedo(true);
        } else {
            m_SelectedFrame.performRedo();
            m_SelectedFrame.getImageFile().setUndo(true);
            m_SelectedFrame.getImageFile().setRedo(false);
            m_UndoMenuItem.setEnabled(true);
            m_ToolbarButtons[4].setEnabled(true);
            m_RedoMenuItem.setEnabled(false);
        }
        // Re-reads the frame's image, which performUndo or performRedo has just replaced, so
        // m_Image, the pixel handler and the histogram follow.
        setCurrentImage(m_SelectedFrame.getImage(), null);
        m_SelectedFrame.repaint();
    }

    /**
     * Central synchronisation point: stores the base image in m_Image, points the ImageHandler at
     * either the floating region or the whole image, refreshes the histogram when shown, and
     * recomputes Undo and Redo from the image file.
     */
    public void setCurrentImage(Image image, String imageFile) {
        m_Image = image;
        // While a selection floats, filters, the histogram and the dropper work on the floating
        // region only, while m_Image still holds the base image.
        if (m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
            m_ImageHandler.setImage(m_SelectedFrame.getImagePanel()
                    .getDraggable().getImage());
            if (m_HistogramCheckBoxMenuItem.isSelected()) // in case histogram is selected
                updateHistogram(imageFile);
        } else {
            m_ImageHandler.setImage(m_Image);
            if (m_HistogramCheckBoxMenuItem.isSelected()) // in case histogram is selected
                updateHistogram(imageFile);
        }
        // An unmodified image has no Undo; a modified one has Undo exactly when its file reports
        // canUndo. Redo is set from canRedo on the next lines whether or not the image was
        // modified, overriding the Redo value set in the first branch.
        boolean flag = false;
        if (!m_SelectedFrame.getImageFile().isModifed()) {
            m_UndoMenuItem.setEnabled(false);
            m_ToolbarButtons[4].setEnabled(false);
            m_RedoMenuItem.setEnabled(false);
        } else if (m_SelectedFrame.getImageFile().canUndo()) {
            flag = true;
        }
        m_UndoMenuItem.setEnabled(flag);
        m_ToolbarButtons[4].setEnabled(flag);
        boolean flag1 = false;
        if (m_SelectedFrame.getImageFile().canRedo())
            flag1 = true;
        m_RedoMenuItem.setEnabled(flag1);
        // The status label changes only when a name is given, showing name, two spaces and
        // "width,height", for example "cat.png  640,480".
        if (imageFile != null) {
            m_ImageStatusLabel.setText(imageFile + "  " + image.getWidth(null)
                    + "," + image.getHeight(null));
        }
    }

    /**
     * Computes the histogram from the handler's pixels, so it covers the floating region while one
     * exists. The title changes only when a name is passed and gets " [Selection]" appended in
     * that case.
     */
    private void updateHistogram(String imageFile) {
        Image histogram_image = ImagerGlobal.getImage(m_HistogramFilter
                .generateHistogram(m_ImageHandler.getPixels()), this);
        m_HistogramFrame.setImage(histogram_image, false);
        if (imageFile != null)
            m_HistogramFrame
                    .setTitle("Histogram - "
                            + imageFile
                            + (m_SelectedFrame.getImagePanel().getDraggable()
                                    .isMoveable() ? " [Selection]" : ""));
    }

    /**
     * Image that operations should act on: a floating image region is returned on its own;
     * floating text is first merged into the image, which is then returned whole; otherwise the
     * base image.
     */
    public Image getImage() {
        if (m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
            if (m_SelectedFrame.getImagePanel().getDraggable()
                    .isTextSelection()) {
                embeddDraggable();
                setCurrentImage(m_SelectedFrame.getImage(), null);
                return m_Image;
            }
            return m_SelectedFrame.getImagePanel().getDraggable()
                    .getImage();

        }
        return m_Image;
    }

    /**
     * Opens an image in a new frame on the desktop. A missing file gets an untitled placeholder
     * name from InternalImageFrame, and the third argument is passed to the frame constructor as
     * given.
     */
    protected void createInternalImageFrame(File imageFile,
            Image image, boolean onoru) {
        if (imageFile == null) {
            imageFile = new File(InternalImageFrame.getUntitled()); // dummy file for untitled frame
        }
        InternalImageFrame frame = null;
        // An image that would not fit with a 10-pixel margin gets a frame sized to the desktop:
        // with a 1200x800 desktop, a 1500x600 image (1510 > 1200) gets a 1190x775 frame.
        if (image.getWidth(null) + 10 > m_Desktop.getWidth()
                || image.getHeight(null) + 10 > m_Desktop.getHeight()) {
            frame = new InternalImageFrame(imageFile,
                    image, this, onoru, m_Desktop.getWidth() - 10,
                    m_Desktop.getHeight() - 25);
        } else {
            frame = new InternalImageFrame(imageFile,
                    image, this, onoru);
        }
        frame.setFrameIcon(ImagerGlobal.loadIcon("resources/jplogo.gif",this));
        // Wires in the shared listeners; internalFrameClosing later removes them again.
        frame.addInternalFrameListener(m_InternalImageFrameListener);
        frame.getImagePanel().addMouseMotionListener(m_ImagerMouseMotionAdapter);
        frame.getImagePanel().addMouseListener(m_ImagerMouseAdapter);
        frame.getImagePanel().setCenterImage(false);
        // Closing goes through InternalImageFrameListener.internalFrameClosing, which asks to save
        // and removes the frame itself.
        frame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        m_Desktop.add(frame);
        // Selecting the new frame fires internalFrameActivated, which makes it m_SelectedFrame and
        // loads its image into the handler. A vetoed selection is ignored.
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException e2) {
        }
    }

    /**
     * Scales the selected frame to the desktop less a 10-pixel margin, keeping the image ratio,
     * and enables Normal View only when the result is not already 1:1.
     */
    private void fitWindowToView() {
        m_SelectedFrame.setDimensionMaintainRatio(m_Desktop.getWidth() - 10,
                m_Desktop.getHeight() - 10);
        if (m_SelectedFrame.isImageNormalViewed())
            m_NormalViewMenuItem.setEnabled(false);
        else
            m_NormalViewMenuItem.setEnabled(true);
    }

    /**
     * Created on first use and reused afterwards.
     */
    private void showSystemPropertiesDialog() {
        if (systemPropertiesDialog == null) {
            systemPropertiesDialog = new SystemPropertiesDialog(this);
        }
        systemPropertiesDialog.show();
    }

    /**
     * Places the buttons in a two-column grid bag: button i goes to column i % 2 and row i / 2, so
     * index 7 (Text) sits at column 1, row 3. The colour panel goes under the last row, spanning
     * both columns and four rows.
     */
    protected void createToolBar() {
        GridBagLayout gridbag = new GridBagLayout();
        m_ToolBar.setLayout(gridbag);
        m_ToolBar.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints c = new GridBagConstraints();
        int i = 0;
        // Null entries would become separators; the array built in the field has none.
        for (i = 0; i < m_ToolbarButtons.length; i++) {
            if (m_ToolbarButtons[i] == null)
                m_ToolBar.addSeparator();
            else {
                if (m_ToolbarButtonIcons[i] != null) {
                    m_ToolbarButtons[i].setIcon(ImagerGlobal
                            .loadIcon("resources/" + m_ToolbarButtonIcons[i],this));
                }
                // Position from the index: even indices go left, odd indices right.
                c.gridx = i % 2;
                c.gridy = i / 2;
                c.gridwidth = 1;
                c.fill = GridBagConstraints.BOTH;
                m_ToolBar.add(m_ToolbarButtons[i], c);
                // Each tooltip doubles as the action command read by ToolBarListener; exceptions
                // while setting up a single button are swallowed so the rest still get added.
                try {
                    m_ToolbarButtons[i].setToolTipText(m_ToolbarTooltips[i]);
                    m_ToolbarButtons[i].setActionCommand(m_ToolbarTooltips[i]);
                    m_ToolbarButtons[i].addActionListener(m_tblistener);
                    m_ToolbarButtons[i].setPreferredSize(new Dimension(30, 30));
                } catch (Exception e) {
                }
            }
        }
        // The loop leaves i equal to the button count, so with 20 buttons the panel starts at row
        // 10.
        csp = new ColorSelectionPanel(m_SelectedForegroundColor,
                m_SelectedBackgroundColor);
        csp.setPreferredSize(new Dimension(5, 120));
        c.gridx = 0;
        c.gridy = i / 2;
        c.gridwidth = 2;
        c.gridheight = 4;
        c.fill = GridBagConstraints.BOTH;
        m_ToolBar.add(csp, c);
        // Colour picks in the panel arrive in propertyChange as ForegroundColor or BackgroundColor
        // events.
        csp.addPropertyChangeListener(this);
    }

    public JDesktopPane getDesktop() {
        return m_Desktop;
    }

    /**
     * Copies the desktop's frames into a typed array. Only frames added to m_Desktop are returned;
     * the histogram, browser and palettes live in the window's layered pane and are not included.
     */
    public InternalImageFrame[] getInternalImageFrames() {
        InternalImageFrame[] allFrames = new InternalImageFrame[m_Desktop
                .getAllFrames().length];
        System.arraycopy(m_Desktop.getAllFrames(), 0, allFrames, 0,
                allFrames.length);
        return allFrames;
    }

    /**
     * Both entry points start a ProcessImageThread, whose constructor starts itself.
     */
    public void executeFilter(ImageFilter filter) {
        executeProcessImageThread(filter);
    }

    public void executeProcessImageThread(ImageFilter filter) {
        new ProcessImageThread(this, filter);
    }

    /**
     * Exit: when every frame closes, the window is disposed, settings are written, trial builds
     * show a message frame, and the process ends. A frame left open stops the whole sequence.
     */
    void m_ExitMenuItem_actionPerformed(ActionEvent e) {
        if (closeAllInternalFrames()) {
            this.dispose();
            System.gc();
            // Runs after dispose; it reads the recent-files menu, options and tip dialog, which
            // are still in memory.
            saveData();
            if (m_nAppType == 0) {
                (new MessageFrame(this, m_nAppType)).setVisible(
                        true);
            }
            System.out.println("....exiting JPhotoBrush Pro.");
            System.exit(0);
        }
    }

    /**
     * Low-pass 3 mask smoothing, run on a background thread over the current image or floating
     * region.
     */
    void m_SmoothMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new ConvolutionFilter(
                FilterSet.LOWPASS_MASK_3));
    }

    void m_SharpMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new ConvolutionFilter(
                FilterSet.HIGHPASS_MASK_3));
    }

    /**
     * The tool bar also routes Undo here, so the enabled check is what stops an undo with nothing
     * to undo.
     */
    void m_UndoMenuItem_actionPerformed(ActionEvent e) {
        if (m_UndoMenuItem.isEnabled()) {
            setPrevImage(true);
        }
    }

    /**
     * Created once and reused; showDialog opens it again each time.
     */
    void m_BrightnessContrastMenuItem_actionPerformed(ActionEvent e) {
        if (bcDialog == null) {
            bcDialog = new BrightnessContrastDialog(this);
        }
        bcDialog.showDialog();
    }

    void m_GrayScaleMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new GrayScaleFilter());
    }

    void m_InvertMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new InvertFilter());
    }

    void m_EmbossMenuItem_actionPerformed(ActionEvent e) {
        if (emDialog == null) {
            emDialog = new EmbossDialog(this);
        }
        emDialog.showDialog();
    }

    void m_DiffuseMenuItem_actionPerformed(ActionEvent e) {
        // Diffuse filter constructed with 3, run like the other one-shot filters.
        new ProcessImageThread(this, new DiffuseFilter(3));
    }

    void m_BlendMenuItem_actionPerformed(ActionEvent e) {
        new ImageBlendDialog(this).show();
    }

    void m_ResizeMenuItem_actionPerformed(ActionEvent e) {
        if (rsDialog == null) {
            rsDialog = new ResizeDialog(this);
        }
        rsDialog.showDialog();
    }

    void m_MoreSmoothMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new ConvolutionFilter(
                FilterSet.LOWPASS_MASK_7));
    }

    void m_CustomFilterMenuItem_actionPerformed(ActionEvent e) {
        new CustomFilterDialog(this).show();
    }

    /**
     * Prints the desktop's selected frame, cast to an image frame.
     */
    void m_PrintMenuItem_actionPerformed(ActionEvent e) {
        m_PrintImage.startPrinting((InternalImageFrame) m_Desktop
                .getSelectedFrame());
    }

    /**
     * Showing the histogram recomputes it for the selected frame first; hiding only hides the
     * frame.
     */
    void m_HistogramCheckBoxMenuItem_actionPerformed(ActionEvent e) {
        if (m_HistogramCheckBoxMenuItem.isSelected()) {
            updateHistogram(m_SelectedFrame.getTitle());
            m_HistogramFrame.setVisible(true);
        } else
            m_HistogramFrame.setVisible(false);
    }

    void m_ArithmeticMenuItem_actionPerformed(ActionEvent e) {
        new ArithmeticDialog(this).show();
    }

    /**
     * Reads Exif data from the selected frame's file path; the displayer is created once and
     * reused.
     */
    private void m_ExifInfoMenuItem_actionPerformed(ActionEvent e) {
        if (exifDisplayer == null) {
            exifDisplayer = new ExifDisplayer();
        }
        exifDisplayer.displayExifInfo(this, m_SelectedFrame.getImageFile()
                .getAbsolutePath());
    }

    /**
     * Called after the last image frame closes: image menus off, Recent Files kept usable, image
     * reference and status text cleared.
     */
    private void noInternalFrames() {
        activateImageMenus(false);
        m_RecentFilesMenu.setEnabled(true);
        m_Image = null;
        m_ImageStatusLabel.setText("");
        m_StatusLabel.setText("");
    }

    /**
     * Enables or disables everything that needs an open image. Undo, Redo and Normal View are
     * always switched off here; the next activation's setCurrentImage switches them back on when
     * they apply.
     */
    private void activateImageMenus(boolean isActive) {
        activateEditMenu(isActive);
        m_ViewMenu.setEnabled(isActive);
        m_ImageMenu.setEnabled(isActive);
        m_EffectsMenu.setEnabled(isActive);
        m_WindowMenu.setEnabled(isActive);
        m_SaveAsMenuItem.setEnabled(isActive);
        m_SaveMenuItem.setEnabled(isActive);
        m_PrintMenuItem.setEnabled(isActive);
        m_PrintPreviewMenuItem.setEnabled(isActive);
        m_PageLayoutMenuItem.setEnabled(isActive);
        m_CloseMenuItem.setEnabled(isActive);
        m_RevertMenuItem.setEnabled(isActive);
        m_CloseAllMenuItem.setEnabled(isActive);
        // Recent Files follows its own item count, not isActive, so it stays usable with no image
        // open.
        m_RecentFilesMenu.setEnabled(m_RecentFilesMenu.getItemCount() > 0);
        m_UndoMenuItem.setEnabled(false);
        m_RedoMenuItem.setEnabled(false);
        m_NormalViewMenuItem.setEnabled(false);
        if (m_HistogramCheckBoxMenuItem.isSelected()) // in case histogram is selected
            m_HistogramFrame.setVisible(isActive);
        // The loop starts at index 2, so New (0) and Open (1) stay usable with no image open.
        for (int i = 2; i < m_ToolbarButtons.length; i++) {
            if (m_ToolbarButtons[i] != null)
                m_ToolbarButtons[i].setEnabled(isActive);
        }
        // The Undo button at index 4 is switched off even when activating, since it follows the
        // file's undo state.
        m_ToolbarButtons[4].setEnabled(false); // disabled the UNDO icon
        // The palette of the active tool is shown or hidden with the image menus; ToolBarListener
        // creates a palette whenever its mode is switched on.
        if (m_LineModeOn || m_PencilModeOn || m_RectangleModeOn || m_OvalModeOn)
            m_PencilPalette.setVisible(isActive);
        if (m_EraserModeOn)
            m_EraserPalette.setVisible(isActive);
        if (m_BrushModeOn || m_CloneModeOn)
            m_BrushPalette.setVisible(isActive);
        if (m_StampModeOn)
            m_StampPalette.setVisible(isActive);
    }

    /**
     * Select All and Full Screen are toggled together with the image menus.
     */
    public void activateEditMenu(boolean onoru) {
        m_SelectAllMenuItem.setEnabled(onoru);
        m_FullScreenMenuItem.setEnabled(onoru);
    }

    void m_BlindsMenuItem_actionPerformed(ActionEvent e) {
        new BlindsDialog(this).show();
    }

    /**
     * doDefaultCloseAction fires the closing event, which the shared listener handles, including
     * the save prompt.
     */
    void m_CloseMenuItem_actionPerformed(ActionEvent e) {
        m_SelectedFrame.doDefaultCloseAction();
    }

    /**
     * Revert: only for images that exist on disk, after confirmation. The file is reloaded on the
     * loader thread, and imageLoaded finds the open frame by its file and replaces that frame's
     * image instead of opening a new one.
     */
    void m_RevertMenuItem_actionPerformed(ActionEvent e) {
        if (!m_SelectedFrame.getImageFile().exists())
            return;
        if (JOptionPane
                .showConfirmDialog(
                        this,
                        "Reverting to last saved image will remove all modifications made now. Continue ?",
                        "JPhotoBrush Pro Dialog", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
            return;
        m_ImageLoadingStatuslabel.setText(" Saving image. Please wait...");
        m_ImageLoadingStatus.setVisible(true);
        new ImageLoadingThread(m_SelectedFrame.getImageFile(), this).start();
    }

    /**
     * Saves to the frame's current file without the overwrite confirmation flag.
     */
    void m_SaveMenuItem_actionPerformed(ActionEvent e) {
        checkAndSaveFile(m_SelectedFrame.m_ImageFile, false);
    }

    /**
     * Save As always asks for a name first.
     */
    void m_SaveAsMenuItem_actionPerformed(ActionEvent e) {
        saveAsFile(m_SelectedFrame.m_ImageFile);
    }

    /**
     * A null name means the user cancelled, and then nothing is saved.
     */
    private void saveAsFile(File imageFile) {
        String fullfilename = getSaveAsFilename(imageFile);
        if (fullfilename != null)
            checkAndSaveFile(new File(fullfilename), true);
    }

    /**
     * Shows the save chooser with the current file preselected and returns the chosen absolute
     * path, extended with an extension taken from the chosen filter, or null on cancel.
     */
    private String getSaveAsFilename(File file) {
        JFileChooser chooser = ImagerGlobal.SaveImageFileChooser;
        chooser.setSelectedFile(file);
        String fullfilename = null;
        int value = chooser.showSaveDialog(this);
        if (value == JFileChooser.APPROVE_OPTION) {
            fullfilename = chooser.getSelectedFile().getAbsolutePath();
            // The extension comes from the filter description: when it starts with an entry of
            // FILE_EXTS, that entry in lower case is used (the last matching entry wins);
            // otherwise the whole description stays in ext.
            String ext = chooser.getFileFilter().getDescription();
            for (int i = 0; i < ImagerGlobal.FILE_EXTS.length; i++)
                if (ext.startsWith(ImagerGlobal.FILE_EXTS[i])) ext = ImagerGlobal.FILE_EXTS[i].toLowerCase();
            // The extension is appended only when the last ext.length characters of the name
            // contain no dot, the name does not already end with it, and it is not a jpg case
            // whose name JPG_FILTER already accepts. A name "pic" with a three-letter extension
            // therefore gets "." and the extension added.
            if ((fullfilename.substring(fullfilename.length()-ext.length()).indexOf(".") == -1)
                    &&!((ext.equals("jpg")) && (ImagerGlobal.JPG_FILTER.accept(new File(fullfilename))))
                    && !(fullfilename.toLowerCase()).endsWith(ext))
                fullfilename += "." + ext;
            // For an existing file only an explicit No cancels; any other answer keeps the name.
            if (new File(fullfilename).exists()) {
                if (JOptionPane.showConfirmDialog(this, "File Exist. Overwrite?",
                        "JPhotoBrush Pro Dialog", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
                    return null;
                }
            }
        } else
            return null;
        return fullfilename;
    }

    /**
     * Saves the selected frame's image on a background thread. A name with no dot, or one that no
     * chooser filter accepts, sends the user to the save dialog first. It returns true once a save
     * has been started, which is not the same as a successful save, and false when the user
     * cancels; internalFrameClosing relies on that.
     */
    private boolean checkAndSaveFile(File imageFile, boolean confirmFileOverwrite) {
        String fileName = imageFile.getName();
        /*if no file extension is specified ask for a new file name
        * with extension
        */
        if(fileName.toLowerCase().indexOf(".") == -1) {
            //ask for file save dialog for new file name with extension
            String newFileName = getSaveAsFilename(imageFile);
            if(newFileName == null) {
                return false;
            }
            imageFile = new File(newFileName);
        }
        // The first filter that accepts the file ends the search; if the loop runs to the end, no
        // filter matched.
        FileFilter fileFilters[] = ImagerGlobal.SaveImageFileChooser.getChoosableFileFilters();
        int i =0;
        while(i < fileFilters.length) {
            if(fileFilters[i].accept(imageFile)) {
                break;
            } else {
                i++;
            }
        }
        /*The file name does not end with one of valid
        * file extensions. Ask for filesave dialog for
        * new file name with extension
        */
        if(i >= fileFilters.length) {
            String newFileName = getSaveAsFilename(imageFile);
            if(newFileName == null) {
                return false;
            }
            imageFile = new File(newFileName);
        }
        int confirm = 0;
        // A floating region or text is merged into the image before saving, after the user
        // confirms; only an explicit No stops it.
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
                confirm = JOptionPane.showConfirmDialog(this,"Saving the image will merge all floating text and regions into a single image.\n Continue?",
                              "JPhotoBrush Pro Dialog",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                if(confirm == JOptionPane.NO_OPTION) {
                    return false;
                }
        }
        m_ImageLoadingStatuslabel.setText(" Saving image. Please wait...");
        m_ImageLoadingStatus.setVisible(true);
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
            embeddDraggable();
        }
        // Re-reads the frame's image so m_Image holds the merged picture that the save thread
        // receives.
        setCurrentImage(m_SelectedFrame.getImage(),null);
        // Remembered for imageSaved, which runs later and must update this frame even if another
        // frame has been selected since.
        m_SavingFrame = m_SelectedFrame;
        ImageSavingThread imageSaver = new ImageSavingThread(m_Image,imageFile,confirmFileOverwrite,this, getAppType());
        imageSaver.start();
        return true;
    }
      /**
       * Reuses the splash screen as the About box; registered builds first put the user name on
       * it.
       */
      void m_AboutMenuItem_actionPerformed(ActionEvent e) {
        // Show the registered user's name
        if(m_nAppType == 101 || m_nAppType == 201) {
            ImagerSplashScreen.setText(new StringBuffer("Registered to : ").append(
             userName).toString());
        }
        ImagerSplashScreen.showText(true);
        ImagerSplashScreen.setTimer(-1);
        ImagerSplashScreen.setVisible(true);
      }

      void m_SpotlightMenuItem_actionPerformed(ActionEvent e) {

        new SpotlightDialog(this).show();

      }

      void m_GradientMenuItem_actionPerformed(ActionEvent e) {
        new GradientDialog(this).show();
      }

      void m_MosaicMenuItem_actionPerformed(ActionEvent e) {
        new MosaicDialog(this).show();
      }

      void m_AddNoiseMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this,new RandomNoise(50));
      }

      void m_HistogramEqualizerMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this,new HistogramEqualizer());
      }

      void m_MedianMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this,new MedianFilter());
      }

      void m_PropertiesMenuItem_actionPerformed(ActionEvent e) {
        new PropertiesDialog(this).show();
      }



      /**
       * Applies the platform look and feel through ImagerGlobal.
       */
      void m_SystemLFMenuItem_actionPerformed(ActionEvent e) {
        boolean isWindows = ImagerGlobal.isWindows();
        if(!isWindows) {
            ImagerGlobal.isMac();
        }
        setLookAndFeel(ImagerGlobal.SYSTEMLOOKANDFEEL);
      }

      void m_MotifLFMenuItem_actionPerformed(ActionEvent e) {
        setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        
      }



     /**
      * The Metal theme must be set before Metal is installed again, since the theme is picked up
      * when the look and feel is set. m_Theme records the choice so saveData writes the theme
      * name.
      */
     void m_MetalLFMenuItem_actionPerformed(ActionEvent e) {

        MetalLookAndFeel.setCurrentTheme(ImagerGlobal.METAL_THEME);
        setMetalLookAndFeel();
        m_Theme = "Metal";
     }

     void m_MoodyLFMenuItem_actionPerformed(ActionEvent e) {

        MetalLookAndFeel.setCurrentTheme(new MoodyBlueTheme());
        setMetalLookAndFeel();
        m_Theme = "Blues";
     }

     void m_CharcoalLFMenuItem_actionPerformed(ActionEvent e) {

        MetalLookAndFeel.setCurrentTheme(new CharcoalTheme());
        setMetalLookAndFeel();
        m_Theme = "Charcoal";
     }

     void m_ContrastLFMenuItem_actionPerformed(ActionEvent e) {
        MetalLookAndFeel.setCurrentTheme(new ContrastTheme());
        setMetalLookAndFeel();
        m_Theme = "Contrast";
     }


    private void setMetalLookAndFeel() {
        setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    }
    /**
     * Applies a look and feel by class name. Installing a new UI gives the main internal frame a
     * fresh title pane, so it is removed again, and windows outside this frame's component tree
     * are refreshed by updateComponentLF.
     */
    private void setLookAndFeel(String lookAndFeelClassName) {
        ImagerGlobal.setLookAndFeel(this, lookAndFeelClassName);
          /*Remove the title bar of the main internal frame
        * */
        ((BasicInternalFrameUI)m_MainInFrame.getUI()).setNorthPane(null);
        updateComponentLF();
    }
    /**
    Update component UI to newly selected
    look and feel
    */
    private void updateComponentLF() {
       // updateComponentLF refreshes dialogs, frames and choosers that are not children of this
       // window. Each lazily created one is skipped while still null; the shared file choosers and
       // the status window always exist.
       if(m_TextDialog != null) {
           SwingUtilities.updateComponentTreeUI(m_TextDialog);
       }
        if(authordialog != null) {
           SwingUtilities.updateComponentTreeUI(authordialog);
       }
       if(m_TipDialog != null) {
           SwingUtilities.updateComponentTreeUI(m_TipDialog);
       }
       if(m_OptionsDialog != null) {
           SwingUtilities.updateComponentTreeUI(m_OptionsDialog);
       }
       if(PrintImage.getPrintOption() != null)  {
            SwingUtilities.updateComponentTreeUI(PrintImage.getPrintOption());
       }
       if(m_PrintImage != null && m_PrintImage.getPrintPreviewFrame() != null) {
            SwingUtilities.updateComponentTreeUI(m_PrintImage.getPrintPreviewFrame());
       }
      if(rDialog != null) {
           SwingUtilities.updateComponentTreeUI(rDialog);
       }
        if(rsDialog != null) {
           SwingUtilities.updateComponentTreeUI(rsDialog);
       }
        if(gifAnimatorFrame != null) {
            gifAnimatorFrame.updateComponentLF();
       }

        if(m_Help != null) {
            SwingUtilities.updateComponentTreeUI(m_Help);
        }
       // The shared open and save choosers and the save chooser's option dialog are static and
       // reused, so they need refreshing too.
       SwingUtilities.updateComponentTreeUI(ImagerGlobal.OpenImageFileChooser);
       SwingUtilities.updateComponentTreeUI(ImagerGlobal.SaveImageFileChooser);
       SwingUtilities.updateComponentTreeUI(ImagerGlobal.SaveImageFileChooser.getOptionDialog());
       SwingUtilities.updateComponentTreeUI(m_ImageLoadingStatus);

    }
    /**
     * Used for saved names that match no built-in choice: a registered plugin class is
     * instantiated directly, otherwise the name is passed on as a class name.
     */
    private void setLookAndFeelPlugin(String lookAndFeelClass) {
        Class lfClass = (Class)LookAndFeelHT.get(lookAndFeelClass);
        if(lfClass == null) {
            setLookAndFeel(lookAndFeelClass);
        } else {
            setLookAndFeel(lfClass);
        }

    }
    /**
     * Applies a plugin look and feel from its Class through a fresh no-argument instance. If
     * instantiation fails, the current look and feel stays and nothing is reported.
     */
    private void setLookAndFeel(Class lookAndFeelClass) {
        try {
            LookAndFeel laf = (LookAndFeel)lookAndFeelClass.newInstance();
            ImagerGlobal.setLookAndFeel(this, laf);
            /*Remove the title bar of the main internal frame
            * */
            ((BasicInternalFrameUI)m_MainInFrame.getUI()).setNorthPane(null);
            updateComponentLF();
        } catch(InstantiationException ie) {

        } catch(IllegalAccessException iae) {

        }
    }
    /**
     * High-pass 31 mask convolution on a background thread.
     */
    void m_SharpMoreMenuItem_actionPerformed(ActionEvent e) {

        new ProcessImageThread(this,new ConvolutionFilter(FilterSet.HIGHPASS_MASK_31));

      }

    //    Redo the last event
     void m_RedoMenuItem_actionPerformed(ActionEvent e)  {
        if(m_RedoMenuItem.isEnabled()) {
             setPrevImage(false);
        }
      }

    public void setSelectedFont(Font f) {
        m_SelectedFont = f;
    }

    /**
     * Defaults on first use to 20-point plain in this frame's font family.
     */
    public Font getSelectedFont() {
        if(m_SelectedFont == null) {
            m_SelectedFont = new Font(this.getFont().getName(),Font.PLAIN, 20);
        }
        return m_SelectedFont;
    }
    /**
     * Called on mouse release in text mode with image coordinates; the text dialog exists because
     * switching text mode on creates it.
     */
    public void clickedForText(int x, int y) {

        m_TextDialog.show(x,y);

    }
    /**
     * Installs a text object as a floating selection. m_Image is first turned into a BufferedImage
     * so getGraphics can be used on it, the text's bounds become the draggable's original bounds,
     * and the text is drawn through the draggable.
     */
    public void setText(AbstractText abstractText) {

        m_Image = ImagerGlobal.getBufferedImage(m_Image, this);
        FontMetrics fm = m_Image.getGraphics().getFontMetrics(abstractText.m_Font);
        int width = fm.stringWidth(abstractText.m_Text);
        int height = fm.getHeight() - fm.getLeading();
        Rectangle bounds = abstractText.getBounds(m_Image.getGraphics());
        m_SelectedFrame.getImagePanel().getDraggable().setOrigBounds(bounds);
        m_SelectedFrame.getImagePanel().setFloatingText(abstractText);
        m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion((Graphics2D)m_Image.getGraphics(), (Graphics2D)m_Image.getGraphics());
        // No name, so the ratio-keeping setter is used and the status label stays as it was.
        setImage(m_Image,null);
        // Text can be copied, cut and deleted; Crop stays off because it only applies to image
        // regions.
        m_CopyMenuItem.setEnabled(true);
        m_CutMenuItem.setEnabled(true);
        m_DeleteMenuItem.setEnabled(true);
   }
      void m_SolarizeMenuItem_actionPerformed(ActionEvent e) {

        new SolarizeDialog(this).show();

      }

      void mScrambleMenuItem_actionPerformed(ActionEvent e) {
        new ScrambleDialog(this).show();
      }

      void m_RGBMenuItem_actionPerformed(ActionEvent e) {

        new RGBDialog(this,"RGB").show();
      }

      void m_ShakeyMenuItem_actionPerformed(ActionEvent e) {

        // 3x3 kernel whose entries sum to 1 (-1+0+1, 0+1+0, 1+0-1), passed to Filter together with
        // 1 and 0.
        int[][] kernel = {{-1,0,1},{0,1,0},{1,0,-1}};
        new ProcessImageThread(this, new ConvolutionFilter(new Filter(kernel,1,0)));

      }

      void m_VintageMenuItem_actionPerformed(ActionEvent e) {
        // Grayscale filter constructed with 50, 0 and 0.
        new ProcessImageThread(this, new GrayScaleFilter(50,0,0));
      }

      void m_ButtonizeMenuItem_actionPerformed(ActionEvent e) {
       new ButtonizeDialog(this).show();
      }

      void m_WaveMenuItem_actionPerformed(ActionEvent e) {
        new WaveDialog(this).show();
      }

      void m_PlasterMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new PlasterPaint());
      }


    /**
     * Cascades non-iconified frames from the last to the first at 300x300, each 30 pixels right
     * and down of the previous one, wrapping to (10,10) when the next one would cross the desktop
     * edge. With a 500-wide desktop x runs 10, 40, …, 190; the next value 220 gives 220 + 300 >
     * 500, so x wraps to 10.
     */
    private void cascadeInternalFrames() {
        InternalImageFrame[] openedFrames = getInternalImageFrames();
        int x = 10;
        int y = 10;
        int width = 300;
        int height = 300;
        int addX = 30;
        int addY = 30;
        int cx = x;
        int cy = y;
        for (int i = openedFrames.length -1 ; i >= 0; i--) {
            /*Do not proces the iconified
            frames
            */
            if(!openedFrames[i].isIcon() ) {
            try {
                //Disable the maximize option
                openedFrames[i].setMaximizable(false);
                // Maximize is turned off first so a maximized frame does not ignore the new
                // bounds; any exception for one frame is skipped.
                openedFrames[i]. reshape(cx, cy, width, height);
                cx += addX;
                cy += addY;
                /* test for next rectangle going beyond
                the desktop
                */
                if ((cx + width) > m_Desktop.getWidth())
                    cx = x;
                // Rows wrap independently of columns, each on its own edge.
                if ((cy + height) > m_Desktop.getHeight())
                    cy = y;
               } catch (Exception ignored) { }
            }
        }
    }
    /**
     * Created on first use with the shared options object, so changes made in the dialog are what
     * saveData writes.
     */
    private void showOptionsDialog() {
       if (m_OptionsDialog == null) {
           m_OptionsDialog = new OptionsDialog(this, m_Options, "Options", true);
       }
       m_OptionsDialog.show();
    }
    /**
     * Tiles frames in a grid filled column by column. noRow = floor(sqrt(n)) is the number of
     * columns across and noCol the number of frames per column; the last diff = n % noRow columns
     * get one extra frame each. Five frames give noRow = 2 and noCol = 2: frames 0 and 1 fill
     * column 0 at half height, then noCol becomes 3 and frames 2 to 4 fill column 1 at a third of
     * the height. With zero frames the divisions would throw; the Windows menu is disabled while
     * no image is open.
     */
    private void tileInternalFrames() {
        InternalImageFrame[] openedFrames = getInternalImageFrames();
        int noRow =  (int)Math.sqrt(openedFrames.length);
        int noCol = openedFrames.length / noRow;
        int diff = openedFrames.length % noRow;
        int width = m_Desktop.getWidth() / noRow;
        int height = m_Desktop.getHeight() / noCol;
        int x = 0;
        int y = 0;
        for (int i = 0; i < openedFrames.length; i++) {
            /*Do not proces the iconified
            frames
            */
            if(!openedFrames[i].isIcon() ) {
                try {
                    //Disable the maximize option
                    openedFrames[i].setMaximizable(false);
                    // Iconified frames are skipped but still counted, so their cells stay empty.
                    openedFrames[i]. reshape(x * width, y * height, width, height);
                    y++;
                    /* move to the next column once the
                    current one is filled
                    */
                    if (y == noCol){
                        y = 0;
                        x++;
                        // Once x reaches the first column that needs an extra frame, the column
                        // count and cell height grow for the remaining columns.
                        if((x == noRow - diff)) {
                            noCol++;
                            height = m_Desktop.getHeight() / noCol;
                        }
                    }
                    // Keep the currently selected frame selected
                    if(openedFrames[i] == m_SelectedFrame) {
                        openedFrames[i].setSelected(true);
                }
               } catch (Exception ignored) { }
            }
        }
    }
     /**
      * Created once and reused.
      */
     void m_RotateMenuItem_actionPerformed(ActionEvent e) {
        if(rDialog == null) {
            rDialog = new RotateDialog(this);
        }
        rDialog.showDialog();
      }

    void m_ShearMenuItem_actionPerformed(ActionEvent e) {

        new ShearDialog(this).show();

    }

  /**
   * Flips the current portion (the floating region, or the whole image) and writes it back through
   * setSelectedImagePortion, which replaces the floating region or the whole image to match.
   */
  void m_HorizFlipMenuItem_actionPerformed(ActionEvent e) {
     setSelectedImagePortion(new Flip().flip(getSelectedImagePortion(),Flip.HORIZONTAL));
  }

  void m_VertFlipMenuItem_actionPerformed(ActionEvent e) {
      setSelectedImagePortion(new Flip().flip(getSelectedImagePortion(),Flip.VERTICAL));
  }

  void m_DiagFlipMenuItem_actionPerformed(ActionEvent e) {
      setSelectedImagePortion(new Flip().flip(getSelectedImagePortion(),Flip.DIAGONAL));
  }
/**
 * Zoom handlers enable Normal View and scale the view by a fixed factor; the image itself is
 * unchanged.
 */
void jMenuItem3_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(true);
      m_SelectedFrame.setDimensionBy(1.5, 1.5);
}

void jMenuItem4_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(true);
      m_SelectedFrame.setDimensionBy(2.0, 2.0);
}

void jMenuItem5_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(true);
      m_SelectedFrame.setDimensionBy(2.5, 2.5);
}

void jMenuItem6_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(3.0, 3.0);
}

void jMenuItem7_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(4.0, 4.0);
}

void jMenuItem8_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(5.0, 5.0);
}

void jMenuItem9_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(10.0, 10.0);
}

/**
 * 1.5:1 zooms out to two thirds, about 0.667.
 */
void jMenuItem10_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(2/3.0, 2/3.0);
}

void jMenuItem11_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(0.5, 0.5);
}

/**
 * 2.5:1 is written as 0.4, which equals 1/2.5.
 */
void jMenuItem12_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(true);
      m_SelectedFrame.setDimensionBy(0.4, 0.4);
}

void jMenuItem13_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(1/3.0, 1/3.0);
}

void jMenuItem14_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(0.25, 0.25);
}

void jMenuItem15_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(true);
      m_SelectedFrame.setDimensionBy(0.2, 0.2);
}

void jMenuItem16_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(true);
      m_SelectedFrame.setDimensionBy(0.1, 0.1);
}
  /**
   * Back to 1:1, so Normal View is disabled until the next zoom.
   */
  void m_NormalViewMenuItem_actionPerformed(ActionEvent e) {
      m_NormalViewMenuItem.setEnabled(false);
      m_SelectedFrame.resetImageSize();
  }

  /**
   * Builds the histogram frame once, hidden. It joins the palette layer above the main internal
   * frame, so it floats over image frames and is not part of m_Desktop; the shared listener turns
   * a close click into unchecking the menu item.
   */
  private void initializeHistogramFrame() {
    m_HistogramFrame = new InternalImageFrame(
                                    new File("Histogram"),
                                    null,
                                    this,
                                    false,
                                    true,
                                    false,
                                    false,true);
    m_HistogramFrame.setFrameIcon(ImagerGlobal.loadIcon("resources/histogram.gif", this));
    m_HistogramFrame.setVisible(false);
    m_HistogramFrame.addInternalFrameListener(m_InternalImageFrameListener);
    m_HistogramFrame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
    JDesktopPane.getLayeredPaneAbove(m_MainInFrame).add(m_HistogramFrame, JLayeredPane.PALETTE_LAYER);
    m_HistogramFrame.setSize(320,290);
    m_HistogramFrame.setLocation(50,30);
  }

  /**
   * Adds a path at the top of Recent Files. When the menu is full the bottom item is dropped
   * first; an item with the same text is then removed so the path appears once. Adding a.png to
   * [b.png, a.png] gives [a.png, b.png].
   */
  private void updateRecentFileList(String fileName) {
    if(m_RecentFilesMenu.getItemCount() == MAX_RECENT_FILE_LIST) {
            m_RecentFilesMenu.remove(m_RecentFilesMenu.getItemCount() -1);
     }
     try {
     // Exceptions from the duplicate search are ignored, and the new item is inserted anyway.
     for(int i =0; i < m_RecentFilesMenu.getItemCount(); i++) {
            //if the file is already in the list remove it
            if(m_RecentFilesMenu.getItem(i).getText().equals(fileName)) {
                m_RecentFilesMenu.remove(i);
                break;
            }
       }
     } catch (Exception ex){
        //  ignore
     }
    JMenuItem fileMenuItem = new JMenuItem(fileName);
    fileMenuItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadImageFromRecentFilesList(((JMenuItem)e.getSource()).getText());
                }
            }
    );
    // Each item loads its own text as a path when clicked.
    m_RecentFilesMenu.insert(fileMenuItem, 0);
    m_RecentFilesMenu.setEnabled(true);
  }

  /**
   * Loads a recent file. If a frame already shows it, the user is warned that changes will be
   * lost; only No cancels. imageLoaded then reuses that frame.
   */
  private void loadImageFromRecentFilesList(String fileName) {
        InternalImageFrame[] frames = getInternalImageFrames();
        File requiredFile = new File(fileName);
        int i = 0;
        int confirm;
        while( i < frames.length) {
            // File.equals compares abstract paths, so the same file reached by a different path
            // form is not matched.
            if(requiredFile.equals(frames[i].getImageFile())) {
                confirm = JOptionPane.showConfirmDialog(this,"You already have this image opened. Reverting to last saved image will remove all modifications made now.\n Continue ?",
                              "JPhotoBrush Pro Dialog",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                if(confirm == JOptionPane.NO_OPTION) {
                    return;
                }
            }
            i++;
        }
        setImage(requiredFile);
  }

  /**
   * Builds the thumbnail browser once in the palette layer; closing hides it and clears the Browse
   * item's selected state.
   */
  private void initializeBrowser() {
    m_Browser = new BrowserFrame(this,560);
    m_Browser.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
    m_Browser.addInternalFrameListener(new InternalFrameAdapter() {
        public void internalFrameClosing(InternalFrameEvent e) {
            m_BrowseMenuItem.setSelected(false);
        }
        public void internalFrameClosed(InternalFrameEvent e) {
             m_BrowseMenuItem.setSelected(false);
        }
    });
    JDesktopPane.getLayeredPaneAbove(m_MainInFrame).add(m_Browser, JLayeredPane.PALETTE_LAYER);
    m_Browser.setLocation(150,130);
  }
    /**
     * The browser is created on first use and always given the thumbnail size from the current
     * options.
     */
    public void setBrowserFolder(String folder) {
        if (m_Browser == null) {
            initializeBrowser();
        }
        m_Browser.setFolder(folder, m_Options.getThumbnailSize());
    }
  /**
   * The shared open chooser is switched to directories only and retitled for this dialog, then
   * switched back to files and its usual title whatever the user chose.
   */
  void m_BrowseMenuItem_actionPerformed(ActionEvent e) {
    JFileChooser jChooser = ImagerGlobal.OpenImageFileChooser;
    jChooser.setDialogTitle("Browse Folder");
    jChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int result = jChooser.showOpenDialog(this);
    File fileToRemove = null;
    if(result == JFileChooser.APPROVE_OPTION) {
        String folder = jChooser.getSelectedFile().getAbsolutePath();
        setBrowserFolder(folder);
    }
    jChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    jChooser.setDialogTitle("Open image file");

  }


    /**
     * Runs a chain of filters on the ImageHandler on its own thread while a progress thread
     * updates the bar; the image-to-ASCII export uses it.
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
            // The filters run in array order through the handler; the progress thread is told to
            // stop afterwards.
            imager.m_ImageHandler.processSerially(filters);
            progressstatusthread.loop = false;
        }
    }

    /**
     * Completion of an image load. If a frame already shows the same file (as after Revert or
     * reopening from the list), its image is replaced and marked saved; otherwise a new frame is
     * opened and, for files that exist, the path goes on Recent Files. The finally block resets
     * the progress bar and label even when something throws.
     */
    public void imageLoaded(File file, Image image) {
        try {
            boolean found = false;
            InternalImageFrame internalImageFrames[] = getInternalImageFrames();
            for (int i = 0; i < internalImageFrames.length; i++) {
                // Frames are matched on their ImageFile against the loaded File.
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
                // Set here as well as by the activation listener so setCurrentImage below acts on
                // this frame even if setSelected fired no activation.
                m_SelectedFrame = internalImageFrames[i];
                break;
            }

            m_ImageLoadingStatus.setVisible(false);
            if (!found) {
                createInternalImageFrame(file, image, true);
                // Only real files go on the list.
                if (file != null && file.exists())
                    updateRecentFileList(file.getAbsolutePath());
            }
            // Synchronises handler, histogram and menus and shows the file name with the image
            // size.
            setCurrentImage(image, file.getName());
            // An image whose file does not exist on disk starts out unsaved, so closing it prompts
            // to save.
            if (!file.exists())
                m_SelectedFrame.getImageFile().setSaved(false);
        } finally {
            m_ImageProgressBar.setString(null);
            m_ImageProgressBar.setStringPainted(false);
            m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
        }
    }

    public void imageSaved(File file) {
        // The frame that was saved is updated, unless it was closed meanwhile (its file is then
        // null). The new ImageFile is created already marked saved, and replaces the old one only
        // when the name changed.
        InternalImageFrame savedFrame = m_SavingFrame;
        ImageFile savedFile = savedFrame.getImageFile();
        if (savedFile != null) {
            savedFrame.setSaved(true);
            if (!file.getName().equals(savedFile.getName()))
                savedFrame.setImageFile(new ImageFile(file, true));
        }
        // The saved path moves to the top of Recent Files.
        updateRecentFileList(file.getAbsolutePath());
        m_ImageLoadingStatus.setVisible(false);
        m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
    }

    /**
     * Shows the reason a save failed. FileNotFoundException is tested before IOException because
     * it is a subclass; its hint depends on whether the target folder is really a .zip or .jar
     * opened in the browser.
     */
    public void imageNotSaved(Exception exception, File file) {
        if (exception instanceof FileNotFoundException) {
            String hint = "Probably you need to specify another location";
            if (file.getParent().endsWith(".zip") || file.getParent().endsWith(".jar"))
                hint = "You cannot save the file into a zip or a jar file. \nClick on 'Save As' to save it in a different locaiton";
            JOptionPane.showMessageDialog(this, (new StringBuffer()).append("File cannot be saved at the current location.\n").append(hint).toString(), "Image Saving Error", JOptionPane.ERROR_MESSAGE);
        } else if (exception instanceof IOException)
            JOptionPane.showMessageDialog(this, "Error while saving the image.", "Image Saving Error", JOptionPane.ERROR_MESSAGE);
        else {
            exception.getMessage();
            // Other exceptions are told apart by message text: one ending in "(Access is denied)"
            // gets the permission message, anything else a generic one.
            String message = exception.getMessage() != null && exception.getMessage().endsWith("(Access is denied)") ? "Access denied. Probably the file is read only or you \n do not write permission to the disk" : "Unspecified problem is saving file. \nSaving aborted";
            JOptionPane.showMessageDialog(this, message, "Image Saving Error", JOptionPane.ERROR_MESSAGE);
        }
        m_ImageLoadingStatus.setVisible(false);
        m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
    }

    /**
     * Shows why a load failed: a default message, a not-found message, or the ImagerException's
     * own message. The confirm dialog with DEFAULT_OPTION acts as a plain message box.
     */
    public void imageNotLoaded(Exception exception) {
        m_ImageLoadingStatus.setVisible(false);
        String message = "Probably Invalid image.";
        String details = "";
        if (exception instanceof FileNotFoundException)
            message = "The file could not be found.";
        else if (exception instanceof ImagerException)
            message = exception.getMessage();
        // An ImagerException's own message is shown as the reason.
        JOptionPane.showConfirmDialog(this, (new StringBuffer()).append("Error loading the image.\n ").append(message).toString(), "Image loading Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Created once and reused.
     */
    void m_NewMenuItem_actionPerformed(ActionEvent actionevent) {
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

    /**
     * Full-screen capture: needs the Robot. The window is hidden first so it is not in the
     * picture, and the capture opens as a new untitled frame before the window is shown again.
     */
    void m_ScreenShotMenuItem_actionPerformed(ActionEvent actionevent) {
        if (m_Robot == null) {
            JOptionPane.showMessageDialog(this, "Action not allowed." +
                    "You probably do not have priviledge to take screenshot in your system.");
            return;
        }
        setVisible(false);
        new Thread() {
            public void run() {
                // give the hidden frame time to disappear before capturing
                try {
                    sleep(500L);
                } catch (Exception exception) {
                }
                // The capture covers the whole primary screen size from (0,0).
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                BufferedImage capture = m_Robot.createScreenCapture(new Rectangle(0, 0, screenSize.width, screenSize.height));
                createInternalImageFrame(null, capture, false);
                setVisible(true);
            }

        }.start();
    }

    /**
     * Delayed screen shot: the options dialog returns false on cancel. A single-shot Swing timer
     * fires once after the chosen delay in milliseconds, beeps and then takes the same path as the
     * immediate screen shot.
     */
    void m_ScreenShotMenuItem_Timer_actionPerformed(ActionEvent event) {
        if (screenshotDialog == null)
            screenshotDialog = new ScreenshotOptionsDialog(this, true);
        if (!screenshotDialog.showDialog())
            return;
        timer = new Timer(screenshotDialog.getDelay(), new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                Toolkit.getDefaultToolkit().beep();
                Imager.this.m_ScreenShotMenuItem_actionPerformed(actionevent);
            }
        });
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

    /**
     * Page set-up runs off the event thread for the desktop's selected frame.
     */
    void m_PageLayoutMenuItem_actionPerformed(ActionEvent actionevent) {
        new Thread() {
            public void run() {
                m_PrintImage.pageSetup(m_Desktop.getSelectedFrame());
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
        closeAllInternalFrames();
    }

    /**
     * Closes frames one by one and returns false at the first one that stays open, for example
     * because the user pressed Cancel at the save prompt. After closing frame i of n, n - i - 1
     * frames should remain; if the desktop still holds n - i or more, that frame was kept. With
     * three frames, three remaining after the first close means it was kept.
     */
    private boolean closeAllInternalFrames() {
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
     * Rebuilds the Windows menu every time it opens: fixed window actions, a check item per open
     * frame with the selected frame checked, then Cascade and Tile.
     */
    void m_WindowMenu_menuSelected(MenuEvent menuevent) {
        m_WindowMenu.removeAll();
        JMenuItem item = new JMenuItem("New Window");
        item.setMnemonic('N');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                // Opens the current base image in a new untitled frame.
                createInternalImageFrame(null, m_Image, false);
            }
        });
        item = new JMenuItem("Fit to Window");
        item.setMnemonic('F');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                fitWindowToView();
            }
        });
        item = new JMenuItem("Maximize Window");
        item.setMnemonic('M');
        m_WindowMenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                // The image is brought back to its original ratio before the frame is maximized.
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
            // Clicking an entry selects the frame whose title equals the entry's text.
            frameItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent) {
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
                cascadeInternalFrames();
            }
        });
        m_WindowMenu.add(item);
        item = new JMenuItem("Tile Windows");
        item.setMnemonic('T');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                tileInternalFrames();
            }
        });
        m_WindowMenu.add(item);
    }

    /**
     * Exports the image as ASCII text. The default file name is the image name without its
     * extension; with the Ascii filter active, ".txt" is appended when missing, and an existing
     * file is overwritten only after confirmation.
     */
    void m_ImageToAsciiMenuItem_actionPerformed(ActionEvent actionevent) {
        String name = m_SelectedFrame.getImageFile().getName();
        if (name.lastIndexOf(".") != -1)
            name = name.substring(0, name.lastIndexOf("."));
        final JFileChooser chooser = new JFileChooser(new File(name));
        // Directories always show; files show only while this filter is the active one, and then
        // only .txt or .TXT names.
        chooser.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File file) {
                String filePath = file.getAbsolutePath();
                if (file.isDirectory())
                    return true;
                if (chooser.getFileFilter() != this)
                    return false;
                else
                    return filePath.endsWith(".txt") || filePath.endsWith(".TXT");
            }

            public String getDescription() {
                return "Ascii Text(*.txt)";
            }
        });
        // 0 is JFileChooser.APPROVE_OPTION.
        if (chooser.showSaveDialog(this) == 0) {
            String path = chooser.getSelectedFile().getAbsolutePath();
            String extension = "";
            if (chooser.getFileFilter().getDescription().startsWith("Ascii Text"))
                if (!path.endsWith(".txt"))
                    extension = ".txt";
            String fileName = (new StringBuffer()).append(path).append(extension).toString();
            File file = new File(fileName);
            // No aborts, leaving the existing file untouched.
            if (file.exists() && JOptionPane.showConfirmDialog(this, "File Exist. Overwrite?", "JPhotoBrush Pro Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION)
                return;
            else {
                // Grayscale runs first, then the ASCII writer with the target path, in that order
                // on the serial thread.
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

    /**
     * Previews the desktop's selected frame; the component argument is not read.
     */
    public void showPrintPreview(Component component) {
        m_PrintImage.printPreview((InternalImageFrame) m_Desktop.getSelectedFrame());
    }

    /**
     * Pixels of the floating region while one exists, otherwise of the whole image.
     */
    public int[] getImagePixels() {
        return m_ImageHandler.getPixels();
    }

    private void showHttpImageLoadingGui() {
        if (httpImageLoaderGUI == null)
            httpImageLoaderGUI = new HttpImageLoaderGUI(this, this);
        httpImageLoaderGUI.show();
    }


    /**
     * Scans one plugin directory for jars and loads matching classes. The type string picks the
     * directory and, for Plugin and LookAndFeel, the target menus: Plugin uses two slots, [0] a
     * submenu per jar and [1] the credits menu, while LookAndFeel uses m_LFMenu. A missing
     * directory or unknown type ends the scan quietly; Errors such as class-version problems are
     * printed.
     */
    final void loadPlugins(String directory) {
        try {
            JMenu menu[] = (JMenu[]) null;
            String directory1 = null;
            // equalsIgnoreCase, so "plugin" and "PLUGIN" select the same branch.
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
            try {
                File dir = new File(directory1);
                if (!dir.exists()) {
                    throw new Exception((new StringBuffer()).append("directory ").append(directory1).append(" not found").toString());
                }
                String files[] = dir.list();
                File file = null;
                JMenu jarMenu = null;
                // Every non-jar file in the directory is ignored.
                for (int j = 0; j < files.length; j++) {
                    file = new File((new StringBuffer()).append(directory1).append(File.separator).append(files[j]).toString());
                    if (file.getName().endsWith(".jar")) {
                        Enumeration jarEntries = (new JarFile(file)).entries();
                        // Each effect jar gets its own submenu named after the jar without ".jar",
                        // for example "blur.jar" becomes "blur".
                        if (directory.equalsIgnoreCase("Plugin")) {
                            // one submenu per plugin jar, named after the jar
                            menu[0] = new JMenu(file.getName().substring(0, file.getName().length() - 4));
                            jarMenu = menu[0];
                        }
                        boolean loaded = false;
                        for (; jarEntries.hasMoreElements(); ) {
                            String entryName = (new StringBuffer()).append(jarEntries.nextElement()).toString();
                            if (!entryName.endsWith(".class"))
                                continue;
                            // Class names come from the jar entry path with ".class" removed, e.g.
                            // "com/x/BlurPlugin".
                            String className = entryName.substring(0, entryName.length() - 6);
                            // Apart from ImageIO, only classes whose name ends with the type name
                            // are tried, case-insensitively; "com/x/BlurPlugin" matches Plugin and
                            // is loaded as "com.x.BlurPlugin".
                            if (directory.equalsIgnoreCase("ImageIO") || className.toLowerCase().endsWith(directory.toLowerCase())) {
                                String name = className.replace('/', '.');
                                // Text, stamp and ImageIO plugins need no menu, and their return
                                // value is not used.
                                if (directory.equalsIgnoreCase("Text") || directory.equalsIgnoreCase("Stamp") || directory.equalsIgnoreCase("ImageIO")) {
                                    loadPluginClass(directory, null, files[j], name, directory1);
                                    continue;
                                }
                                // keep menus short by moving further entries into a "more ..." submenu
                                for (int l = 0; l < menu.length; l++)
                                    if (menu[l].getItemCount() >= 10) {
                                        JMenu moreMenu = new JMenu("more ...");
                                        menu[l].add(moreMenu);
                                        menu[l] = moreMenu;
                                    }

                                // Once a target menu holds 10 items, a "more ..." submenu is
                                // appended and becomes the new target, so long lists are chained.
                                // For Plugin this applies to the credits list as well; jarMenu
                                // still refers to the top jar submenu.
                                loaded = loadPluginClass(directory, menu, files[j], name, directory1);
                            }
                        }

                        // The jar submenu is attached to Plug-Ins only if the last plugin class
                        // tried in this jar loaded.
                        if (loaded && directory.equalsIgnoreCase("Plugin"))
                            m_PluginsMenu.add(jarMenu);
                    }
                }

            } catch (Exception exception1) {
            }
            // Printed when no jar produced a submenu, or the last jar's submenu is empty.
            if (directory.equalsIgnoreCase("Plugin") && (menu[0] == null || menu[0].getMenuComponentCount() < 1))
                System.out.println("No External Plugins found");
        } catch (Exception exception) {
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Loads one class from a jar and registers it by type. It returns true only when a plugin,
     * text, stamp or look-and-feel instance was registered; ImageIO providers are registered but
     * the method still returns false. Class-not-found is reported, instantiation and access errors
     * are silent.
     */
    private boolean loadPluginClass(String type, JMenu menus[], String jarName, String className, String path) {
        JMenu menu = null;
        if (menus != null)
            menu = menus[0];
        try {
            // File URL of the jar, path plus separator plus jar name; a blank jar name points at
            // the directory itself.
            URL urls[] = {new URL("file", "", -1, (new StringBuffer()).append(path).append(jarName.trim().length() > 0 ? (new StringBuffer()).append(File.separator).append(jarName).toString() : "").toString())};
            // A new class loader per class whose parent is the application's loader, so plugin
            // classes resolve application types such as Plugin and AbstractText.
            URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
            Class pluginClass = (Class) loader.loadClass(className);
            // Plugins need a public no-argument constructor.
            Object instance = pluginClass.newInstance();
            if (type.equals("Plugin")) {
                if (instance instanceof Plugin) {
                    JMenu creditMenu = menus[1];
                    System.out.println((new StringBuffer()).append("Loading plugin class : ").append(className).toString());
                    String pluginName = ((Plugin) instance).getPluginName();
                    // Without a plugin name, the last six characters of the class name are cut,
                    // which strips the matched "Plugin" suffix: "com.x.BlurPlugin" becomes
                    // "com.x.Blur".
                    if (pluginName == null)
                        pluginName = className.substring(0, className.length() - 6);
                    JMenuItem pluginItem = new JMenuItem(pluginName);
                    pluginItem.addActionListener(new PluginHandler((Plugin) instance, this));
                    menu.add(pluginItem);
                    String authorName = instance instanceof Plugin ? ((Plugin) instance).getAuthorName() : "Anonymous";
                    // The credits menu gets "name by author".
                    creditMenu.add(new JMenuItem((new StringBuffer()).append(pluginName).append(" by ").append(authorName).toString()));
                    return true;
                }
            } else if (type.equals("Text")) {
                // Text plugins are collected for the text dialog, which reads m_TextVector when it
                // is built.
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
                // Look-and-feel plugins become radio items in the shared group. The class is
                // stored under its name, and a click instantiates a fresh look and feel from the
                // stored class.
                if (instance instanceof LookAndFeel) {
                    System.out.println((new StringBuffer()).append("Loading Look and Feel plugin class : ").append(className).toString());
                    LookAndFeel lookandfeel = (LookAndFeel) instance;
                    JRadioButtonMenuItem lafItem = new JRadioButtonMenuItem(lookandfeel.getName());
                    // The action command is the class name, which is also what saveData writes and
                    // readData looks up.
                    lafItem.setActionCommand(pluginClass.getName());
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
                // Providers are registered with the default ImageIO registry, so ImageIO readers
                // and writers can use the new formats afterwards.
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

    /**
     * Delegates to the installer with the target directory and a plugin kind label.
     */
    private void installPlugins(String directory, String fileName) {
        PluginsInstaller.installPlugin(this, directory, fileName);
    }

    /**
     * Events from the colour panel and palettes; property names are compared ignoring case.
     * Foreground and background picks update the shared colours.
     */
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if (propertychangeevent.getPropertyName().equalsIgnoreCase("ForegroundColor")) {
            setSelectedForegroundColor((Color) propertychangeevent.getNewValue());
        } else if (propertychangeevent.getPropertyName().equalsIgnoreCase("BackgroundColor")) {
            setSelectedBackgroundColor((Color) propertychangeevent.getNewValue());
        } else if (propertychangeevent.getPropertyName().equalsIgnoreCase("original image")) {
            Image image = m_SelectedFrame.getOriginalImage();
            BufferedImage bufferedimage = (BufferedImage) image;
            if (m_CloneBrush == null)
                m_CloneBrush = new CloningBrush(bufferedimage, 0, 0);
            else
                m_CloneBrush.setTexture(bufferedimage);
        } else if (propertychangeevent.getPropertyName().equalsIgnoreCase("original color")) {
            // Eraser palette switched to plain colour: the texture is dropped and the brush paints
            // with the background colour.
            if (m_CloneBrush == null)
                m_CloneBrush = new CloningBrush(null, 0, 0);
            else
                m_CloneBrush.nullifyTexture();
            m_CloneBrush.setColor(m_SelectedBackgroundColor);
        }
    }

    /**
     * Thread to load animation frames from an animated gif file
     */
    static class GifLoaderThread extends Thread
    {
        /**
         * Receives the extracted frames; loadGifAsFrames passes this Imager.
         */
        ImageWrapper wrapper;

        File imageFile;

        final Imager owner;


        /**
         * Constructor for the GifLoaderThread object
         *
         *@param  owner      the owning Imager
         *@param  wrapper    receives the extracted frames
         *@param  imageFile  the animated gif file
         */
        GifLoaderThread(Imager owner, ImageWrapper wrapper, File imageFile)
        {
            this.owner = owner;
            this.wrapper = wrapper;
            this.imageFile = imageFile;
        }


        /**
         * Extracts the frames off the event thread; loadGifAsFrames showed the status window
         * before starting it.
         */
        public void run()
        {
            AnimatedGifProcessor.extractAnimatedGifFrames(wrapper, imageFile);
        }
    }

    /**
     * Sets the selectedForegroundColor attribute of the Imager object
     *
     * @param  m_SelectedForegroundColor  The new selectedForegroundColor value
     */
    public void setSelectedForegroundColor(Color
        m_SelectedForegroundColor)
    {
        // Updates the colour and propagates it to every place that shows or uses it; the pencil
        // palette, text dialog and colour panel are null-checked because they are created later or
        // on demand.
        this.m_SelectedForegroundColor = m_SelectedForegroundColor;
        m_ColorStatusPanel.setBackground(this.m_SelectedForegroundColor);
        // Shows the colour as red, green and blue components, for example pure red as " Selected
        // Color: 255,0,0".
        m_ColorStatusPanel.setText(" Selected  Color: " +
            this.m_SelectedForegroundColor.getRed() + "," +
            this.m_SelectedForegroundColor.getGreen() + "," +
            this.m_SelectedForegroundColor.getBlue());
        if(m_PencilPalette!=null)
            m_PencilPalette.setColor(this.m_SelectedForegroundColor);
        if(m_TextDialog!= null)
            m_TextDialog.setTextColor(this.m_SelectedForegroundColor);
        if(csp!=null)
            csp.setForeground(this.m_SelectedForegroundColor);

    }


    /**
     * Sets the selectedBackgroundColor attribute of the Imager object
     *
     * @param  selectedBackgroundColor  The new selectedBackgroundColor value
     */
    public void setSelectedBackgroundColor(Color
        selectedBackgroundColor)
    {
        // The background colour is not shown in the status bar; only the pencil palette's fill
        // colour and the colour panel follow it.
        m_SelectedBackgroundColor = selectedBackgroundColor;
        if(m_PencilPalette!=null)
          m_PencilPalette.setFillColor(m_SelectedBackgroundColor);
        if(csp!=null)
          csp.setBackColor(m_SelectedBackgroundColor);
    }


    /**
     * Shows the "Tip of Day" dialog.
     *
     * @param  event  the menu action event
     */
    void tipOfDayMenuItem_actionPerformed(ActionEvent event)
    {
        m_TipDialog.setVisible(true);
    }


    /**
     * Saves the settings and the recent file list to the data file
     */
    private void saveData()
    {
        // Recent files are written bottom-first, each followed by a comma, so readData's
        // insert-at-top loop rebuilds the same order: [b.png, a.png] becomes "a.png,b.png,".
        String recent = "";
        for(int i = 0; i < m_RecentFilesMenu.getItemCount(); i++)
        {
            recent = recent +
                m_RecentFilesMenu.getItem(m_RecentFilesMenu.getItemCount() -
                i - 1).getText() + ",";
        }
        FileWriter fw;
        BufferedWriter writer;
        try
        {
            // Create file
            fw = new FileWriter(ImagerGlobal.DatafilePath);
            writer = new BufferedWriter(fw);
            String classname = "";
            // While Metal is active with a chosen theme, the theme name is written instead of the
            // class, so readData can reselect the right Metal item.
            if(UIManager.getLookAndFeel().getClass().getName().equals(
                "javax.swing.plaf.metal.MetalLookAndFeel") &&
                m_Theme != null)
            {
                classname = m_Theme;
            }
            else
            {
                classname = UIManager.getLookAndFeel().getClass().getName();
            }
            // Line order must match readData: the version, then comment/value pairs for tip,
            // recent files, look and feel, anti-aliasing, plugin loading and thumbnail size.
            // Version "1.3" is 1.2 or higher, so readData reads the option lines back.
            String[] text = new String[]
            {
                "1.3", "#Show Tip at startup",
                m_TipDialog.showAtStartUp() + "",
                "# Recent File List", recent, "# LookAndFeelClassname",
                classname, "# Enable Anti-Aliasing",
                m_Options.isAllowAntiAliasing() + "", "# Enable Plugins loading",
                m_Options.isloadEffectPlugins() + "", "# Thumbnail size",
                m_Options.getThumbnailSize() + ""
            };

            for(int i = 0; i < text.length; i++)
            {
                writer.write(text[i]);
                writer.newLine();
            }
            writer.flush();
            writer.close();
            // After a successful write the in-memory tip flag is set to true; an IOException skips
            // this and is otherwise ignored.
            m_TipDialog.setShowAtStartUp(true);
        }
        catch(IOException ioe)
        {
        }
    }


    /**
     * Open author's H/P
     *
     * @param  event  the menu action event
     */
    void m_AuthorHomepageMenuItem_actionPerformed(ActionEvent event)
    {
        try
        {
            BrowserControl.displayURL("http://www.imager-homepage.example");
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,
                "Could not launch Web Browser to the site:\nhttp://www.imager-homepage.example");
        }
    }


    /*
     *  Shows the help browser; only available in the registered version
     */
    void m_HelpMenuItem_actionPerformed(ActionEvent event)
    {

        // Trial builds get a message instead of help.
        if(m_nAppType == 0)
        {
            JOptionPane.showMessageDialog(this,
                "Feature only available in registered version only");
            return;
        }
        try
        {
            // Created once, non-modal, and reused on later calls.
            if(m_Help == null)
            {
                m_Help = new HelpBrowser(this);
                m_Help.setModal(false);

            }
            m_Help.setVisible(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this,
                "Could not launch the Help file",
                "JPhotoBrush Pro error!!",
                JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * send mail to the author for sugesstions comments
     *
     * @param  event  the menu action event
     */
    void m_MailMenuItem_actionPerformed(ActionEvent event)
    {
        try
        {
            BrowserControl.displayURL("mailto:author@imager-mail.example");
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,
                "Error opening the mail application to send mail to author@imager-mail.example");
        }
    }


    /**
     * Copies a region from an image and sets that region as a floating
     * selection
     *
     */
    private void copyRegion(int x, int y, int w, int h)
    {
        try
        {
            // Cuts the rectangle out of the base image through the image producer chain, then
            // turns it into a BufferedImage so it can be drawn and filtered.
            CropImageFilter filt = new CropImageFilter(x, y, w, h);
            Image newimg = createImage(new FilteredImageSource(m_Image.getSource(), filt));

            newimg = ImagerGlobal.getBufferedImage(newimg, this);

            // The base image is also made a BufferedImage so the draggable can draw onto its
            // Graphics.
            m_Image = ImagerGlobal.getBufferedImage(m_Image, this);
            // Do not  use m_ImageHandler.setImage(m_Image);
            m_SelectedFrame.getImagePanel().getDraggable().setOrigBounds(
                new Rectangle(x, y, w, h));
            // Draw the selected region
            m_SelectedFrame.getImagePanel().setFloatingImage(newimg);
            // The floating image is already in place, so setCurrentImage points the handler at the
            // floating region rather than the whole image.
            setImage(m_Image, null);
            m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion(
                (
                Graphics2D)
                m_Image.getGraphics(), null);
            // An image region can be copied, cut, deleted and cropped. Any exception above leaves
            // these items as they were.
            m_CopyMenuItem.setEnabled(true);
            m_CutMenuItem.setEnabled(true);
            m_DeleteMenuItem.setEnabled(true);
            m_CropMenuItem.setEnabled(true);
        }
        catch(Exception ex)
        {
        }
    }


    /**
     * Pastes image as New Image
     *
     * @param  event  the menu action event
     */
    void m_PasteAsNewMenuItem_actionPerformed(ActionEvent event)
    {
        // Image object must be in clipboard  no text
        if(m_PasteMenu.isEnabled() && m_PasteAsNewMenuItem.isEnabled())
        {
            // Paste as New needs an Image on the clipboard, including one copied from another
            // program; anything else gets a message.
            Object data = getClipboardContent();
            if(data instanceof Image)
            {
                Image image = ImagerGlobal.getImage((Image)data, this);
                createInternalImageFrame(null, image, false);
            }
            else
            {
                JOptionPane.showMessageDialog(this,
                    "Clipboard content is not a valid image");
            }
        }
    }


    /**
     * Returns the image of the current frame, not the floating portion.
     *
     * @return    The selectedImagePortion
     */
    public Image getSelectedImagePortion()
    {
        // Delegates to getImage, so a floating image region is returned on its own, floating text
        // is merged first and the whole image returned, and otherwise the base image.
        return getImage();
    }


    /**
     * Sets an image as a Magic-wand selection
     *
     * @param  newimg  The new image
     */
    public void setSelectedImagePortion(Image newimg)
    {
        // Without anchoring, the result keeps the floating region's existing bounds.
        setSelectedImagePortion(newimg, false);
    }


    /**
     * Sets an image as a Magic-wand selection
     *
     * @param  newimg     The new image
     * @param  anchorimg  whether to center the new image on the previous
     *                    selection and reset the view
     */
    public void setSelectedImagePortion(Image newimg, boolean anchorimg)
    {
        // Non-buffered images are converted so the draggable and the handler can draw on them.
        if(!(newimg instanceof SerializableBufferedImage))
        {
            newimg = ImagerGlobal.getBufferedImage(newimg, this);
        }
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
        {
            // "Undo the drag" by drawing the draggable
            m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion(
                (
                Graphics2D)
                m_Image.getGraphics(), (
                Graphics2D)
                m_Image.getGraphics());
            // Set the pasted image to the original position
            if(anchorimg)
            {
                // Anchoring recentres the new image on the previous bounds: old bounds
                // (100,50,40,20) have centre (120,60), so a 60x30 result gets bounds
                // (90,45,60,30).
                Rectangle orig = m_SelectedFrame.getImagePanel().getDraggable().
                    getOrigBounds();

                int midx = orig.x + orig.width / 2;
                int midy = orig.y + orig.height / 2;
                // get the center of the preivously selected/copied
                // rectangle  and keep the paste/filtered region
                // at the center
                m_SelectedFrame.getImagePanel().getDraggable().setOrigBounds(
                    new Rectangle(
                    midx - newimg.getWidth(null) / 2,
                    midy - newimg.getHeight(null) / 2,
                    newimg.getWidth(null),
                    newimg.getHeight(null)));
            }
            m_SelectedFrame.getImagePanel().setFloatingImage(newimg);
            // Maintain the dragged overlap region while ordinary paste
            // Without this the pasted image regoin gets cleaned
            m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion(
                (
                Graphics2D)
                m_Image.getGraphics(), (
                Graphics2D)
                m_Image.getGraphics());
            // The handler gets the new floating image, not the base image, so later filters
            // continue on the region.
            repaint();
            m_ImageHandler.setImage(newimg);
            if(m_HistogramCheckBoxMenuItem.isSelected())
            {
                updateHistogram(m_SelectedFrame.getTitle());
            }
        }
        else
        {
            // Without a floating region the result replaces the whole image through the
            // ratio-keeping setter.
            setImage(newimg);
        }
        // Anchored results such as borders change the image size, so the view is reset to 1:1.
        if(anchorimg)
        {
            m_NormalViewMenuItem_actionPerformed(null);
            m_NormalViewMenuItem.setEnabled(false);
        }
    }


    /**
     * Returns the bounds of the opened image.
     *
     * @return    the image bounds
     */
    public Rectangle getSelectedImageBounds()
    {
        // Always the full base image size, whatever selection exists.
        return new Rectangle(0, 0, m_Image.getWidth(null), m_Image.getHeight
            (null));
    }


    /**
     * For selecting the entire image.
     *
     * @param  event  the menu action event
     */
    void m_SelectAllMenuItem_actionPerformed(ActionEvent event)
    {
        // Guard for the Ctrl+A accelerator; copying the whole image as a region makes it float.
        if(m_SelectAllMenuItem.isEnabled())
        {
            copyRegion(0, 0, m_Image.getWidth(null), m_Image.getHeight(null));
        }
    }


    /**
     * Shows the batch operation frame, creating it on first use while
     * keeping the current look and feel.
     *
     * @param  event  the menu action event
     */
    private void m_BatchMenuItem_actionPerformed(ActionEvent event)
    {
        if(m_BatchOpFrame == null)
        {
            try
            {
                // The current look and feel is captured before the batch frame is built and
                // installed again afterwards. If building throws, the exception is swallowed.
                LookAndFeel cmwlaf = UIManager.getLookAndFeel();
                m_BatchOpFrame = BatchOpPanel.getBatchOpFrame(this, this);
                UIManager.setLookAndFeel(cmwlaf);
            }
            catch(java.lang.Exception e)
            {
            }
        }
        m_BatchOpFrame.setVisible(true);
    }


    /**
     * Copies the current selection to Clipboard
     *
     * @param  event  the menu action event
     */
    void m_CopyMenuItem_actionPerformed(ActionEvent event)
    {
        // Copy works only on a floating selection; without one nothing happens.
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
        {
            if(m_Copyable == null)
            {
                m_Copyable = new CopyableSelection();
            }
            // Text goes to the clipboard as a text object. It can be pasted back as a selection
            // but not as a new image, so Paste as New is disabled.
            if(m_SelectedFrame.getImagePanel().getDraggable().isTextSelection())
            {
                m_Copyable.setCopyable(m_SelectedFrame.getImagePanel().getDraggable().getText());
                m_PasteAsSelectionMenuItem.setEnabled(true);
                m_PasteAsNewMenuItem.setEnabled(false);

            }
            else
            {
                m_Copyable.setCopyable(m_SelectedFrame.getImagePanel().
                    getDraggable().getImage());
                m_PasteAsSelectionMenuItem.setEnabled(true);
                m_PasteAsNewMenuItem.setEnabled(true);
            }
            try
            {
                // This frame is the owner, so lostOwnership runs when another program takes over
                // the clipboard.
                m_Clipboard.setContents(m_Copyable, this);

            }
            catch(Exception ex)
            {}

            // Renamed from the system-clipboard label because the content now comes from this
            // program.
            m_PasteMenu.setText("Paste");
            m_PasteMenu.setEnabled(true);
        }
    }


    /**
     * Sets enabled Property of paste button is clipboard content is lost
     *
     * @param  clipboard     the clipboard
     * @param  transferable  the lost contents
     */
    public void lostOwnership(Clipboard clipboard, Transferable transferable)
    {
        // When ownership is lost on runtimes newer than 1.3, paste switches to reading the system
        // clipboard, where only Paste as New accepts images; on 1.3 the Paste menu is disabled.
        if(!System.getProperty("java.version").startsWith("1.3"))
        {
            m_PasteMenu.setText("Paste from System Clipboard");
            m_PasteMenu.setEnabled(true);
            m_PasteAsNewMenuItem.setEnabled(true);
        }
        else
            m_PasteMenu.setEnabled(false);
    }


    /**
     * Gets the content of the system Clipboard
     *
     * @return    The clipboardContent value
     */
    Object getClipboardContent()
    {
        // This frame is passed as requestor. The result is an Image, another object such as pasted
        // text, or null.
        Transferable transferable = m_Clipboard.getContents(this);
        DataFlavor[] flavors;
        Object data = null;
        try
        {
            // Every flavor is read in turn until one yields an image; otherwise the last one that
            // succeeds is kept. An exception stops the loop, leaving the previous result or null.
            flavors = transferable.getTransferDataFlavors();

            for(int i = 0; i < flavors.length; i++)
            {
                data = transferable.getTransferData(flavors[i]);
                if(data instanceof Image)
                    break;

            }

        }
        catch(UnsupportedFlavorException e)
        {
        }
        catch(IOException e)
        {
        }
        return data;
    }


    /**
     * Paste the image in clip_borad as a new selection
     *
     * @param  event  the menu action event
     */
    void m_PasteAsSelectionMenuItem_actionPerformed(ActionEvent event)
    {
        // Pastes clipboard content as a floating selection. Any floating region is merged first so
        // the base image contains it, and the base is made a BufferedImage that the draggable can
        // draw on.
        if(m_PasteMenu.isEnabled() && m_PasteAsSelectionMenuItem.isEnabled())
        {
            Object data = getClipboardContent();
            if(data instanceof Image)
            {
                //If previous image is a select region or imaged
                if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
                {   // embedd the selected region
                    // After merging, the frame's image is re-read as a buffered copy so m_Image
                    // holds the merged picture.
                    embeddDraggable();
                    setImage(ImagerGlobal.getBufferedImage(m_SelectedFrame.
                        getImage(),
                        this));
                }
                else
                {
                    setImage(ImagerGlobal.getBufferedImage(m_SelectedFrame.getImage(),
                        this));
                    m_SelectedFrame.setImageMaintainOriginalRatio(m_SelectedFrame.getImage(),
                        false);
                }
                // The clipboard image is converted twice: into an image usable here, then into a
                // BufferedImage for the draggable.
                Image newselection = ImagerGlobal.getImage((Image)data, this);
                newselection = ImagerGlobal.getBufferedImage(newselection, this);

                // The pasted image starts at (1,1) at its own size.
                m_SelectedFrame.getImagePanel().getDraggable().setOrigBounds(
                    new Rectangle(1,
                    1,
                    newselection.getWidth(null),
                    newselection.getHeight(null)));
                m_SelectedFrame.getImagePanel().setFloatingImage(newselection);
                // Draw the selected region
                m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion(
                    (
                    Graphics2D)
                    m_Image.getGraphics(), (
                    Graphics2D)
                    m_Image.getGraphics());
                m_CopyMenuItem.setEnabled(true);
                m_CutMenuItem.setEnabled(true);
                // Pasting counts as an undoable change, so Undo and its tool button are enabled.
                m_UndoMenuItem.setEnabled(true);
                m_ToolbarButtons[4].setEnabled(true);
                m_DeleteMenuItem.setEnabled(true);
                m_CropMenuItem.setEnabled(true);
            }
            else if(data instanceof AbstractText)
            {
                // Undo any previous operation
                if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
                {   // embedd the selected region
                    // Same merge as for images before the text is placed.
                    embeddDraggable();
                    setImage(ImagerGlobal.getBufferedImage(m_SelectedFrame.
                        getImage(),
                        this));
                }
                else
                {
                    m_SelectedFrame.setImageMaintainOriginalRatio(m_SelectedFrame.getImage(),
                        false);
                }

                // Paste the TextObject
                AbstractText text = (AbstractText)data;
                // The text goes to x = 1 and y = the font's line height measured with this
                // window's graphics, then setText installs it as floating text.
                text.m_X = 1;
                text.m_Y = getGraphics().getFontMetrics(
                    text.m_Font).getHeight();
                setText(text);
                m_CopyMenuItem.setEnabled(true);
                m_CutMenuItem.setEnabled(true);
                m_UndoMenuItem.setEnabled(true);
                m_ToolbarButtons[4].setEnabled(true);
                m_DeleteMenuItem.setEnabled(true);
            }
            else
            {
                // Neither an image nor text: the user is told and nothing changes.
                JOptionPane.showMessageDialog(this,
                    "Clipboard content is not a valid image");
            }
        }
        else
            // allows to paste image as a  selection which was copied by the same application
        if(m_PasteMenu.isEnabled() && m_PasteAsNewMenuItem.isEnabled())
        {
            // uses the pasteAsNew Method
            m_PasteAsNewMenuItem_actionPerformed(event);
        }
    }


    /**
     * Delete the selected region
     */
    private void deleteSelection()
    {
        // The floating region is drawn once more, then the draggable is dropped, so the region is
        // discarded; the base image is re-read as a buffered copy.
        m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion(
            (
            Graphics2D)
            m_Image.getGraphics(), (
            Graphics2D)
            m_Image.getGraphics());
        m_SelectedFrame.getImagePanel().nullifyDraggable();
        setCurrentImage(ImagerGlobal.getBufferedImage(m_SelectedFrame.getImage(),
            this), null);
        m_SelectedFrame.getImagePanel().repaint();
        m_CopyMenuItem.setEnabled(false);
        m_CutMenuItem.setEnabled(false);
        m_DeleteMenuItem.setEnabled(false);
        m_CropMenuItem.setEnabled(false);
    }


    /**
     * Delete selection if any, delete menu.. & properties button is enabeled
     * only when selection exists
     *
     * @param  event  the menu action event
     */
    void m_DeleteMenuItem_actionPerformed(ActionEvent event)
    {
        // Guard for the Delete-key accelerator; only a floating selection can be deleted.
        if(m_DeleteMenuItem.isEnabled())
        {
            // check for selection
            if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())

                deleteSelection();
        }
    }


    /**
     * Cropt the selected portion
     *
     * @param  event  the menu action event
     */
    void m_CropMenuItem_actionPerformed(ActionEvent event)
    {
        // The floating image is taken before it is merged, then becomes the whole image, so the
        // picture is cut down to the selected region and shown at 1:1.
        Image image = m_SelectedFrame.getImagePanel().getDraggable().getImage();
        embeddDraggable();
        setImage(image);
        m_SelectedFrame.resetImageSize();
        m_NormalViewMenuItem.setEnabled(false);
    }


    /**
     * Cut the selected portion of the current picture
     *
     * @param  event  the menu action event
     */
    void m_CutMenuItem_actionPerformed(ActionEvent event)
    {
        // The copy runs first so the region is on the clipboard before deleteSelection discards
        // it.
        m_CopyMenuItem_actionPerformed(event);
        deleteSelection();
    }


    /**
     * Adds a shadow border to the image
     *
     * @param  event  the menu action event
     */
    void m_ShadowBorderMenuItem_actionPerformed(ActionEvent event)
    {
        // Anchored, so the larger bordered image stays centred on the previous selection and the
        // view resets to 1:1.
        setSelectedImagePortion(new ShadowBorder().
            createBorderedImage(getSelectedImagePortion()), true);
    }


    /**
     * Embeds the floating draggable into the image and disables the
     * selection menu items
     */
    private void embeddDraggable()
    {
        // Merges the floating region into the frame image and points the handler back at m_Image.
        // Callers that need m_Image to match the frame call setCurrentImage with the frame's image
        // afterwards; here the histogram is refreshed and the selection items go off.
        m_SelectedFrame.getImagePanel().embeddDraggable();
        m_ImageHandler.setImage(m_Image);
        if(m_HistogramCheckBoxMenuItem.isSelected())
        {
            updateHistogram(m_SelectedFrame.getTitle());
        }
        m_CopyMenuItem.setEnabled(false);
        m_CutMenuItem.setEnabled(false);
        m_DeleteMenuItem.setEnabled(false);
        m_CropMenuItem.setEnabled(false);

    }


    /**
     * Fading selection border(elliptical)
     *
     * @param  event  the menu action event
     */
    void m_FadingCircleBorderMenuItem_actionPerformed(ActionEvent event)
    {
        // Fading border with option 0, built from the current portion and run through
        // ProcessImageThread.
        executeFilter(new FadingBorder(getSelectedImagePortion(), 0));
    }


    /**
     * Fading border:Rectangular
     *
     * @param  event  the menu action event
     */
    void m_FadingRectangleMenuItem_actionPerformed(ActionEvent event)
    {
        // Same with option 1.
        executeFilter(new FadingBorder(getSelectedImagePortion(), 1));
    }


    /**
     * Check if this is registered or freeware version of the sofware
     *
     * @return    The appType value
     */
    public static final int getAppType()
    {
        // Static so other classes can check the build type without an instance.
        return m_nAppType;
    }


    /**
     * Shows the loading status of an image
     *
     * @param  progress  the percentage loaded
     */
    public void setImageLoadingStatus(float progress)
    {
        // The percentage is cast to int, so 42.7 shows as " Loading image. 42% complete.".
        m_ImageLoadingStatuslabel.setText(" Loading image. " + (int)progress
            + "% complete.");
    }


    /**
     * Called about every 50 ms by ProgressStatusThread while a filter runs.
     */
    public void setProgress(int value)
    {
        m_ImageProgressBar.setValue(value);
    }


    /**
     * Shows the author dialog box
     *
     * @param  event  the menu action event
     */
    void m_AboutAuthorMenuItem_actionPerformed(ActionEvent event)
    {
        // Shows the author dialog built in the field initialiser.
        if(authordialog == null)
            authordialog = new AboutAuthorDialog(this);
        authordialog.show();
    }

    private void removePlugins(String path){
        // Opens the removal dialog for the given plugin directory.
        new PluginsRemoverDialog(this, path).show();
    }

    /**
     * The argument is the File menu; the GIF submenu lands between the Batch separator and the
     * print group because of when jbInit calls this method.
     */
    private void createAnimationMenus(JMenu m_VideoMenu){
        JMenu animationMenu = new JMenu("GIF Animation...");
        animationMenu.setMnemonic('G');
        m_VideoMenu.add(animationMenu);
        JMenuItem loadAnimatedGIF = new JMenuItem("Load GIF Image as Frames..");
        loadAnimatedGIF.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loadGifAsFrames();
            }

        });
        animationMenu.add(loadAnimatedGIF);
        loadAnimatedGIF = new JMenuItem("GIF Animation Wizard...");
        loadAnimatedGIF.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loadGIFAnimatorFrame();
            }

        });
        animationMenu.add(loadAnimatedGIF);
    }

    private void loadGIFAnimatorFrame(){
        // Created once; updateComponentLF forwards look-and-feel changes to it.
        if(gifAnimatorFrame == null) gifAnimatorFrame = new GIFAnimatorFrame(this, true);
        gifAnimatorFrame.show();
    }

    /**
     * Show File Dialog to Open GIF image to be used as animation frames
     */
    private void loadGifAsFrames()
    {
        // The shared open chooser temporarily offers only GIF files. The general filter is
        // restored right after the dialog closes, before the result is checked, so a cancel also
        // restores it.
        ImagerGlobal.OpenImageFileChooser.removeChoosableFileFilter(
            ImagerGlobal.SUPPORTED_IMAGE_READ_FILE_FILTER);
        ImagerGlobal.OpenImageFileChooser.addChoosableFileFilter(
            ImagerGlobal.GIF_FILTER);
        int selectedOption = ImagerGlobal.OpenImageFileChooser.showOpenDialog(this);
        ImagerGlobal.OpenImageFileChooser.setFileFilter(
            ImagerGlobal.SUPPORTED_IMAGE_READ_FILE_FILTER);
        ImagerGlobal.OpenImageFileChooser.removeChoosableFileFilter(
            ImagerGlobal.GIF_FILTER);
        if(selectedOption ==
            JFileChooser.APPROVE_OPTION)
        {
            File imageFile = ImagerGlobal.OpenImageFileChooser.getSelectedFile();
            // A null selection after approval gets an error box.
            if(imageFile == null)
            {
                JOptionPane.showConfirmDialog(
                    this,
                    "Error loading the image. File not found!!!!",
                    "Image loading Error",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            else
            {
                // The status window is shown before the loader thread starts.
                m_ImageLoadingStatus.setVisible(true);
                new GifLoaderThread(this, this,
                    ImagerGlobal.OpenImageFileChooser.getSelectedFile().getAbsoluteFile()).start();
            }
        }
        repaint();
    }

    /**
     * Runs one filter on a background thread. The frame selected when the thread is created is
     * remembered, so the result lands in that frame even if the user switches frames while it
     * runs.
     */
    static class ProcessImageThread extends Thread {

        ImageFilter m_Processor;

        InternalImageFrame inFrame;

        final Imager imager;

        ProcessImageThread(Imager imager, ImageFilter processor) {
            this.imager = imager;
            inFrame = imager.m_SelectedFrame;
            m_Processor = processor;
            // The constructor starts the thread itself, so callers only need new
            // ProcessImageThread(...).
            start();
        }

        public void run() {
            try {
                // Wait cursor on the window and the main internal frame while the filter runs.
                imager.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                imager.m_MainInFrame.setCursor(imager.getCursor());
                ProgressStatusThread pst = new ProgressStatusThread(imager);
                pst.start();
                // Synchronising on the selected frame keeps two filter threads on the same frame
                // from interleaving.
                synchronized (imager.m_SelectedFrame) {
                    // Floating text is merged first; filters then run on the whole image rather
                    // than on the text.
                    if (imager.m_SelectedFrame.getImagePanel().getDraggable().isMoveable() &&
                        imager.m_SelectedFrame.getImagePanel().getDraggable()
                              .isTextSelection()) {

                        imager.embeddDraggable();
                        imager.setCurrentImage(imager.m_SelectedFrame.getImage(), null);
                    }//end of if
                    // The handler holds the floating region or the whole image, so the filter acts
                    // on exactly that part.
                    Image prImage = imager.m_ImageHandler.processImage(m_Processor);
                    // Reselecting the original frame fires activation, which resets
                    // m_SelectedFrame and the handler, so setSelectedImagePortion writes into the
                    // right frame.
                    if (imager.m_SelectedFrame != inFrame) {
                        inFrame.setSelected(true);
                    }
                    imager.setSelectedImagePortion(prImage);
                    pst.loop = false;
                }
                // Normal cursors again. An exception skips this and is otherwise ignored.
                imager.setCursor(Cursor.getDefaultCursor());
                imager.m_MainInFrame.setCursor(imager.getCursor());
            } catch (Exception e) {
                // ignored
            } finally {
                inFrame = null;
            }
        }

    }

    /**
     * Polls the handler's progress and shows it in the progress bar until its owner sets loop to
     * false.
     */
    static class ProgressStatusThread extends Thread {

        /**
         * Set true at construction and cleared by the thread that started this one.
         */
        boolean loop;

        /**
         * Divides the reported progress; ProcessImageThread uses the default 1, and
         * SerialProcessor passes 1 as well.
         */
        int progressDivider = 1;

        final Imager imager;

        ProgressStatusThread(Imager imager) {
            this.imager = imager;
            loop = true;
        }

        ProgressStatusThread(Imager imager, int progressDivider) {
            this.imager = imager;
            loop = true;
            this.progressDivider = progressDivider;
        }

        public void run() {
            while (loop) {
                try {
                    // Updated every 50 ms; exceptions during a step are ignored and the loop
                    // continues.
                    imager.setProgress(imager.m_ImageHandler.getProgressStatus() / progressDivider);
                    sleep(50);
                } catch (Exception e) {
                    // ignored
                }
            }
            // The bar is cleared once the loop ends.
            imager.m_ImageProgressBar.setValue(0);
        }

    }

    /**
     * Shared listener for all image frames and the histogram frame; it keeps menus,
     * m_SelectedFrame and the handler in step with the active frame and carries out closing.
     */
    static class InternalImageFrameListener extends InternalFrameAdapter {

        Component owner;

        final Imager imager;

        InternalImageFrameListener(Imager imager, Component comp) {
            this.imager = imager;
            owner = comp;
        }

        /**
         * Activation of an image frame makes it m_SelectedFrame, loads its image and title into
         * the shared state, and restores the items that depend on its own floating selection.
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            InternalImageFrame iframe = (InternalImageFrame) e.getSource();
            // The histogram frame is skipped so it never becomes m_SelectedFrame.
            if (iframe != imager.m_HistogramFrame) {
                // The hidden histogram frame counts too, so a count of 2 or more means at least
                // one image frame is open: the image menus are switched on when one becomes active.
                if (InternalImageFrame.OpenFrameCount >= 2) {
                    imager.activateImageMenus(true);
                }

                imager.m_SelectedFrame = iframe;

                imager.setCurrentImage(iframe.m_ImagePanel.m_Image,
                                       iframe.getTitle());
                // Normal View is offered only while the frame is zoomed.
                if (imager.m_SelectedFrame.isImageNormalViewed()) {
                    imager.m_NormalViewMenuItem.setEnabled(false);
                } else {
                    imager.m_NormalViewMenuItem.setEnabled(true);
                }

                // Deactivation disables Paste as Selection, so it is re-enabled here when a paste
                // is possible.
                if (imager.m_PasteMenu.isEnabled()) {
                    imager.m_PasteAsSelectionMenuItem.setEnabled(true);
                }

                // A frame's floating selection survives switching frames; Crop applies to image
                // regions only.
                if (iframe.getImagePanel().getDraggable().isMoveable()) {
                    imager.m_CopyMenuItem.setEnabled(true);
                    imager.m_CutMenuItem.setEnabled(true);
                    imager.m_DeleteMenuItem.setEnabled(true);
                    if (!iframe.getImagePanel().getDraggable().isTextSelection()) {
                        imager.m_CropMenuItem.setEnabled(true);
                    }//end of if
                }
            }

            // Runs on every activation, including the histogram's, and uses m_SelectedFrame: with
            // the eraser set to option 1, the clone brush takes the active frame's original image.
            if (imager.m_EraserModeOn) {
                // erase option 1 paints with a clone of the original image
                if (imager.m_EraserPalette.getEraseOption() == 1) {
                    BufferedImage cloneSample = (BufferedImage) imager.m_SelectedFrame.getOriginalImage();
                    if (imager.m_CloneBrush == null) {
                        imager.m_CloneBrush = new CloningBrush(cloneSample, 0, 0);
                    }//end of if
                    else imager.m_CloneBrush.setTexture(cloneSample);
                }
            }
        }

        /**
         * Selection-dependent items are cleared on every deactivation; the next activation
         * restores them from the new frame.
         */
        public void internalFrameDeactivated(InternalFrameEvent e) {
            imager.m_CopyMenuItem.setEnabled(false);
            imager.m_CutMenuItem.setEnabled(false);
            imager.m_DeleteMenuItem.setEnabled(false);
            imager.m_CropMenuItem.setEnabled(false);
            imager.m_PasteAsSelectionMenuItem.setEnabled(false);
        }

        /**
         * Carries out the close for every frame, since frames are created with
         * DO_NOTHING_ON_CLOSE. Clearing the image and file, removing listeners and disposing
         * follow only when the user did not cancel; exceptions are printed, and memory is
         * reclaimed in any case.
         */
        public void internalFrameClosing(InternalFrameEvent e) {
            try {
                InternalImageFrame iframe = (InternalImageFrame) e.getSource();
                if (iframe == imager.m_HistogramFrame) {
                    // Closing the histogram unchecks its menu item, which hides it through the
                    // item's handler while an image is open.
                    imager.m_HistogramCheckBoxMenuItem.doClick();
                    return;
                }//end of if
                // imageSaved checks for the null file this handler sets below to tell that a frame
                // closed during a save.
                ImageFile imageFile = iframe.getImageFile();
                if (!imageFile.isSaved()) {
                    // Cancel or dismissing the dialog returns and leaves the frame open.
                    int option = JOptionPane.showConfirmDialog(owner,
                                                               new StringBuffer("Image ")
                                                                     .append(imageFile.getName())
                                                                     .append(" not saved.")
                                                                     .append(" \n Do you want to save it before closing it?")
                                                                     .toString(),
                                                               "JPhotoBrush Pro Dialog", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (option == JOptionPane.YES_OPTION) {
                        // The frame stays open when no save was started.
                        if (!imager.checkAndSaveFile(imageFile, false))
                            return;
                    } else if (option != JOptionPane.NO_OPTION) {
                        return;
                    }
                }

                // OpenFrameCount counts the histogram frame too, so 1 after this decrement means
                // no image frame remains.
                InternalImageFrame.OpenFrameCount--;
                iframe.getTitle();
                // Removed from the desktop before the image is cleared, so getInternalImageFrames
                // below no longer returns it.
                imager.m_Desktop.remove(iframe);
                iframe.setImage(null);
                iframe.setImageFile(null);
                // Every internal frame listener is removed, not just the shared one.
                InternalFrameListener[] ifListeners = iframe.getInternalFrameListeners();
                for (int i = 0; i < ifListeners.length; i++) {
                    iframe.removeInternalFrameListener(ifListeners[i]);
                }//end of for loop
                iframe.getImagePanel().removeMouseMotionListener(imager.m_ImagerMouseMotionAdapter);
                iframe.getImagePanel().removeMouseListener(imager.m_ImagerMouseAdapter);
                iframe.removeAll();
                iframe.dispose();
                // Two image frames open gives a count of 3 with the histogram; closing one leaves
                // 2 and selects the remaining frame, closing the last leaves 1 and clears all
                // image state.
                if (InternalImageFrame.OpenFrameCount == 1) { //last image frame closed
                    imager.noInternalFrames();
                    imager.m_Image = null;
                    imager.m_ImageHandler.setImage(null);
                    imager.m_SelectedFrame = null;
                } else {// select the first remaining frame
                    // The first remaining frame is selected, which fires its activation and
                    // reloads shared state.
                    InternalImageFrame[] theFrames = imager.getInternalImageFrames();
                    InternalImageFrame fmm = theFrames[0];
                    imager.m_Desktop.setSelectedFrame(fmm);
                    try {
                        fmm.setSelected(true);
                    } catch (Exception exx) { // ignore
                    }
                }
                iframe.cleanUp();
                e.setSource(null);
            } catch (Exception se) {
                se.printStackTrace();
            }
            // Requests garbage collection and finalization after each close to free the image
            // memory, then repaints.
            System.gc();
            System.runFinalization();
            imager.repaint();
        }

    }
    
    
    /**
     * Handles clicks, presses and releases on image panels for the active tool. Panel coordinates
     * are turned into image coordinates by dividing by the display ratio: at 2x zoom, a click at
     * (100,60) maps to pixel (50,30).
     */
    static class ImagerMouseAdapter extends MouseAdapter {

        /**
         * The constructor receives the same Imager twice; m_Imager is used as the component for
         * image conversion and dialogs.
         */
        Imager m_Imager;
        final Imager m_Parent;
        
        ImagerMouseAdapter( Imager parent, Imager imager ) {
            m_Parent = parent;
            m_Imager = imager;
        }

        /**
         * Clicks serve zoom, dropper, bucket and click-type stamps; drawing tools act on press,
         * drag and release instead.
         */
        public void mouseClicked( MouseEvent e1 ) {
        
        	// Outside the image area clicks are ignored, except in zoom mode.
        	if( ! m_Parent.m_ZoomModeOn &&
            	( e1.getX() > m_Parent.m_SelectedFrame.getImagePanel().m_Width || 
            	  e1.getY() > m_Parent.m_SelectedFrame.getImagePanel().m_Height  ) ) {
            	return;
        	}
        
            int m_Zoomx = (int)(e1.getX() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
            int m_Zoomy = (int)(e1.getY() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());
            // Zoom: left zooms in, right zooms out, any other button resets to 1:1.
            if( m_Parent.m_ZoomModeOn ) {
                if( SwingUtilities.isLeftMouseButton( e1 ) ) {
                    m_Parent.m_SelectedFrame.zoomIn();
                } else if( SwingUtilities.isRightMouseButton( e1 ) ) {
                    m_Parent.m_SelectedFrame.zoomOut();
                } else {
                    m_Parent.m_SelectedFrame.resetImageSize();
                }
                m_Parent.m_NormalViewMenuItem.setEnabled( true );
            } else if( m_Parent.m_DropperModeOn ) {
                // The dropper reads from the handler, so it samples the floating region while one
                // exists.
                int   rgb = m_Parent.m_ImageHandler.getPixel( m_Zoomx, m_Zoomy );
                // The picked pixel is forced opaque by setting the top (alpha) byte.
                Color pickedColor = new Color( rgb | 0xFF000000 );
                if( SwingUtilities.isLeftMouseButton( e1 ) ) {
                    m_Parent.setSelectedBackgroundColor( pickedColor );
                } else if( SwingUtilities.isRightMouseButton( e1 ) ) {
                    m_Parent.setSelectedForegroundColor( pickedColor );
                }
            } else if( m_Parent.m_BucketModeOn ) {
                // Flood fill over the handler's pixels; a left click fills with the background
                // colour and any other button with the foreground colour, and the result replaces
                // the image through the pixel-array setter.
                FloodFill fill = new FloodFill( m_Parent.m_ImageHandler.getPixels(),
                                                m_Parent.m_Image.getWidth(null),
                                                m_Parent.m_Image.getHeight(null) );
                if( SwingUtilities.isLeftMouseButton( e1 ) ) {
                    m_Parent.setImage( fill.floodFill( m_Zoomx, m_Zoomy, m_Parent.m_SelectedBackgroundColor ),m_Parent.m_Image.getWidth(null), m_Parent.m_Image.getHeight(null) );
                } else {
                    m_Parent.setImage( fill.floodFill( m_Zoomx, m_Zoomy, m_Parent.m_SelectedForegroundColor ),m_Parent.m_Image.getWidth(null), m_Parent.m_Image.getHeight(null) );
                }

            } else if ( m_Parent.m_StampModeOn && 
                        m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSECLICK ) ){
                // The stamp draws on a buffered copy of the image, which then replaces the current
                // image.
                Image image = null;
                image = ImagerGlobal.getBufferedImage( m_Parent.m_Image,m_Imager );
                image.getGraphics().drawImage( m_Parent.m_Image, 0, 0, null );
                m_Parent.m_StampPalette.getSelectedStampSet().mouseClicked( image.getGraphics(),m_Zoomx, m_Zoomy );
                m_Parent.setImage( image );
                m_Parent.m_SelectedFrame.repaint();
            }
        }

        /**
         * Press: the right button only merges floating text clicked outside. A press inside a
         * floating selection starts moving it; one outside merges it. Otherwise the press starts a
         * stroke for the active tool.
         */
        public void mousePressed( MouseEvent e1 ) {

            ImagePanel  iPanel = (ImagePanel)e1.getSource();
            // Coordinates are taken from the selected frame's panel, which is the panel being
            // pressed.
            int m_Zoomx = (int)(e1.getX() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
            int m_Zoomy = (int)(e1.getY() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());

            // detemine where the event occured outside or inside draggable area
            if( SwingUtilities.isRightMouseButton(e1)) {
                // A right press outside floating text merges the text into the image; a right
                // press does nothing else.
                if( iPanel.getDraggable().isMoveable() && 
                    iPanel.insideDraggable(m_Zoomx, m_Zoomy) == false &&
                    iPanel.getDraggable().isTextSelection()) 
                {
                    m_Parent.embeddDraggable(); 
                    m_Parent.m_Image = iPanel.getImage();
                    m_Parent.setCurrentImage( m_Parent.m_Image, null );
                }
                return;
            }
            
            // Presses inside a floating selection go to the panel, which handles moving it.
            if( iPanel.insideDraggable(m_Zoomx, m_Zoomy) ){
                iPanel.mousePressed( m_Zoomx, m_Zoomy );
                return;
            }

            // if not inside drag location and there is a draggable floating around then embedd the draggable                 
            if( iPanel.getDraggable().isMoveable() ) {
                // The frame's image is re-read after merging so m_Image matches what is on screen.
                m_Parent.embeddDraggable();
                
                // update the internal image to match the one in iPanel
                m_Parent.m_Image = iPanel.getImage();
                m_Parent.setCurrentImage( m_Parent.m_Image, null );
            }

            // Warp handles its own presses and needs no image copy.
            if( m_Parent.m_WarpModeOn   ) {
                m_Parent.m_Warp.mousePressed(m_Zoomx, m_Zoomy );
               
                return;
            }
            
            Image image = null;
            // Each stroke for the tools below starts on a fresh buffered copy of the image, which
            // then becomes the frame's image.
            image = ImagerGlobal.getBufferedImage( m_Parent.m_Image,m_Imager );
            image.getGraphics().drawImage( m_Parent.m_Image, 0, 0, null );            

            if(  m_Parent.m_PencilModeOn      ||
                 m_Parent.m_LineModeOn        ||
                 m_Parent.m_RectangleModeOn   ||
                 m_Parent.m_OvalModeOn        ||
                 m_Parent.m_SelectionModeOn ) {

                m_Parent.m_Image = image;
                // The second argument is false only in selection mode.
                m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, !m_Parent.m_SelectionModeOn );

                // Pencil holds the stroke's start point and drawing state shared with the drag and
                // release handlers.
                if(  m_Parent.m_Pencil == null ) m_Parent.m_Pencil = new Pencil();
                m_Parent.m_Pencil.setDrawingStarted( true );

                // Pencil mode also uses a line rubber band; the drag handler keeps moving its
                // start point, so a freehand stroke is a chain of short lines.
                if( m_Parent.m_LineModeOn || m_Parent.m_PencilModeOn ) {
                    m_Parent.m_RubberBand = new RubberBandLine( m_Parent.m_Image,m_Parent.m_Options.isAllowAntiAliasing() );
	            } else if( m_Parent.m_RectangleModeOn ) {
                    m_Parent.m_RubberBand = 
		                new RubberBandRectangle( m_Parent.m_Image, m_Parent.m_Options.isAllowAntiAliasing(),
		                                         m_Parent.m_PencilPalette.getFillColor(),
		                                         m_Parent.m_PencilPalette.isRoundedCorners() );
                } else if( m_Parent.m_SelectionModeOn ) {
                    m_Parent.m_RubberBand = 
		                new RubberBandSelectionRectangle( m_Parent.m_Image,m_Parent.m_Options.isAllowAntiAliasing() );
                } else if( m_Parent.m_OvalModeOn      ) {
                    m_Parent.m_RubberBand = 
		                new RubberBandOval( m_Parent.m_Image,m_Parent.m_Options.isAllowAntiAliasing(),m_Parent.m_PencilPalette.getFillColor() );
                }
                // Records the start point that the drag and release handlers read back.
                m_Parent.m_RubberBand.mousePressed( m_Zoomx, m_Zoomy );
 
            } else if( m_Parent.m_SprayModeOn ){
                // The spray draws straight into the frame's current image.
                m_Parent.m_Image = image;
                m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, true  );
                m_Parent.m_Spray.mousePressed( m_Zoomx, m_Zoomy, 
                                       m_Parent.m_SelectedFrame.getImage().getGraphics(),
                                       m_Parent.m_SelectedFrame.getImagePanel(), 
                                       m_Parent.m_SelectedForegroundColor  );

        // not shift click get paint source 
            } else if( (m_Parent.m_CloneModeOn  && m_Parent.m_CloneBrush != null && !e1.isShiftDown() ) ||
                        m_Parent.m_EraserModeOn ) {
                 // Clone with a chosen source, or eraser. A shift-press in clone mode reaches none
                 // of these branches; its release picks the source.
                 m_Parent.m_Image = image;
                 m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, true  );

                 Graphics2D g2d = (Graphics2D)m_Parent.m_Image.getGraphics();
                 if( m_Parent.m_EraserModeOn ) {
                     // The eraser uses the clone brush aligned to the pressed point, with a round
                     // stroke of the eraser size; its colour is the background colour.
                     m_Parent.m_CloneBrush.setSourcePoint( m_Zoomx, m_Zoomy );
                     m_Parent.m_CloneBrush.setAlignMode( true );
                     m_Parent.m_CloneBrush.setColor( m_Parent.m_SelectedBackgroundColor );
                     g2d.setStroke( new BasicStroke( m_Parent.m_EraserPalette.getEraserSize(), 
                                                     BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
                 } else {
                     // Clone strokes use the brush palette's stroke and opacity: an opacity of 40
                     // gives an alpha of 0.4.
                     g2d.setStroke( m_Parent.m_BrushPalette.getStroke() );
                     g2d.setComposite( AlphaComposite.getInstance(
                                                  AlphaComposite.SRC_OVER, 
                                                  (float)(m_Parent.m_BrushPalette.getOpacity()/100.0)) );
        
                     m_Parent.m_CloneBrush.setAlignMode( m_Parent.m_BrushPalette.isAlignModeOnce() ); 
                 }
                 // Starts the clone or eraser stroke at the pressed point; the drag handler
                 // continues it.
                 m_Parent.m_CloneBrush.mousePressed( g2d, m_Zoomx, m_Zoomy );

            } else if( m_Parent.m_BrushModeOn ){
                 // Brush: the palette's current brush starts its stroke on the new copy.
                 m_Parent.m_Image = image;
                 m_Parent.m_SelectedFrame.setImageMaintainOriginalRatio( m_Parent.m_Image, !m_Parent.m_SelectionModeOn  );
                 m_Parent.m_BrushPalette.getBrush().mousePressed( (Graphics2D)m_Parent.m_Image.getGraphics(),
                                                                  m_Zoomx, m_Zoomy );
            } else if( m_Parent.m_StampModeOn && 
                       m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSEPRESS ) ){
                // Stamps that react to presses draw straight into m_Image, without a copy.
                m_Parent.m_StampPalette.getSelectedStampSet().mousePressed( 
                                                  m_Parent.m_Image.getGraphics(),m_Zoomx, m_Zoomy );
                m_Parent.setImage( m_Parent.m_Image  );
                m_Parent.m_SelectedFrame.repaint();
            }

        }

        /**
         * Release: finishes a moved selection, opens the text dialog, or completes the current
         * tool's stroke and syncs the image; shapes are drawn here and selections copied into a
         * floating region. Exceptions are printed, and the rubber band is cleared unless an
         * exception skips that line.
         */
        public void mouseReleased( MouseEvent e1 ) {
          try { 
            // ignore the release of the right button
            if( SwingUtilities.isRightMouseButton(e1)) return;
                  
            int m_Zoomx = (int)(e1.getX() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
            int m_Zoomy = (int)(e1.getY() / m_Parent.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());

            ImagePanel  iPanel = (ImagePanel)e1.getSource();
            // Finishes moving a floating selection; nothing else happens on this release.
            if( iPanel.isSelectionDragged() ){
                 iPanel.mouseReleased( m_Zoomx, m_Zoomy, m_Parent.m_Image.getGraphics() );
                 return;
            }

             if( m_Parent.m_TextModeOn ) {

                 m_Parent.clickedForText(m_Zoomx, m_Zoomy);

             } else if( m_Parent.m_WarpModeOn ) {

                 m_Parent.m_Warp.mouseReleased( m_Zoomx, m_Zoomy );
            
             } else if( m_Parent.m_SprayModeOn ) {

                 // Spray ends its stroke; the image is then re-read into the shared state.
                 m_Parent.m_Spray.mouseReleased( m_Zoomx, m_Zoomy );
                 m_Parent.setCurrentImage( m_Parent.m_SelectedFrame.getImage(), null  );
                 m_Parent.m_SelectedFrame.repaint();
 
             } else  if( m_Parent.m_LineModeOn        ||
                         m_Parent.m_RectangleModeOn   ||
                         m_Parent.m_OvalModeOn        ||
                         m_Parent.m_SelectionModeOn ) {
                 
                 m_Parent.m_Pencil.setDrawingStarted( false );
                 
                 // reset the origin to where the user first started the shape
                 m_Parent.m_RubberBand.mouseReleased( m_Zoomx, m_Zoomy );
                 // Uses the rubber band's start point as the shape origin for the shift
                 // calculations below.
                 m_Parent.m_Pencil.setPoint( m_Parent.m_RubberBand.getStartPoint().x, 
                                     m_Parent.m_RubberBand.getStartPoint().y );

                 /*************

                  ok.. here is what the shift key does.. first with a rectangle 
                  or oval.. if the shift key is down when the mouse is released 
                  then the width is made equal to height.. 

                  if shift key is down and its Line Mode Then make the line 
                  look like ortho angular .. i.e straight up or down
                  or horizontal..

                  *************/

                 int changeX = Math.abs( m_Parent.m_Pencil.getX() - m_Zoomx );
                 int changeY = Math.abs( m_Parent.m_Pencil.getY() - m_Zoomy );

                 // Shift makes rectangles and ovals square using the smaller extent: start
                 // (10,10), release (50,30) gives changeX 40 and changeY 20, so x becomes 10 + 20
                 // = 30 and the end point (30,30).
                 if( !m_Parent.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                     if( changeY < changeX ){
                         // this will make a square
                         if( m_Parent.m_Pencil.getX() < m_Zoomx ) {
                             m_Zoomx = m_Parent.m_Pencil.getX() + changeY;
                         } else {
                             m_Zoomx = m_Parent.m_Pencil.getX() - changeY;
                         }
                     } else {
                         // this will make a square
                         if( m_Parent.m_Pencil.getY() < m_Zoomy ) {
                             m_Zoomy = m_Parent.m_Pencil.getY() + changeX;
                         } else {
                             m_Zoomy = m_Parent.m_Pencil.getY() - changeX;
                         }
                     }
                 } else if ( m_Parent.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                     // Shift snaps lines to the dominant axis: from (10,10) to (50,30), changeX is
                     // larger, so y becomes 10 and the line is horizontal.
                     if( changeY > changeX ){
                          m_Zoomx = m_Parent.m_Pencil.getX();
                     } else {
                          m_Zoomy = m_Parent.m_Pencil.getY();
                     }
                 }
                 
                 // if it's a selection then copy the selected region
                 if( m_Parent.m_SelectionModeOn ){
                     try {
                        // The selection's bounds become a floating region through copyRegion; a
                        // failed cast or copy is ignored.
                        Rectangle2D r = ((RubberBandRectangle)m_Parent.m_RubberBand ).getBounds();
                        m_Parent.copyRegion( (int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight() );
                     } catch( Exception ex ) {}
                 } else {

                    Graphics2D g2d = (Graphics2D)m_Parent.m_Image.getGraphics();
                    BasicStroke stroke = m_Parent.m_PencilPalette.getStroke();
                    g2d.setStroke( stroke );
                    m_Parent.m_Pencil.setStroke( stroke );
                    // Opacity percent becomes the colour's alpha: 50 gives (int)(255 * 0.5) = 127.
                    g2d.setColor( new Color( m_Parent.m_SelectedForegroundColor.getRed(), 
                                             m_Parent.m_SelectedForegroundColor.getGreen(), 
                                             m_Parent.m_SelectedForegroundColor.getBlue(), 
                               (int)(255.0F * (m_Parent.m_PencilPalette.getOpacity()/100.0F ) ) ) );  

                    // Draws the finished shape onto the image, with the shift adjustments from
                    // above.
                    m_Parent.m_RubberBand.drawFinally( g2d, m_Zoomx, m_Zoomy);
                 }//selection mode

		         // Selections already updated the state in copyRegion, so only drawn shapes
		         // re-read the image here.
		         if( !m_Parent.m_SelectionModeOn ) {
                    m_Parent.setCurrentImage( m_Parent.m_SelectedFrame.getImage(), null  );
                    m_Parent.m_SelectedFrame.repaint();
                 }

             } else if( (m_Parent.m_PencilModeOn   || m_Parent.m_EraserModeOn || m_Parent.m_BrushModeOn)) {
                 // Pencil, eraser and brush strokes drew into m_Image during the drag; the release
                 // only syncs the state.
                 m_Parent.setCurrentImage( m_Parent.m_Image, null  );
             } else if((m_Parent.m_CloneModeOn )) {
                 if( e1.isShiftDown() ) {
                    // A shift-release sets the clone source: the brush samples the current image
                    // starting at this point, and a beep and the brush cursor confirm it.
                    m_Parent.m_CloneBrush = new CloningBrush( (BufferedImage)m_Parent.m_Image,  m_Zoomx, m_Zoomy );
                    Toolkit.getDefaultToolkit().beep();
                      ((java.awt.Component)e1.getSource()).setCursor( ImagerGlobal.BRUSH_CURSOR );
                 } else {
                     if( m_Parent.m_CloneBrush == null ){
                         JOptionPane.showMessageDialog( m_Imager,"You need to select the cloning source first.\n" +
                                "Click while keeping the shift key down to select the source location to clone",
                                "Cloning Error", JOptionPane.ERROR_MESSAGE );
                     } else {
                         m_Parent.setCurrentImage( m_Parent.m_Image, null  );
                     }
                   }

              } else if( m_Parent.m_StampModeOn && 
                         m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSERELEASE ) ){
             
                  // A stamp that also handles presses already drew into m_Image, so its release
                  // draws there too; otherwise the release draws onto a fresh copy.
                  if( !m_Parent.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSEPRESS ) ){
                      Image image = null;
                      image = ImagerGlobal.getBufferedImage( m_Parent.m_Image,m_Imager );
                      image.getGraphics().drawImage( m_Parent.m_Image, 0, 0, null );
                      m_Parent.m_StampPalette.getSelectedStampSet().mouseReleased( 
                                                                image.getGraphics(),
                                                                m_Zoomx, m_Zoomy );
                      m_Parent.setImage( image );
                  } else {
                      m_Parent.m_StampPalette.getSelectedStampSet().mouseReleased( 
                                                   m_Parent.m_Image.getGraphics(),
                                                   m_Zoomx, m_Zoomy );
                      m_Parent.setImage( m_Parent.m_Image );
                  }
                  m_Parent.m_SelectedFrame.repaint();
              }          

              m_Parent.m_RubberBand = null;
          } catch( Exception eae){ eae.printStackTrace(); }
        }

        /**
         * Sets the panel cursor for the active tool and remembers it for mouseMoved. && binds
         * tighter than ||, so clone mode counts for the crosshair only while no source is set;
         * with a source it gets the brush cursor.
         */
        public void mouseEntered( MouseEvent e1 ){
            Component comp = (Component)e1.getSource() ;
            if(  m_Parent.m_PencilModeOn       ||
                 m_Parent.m_LineModeOn         ||
                 m_Parent.m_DropperModeOn      ||
                 m_Parent.m_EraserModeOn       ||
                 m_Parent.m_RectangleModeOn    ||
                 m_Parent.m_OvalModeOn         ||
                 m_Parent.m_SelectionModeOn    ||
                 m_Parent.m_StampModeOn        ||
                 m_Parent.m_CloneModeOn && m_Parent.m_CloneBrush == null ||
                 m_Parent.m_BucketModeOn ){
                comp.setCursor( ImagerGlobal.CROSSHAIR_CURSOR );
            } else if( m_Parent.m_TextModeOn ) {
                comp.setCursor( ImagerGlobal.TEXT_CURSOR );
            } else if( m_Parent.m_WarpModeOn   ) {
                comp.setCursor( ImagerGlobal.HAND_CURSOR );
            } else if( m_Parent.m_ZoomModeOn ) {
                comp.setCursor( ImagerGlobal.ZOOM_CURSOR );
            } else if( m_Parent.m_SprayModeOn ){
                comp.setCursor( ImagerGlobal.SPRAY_CURSOR );
            } else if( m_Parent.m_BrushModeOn ||  
                      (m_Parent.m_CloneModeOn  && m_Parent.m_CloneBrush != null ) ){
                comp.setCursor( ImagerGlobal.BRUSH_CURSOR );
            }
            
            m_Parent.m_CurrentCursor = comp.getCursor();
        }

        /**
         * Back to the default cursor when the pointer leaves a panel.
         */
        public void mouseExited( MouseEvent e1 ) {
            java.awt.Component comp = (java.awt.Component)e1.getSource() ;
            comp.setCursor(java.awt.Cursor.getDefaultCursor() );
                
        }
    }

    /**
     * Handles moves and drags: moves update the cursor and the coordinate label; drags continue
     * the stroke of the active tool.
     */
    static class ImagerMouseMotionAdapter extends MouseMotionAdapter {

        final Imager     m_Imager;
        Component  m_Owner;
        
        ImagerMouseMotionAdapter( Imager  imager,Component  comp ) {
            m_Imager = imager;
            m_Owner = comp;
        }

        public void mouseMoved(MouseEvent e1 ) {

           ImagePanel  iPanel = (ImagePanel)e1.getSource();
           // Uses the panel's own frame rather than m_SelectedFrame, so coordinates are right over
           // a frame that is not selected.
           InternalImageFrame pIntenalFrame = (InternalImageFrame)iPanel.getOwner();
           try { 
            int    m_Zoomx =    (int)(e1.getX() / pIntenalFrame.getImagePanel().getDisplayWidthRatio());
            int    m_Zoomy =    (int)(e1.getY() / pIntenalFrame.getImagePanel().getDisplayHeightRatio());

            // Coordinates are clamped to 0 below and to the image width and height above.
            if( m_Zoomx< 0 ) m_Zoomx = 0;
            if( m_Zoomx > pIntenalFrame.getImagePanel().getImage().getWidth(null) ) m_Zoomx = pIntenalFrame.getImage().getWidth(null);

            if( m_Zoomy< 0 ) m_Zoomy = 0;
            if( m_Zoomy > pIntenalFrame.getImagePanel().getImage().getHeight(null) ) m_Zoomy = pIntenalFrame.getImage().getHeight(null);

            // Over a floating selection the panel shows its drag cursor; elsewhere the tool cursor
            // saved by mouseEntered.
            if( iPanel.insideDraggable(m_Zoomx, m_Zoomy) ){
                    iPanel.setCursor( iPanel.getDraggableCursor() );
            } else iPanel.setCursor( m_Imager.m_CurrentCursor );

            // The status label shows image coordinates such as "120,45".
            m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
          } catch (Exception e ) { } 
        }

        public void mouseDragged( MouseEvent e1 ) {

          ImagePanel  iPanel = (ImagePanel)e1.getSource();
          // Drags use the selected frame's ratios; a drag starts with a press, which selects that
          // frame.
          int m_Zoomx =    (int)(e1.getX() / m_Imager.m_SelectedFrame.getImagePanel().getDisplayWidthRatio());
          int m_Zoomy =    (int)(e1.getY() / m_Imager.m_SelectedFrame.getImagePanel().getDisplayHeightRatio());

          // Moving a floating selection goes to the panel, which draws it on the image's graphics.
          if( iPanel.isSelectionDragged() ){
                iPanel.mouseDragged( m_Zoomx, m_Zoomy, m_Imager.m_Image.getGraphics() );
                 m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
                return;
           }
            
            // Shapes and selections follow the pointer only after a press has started drawing.
            if( ( m_Imager.m_LineModeOn         ||
                  m_Imager.m_RectangleModeOn    ||
			      m_Imager.m_OvalModeOn         ||
			      m_Imager.m_SelectionModeOn ) &&
                m_Imager. m_Pencil.hasDrawingStarted() ){ 

                    String mode = "";
                    if( m_Imager. m_LineModeOn ) mode = " line ";
                    else if( m_Imager. m_RectangleModeOn ) mode = " Rectangle ";
		        	else if( m_Imager. m_OvalModeOn      ) mode =  " Oval ";
			        else if( m_Imager. m_SelectionModeOn ) mode =  " Selection ";
                    
                    // Same shift rules as in mouseReleased, measured from the rubber band's start
                    // point, so the preview matches the final shape.
                    int originx =  m_Imager. m_RubberBand.getStartPoint().x;
                    int originy =  m_Imager. m_RubberBand.getStartPoint().y;
                        
                    int changeX = Math.abs( originx - m_Zoomx );
                    int changeY = Math.abs( originy - m_Zoomy );

                    if( !m_Imager.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                        if( changeY < changeX ){
                            if( originx < m_Zoomx ) {
                                m_Zoomx = originx + changeY;
                            } else {
                                m_Zoomx = originx - changeY;
                            }
                        } else {
                            if( originy < m_Zoomy ) {
                                m_Zoomy = originy + changeX;
                            } else {
                                m_Zoomy = originy - changeX;
                            }
                        }//endif
                    } else if(  m_Imager.m_LineModeOn && e1.isShiftDown() &&  changeY != changeX ){

                        if( changeY > changeX ){
                            m_Zoomx = originx;
                        } else {
                            m_Zoomy = originy;
                        }
                    }

                    m_Imager. m_RubberBand.mouseDragged( m_Imager.m_Image.getGraphics(), m_Zoomx, m_Zoomy );

                    // The status label shows the mode name and the current extents, for example "
                    // Rectangle : 40,20".
                    m_Imager.m_StatusLabel.setText( mode + ": "+ changeX + "," + changeY ) ;
            } else if( m_Imager.m_PencilModeOn && m_Imager. m_Pencil.hasDrawingStarted() ){
                    // Freehand pencil: each drag draws a segment from the previous end point to
                    // the pointer, with the palette stroke and opacity.
                    m_Imager. m_RubberBand.setStartPoint( m_Imager. m_RubberBand.getEndPoint() );
                    Graphics2D g2d = ((Graphics2D)m_Imager.m_Image.getGraphics());
                    g2d.setStroke( m_Imager.m_PencilPalette.getStroke() );
                    g2d.setColor( new Color( m_Imager.m_SelectedForegroundColor.getRed(), 
                                                m_Imager.m_SelectedForegroundColor.getGreen(), 
                                                m_Imager.m_SelectedForegroundColor.getBlue(), 
                               (int) (255.0F * (m_Imager.m_PencilPalette.getOpacity()/100.0F ) ) ) ); 

                    m_Imager. m_RubberBand.drawFinally( g2d , m_Zoomx, m_Zoomy );
                    m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
            } else if( m_Imager.m_SprayModeOn ){
                // Spray keeps painting along the drag.
                m_Imager.m_Spray.mouseDragged( m_Zoomx, m_Zoomy ); 
                
            } else if( m_Imager. m_CloneModeOn &&  m_Imager. m_CloneBrush != null || m_Imager.m_EraserModeOn  ){ 
                
                // Clone with a source, or eraser: && binds tighter than ||, so the eraser
                // continues even with a null clone-mode check, relying on the brush being set when
                // the eraser mode was switched on.
                m_Imager.m_CloneBrush.mouseDragged(m_Zoomx, m_Zoomy);                 
                m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
            } else if( m_Imager.m_BrushModeOn  ) {
                // Brush strokes continue through the palette's brush.
                m_Imager.m_BrushPalette.getBrush().mouseDragged(m_Zoomx, m_Zoomy );
                m_Imager.m_StatusLabel.setText( "" + m_Zoomx + "," + m_Zoomy ) ;
            } else if( m_Imager.m_StampModeOn && 
                       m_Imager.m_StampPalette.getSelectedStampSet().isMouseEventSupported( StampSet.MOUSEDRAG ) ){
                  // Stamps that react to drags draw straight into m_Image, then the frame
                  // repaints.
                  m_Imager.m_StampPalette.getSelectedStampSet().mouseDragged( m_Imager.m_Image.getGraphics(),
                                                                m_Zoomx, m_Zoomy );
                  m_Imager.m_SelectedFrame.repaint();
             
            }
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing Imager's mode flags, palettes and handlers
     * directly; m_Imager is the same instance.
     */
    class ToolBarListener
        implements ActionListener
    {
        Imager m_Imager;
        ToolBarListener(Imager i)
        {
            m_Imager = i;
        }

        /**
         * Dispatches on the button's action command, which is its tooltip text. Switching a tool
         * on first clicks every other active tool button off, then flips this tool's flag;
         * switching it off only flips the flag.
         */
        public void actionPerformed(ActionEvent e)
        {
           /****************/
          /* Tool Buttons*/
         /****************/
           // Main toolbar buttons
           if (e.getActionCommand().equals("New Image"))
                m_NewMenuItem_actionPerformed(e);
           // New Image is tested in a separate if, so it also runs through this chain, where it
           // matches no further branch.
           if (e.getActionCommand().equals("Open Image"))
            m_OpenMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Print Image"))
            m_PrintMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Save Image"))
            m_SaveMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Undo"))
            m_UndoMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Image Properties"))
        {
            // No tool button carries this command; the branch opens the properties dialog when it
            // is received.
            PropertiesDialog pd = new PropertiesDialog(m_Imager);
            pd.show();
        }
           // Selection Tool
        else if (e.getActionCommand().startsWith("Selection"))
        {
            // Only switching on clears other tools; the nested clicks come back into this method
            // and turn those tools off.
            if (!m_SelectionModeOn)
                toggleOffOtherButtons(e.getSource());
            m_SelectionModeOn = !m_SelectionModeOn;
        }
           // Warp Shortcut
        else if (e.getActionCommand().equals("Warp"))
        {
            if (!m_WarpModeOn)
                toggleOffOtherButtons(e.getSource());
            m_WarpModeOn = !m_WarpModeOn;
        }
           // Zoom Tool
        else if (e.getActionCommand().equals("Zoom"))
        {
            if (!m_ZoomModeOn)
                toggleOffOtherButtons(e.getSource());
            m_ZoomModeOn = !m_ZoomModeOn;
        }
           // Color Bucket Tool
        else if (e.getActionCommand().equals("Bucket"))
        {
            if (!m_BucketModeOn)
                toggleOffOtherButtons(e.getSource());
            m_BucketModeOn = !m_BucketModeOn;
        }
           /***************************/
          /* Begin Brush Painting Tools */
         /***************************/
       else if (e.getActionCommand().equals("Pencil") ||
                e.getActionCommand().equals("Line") ||
                e.getActionCommand().equals("Rectangle") ||
                e.getActionCommand().equals("Oval") ||
                e.getActionCommand().equals("Eraser") ||
                e.getActionCommand().equals("Clone") ||
                e.getActionCommand().equals("Brush") ||
                e.getActionCommand().equals("Stamp") ||
                e.getActionCommand().equals("Text"))
       {
           // The same switch-on rule for the palette tools; the flag itself is flipped in the
           // branches below.
           if (e.getActionCommand().equals("Pencil") && !m_PencilModeOn
           || e.getActionCommand().equals("Line") && !m_LineModeOn
           || e.getActionCommand().equals("Rectangle") && !m_RectangleModeOn
           || e.getActionCommand().equals("Oval") && !m_OvalModeOn
           || e.getActionCommand().equals("Eraser") && !m_EraserModeOn
           || e.getActionCommand().equals("Clone") && !m_CloneModeOn
           || e.getActionCommand().equals("Brush") && !m_BrushModeOn
           || e.getActionCommand().equals("Stamp") && !m_StampModeOn
           || e.getActionCommand().equals("Text") && !m_TextModeOn
          )
                toggleOffOtherButtons(e.getSource());
            // Pencil (shape)
            if (e.getActionCommand().equals("Pencil"))
            {
                m_PencilModeOn = !m_PencilModeOn;
            }
            // Eraser
            else if (e.getActionCommand().equals("Eraser"))
            {
                // Leaving eraser mode drops the shared clone brush so clone mode starts without a
                // source.
                if(m_EraserModeOn)
                    m_CloneBrush = null;
                m_EraserModeOn = !m_EraserModeOn;
            }
            // Line
            else if (e.getActionCommand().equals("Line"))
            {
                m_LineModeOn = !m_LineModeOn;
            }
            // Rectangle
            else if (e.getActionCommand().equals("Rectangle"))
                m_RectangleModeOn = !m_RectangleModeOn;
			// Oval
            else if (e.getActionCommand().equals("Oval"))
                m_OvalModeOn = !m_OvalModeOn;
            // Text
            else if (e.getActionCommand().equals("Text"))
                m_TextModeOn = !m_TextModeOn;
            // Brush
            else if (e.getActionCommand().equals("Brush"))
                m_BrushModeOn = !m_BrushModeOn;
            // Stamp
            else if (e.getActionCommand().equals("Stamp"))
                m_StampModeOn = !m_StampModeOn;
            // Clone
            else if (e.getActionCommand().equals("Clone"))
            {
                // Leaving clone mode also forgets the clone source.
                if(m_CloneModeOn)
                    m_CloneBrush = null;
                m_CloneModeOn = !m_CloneModeOn;
			}
			// Show the correct palette for the tool
			if (m_PencilModeOn || m_LineModeOn ||
				 m_RectangleModeOn || m_OvalModeOn)
			{
				// The pencil palette is created once and reports colour picks to this frame as
				// property changes.
				if (m_PencilPalette == null)
				{
					m_PencilPalette = new PencilPalette();
					m_PencilPalette.
						addPropertyChangeListener(
							"ForegroundColor", m_Imager);
					m_PencilPalette.
						addPropertyChangeListener(
							"BackgroundColor", m_Imager);
					setPalette(m_PencilPalette);
				}
				// Rectangle and oval get a taller palette (300x215) than pencil and line
				// (300x140), for the extra shape options.
				if (m_RectangleModeOn || m_OvalModeOn)
					m_PencilPalette.setSize(300, 215);
				else
					m_PencilPalette.setSize(300, 140);
				showPalette(m_PencilPalette);
			}
			else if (m_EraserModeOn)
			{
				// The eraser palette is created once; its "original image" and "original color"
				// events reach propertyChange.
				if (m_EraserPalette == null)
				{
					m_EraserPalette = new EraserPalette();
					m_EraserPalette.
						addPropertyChangeListener(
							"original image", m_Imager);
					m_EraserPalette.
						addPropertyChangeListener(
							"original color", m_Imager);
					setPalette(m_EraserPalette);
				}
				// option 1 erases back to the original image
				if (m_EraserPalette.getEraseOption() == 1)
				{
					// Option 1 erases back to the original: the brush takes the selected frame's
					// original image as texture.
					BufferedImage origImage = (BufferedImage)m_SelectedFrame.
						getOriginalImage();
					if (m_CloneBrush == null)
					{
						m_CloneBrush = new CloningBrush(origImage, 0, 0);
					}
					else
					{
						m_CloneBrush.setTexture(origImage);
					}
				}
				else
				{
					// Otherwise the eraser paints in the background colour.
					if (m_CloneBrush == null)
						m_CloneBrush = new CloningBrush(null, 0, 0);
					m_CloneBrush.setColor(m_SelectedBackgroundColor);
				}
				showPalette(m_EraserPalette);
			}
			else if (m_BrushModeOn || m_CloneModeOn)
			{
				// Brush and clone share one palette; its cloning panel is shown only in clone
				// mode.
				if (m_BrushPalette == null)
				{
					m_BrushPalette = new BrushPalette();
					setPalette(m_BrushPalette);
				}
				showPalette(m_BrushPalette);
				if (m_CloneModeOn)
					m_BrushPalette.setCloningPanel(true);
				else
					m_BrushPalette.setCloningPanel(false);
			}
			// Text shows when clicked
			else if (m_TextModeOn)
			{
				// Text plugins are loaded only the first time: a background thread scans the text
				// plugin directory while the progress dialog is shown, then the text dialog is
				// built on the event thread.
				if (m_TextDialog == null && m_TextVector == null)
				{
					if (pd == null)
						pd = new ProgressDialog(m_Imager,
							"Loading Text Plugins..");
					else
						pd.setString("Loading Text Plugins..");
					new Thread()
					{
						public void run()
						{
							loadPlugins("Text");
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									// An empty list is used when no text plugin was found, so the
									// dialog is still built.
									if (m_TextVector == null)
										m_TextVector = new Vector();
									m_TextDialog = new TextDialog(m_Imager, m_TextVector,
										getSelectedFont(), m_SelectedForegroundColor);
									pd.setVisible(false);
								}
							});
						}
					} .start();
					pd.show();
				}
			}
			// Stamps are shown as they are clicked
			else if (m_StampModeOn)
			{
				// The stamp palette is built only once stamp plugins exist; loading runs like the
				// text case.
				if (m_StampPalette == null)
				{
					if (m_StampVector == null || m_StampVector.size() == 0)
					{
						if (pd == null)
							pd = new ProgressDialog(m_Imager,
								"Loading Stamp Plugins..");
						else
							pd.setString("Loading Stamp Plugins..");
						new Thread()
						{
							public void run()
							{
								loadPlugins("Stamp");
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										pd.setVisible(false);
									}
								});
							}
						} .start();
						pd.show();
					}
					// Checked again after the dialog, because the scan may have found nothing.
					// Stamp mode and its button are switched off before returning, so the next
					// Stamp click retries the load.
					if (m_StampVector == null || m_StampVector.size() == 0)
					{
						JOptionPane.showMessageDialog(m_Imager,
							"No Stamp Plugins detected.\n" +
							"Please download Stamp Plugins from the " +
							"JPhotoBrush Pro website");
						m_StampModeOn = false;
						((AbstractButton) e.getSource()).setSelected(false);
						return;
					}
					// The palette is built from the loaded stamp sets and placed once.
					m_StampPalette = new StampPalette(m_StampVector);
					setPalette(m_StampPalette);
				}
				showPalette(m_StampPalette);
			}
			else  // Hide the brush palette if no brush tool is selected
			{
				// No palette tool is on after this toggle, so every palette that exists is hidden.
				if (m_EraserPalette != null)
					m_EraserPalette.setVisible(false);
				if (m_PencilPalette != null)
					m_PencilPalette.setVisible(false);
				if (m_BrushPalette != null)
					m_BrushPalette.setVisible(false);
				if (m_StampPalette != null)
					m_StampPalette.setVisible(false);
			}
       } // end of brush painting tools section
           // Dropper
           else if (e.getActionCommand().equals("Dropper"))
           {
               // Dropper and Spray are handled after the palette tools, with the same switch-on
               // rule.
               if (!m_DropperModeOn)
                toggleOffOtherButtons(e.getSource());
            m_DropperModeOn = !m_DropperModeOn;
           }
           // Spray
           else if (e.getActionCommand().equals("Spray"))
           {
               if (!m_SprayModeOn)
                toggleOffOtherButtons(e.getSource());
            m_SprayModeOn = !m_SprayModeOn;
           }
	}

    /**
     * Adds a palette to the popup layer above the main internal frame, 10 pixels from the right
     * edge and 25 from the top: in a 1870-wide window, a palette 300 wide at that moment goes to x
     * = 1560.
     */
    private void setPalette(PaletteFrame pal)
    {
		JDesktopPane.
			getLayeredPaneAbove(m_MainInFrame).add(pal, JLayeredPane.POPUP_LAYER);
		pal.setLocation(m_Imager.getWidth() - pal.getWidth() - 10, 25);
	}

	/**
	 * Shows the given palette and hides the other palettes that exist.
	 */
	private void showPalette(PaletteFrame pal)
	{
		if (m_EraserPalette != null)
		{
			if (pal == m_EraserPalette)
				m_EraserPalette.setVisible(true);
			else
				m_EraserPalette.setVisible(false);
		}
		if (m_PencilPalette != null)
		{
			if (pal == m_PencilPalette)
				m_PencilPalette.setVisible(true);
			else
				m_PencilPalette.setVisible(false);
		}
		if (m_BrushPalette != null)
		{
			if (pal == m_BrushPalette)
				m_BrushPalette.setVisible(true);
			else
				m_BrushPalette.setVisible(false);
		}
		if (m_StampPalette != null)
		{
			if (pal == m_StampPalette)
				m_StampPalette.setVisible(true);
			else
				m_StampPalette.setVisible(false);
		}
	}

    /* Toggles off every other active tool button on the tool bar,
     * o - the button that is being toggled _on_, ergo,
     * the only one that can be on then.
    */
     private void toggleOffOtherButtons(Object o)
     {
         // Tool buttons pass themselves as the source, while the colour panel is not a tool, so
         // its events clear nothing.
         if (o instanceof ColorSelectionPanel)
            return;
         // Every toolbar component other than separators and the colour panel is one of the tool
         // buttons, which is what the casts below rely on.
         Component[] comps = m_Imager.m_ToolBar.getComponents();
         for (int i = 0; i < comps.length; i++)
         {
             if (comps[i] instanceof JToolBar.Separator
                || comps[i] instanceof ColorSelectionPanel)
                continue;

             // For each active tool other than the source button, doClick runs that button's
             // action, which flips its flag off without clearing other tools again, because the
             // flag is on. Selection is matched with startsWith, like in actionPerformed.
             if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().startsWith("Selection") && m_SelectionModeOn)
                ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Text") && m_TextModeOn)
                ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Warp") && m_WarpModeOn)
                 ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Zoom") && m_ZoomModeOn)
                 ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Bucket") && m_BucketModeOn)
                ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Pencil") && m_PencilModeOn)
                ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Line") && m_LineModeOn)
                 ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Dropper") && m_DropperModeOn)
                 ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Eraser") && m_EraserModeOn)
            ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Rectangle") && m_RectangleModeOn)
                ((JToggleButton)comps[i]).doClick();
			else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Oval") && m_OvalModeOn)
				((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Spray") && m_SprayModeOn)
                 ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Clone") && m_CloneModeOn)
            {
                // Clone also loses its source before its button is clicked off.
                m_CloneBrush = null;
                ((JToggleButton)comps[i]).doClick();
            }
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Brush") && m_BrushModeOn)
                ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Stamp") && m_StampModeOn)
                ((JToggleButton)comps[i]).doClick();
         }
     }
    }
}
