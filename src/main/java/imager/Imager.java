package imager;

import imager.components.dialogs.GIFAnimatorFrame;
import imager.components.dialogs.ScreenshotOptionsDialog;
import imager.components.dialogs.SystemPropertiesDialog;
import imager.exif.ExifDisplayer;
import imager.plugins.PluginLoader;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

/**
 * Main application frame; it also serves as the image wrapper, the application, the property
 * listener and the clipboard owner. The constructor's step order matters, so the comments below
 * note where it does.
 */
public final class Imager extends JFrame implements ImageWrapper, Application, PropertyChangeListener, ClipboardOwner {
    
    public static int MAX_RECENT_FILE_LIST = 10;
    
    private static String SPLASH_IMAGE = "resources/images/splash";  //splash image
    
    DropEnabledInternalFrame m_MainInFrame ;

    JDesktopPane m_Desktop;
    
    InternalImageFrameListener m_InternalImageFrameListener;
    ImagerMouseMotionAdapter m_ImagerMouseMotionAdapter;
    ImagerMouseAdapter m_ImagerMouseAdapter;
    ImageHandler m_ImageHandler;
    
    //Toolbar
    ToolBarListener m_tblistener = new ToolBarListener(this);

    //images
    Image m_Image;
    
    //Menus
    JMenuBar m_MenuBar = new JMenuBar();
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
    
    ColorStatusPanel m_ColorStatusPanel = new ColorStatusPanel();
    
    Color m_SelectedForegroundColor = Color.black;
    Color m_SelectedBackgroundColor = Color.white;
    Font  m_SelectedFont;
    
    InternalImageFrame m_SelectedFrame;

    //histogram.
    InternalImageFrame m_HistogramFrame;
    HistogramFilter m_HistogramFilter;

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
    JMenu m_RecentFilesMenu = new JMenu();

 
    JMenu m_PluginsMenu ;
    JMenu m_PluginsCreditMenu;
    
    JMenuItem m_ExifInfoMenuItem;
    

    ImageLoadingThread m_ImageLoadingThread = null;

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
     * Index-aligned with m_ToolbarButtons and m_ToolbarButtonIcons: 20 entries each. The first 5
     * (New, Open, Save, Print, Undo) are plain JButtons and the other 15 are JToggleButtons, so an
     * entry must be added at the same position in all three arrays.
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
     * Same order and length as m_ToolbarTooltips; entry i is the icon for button i.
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

    JMenu m_LFMenu = new JMenu();
    JRadioButtonMenuItem m_SystemLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_MotifLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_MetalLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_CharcoalLFMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem m_ContrastLFMenuItem = new JRadioButtonMenuItem();
    ButtonGroup m_LFGroup = new ButtonGroup();

    Warp m_Warp ;

    /**
     * One flag per toggle tool in the toolbar list. There are 15 flags for the 15 JToggleButtons,
     * from Zoom through Eraser.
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

    BrowserFrame m_Browser;
    Pencil m_Pencil;
    PencilPalette m_PencilPalette;
    EraserPalette m_EraserPalette;
    BrushPalette m_BrushPalette;
    StampPalette m_StampPalette;

    // image loading thinng
    JWindow m_ImageLoadingStatus = new JWindow();

    Robot  m_Robot;
    //for printing
    PrintImage m_PrintImage = new PrintImage(this);

    //Splash Screen
    SplashScreen ImagerSplashScreen ;
    SplashScreen m_Intro;
 

    RubberBand m_RubberBand;
    
    TipDialog m_TipDialog;
    Hashtable LookAndFeelHT = new Hashtable();
    JLabel m_ImageLoadingStatuslabel;

    Spray m_Spray = new Spray();
    // Clipboard 
    private Clipboard m_Clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Vector m_TextVector;
    Vector m_StampVector;

    String userName;  //for jpb pro user
                                               
    ProgressDialog pd;  //progress bar dialog..
   
    private ImagerOptions m_Options = new ImagerOptions();
    /**
     * Read once when the class loads. The value 0 marks the trial build: it adds "[Trial]" to the
     * console line and the title, creates a DemoStamper, and leaves the splash screen showing.
     */
    private static int m_nAppType = ImagerGlobal.getAppType();
    
    HttpImageLoaderGUI httpImageLoaderGUI;
    SystemPropertiesDialog systemPropertiesDialog;
    
    ColorSelectionPanel csp;
    
    CloningBrush m_CloneBrush;
    
    private Cursor m_CurrentCursor = Cursor.getDefaultCursor();
    
   
    BrightnessContrastDialog bcDialog;

    EmbossDialog emDialog;
    ResizeDialog rsDialog ;
    ExifDisplayer exifDisplayer;
    
    OptionsDialog m_OptionsDialog;
    RotateDialog rDialog;

    NewImageDialog niDialog;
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
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    JMenuItem jMenuItem5 = new JMenuItem();
    JMenuItem jMenuItem6 = new JMenuItem();
    JMenuItem jMenuItem7 = new JMenuItem();
    JMenuItem jMenuItem8 = new JMenuItem();
    JMenuItem jMenuItem9 = new JMenuItem();
    JMenu ZoomOutMenu = new JMenu();
    JMenuItem jMenuItem10 = new JMenuItem();
    JMenuItem jMenuItem11 = new JMenuItem();
    JMenuItem jMenuItem12 = new JMenuItem();
    JMenuItem jMenuItem13 = new JMenuItem();
    JMenuItem jMenuItem14 = new JMenuItem();
    JMenuItem jMenuItem15 = new JMenuItem();
    JMenuItem jMenuItem16 = new JMenuItem();
    JMenuItem m_NewMenuItem = new JMenuItem();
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
    String m_Theme;
    private JMenu m_UserHomeMenu = new JMenu();
    JMenuItem m_SelectAllMenuItem = new JMenuItem();
    private JMenuItem m_CopyMenuItem = new JMenuItem();
    private JMenuItem m_CutMenuItem = new JMenuItem();
    private JMenuItem m_PasteAsSelectionMenuItem = new JMenuItem();
    JFrame m_BatchOpFrame;
    private CopyableSelection m_Copyable;
    JMenuItem m_DeleteMenuItem = new JMenuItem();
    JMenuItem m_CropMenuItem = new JMenuItem();
    JMenu jMenu1 = new JMenu();
    JMenuItem m_ShadowBorderMenuItem = new JMenuItem();
    private JMenuItem m_FadingCircleBorderMenuItem = new JMenuItem();
    private JMenuItem m_FadingRectangleMenuItem = new JMenuItem();
    private JMenuItem m_FullScreenMenuItem = new JMenuItem();
    private JMenuItem m_ScreenShotMenuItem = new JMenuItem();
    private JMenuItem m_ScreenShotMenuItem_Timer = new JMenuItem();
    private JMenuItem m_AboutAuthorMenuItem = new JMenuItem();
    AboutAuthorDialog authordialog = new AboutAuthorDialog();
    GIFAnimatorFrame gifAnimatorFrame;

    public Imager(String [] args) {
        // The splash is shown before any other work, including the registration check below.
        ImagerSplashScreen = new JPhotoSplashScreen(this,SPLASH_IMAGE,10000);
        ImagerSplashScreen.setVisible(true);
        System.out.println("JPhotoBrush Pro 1.3 by Jordan Ellis");
        System.out.println("Loading JPhotoBrush Pro 1.3 build 4 "+ (m_nAppType == 0?"  [Trial]":"")+" ....");
        System.out.println("java version:" + System.getProperty("java.version"));
        
        // Only for these two app type values, the validator must pass or the process exits with
        // status 0 before the frame is built. userName is set only on this path and stays null
        // otherwise.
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

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            //label animation to display loading tools
		          
		          m_ImageLoadingStatuslabel = new JLabel(" Loading JPhotoBrush Pro tools...");
                  m_ImageLoadingStatuslabel.setHorizontalAlignment(SwingConstants.CENTER);
		          m_ImageLoadingStatus.setSize(220,30);
                  // Centres the 220x30 status window horizontally, 100 px above the bottom edge.
                  // On a 1280x1024 screen this gives x = 640 - 110 = 530 and y = 1024 - 100 - 30 =
                  // 894.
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
            m_MainInFrame = new DropEnabledInternalFrame(this);
            m_MainInFrame.setSize((int)screenSize.getWidth(),(int)screenSize.getHeight() );

            m_ImageLoadingStatuslabel.setText(" Initializing visual components...");
                       
            //create all the cursors used in the program
            ImagerGlobal.initializeCursors(this);
            jbInit();

            m_TipDialog = new TipDialog(this);
            readData();


            m_Desktop = new JDesktopPane();

            // This Swing client property drags internal frames as an outline instead of repainting
            // their contents on every move.
            m_Desktop.putClientProperty("JDesktopPane.dragMode", "outline");
            m_MainInFrame.setContentPane(m_Desktop);


            // The frame is 50 px smaller than the screen in each direction and placed at 15,15. On
            // 1280x1024 it is 1230x974, leaving 35 px free at the right and bottom.
            setSize((int)screenSize.getWidth()-50,(int)screenSize.getHeight()-50);

            setLocation(15,15);
                    
                     

            // The frame must be showing before getLocationOnScreen is called further down. That
            // call throws IllegalComponentStateException on a component that is not on screen.
            setVisible(true);
            
            // ImageIO plugins are loaded before ImageIO is initialized, and both steps are skipped
            // when the Java version string starts with "1.3".
            if(!ImagerGlobal.JavaVersion.startsWith("1.3")){
                loadPlugins("ImageIO");
            	ImagerGlobal.initializeImageIO();
            }

		    // Making the main frame visible can cover the loading window, so it is raised again.
		    m_ImageLoadingStatus.toFront();

            m_ImageLoadingStatuslabel.setText(" Initializing menus...");
            // No image is open yet, so the image menus start deactivated.
            activateImageMenus(false);

            m_InternalImageFrameListener = new InternalImageFrameListener(this, this);
            m_ImageHandler = new ImageHandler(this);
            m_ImagerMouseMotionAdapter = new ImagerMouseMotionAdapter(this, this);
            m_ImagerMouseAdapter = new ImagerMouseAdapter(this, this);


            m_ImageLoadingStatuslabel.setText(" Initializing Histogram...");
            initializeHistogramFrame();

	        m_HistogramFilter = new HistogramFilter();
      
            m_ImageLoadingStatuslabel.setText(" Loading Plugins...");
         
            setSelectedForegroundColor(Color.black);
            m_SelectedBackgroundColor = Color.white;
             
            
            // Lets window events reach this frame's processWindowEvent even when no WindowListener
            // is registered.
            enableEvents(AWTEvent.WINDOW_EVENT_MASK);
            m_MainInFrame.setDropTarget(); 
            // The status window is hidden, then moved relative to the frame using fixed offsets of
            // 150 and 25. For a 1230x974 frame at 15,15 this gives 15 + 615 - 150 = 480 and 15 +
            // 487 - 25 = 477.
            m_ImageLoadingStatus.setVisible(false);
            int windowX = (int) this.getLocationOnScreen().x + getWidth()/2 - 150;
			int windowY = (int) this.getLocationOnScreen().y + getHeight()/2 - 25;
			m_ImageLoadingStatus.setLocation(windowX,windowY);
             	
            m_ImageLoadingStatuslabel.setText(" Loading image. Please wait...");
            
            // A null or empty argument array opens nothing. A directory argument goes to the
            // browser. Every other argument, including a path that does not exist, is passed to
            // setImage as a File.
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
            if(this.m_nAppType == 0)
               new DemoStamper(this,this.m_nAppType);
           
            // The tip dialog is shown only when its own setting asks for it at startup.
            if(m_TipDialog.showAtStartUp()){
                    m_TipDialog.show();
                 }
            //force focus to ImageSplashScreen
            ImagerSplashScreen.toFront();
            
                 // This check reads the java.version property directly, while the ImageIO check
                 // above uses ImagerGlobal.JavaVersion. Both skip their step on versions starting
                 // with "1.3".
                 if(!System.getProperty("java.version").startsWith("1.3")){
                 m_PasteMenu.setText("Paste From System Clipboard");
                 m_PasteMenu.setEnabled(true);
                 }
            m_Warp = new Warp(this);     
                        
            System.out.println("JPhotoBrush Pro 1.3 loaded succesfully.");
            
            // Effect plugins load on a separate thread, so the constructor does not wait for them.
            if(m_Options.isloadEffectPlugins()){
            	Thread pluginLoaderThread = new Thread() {
            		public void run() {
            			loadPlugins("effect");
            		}
            	};
            	pluginLoaderThread.start();
            }

        }catch(Exception e) {
            // Any exception above is only printed and the constructor carries on. Fields assigned
            // after the failing step stay null.
            e.printStackTrace();

        }
        // The Robot is created in its own try block so that its failure, for example an
        // AWTException where low-level input control is not allowed, cannot abort the setup above.
        // In that case m_Robot stays null.
        try{
        //initialize robot
             m_Robot = new Robot();
        }catch(Exception e){}

       // Only non-trial builds hide the splash here; in the trial build (app type 0) it stays
       // visible.
       if(this.m_nAppType != 0)
		ImagerSplashScreen.setVisible(false);
        
    }

    /**
     * Creates a Plug-Ins menu under Effects and a credits menu under Help, then lets PluginLoader
     * fill both. Each call creates and adds new menus, so a second call leaves duplicate menus.
     */
    final void loadInternalPlugin(){
    	//plugins menu items
         m_PluginsMenu = new JMenu("Plug-Ins");
        m_EffectsMenu.add(m_PluginsMenu);
        m_PluginsCreditMenu = new JMenu("Plug-Ins Credits");
        m_HelpMenu.add(m_PluginsCreditMenu);
        
        PluginLoader.loadPlugins(m_PluginsMenu,m_PluginsCreditMenu,this);
    	
    }
}
