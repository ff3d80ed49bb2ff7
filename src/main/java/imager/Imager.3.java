package imager;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/*
 * Main window of the image editor: menus, tool bar and status bar.
 */
public final class Imager extends JFrame 
			implements ImageWrapper, Application,
				PropertyChangeListener, ClipboardOwner
{
	DropEnabledInternalFrame m_MainInFrame;
	JMenuBar        m_MenuBar               = new JMenuBar();
	JMenu           m_FileMenu              = new JMenu();
	JMenu           m_EffectsMenu           = new JMenu();
	JMenuItem 		m_OpenMenuItem          = new JMenuItem();
	JMenuItem 		m_UrlOpenMenuItem;
	JMenuItem       m_BrowseMenuItem        = new JMenuItem();
	JMenuItem       m_BatchMenuItem         = new JMenuItem();
	JMenuItem       m_SaveMenuItem          = new JMenuItem();
	JMenuItem       m_SaveAsMenuItem        = new JMenuItem();
	JMenuItem       m_CloseMenuItem         = new JMenuItem();
	JMenuItem       m_RevertMenuItem        = new JMenuItem();
	JMenuItem       m_ExitMenuItem          = new JMenuItem();
	JMenu           m_ToolsMenu             = new JMenu(); 
	JMenu           m_HelpMenu              = new JMenu();
	JMenuItem       m_AboutMenuItem         = new JMenuItem();
	TitledBorder    titledBorder1;
	JMenu           m_FilterSubMenu         = new JMenu();
	JMenuItem       m_SmoothMenuItem        = new JMenuItem();
	JMenuItem       m_SharpMenuItem         = new JMenuItem();
	JMenuItem       m_SharpMoreMenuItem     = new JMenuItem();
	JMenuItem       m_EmbossMenuItem        = new JMenuItem();
	JMenu           m_EditMenu              = new JMenu();
	JMenuItem       m_UndoMenuItem          = new JMenuItem();
	JMenuItem       m_RedoMenuItem          = new JMenuItem();
	/**
	 * JToolBar uses the name "Tools" as the title of its window when the bar is floated off the
	 * frame.
	 */
	JToolBar        m_ToolBar               = new JToolBar("Tools",JToolBar.VERTICAL);
	JPanel          m_StatusPanel           = new JPanel();
	JProgressBar    m_ImageProgressBar      = new JProgressBar();
	JLabel          m_StatusLabel           = new JLabel();
	JLabel          m_ImageStatusLabel      = new JLabel();
	BorderLayout    borderLayout1           = new BorderLayout();
	JMenu           m_AdjustSubMenu         = new JMenu();
	JMenuItem       m_BrightnessContrastMenuItem= new JMenuItem();

	JMenuItem       m_GrayScaleMenuItem     = new JMenuItem();
	JMenuItem       m_InvertMenuItem        = new JMenuItem();
	JMenu           m_CoolEffectsSubMenu    = new JMenu();
	JMenuItem       m_DiffuseMenuItem       = new JMenuItem();
	JMenuItem       m_BlendMenuItem         = new JMenuItem();
	JMenu           m_ImageMenu             = new JMenu();
	JMenuItem       m_MoreSmoothMenuItem    = new JMenuItem();
	JMenuItem       m_CustomFilterMenuItem  = new JMenuItem();
	JMenuItem       m_PrintMenuItem         = new JMenuItem();

	ColorStatusPanel  m_ColorStatusPanel      = new ColorStatusPanel();
	JCheckBoxMenuItem m_HistogramCheckBoxMenuItem= new JCheckBoxMenuItem();
	
	JMenuItem       m_ArithmeticMenuItem    = new JMenuItem();
	JMenuItem       m_PropertiesMenuItem    = new JMenuItem();
	JMenuItem       m_BlindsMenuItem        = new JMenuItem();
	JMenu           m_RenderingEffectsMenu  = new JMenu();
	JMenuItem       m_SpotlightMenuItem     = new JMenuItem();
	JMenuItem       m_HistogramEqualizerMenuItem = new JMenuItem();
	JMenuItem       m_GradientMenuItem      = new JMenuItem();
	JMenuItem       m_MosaicMenuItem        = new JMenuItem();
	JMenu           m_NoiseMenu             = new JMenu();
	JMenuItem       m_AddNoiseMenuItem      = new JMenuItem();
	JMenuItem       m_MedianMenuItem        = new JMenuItem();
	JMenu           m_RecentFilesMenu       = new JMenu();
	JMenuItem       m_ExifInfoMenuItem;
	
	JMenu           m_LFMenu                = new JMenu();
	JRadioButtonMenuItem m_SystemLFMenuItem     = new JRadioButtonMenuItem();
	JRadioButtonMenuItem m_MotifLFMenuItem      = new JRadioButtonMenuItem();
	JRadioButtonMenuItem m_MetalLFMenuItem      = new JRadioButtonMenuItem();
	JRadioButtonMenuItem m_CharcoalLFMenuItem   = new JRadioButtonMenuItem();
	JRadioButtonMenuItem m_ContrastLFMenuItem   = new JRadioButtonMenuItem();

	ButtonGroup       m_LFGroup                 =  new ButtonGroup();
	/**
	 * This is read once, when the class loads. Later changes to what ImagerGlobal.getAppType()
	 * returns do not affect it, including whether the extra menu at the end of vVV_jbInit is
	 * built.
	 */
	private static int Uvv_m_nAppType           = ImagerGlobal.getAppType();
	
	JMenuItem m_ResizeMenuItem              = new JMenuItem();
	JMenuItem m_SolarizeMenuItem            = new JMenuItem();
	JMenuItem mScrambleMenuItem             = new JMenuItem();
	JMenuItem m_RGBMenuItem                 = new JMenuItem();
	JMenu     m_CameraMenu                  = new JMenu();
	JMenuItem m_ShakeyMenuItem              = new JMenuItem();
	JMenuItem m_VintageMenuItem             = new JMenuItem();
	
	//========= Init GUI
	private void vVV_jbInit() throws Exception
	{
		// Builds every menu, the tool bar and the status bar, wires their listeners and places
		// them in the content pane. Each call adds another listener to every field-held item, so
		// it is meant to run once per window.
		titledBorder1 = new TitledBorder(""); 
					
		// borderLayout1 has to be the content pane's layout before the "Center", "West" and
		// "South" constraints below are used.
		getContentPane().setLayout(borderLayout1);
		// m_MainInFrame has no initializer, so it must be assigned before this method runs.
		// Otherwise this first use throws NullPointerException.
		m_MainInFrame.setVisible(true);		
		// hide the title bar of the internal frame
		((BasicInternalFrameUI)m_MainInFrame.getUI()).setNorthPane(null);	
		// The margin leaves 100 pixels below and 20 pixels to the right of the tool bar's buttons.
		m_ToolBar.setMargin(new Insets(0, 0, 100, 20));
		m_ImageStatusLabel.setText("Image : none");
		
		// Each listener only forwards to a named handler method, which keeps the handlers apart
		// from this wiring.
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
		// The trailing false in each getKeyStroke call makes the stroke fire on key press rather
		// than on release.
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

		// Undo and Redo start disabled, and this method never enables them.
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
		// LEFT puts the item's text to the left of its icon.
		m_HistogramCheckBoxMenuItem.setHorizontalTextPosition(SwingConstants.LEFT);
		m_HistogramCheckBoxMenuItem.setMnemonic('H');
		m_HistogramCheckBoxMenuItem.setText("Histogram");
		m_HistogramCheckBoxMenuItem.setIcon(ImagerGlobal.loadIcon("resources/histogram.gif",this));
		m_HistogramCheckBoxMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_H, java.awt.event.KeyEvent.CTRL_MASK, false));
		
		m_HistogramCheckBoxMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The histogram handler runs only while the Image menu is enabled, so choosing
					// the item or pressing Ctrl+H skips it otherwise.
					if(m_ImageMenu.isEnabled()) {
					    m_HistogramCheckBoxMenuItem_actionPerformed(e);
			        }
				}
			});
		// The item is created here rather than at its declaration, so m_ExifInfoMenuItem is null
		// until this line runs. It must stay above its add to m_ImageMenu further down.
		m_ExifInfoMenuItem = new JMenuItem("Display Exif Info");
		// setMnemonic(char) maps a lowercase letter to the uppercase key code, so 'x' behaves the
		// same as 'X'.
		m_ExifInfoMenuItem.setMnemonic('x');
		m_ExifInfoMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					VUv_m_ExifInfoMenuItem_actionPerformed(e);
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
          
		vVv_m_UserHomeMenu.setText("User Home & Plugins directories");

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

		// Copy, Cut, Paste as selection, Delete, Crop and the Paste menu all start disabled. This
		// method enables none of them.
		UUv_m_CopyMenuItem.setEnabled(false);
		UUv_m_CopyMenuItem.setMnemonic('C');
		UUv_m_CopyMenuItem.setText("Copy");
		UUv_m_CopyMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_C, java.awt.event.KeyEvent.CTRL_MASK, false));
		UUv_m_CopyMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CopyMenuItem_actionPerformed(e);
				}
			});

		UuU_m_CutMenuItem.setEnabled(false);
		// Cut uses 'T' because 'C' belongs to Copy; every mnemonic in the Edit menu is distinct.
		UuU_m_CutMenuItem.setMnemonic('T');
		UuU_m_CutMenuItem.setText("Cut");
		UuU_m_CutMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_X, java.awt.event.KeyEvent.CTRL_MASK, false));
		UuU_m_CutMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_CutMenuItem_actionPerformed(e);
				}
			});

		UvV_m_PasteAsSelectionMenuItem.setEnabled(false);
		UvV_m_PasteAsSelectionMenuItem.setMnemonic('S');
		UvV_m_PasteAsSelectionMenuItem.setText("As Selection");
		UvV_m_PasteAsSelectionMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_V, java.awt.event.KeyEvent.CTRL_MASK, false));
		UvV_m_PasteAsSelectionMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PasteAsSelectionMenuItem_actionPerformed(e);
				}
			});

		  m_DeleteMenuItem.setEnabled(false);
		  m_DeleteMenuItem.setMnemonic('D');
		  m_DeleteMenuItem.setText("Delete");
		  // A modifier mask of 0 binds the bare Delete key, with no Ctrl, Shift or Alt.
		  m_DeleteMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			  java.awt.event.KeyEvent.VK_DELETE, 0, false));
		  m_DeleteMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_DeleteMenuItem_actionPerformed(e);
				  }
			  });

		m_CropMenuItem.setEnabled(false);
		m_CropMenuItem.setMnemonic('O');
		m_CropMenuItem.setText("Crop to Selection");
		// Ctrl+R (Resize), Shift+R (Crop) and Ctrl+Shift+R (Rotate) share one key and differ only
		// in modifiers. Changing any of the three masks can make two items claim the same stroke.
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

		VVv_m_FadingCircleBorderMenuItem.setText("Fading Circle");
		VVv_m_FadingCircleBorderMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_FadingCircleBorderMenuItem_actionPerformed(e);
				  }
			  });
		
		VvU_m_FadingRectangleMenuItem.setText("Fading Rectangle");
		VvU_m_FadingRectangleMenuItem.addActionListener(new ActionListener()
			  {
				  public void actionPerformed(ActionEvent e)
				  {
					  m_FadingRectangleMenuItem_actionPerformed(e);
				  }
			  });
			  
		uUV_m_FullScreenMenuItem.setMnemonic('F');
		uUV_m_FullScreenMenuItem.setText("Full Screen");
		uUV_m_FullScreenMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  m_FullScreenMenuItem_actionPerformed(e);
			}
		});
		uVu_m_ScreenShotMenuItem.setMnemonic('S');
		uVu_m_ScreenShotMenuItem.setText("Screen Shot");
		uVu_m_ScreenShotMenuItem.addActionListener(new ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
				 m_ScreenShotMenuItem_actionPerformed(e);
			 }
		 });
		 uuv_m_ScreenShotMenuItem_Timer.setText("Delayed Screen Shot ...");
		 uuv_m_ScreenShotMenuItem_Timer.addActionListener(new ActionListener()
		  {
			  public void actionPerformed(ActionEvent e)
			  {
				  m_ScreenShotMenuItem_Timer_actionPerformed(e);
			  }
		  });

		 vUU_m_AboutAuthorMenuItem.setText("About the Author");
		 vUU_m_AboutAuthorMenuItem.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent e)
			   {
				   m_AboutAuthorMenuItem_actionPerformed(e);
			   }
		   });
		   
		// Each directory is shown as the text of a menu item, using the value of the property or
		// ImagerGlobal field at build time. The text is not refreshed afterwards. These items have
		// no listener, so choosing one does nothing.
		JMenu userHomeMenu = new JMenu("user home directory");
		userHomeMenu.add(new JMenuItem(System.getProperty("user.home")));
		vVv_m_UserHomeMenu.add(userHomeMenu);

		JMenu effectsPluginPathMenu = new JMenu("Effects Plugins directory");
		effectsPluginPathMenu.add(new JMenuItem(ImagerGlobal.EffectPluginPath));
		vVv_m_UserHomeMenu.add(effectsPluginPathMenu);

		JMenu textPluginPathMenu = new JMenu("Text Plugins directory");
		textPluginPathMenu.add(new JMenuItem(ImagerGlobal.TextPluginPath));
		vVv_m_UserHomeMenu.add(textPluginPathMenu);

		JMenu lookAndFeelPathMenu = new JMenu("Look and Feel Plugins directory");
		lookAndFeelPathMenu.add(new JMenuItem(ImagerGlobal.LookAndFeelPath));
		vVv_m_UserHomeMenu.add(lookAndFeelPathMenu);
		
		JMenu imageIOPathMenu = new JMenu("ImageIO Plugins directory");
		imageIOPathMenu.add(new JMenuItem(ImagerGlobal.ImageIOPath));
		vVv_m_UserHomeMenu.add(imageIOPathMenu);

		m_LFGroup.add(m_SystemLFMenuItem);
		// Metal is marked selected before it joins m_LFGroup. ButtonGroup.add deselects a newly
		// added button when the group already holds a selection. This works only because none of
		// the buttons added earlier (System, Charcoal, High Contrast, Motif) is selected.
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
					// This is guarded by the Effects menu's enabled state, not by the Image menu
					// that holds the item. Ctrl+R reaches the handler only while Effects is
					// enabled.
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
		// Only menuSelected does work, so the handler runs each time the Windows menu opens. The
		// two empty callbacks exist because MenuListener requires them.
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

		// Rotate uses 'O' because Resize already holds 'R' in the Image menu.
		m_RotateMenuItem.setMnemonic('O');
		m_RotateMenuItem.setText("Rotate");
		m_RotateMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_R,
			java.awt.event.KeyEvent.CTRL_MASK | java.awt.event.KeyEvent.SHIFT_MASK, false));
		m_RotateMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Same guard as Resize: Ctrl+Shift+R reaches the handler only while the
					// Effects menu is enabled.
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
		// The handlers are separate methods and none reads these labels. Changing a ratio here
		// changes only the text, so the label and its handler must be edited together.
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

		// Fit to View, Options, System Properties and the plugin items are locals. They are
		// reachable only through their menus, so no other method can enable or disable them.
		JMenuItem fitToViewMenuItem = new JMenuItem("Fit to View");
		fitToViewMenuItem.setMnemonic('F');
		fitToViewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					UuV_fitWindowToView();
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

		VuV_tipOfDayMenuItem.setMnemonic('T');
		VuV_tipOfDayMenuItem.setText("Tip of the day");
		VuV_tipOfDayMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tipOfDayMenuItem_actionPerformed(e);
				}
			});

		Vvu_m_MoodyLFMenuItem.setText("Moody Blues");
		Vvu_m_MoodyLFMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MoodyLFMenuItem_actionPerformed(e);
				}
			});
		// Moody Blues joins the group unselected and after Metal, so the group's single selection
		// stays on Metal.
		m_LFGroup.add(Vvu_m_MoodyLFMenuItem);

		uUv_m_AuthorHomepageMenuItem.setText("Visit Author's Homepage");
		uUv_m_AuthorHomepageMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_AuthorHomepageMenuItem_actionPerformed(e);
				}
			});

		JMenuItem optionsMenuItem = new JMenuItem("Options");
		optionsMenuItem.setMnemonic('O');
		optionsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					vVu_showOptionsDialog();
				}
			});
		// The Tools menu is filled in this order: Options, the install group, the remove group,
		// then the Look and Feel submenu, with a separator between groups.
		m_ToolsMenu.add(optionsMenuItem);
		m_ToolsMenu.addSeparator();

		JMenuItem installEffectsMenuItem = new JMenuItem();
		installEffectsMenuItem.setMnemonic('E');
		installEffectsMenuItem.setText("Install Effect Plugins");
		installEffectsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Install items pass a directory plus a label for the plugin kind; the remove
					// items below pass only the directory. Each kind uses the same ImagerGlobal
					// path for installing and removing.
					Vuv_installPlugins(ImagerGlobal.EffectPluginPath, "Effects");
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
					Vuv_installPlugins(ImagerGlobal.TextPluginPath, "Text");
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
					Vuv_installPlugins(ImagerGlobal.StampPluginPath, "Stamp");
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
					Vuv_installPlugins(ImagerGlobal.ImageIOPath, "ImageIO");
				}
			});
		m_ToolsMenu.add(installImageIOMenuItem);
		m_ToolsMenu.addSeparator();

		JMenuItem removeEffectsMenuItem = new JMenuItem("Remove Effects Plugins");
		removeEffectsMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					uvu_removePlugins(ImagerGlobal.EffectPluginPath);
				}
			});
		m_ToolsMenu.add(removeEffectsMenuItem);

		JMenuItem removeStampMenuItem = new JMenuItem("Remove Stamp Plugins");
		removeStampMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					uvu_removePlugins(ImagerGlobal.StampPluginPath);
				}
			});
		m_ToolsMenu.add(removeStampMenuItem);

		JMenuItem removeTextMenuItem = new JMenuItem("Remove Text Plugins");
		removeTextMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					uvu_removePlugins(ImagerGlobal.TextPluginPath);
				}
			});
		m_ToolsMenu.add(removeTextMenuItem);

		JMenuItem removeImageIOMenuItem = new JMenuItem("Remove ImageIO Plugins");
		removeImageIOMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					uvu_removePlugins(ImagerGlobal.ImageIOPath);
				}
			});
		m_ToolsMenu.add(removeImageIOMenuItem);
		m_ToolsMenu.addSeparator();
		// m_LFMenu is attached here while still empty. Its radio items are appended further down,
		// and they show because a JMenu's contents may change after it is added.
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

		uuU_m_MailMenuItem.setMnemonic('R');
		uuU_m_MailMenuItem.setText("Report Bugs or mail Author");
		uuU_m_MailMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_MailMenuItem_actionPerformed(e);
				}
			});

		// While the Paste menu is disabled it cannot be opened, so both paste items are out of
		// reach through menu navigation.
		uvV_m_PasteMenu.setEnabled(false);
		uvV_m_PasteMenu.setMnemonic('P');
		uvV_m_PasteMenu.setText("Paste");
		vUu_m_PasteAsNewMenuItem.setMnemonic('N');
		vUu_m_PasteAsNewMenuItem.setText("As a New Image");
		// Ctrl+Shift+V pastes as a new image; plain Ctrl+V is paste as selection. Keep the two
		// masks distinct.
		vUu_m_PasteAsNewMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_V,
			java.awt.event.KeyEvent.CTRL_MASK | java.awt.event.KeyEvent.SHIFT_MASK, false));
		vUu_m_PasteAsNewMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_PasteAsNewMenuItem_actionPerformed(e);
				}
			});

		// "Center" equals BorderLayout.CENTER. The internal frame gets whatever space the West
		// tool bar and South status bar leave.
		getContentPane().add(m_MainInFrame,"Center");
		// The menu bar is installed before most menus are filled. Items added afterwards still
		// appear, because JMenuBar and JMenu accept changes at any time.
		setJMenuBar(m_MenuBar);
		m_FileMenu.setText("File");
		// Effects uses 'C' because 'E' already belongs to Edit on the same bar.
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

		// m_UrlOpenMenuItem is likewise created here. It must exist before m_FileMenu.add uses it
		// below.
		m_UrlOpenMenuItem = new JMenuItem("Open Image from URL...");
		m_UrlOpenMenuItem.setMnemonic('U');
		m_UrlOpenMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					VUV_showHttpImageLoadingGui();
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
					uVV_m_BatchMenuItem_actionPerformed(e);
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
		// Undo is Ctrl+Z and Redo is Ctrl+Shift+Z, so the Shift bit alone tells them apart.
		m_RedoMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_Z,
			java.awt.event.KeyEvent.CTRL_MASK | java.awt.event.KeyEvent.SHIFT_MASK, false));

		JMenuItem systemPropertiesMenuItem = new JMenuItem("System Properties");
		systemPropertiesMenuItem.setMnemonic('S');
		systemPropertiesMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Uvu_showSystemPropertiesDialog();
				}
			});

		// The add order fixes the left-to-right order of the menu bar. The bar's mnemonics (F, E,
		// V, I, C, W, T, H) must stay distinct.
		m_MenuBar.add(m_FileMenu);
		m_MenuBar.add(m_EditMenu);
		m_MenuBar.add(m_ViewMenu);
		m_MenuBar.add(m_ImageMenu);
		m_MenuBar.add(m_EffectsMenu);
		m_MenuBar.add(m_WindowMenu);
		m_MenuBar.add(m_ToolsMenu);
		m_MenuBar.add(m_HelpMenu);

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
		// Called at this point in the add sequence, so whatever uuV_createAnimationMenus adds
		// lands between the Batch separator and the print group.
		uuV_createAnimationMenus(m_FileMenu);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_PrintMenuItem);
		m_FileMenu.add(m_PrintPreviewMenuItem);
		m_FileMenu.add(m_PageLayoutMenuItem);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_RecentFilesMenu);
		m_FileMenu.addSeparator();
		m_FileMenu.add(m_ExitMenuItem);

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
		m_HelpMenu.add(VuV_tipOfDayMenuItem);
		m_HelpMenu.addSeparator();
		m_HelpMenu.add(m_VisitSiteMenuItem);
		m_HelpMenu.add(vUU_m_AboutAuthorMenuItem);
		m_HelpMenu.add(uUv_m_AuthorHomepageMenuItem);
		m_HelpMenu.add(uuU_m_MailMenuItem);
		m_HelpMenu.add(vVv_m_UserHomeMenu);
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
		m_EditMenu.add(UUv_m_CopyMenuItem);
		m_EditMenu.add(UuU_m_CutMenuItem);
		m_EditMenu.add(uvV_m_PasteMenu);
		m_EditMenu.add(m_DeleteMenuItem);
		m_EditMenu.add(m_CropMenuItem);
		m_EditMenu.add(m_SelectAllMenuItem);
		m_EditMenu.addSeparator();
		m_EditMenu.add(uVu_m_ScreenShotMenuItem);
		m_EditMenu.add(uuv_m_ScreenShotMenuItem_Timer);

		m_StatusPanel.setBorder(BorderFactory.createEtchedBorder());
		// In the South region only the height of this preferred size is used, so the status bar is
		// 20 pixels tall; the width follows the frame.
		m_StatusPanel.setPreferredSize(new Dimension(500, 20));
		// GridLayout ignores the column count when the row count is non-zero. The four components
		// added below therefore share one row of four equal cells, in add order: image label,
		// progress bar, colour panel, status label.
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

		createToolBar();
		// BorderLayout stretches a West component to the full height of its region. This wrapper's
		// default FlowLayout keeps the tool bar at its preferred size instead.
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
		m_LFMenu.add(Vvu_m_MoodyLFMenuItem);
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

		uvV_m_PasteMenu.add(UvV_m_PasteAsSelectionMenuItem);
		uvV_m_PasteMenu.add(vUu_m_PasteAsNewMenuItem);

		jMenu1.add(m_ShadowBorderMenuItem);
		jMenu1.add(VVv_m_FadingCircleBorderMenuItem);
		jMenu1.add(VvU_m_FadingRectangleMenuItem);

		// app type 0 gets a menu for buying the full version
		if(Uvv_m_nAppType == 0)
		{
			JMenu buyMenu = new JMenu("Buy JPhotoBrush Pro");
			// Added after Help, so this menu is the last one on the bar.
			m_MenuBar.add(buyMenu);
			JMenuItem buyMenuItem = new JMenuItem("Buy Latest version of JPhotoBrush Pro");
			buyMenu.add(buyMenuItem);
			buyMenuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						vUv_openBuyLink();
					}
				});
		}
	}
}
