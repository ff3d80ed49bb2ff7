package imager;

import imager.components.dialogs.GIFAnimatorFrame;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Hashtable;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class Imager extends JFrame implements ImageWrapper, Application , PropertyChangeListener, ClipboardOwner {
    /**
     * This is the cap on entries in the recent files menu.
     */
    public static int MAX_RECENT_FILE_LIST = 10;
    DropEnabledInternalFrame m_MainInFrame;
      // Main desktop
    JDesktopPane m_Desktop;
    InternalImageFrameListener m_InternalImageFrameListener;
      /*
      Currently loaded image object.
      */
      Image                     m_Image;
      JMenuItem m_RedoMenuItem = new JMenuItem();
      /*Font object used by text. */
      Font                      m_SelectedFont;
      /*Currently selected image frame. */
InternalImageFrame m_SelectedFrame;

    InternalImageFrame m_HistogramFrame;
    JMenu m_RecentFilesMenu = new JMenu();
    TextDialog m_TextDialog;
    BrowserFrame m_Browser;

    JWindow m_ImageLoadingStatus = new JWindow();
    PrintImage m_PrintImage = new PrintImage(this);
    SplashScreen ImagerSplashScreen;
    TipDialog m_TipDialog;
    Hashtable LookAndFeelHT = new Hashtable();
    JLabel m_ImageLoadingStatuslabel ;
    String userName;
    private ImagerOptions Uuu_m_Options = new ImagerOptions();
    private static int Uvv_m_nAppType = ImagerGlobal.getAppType();
    ResizeDialog rsDialog;
    HelpBrowser m_Help;
    JMenuItem m_NormalViewMenuItem = new JMenuItem();
    String m_Theme;
    private JMenuItem UUv_m_CopyMenuItem = new JMenuItem();
    private JMenuItem UuU_m_CutMenuItem = new JMenuItem();
    JMenuItem m_DeleteMenuItem = new JMenuItem();
    AboutAuthorDialog authordialog = new AboutAuthorDialog();
    GIFAnimatorFrame gifAnimatorFrame;

    private void VvV_checkAndSaveFile(File imageFile, boolean confirmFileOverwrite) {
        String fileName = imageFile.getName();
        /*if no file extension is specified ask for a new file name
        * with extension
        */
        if(fileName.toLowerCase().indexOf(".") == -1) {
            //ask for file save dialog for new file name with extension
            String newFileName = uVv_getSaveAsFilename(imageFile);
            if(newFileName == null) {
                return;
            }
            imageFile = new File(newFileName);
        }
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
            String newFileName = uVv_getSaveAsFilename(imageFile);
            if(newFileName == null) {
                return;
            }
            imageFile = new File(newFileName);
        }
        int confirm = 0;
        // Floating text or regions need an explicit yes first, because saving flattens them into
        // the image.
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
                confirm = JOptionPane.showConfirmDialog(this,"Saving the image will merge all floating text and regions into a single image.\n Continue?",
                              "JPhotoBrush Pro Dialog",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                if(confirm == JOptionPane.NO_OPTION) {
                    return;
                }
        }
        m_ImageLoadingStatuslabel.setText(" Saving image. Please wait...");
        m_ImageLoadingStatus.setVisible(true);
        // The floating content is merged before setCurrentImage, so the image handed to the saving
        // thread already contains it. The status window stays up while the thread runs.
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
            embeddDraggable();
        }
        setCurrentImage(m_SelectedFrame.getImage(),null);
        ImageSavingThread imageSaver = new ImageSavingThread(m_Image,imageFile,confirmFileOverwrite,this, getAppType());
        imageSaver.start();

    }
      void m_AboutMenuItem_actionPerformed(ActionEvent e) {
        // Show the registered user's name
        if(Uvv_m_nAppType == 101 || Uvv_m_nAppType == 201) {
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



     void m_MetalLFMenuItem_actionPerformed(ActionEvent e) {

        // The theme is set before Metal is installed, because Metal reads the current theme when
        // it is installed.
        MetalLookAndFeel.setCurrentTheme(ImagerGlobal.METAL_THEME);
        uvU_setMetalLookAndFeel();
        m_Theme = "Metal";
     }

     void m_MoodyLFMenuItem_actionPerformed(ActionEvent e) {

        MetalLookAndFeel.setCurrentTheme(new MoodyBlueTheme());
        uvU_setMetalLookAndFeel();
        m_Theme = "Blues";
     }

     void m_CharcoalLFMenuItem_actionPerformed(ActionEvent e) {

        MetalLookAndFeel.setCurrentTheme(new CharcoalTheme());
        uvU_setMetalLookAndFeel();
        m_Theme = "Charcoal";
     }

     void m_ContrastLFMenuItem_actionPerformed(ActionEvent e) {
        MetalLookAndFeel.setCurrentTheme(new ContrastTheme());
        uvU_setMetalLookAndFeel();
        m_Theme = "Contrast";
     }


    private void uvU_setMetalLookAndFeel() {
        setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    }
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
       SwingUtilities.updateComponentTreeUI(ImagerGlobal.OpenImageFileChooser);
       SwingUtilities.updateComponentTreeUI(ImagerGlobal.SaveImageFileChooser);
       SwingUtilities.updateComponentTreeUI(ImagerGlobal.SaveImageFileChooser.getOptionDialog());
       SwingUtilities.updateComponentTreeUI(m_ImageLoadingStatus);

    }
    private void Vuu_setLookAndFeelPlugin(String lookAndFeelClass) {
        // Look-and-feel classes registered in LookAndFeelHT are built from their Class, and any
        // other name is passed on as a class name.
        Class lfClass = (Class)LookAndFeelHT.get(lookAndFeelClass);
        if(lfClass == null) {
            setLookAndFeel(lookAndFeelClass);
        } else {
            setLookAndFeel(lfClass);
        }

    }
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
    void m_SharpMoreMenuItem_actionPerformed(ActionEvent e) {

        new ProcessImageThread(this,new ConvolutionFilter(FilterSet.HIGHPASS_MASK_31));

      }

    //    Redo the last event
     void m_RedoMenuItem_actionPerformed(ActionEvent e)  {
        // Redo runs only while its menu item is enabled.
        if(m_RedoMenuItem.isEnabled()) {
             vuU_setPrevImage(false);
        }
      }

    public void setSelectedFont(Font f) {
        m_SelectedFont = f;
    }

    public Font getSelectedFont() {
        // When no font has been chosen, it defaults to a plain 20 point font in this frame's font
        // family.
        if(m_SelectedFont == null) {
            m_SelectedFont = new Font(this.getFont().getName(),Font.PLAIN, 20);
        }
        return m_SelectedFont;
    }
    public void clickedForText(int x, int y) {

        m_TextDialog.show(x,y);

    }
    public void setText(AbstractText abstractText) {

        // The image becomes a buffered image first so that its graphics can be used for measuring
        // and drawing. The floating text is then drawn on it, and copy, cut and delete become
        // available for it.
        m_Image = ImagerGlobal.getBufferedImage(m_Image, this);
        FontMetrics fm = m_Image.getGraphics().getFontMetrics(abstractText.m_Font);
        int width = fm.stringWidth(abstractText.m_Text);
        int height = fm.getHeight() - fm.getLeading();
        Rectangle bounds = abstractText.getBounds(m_Image.getGraphics());
        m_SelectedFrame.getImagePanel().getDraggable().setOrigBounds(bounds);
        m_SelectedFrame.getImagePanel().setFloatingText(abstractText);
        m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion((Graphics2D)m_Image.getGraphics(), (Graphics2D)m_Image.getGraphics());
        setImage(m_Image,null);
        UUv_m_CopyMenuItem.setEnabled(true);
        UuU_m_CutMenuItem.setEnabled(true);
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

        // The kernel weights sum to 1.
        int[][] kernel = {{-1,0,1},{0,1,0},{1,0,-1}};
        new ProcessImageThread(this, new ConvolutionFilter(new Filter(kernel,1,0)));

      }

      void m_VintageMenuItem_actionPerformed(ActionEvent e) {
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


    private void vUV_cascadeInternalFrames() {
        InternalImageFrame[] openedFrames = getInternalImageFrames();
        int x = 10;
        int y = 10;
        int width = 300;
        int height = 300;
        int addX = 30;
        int addY = 30;
        int cx = x;
        int cy = y;
        // Frames are placed from the last in the array to the first, each one 30 pixels right and
        // down from the one before. An axis starts again at 10 as soon as the next 300-pixel frame
        // would run past the desktop edge.
        for (int i = openedFrames.length -1 ; i >= 0; i--) {
            /*Do not proces the iconified
            frames
            */
            if(!openedFrames[i].isIcon() ) {
            try {
                //Disable the maximize option
                openedFrames[i].setMaximizable(false);
                openedFrames[i]. reshape(cx, cy, width, height);
                cx += addX;
                cy += addY;
                /* test for next rectangle going beyond
                the desktop
                */
                if ((cx + width) > m_Desktop.getWidth())
                    cx = x;
                if ((cy + height) > m_Desktop.getHeight())
                    cy = y;
               } catch (Exception ignored) { }
            }
        }
    }
    OptionsDialog m_OptionsDialog;
    private void vVu_showOptionsDialog() {
       // One options dialog is created on first use and shown again on later calls.
       if (m_OptionsDialog == null) {
           m_OptionsDialog = new OptionsDialog(this, Uuu_m_Options, "Options", true);
       }
       m_OptionsDialog.show();
    }
    private void UUu_tileInternalFrames() {
        InternalImageFrame[] openedFrames = getInternalImageFrames();
        int noRow =  (int)Math.sqrt(openedFrames.length);
        int noCol = openedFrames.length / noRow;
        int diff = openedFrames.length % noRow;
        int width = m_Desktop.getWidth() / noRow;
        // With five frames noRow is 2, noCol is 2 and diff is 1, so each frame starts at half the
        // desktop width and height. At least one frame must be open, because with none noRow is 0
        // and the divisions here throw ArithmeticException.
        int height = m_Desktop.getHeight() / noCol;
        int x = 0;
        int y = 0;
        // Iconified frames are skipped but still counted in the grid above, so the layout leaves
        // room for them.
        for (int i = 0; i < openedFrames.length; i++) {
            /*Do not proces the iconified
            frames
            */
            if(!openedFrames[i].isIcon() ) {
                try {
                    //Disable the maximize option
                    openedFrames[i].setMaximizable(false);
                    openedFrames[i]. reshape(x * width, y * height, width, height);
                    y++;
                    /* move to the next column once the
                    current one is filled
                    */
                    if (y == noCol){
                        y = 0;
                        x++;
                        // Once the first noRow - diff columns are full, each remaining column
                        // takes one more frame and a shorter height. With five frames, column 0
                        // holds two frames at H/2 and column 1 holds three at H/3, which gives all
                        // five.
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
     RotateDialog rDialog;
     void m_RotateMenuItem_actionPerformed(ActionEvent e) {
        // One rotate dialog is created on first use and reused, and updateComponentLF also
        // refreshes it.
        if(rDialog == null) {
            rDialog = new RotateDialog(this);
        }
        rDialog.showDialog();
      }

    void m_ShearMenuItem_actionPerformed(ActionEvent e) {

        new ShearDialog(this).show();

    }

  void m_HorizFlipMenuItem_actionPerformed(ActionEvent e) {
     setSelectedImagePortion(new Flip().flip(getSelectedImagePortion(),Flip.HORIZONTAL));
  }

  void m_VertFlipMenuItem_actionPerformed(ActionEvent e) {
      setSelectedImagePortion(new Flip().flip(getSelectedImagePortion(),Flip.VERTICAL));
  }

  void m_DiagFlipMenuItem_actionPerformed(ActionEvent e) {
      setSelectedImagePortion(new Flip().flip(getSelectedImagePortion(),Flip.DIAGONAL));
  }
void jMenuItem3_actionPerformed(ActionEvent e) {
      // Every zoom step enables Normal View so the frame can be brought back to its original size.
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

void jMenuItem10_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(2/3.0, 2/3.0);
}

void jMenuItem11_actionPerformed(ActionEvent e) {
    m_NormalViewMenuItem.setEnabled(true);
    m_SelectedFrame.setDimensionBy(0.5, 0.5);
}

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
  void m_NormalViewMenuItem_actionPerformed(ActionEvent e) {
      // Normal View disables itself until the next zoom.
      m_NormalViewMenuItem.setEnabled(false);
      m_SelectedFrame.resetImageSize();
  }

  private void Uuv_initializeHistogramFrame() {
    // This frame hides when closed rather than being disposed, so it can be shown again. It sits
    // in the palette layer above the main internal frame.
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

  private void VVV_updateRecentFileList(String fileName) {
    // The list is trimmed before the duplicate check, so when it is full and the file is already
    // listed it ends with one entry fewer than the cap. The new entry always goes on top, and the
    // list never grows past MAX_RECENT_FILE_LIST.
    if(m_RecentFilesMenu.getItemCount() == MAX_RECENT_FILE_LIST) {
            m_RecentFilesMenu.remove(m_RecentFilesMenu.getItemCount() -1);
     }
     try {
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
                    UVv_loadImageFromRecentFilesList(((JMenuItem)e.getSource()).getText());
                }
            }
    );
    m_RecentFilesMenu.insert(fileMenuItem, 0);
  }

  private void UVv_loadImageFromRecentFilesList(String fileName) {
        InternalImageFrame[] frames = getInternalImageFrames();
        File requiredFile = new File(fileName);
        int i = 0;
        int confirm;
        // The user is asked once for each open frame showing this file, and a No on any of them
        // cancels the load.
        while( i < frames.length) {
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

  private void UvU_initializeBrowser() {
    // The browser hides when closed, and both the closing and closed events clear the Browse menu
    // check mark.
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
    public void setBrowserFolder(String folder) {
        // The browser is created on first use.
        if (m_Browser == null) {
            UvU_initializeBrowser();
        }
        m_Browser.setFolder(folder, Uuu_m_Options.getThumbnailSize());
    }
  void m_BrowseMenuItem_actionPerformed(ActionEvent e) {
    // The open chooser is shared, so once the dialog ends its mode and title go back to opening
    // files, whichever button was pressed.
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
}
