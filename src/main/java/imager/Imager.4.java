package imager;
import imager.components.dialogs.SystemPropertiesDialog;
import imager.exif.ExifDisplayer;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.image.ImageFilter;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;

/**
 * Main application.
 */
public final class Imager extends JFrame implements ImageWrapper,
        Application, PropertyChangeListener, ClipboardOwner {
    JDesktopPane m_Desktop;

    InternalImageFrameListener m_InternalImageFrameListener;

    ImagerMouseMotionAdapter m_ImagerMouseMotionAdapter;

    ImagerMouseAdapter m_ImagerMouseAdapter;

    ImageHandler m_ImageHandler;

    Image m_Image;

    ToolBarListener m_tblistener = new ToolBarListener(this);

    JMenu m_EffectsMenu = new JMenu();

    JMenuItem m_SaveMenuItem = new JMenuItem();

    JMenuItem m_SaveAsMenuItem = new JMenuItem();

    JMenuItem m_CloseMenuItem = new JMenuItem();

    JMenuItem m_RevertMenuItem = new JMenuItem();

    JMenuItem m_UndoMenuItem = new JMenuItem();

    JMenuItem m_RedoMenuItem = new JMenuItem();

    JToolBar m_ToolBar = new JToolBar("Tools", JToolBar.VERTICAL);

    JLabel m_StatusLabel = new JLabel();

    JLabel m_ImageStatusLabel = new JLabel();

    JMenu m_ImageMenu = new JMenu();

    JMenuItem m_PrintMenuItem = new JMenuItem();

    Color m_SelectedForegroundColor = Color.black;

    Color m_SelectedBackgroundColor = Color.white;

    InternalImageFrame m_SelectedFrame;

    InternalImageFrame m_HistogramFrame;

    HistogramFilter m_HistogramFilter;

    JCheckBoxMenuItem m_HistogramCheckBoxMenuItem = new JCheckBoxMenuItem();

    JMenu m_RecentFilesMenu = new JMenu();

    String[] m_ToolbarTooltips = { "New Image", "Open Image", "Save Image",
            "Print Image", "Undo", "Zoom", "Selection", "Text", "Warp", "Stamp",
            "Brush", "Clone", "Bucket", "Dropper", "Spray", "Pencil", "Line",
            "Rectangle", "Oval", "Eraser" };

    boolean m_PencilModeOn;

    boolean m_LineModeOn;

    boolean m_RectangleModeOn;

    boolean m_EraserModeOn;

    boolean m_OvalModeOn;

    boolean m_CloneModeOn;

    boolean m_BrushModeOn;

    boolean m_StampModeOn;

    PencilPalette m_PencilPalette;

    EraserPalette m_EraserPalette;

    BrushPalette m_BrushPalette;

    StampPalette m_StampPalette;

    JWindow m_ImageLoadingStatus = new JWindow();

    PrintImage m_PrintImage = new PrintImage(this);

    JLabel m_ImageLoadingStatuslabel;

    private static int Uvv_m_nAppType = ImagerGlobal.getAppType();

    SystemPropertiesDialog systemPropertiesDialog;

    ColorSelectionPanel csp;

    BrightnessContrastDialog bcDialog;

    EmbossDialog emDialog;

    ResizeDialog rsDialog;

    ExifDisplayer exifDisplayer;

    JMenu m_WindowMenu = new JMenu();

    JMenu m_ViewMenu = new JMenu();

    JMenuItem m_NormalViewMenuItem = new JMenuItem();

    JMenuItem m_PageLayoutMenuItem = new JMenuItem();

    JMenuItem m_PrintPreviewMenuItem = new JMenuItem();

    JMenuItem m_CloseAllMenuItem = new JMenuItem();

    JMenuItem m_SelectAllMenuItem = new JMenuItem();

    private JMenuItem uUV_m_FullScreenMenuItem = new JMenuItem();

    private void vUv_openBuyLink() {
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

    void m_OpenMenuItem_actionPerformed(ActionEvent e) {
        if (ImagerGlobal.OpenImageFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Archives ending in ".zip" or ".jar" are opened as a browsing folder instead of an
            // image. The check is case-sensitive.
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

    public void setImageInNewWindow(Image clipImage, File imageFile) {
        createInternalImageFrame(imageFile,
                clipImage, false);

    }

    public void setImage(File imageFile) {
        // The loading window is shown before the thread starts, so it is visible while loading
        // runs.
        m_ImageLoadingStatus.setVisible(true);
        new ImageLoadingThread(imageFile, this).start();
    }

    public void setImage(String dir, String image) {
        // Inside an archive the image is read on the calling thread. Plain files go through the
        // loading thread.
        if (dir.endsWith(".zip") || dir.endsWith(".jar")) {
            createInternalImageFrame(new File(dir, image),
                    ImagerGlobal.readImageFromJar(dir, image), true);
        } else {
            setImage(new File(dir + File.separator + image));
        }
    }

    public void setImage(int[] data, int width, int height) {
        setImage(ImagerGlobal.createImage(data, width, height));
    }

    public void setImage(Image image) {
        setImage(image, null);
    }

    public void setImage(Image image, String imageFile) {
        // A null image is ignored. Without a file name the image is fitted keeping the original
        // aspect ratio.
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

    private void vuU_setPrevImage(boolean isUndo) {
        // A floating selection is merged into the image first, so undo or redo acts on the
        // combined picture.
        if (m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
            embeddDraggable();
        if (isUndo) {
            m_SelectedFrame.performUndo();
            if (!m_SelectedFrame.canUndo()) {
                m_SelectedFrame.getImageFile().setUndo(false);
                m_UndoMenuItem.setEnabled(false);
                // Index 4 is the Undo button, matching "Undo" in m_ToolbarTooltips, so it must
                // track m_UndoMenuItem.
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
        setCurrentImage(m_SelectedFrame.getImage(), null);
        m_SelectedFrame.repaint();
    }

    public void setCurrentImage(Image image, String imageFile) {
        m_Image = image;
        // While a selection floats, the handler and histogram work on the selection's pixels only,
        // not the whole frame.
        if (m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
            m_ImageHandler.setImage(m_SelectedFrame.getImagePanel()
                    .getDraggable().getImage());
            if (m_HistogramCheckBoxMenuItem.isSelected()) // in case histogram is selected
                UVU_updateHistogram(imageFile);
        } else {
            m_ImageHandler.setImage(m_Image);
            if (m_HistogramCheckBoxMenuItem.isSelected()) // in case histogram is selected
                UVU_updateHistogram(imageFile);
        }
        // Undo is enabled only when the file is modified and still has undo steps. Redo follows
        // canRedo alone.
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
        if (imageFile != null) {
            m_ImageStatusLabel.setText(imageFile + "  " + image.getWidth(null)
                    + "," + image.getHeight(null));
        }
    }

    private void UVU_updateHistogram(String imageFile) {
        Image histogram_image = ImagerGlobal.getImage(m_HistogramFilter
                .generateHistogram(m_ImageHandler.getPixels()), this);
        m_HistogramFrame.setImage(histogram_image, false);
        // The histogram title is updated only when a file name is given, and it is marked when it
        // reflects a floating selection.
        if (imageFile != null)
            m_HistogramFrame
                    .setTitle("Histogram - "
                            + imageFile
                            + (m_SelectedFrame.getImagePanel().getDraggable()
                                    .isMoveable() ? " [Selection]" : ""));
    }

    public Image getImage() {
        if (m_SelectedFrame.getImagePanel().getDraggable().isMoveable()) {
            // A text selection is merged and the full image returned. Any other floating selection
            // returns just its own image and leaves the frame unchanged.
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

    protected void createInternalImageFrame(File imageFile,
            Image image, boolean onoru) {
        if (imageFile == null) {
            // Untitled images get a placeholder file, so getImageFile() is never null for a frame.
            imageFile = new File(InternalImageFrame.getUntitled()); // dummy file for untitled frame
        }
        InternalImageFrame frame = null;
        // Images that would not fit with a 10-pixel margin get a frame sized to the desktop minus
        // 10 wide and 25 high. For example, an 800x600 desktop and a 900x500 image give a 790x575
        // frame.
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
        frame.addInternalFrameListener(m_InternalImageFrameListener);
        frame.getImagePanel().addMouseMotionListener(m_ImagerMouseMotionAdapter);
        frame.getImagePanel().addMouseListener(m_ImagerMouseAdapter);
        frame.getImagePanel().setCenterImage(false);
        // Swing takes no action on close, so a close request only reaches the internal frame
        // listener registered above.
        frame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        m_Desktop.add(frame);
        // A vetoed selection is ignored; the frame stays on the desktop either way.
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException e2) {
        }
    }

    private void UuV_fitWindowToView() {
        // This fits the image to the desktop with a 10-pixel margin. Normal view stays enabled
        // only if the result differs from normal size.
        m_SelectedFrame.setDimensionMaintainRatio(m_Desktop.getWidth() - 10,
                m_Desktop.getHeight() - 10);
        if (m_SelectedFrame.isImageNormalViewed())
            m_NormalViewMenuItem.setEnabled(false);
        else
            m_NormalViewMenuItem.setEnabled(true);
    }

    private void Uvu_showSystemPropertiesDialog() {
        // The dialog is created once and reused on later calls; the other lazily created dialogs
        // follow the same rule.
        if (systemPropertiesDialog == null) {
            systemPropertiesDialog = new SystemPropertiesDialog(this);
        }
        systemPropertiesDialog.show();
    }

    protected void createToolBar() {
        GridBagLayout gridbag = new GridBagLayout();
        m_ToolBar.setLayout(gridbag);
        m_ToolBar.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints c = new GridBagConstraints();
        int i = 0;
        for (i = 0; i < m_ToolbarButtons.length; i++) {
            if (m_ToolbarButtons[i] == null)
                m_ToolBar.addSeparator();
            else {
                if (m_ToolbarButtonIcons[i] != null) {
                    m_ToolbarButtons[i].setIcon(ImagerGlobal
                            .loadIcon("resources/" + m_ToolbarButtonIcons[i],this));
                }
                // Buttons fill a two-column grid by array index, so index 5 lands at column 1, row
                // 2. A null entry adds a separator but still uses up its grid cell.
                c.gridx = i % 2;
                c.gridy = i / 2;
                c.gridwidth = 1;
                c.fill = GridBagConstraints.BOTH;
                m_ToolBar.add(m_ToolbarButtons[i], c);
                // Tooltips and action commands are matched to buttons by index. Any exception here
                // skips the rest of that button's setup, but the loop still goes on to the next
                // button.
                try {
                    m_ToolbarButtons[i].setToolTipText(m_ToolbarTooltips[i]);
                    m_ToolbarButtons[i].setActionCommand(m_ToolbarTooltips[i]);
                    m_ToolbarButtons[i].addActionListener(m_tblistener);
                    m_ToolbarButtons[i].setPreferredSize(new Dimension(30, 30));
                } catch (Exception e) {
                }
            }
        }
        csp = new ColorSelectionPanel(m_SelectedForegroundColor,
                m_SelectedBackgroundColor);
        csp.setPreferredSize(new Dimension(5, 120));
        c.gridx = 0;
        // The loop leaves i equal to the button count, so the colour panel starts on the row after
        // the last button and spans both columns.
        c.gridy = i / 2;
        c.gridwidth = 2;
        c.gridheight = 4;
        c.fill = GridBagConstraints.BOTH;
        m_ToolBar.add(csp, c);
        csp.addPropertyChangeListener(this);
    }

    public JDesktopPane getDesktop() {
        return m_Desktop;
    }

    /**
     * Every frame on the desktop must be an InternalImageFrame, or arraycopy throws
     * ArrayStoreException.
     */
    public InternalImageFrame[] getInternalImageFrames() {
        InternalImageFrame[] allFrames = new InternalImageFrame[m_Desktop
                .getAllFrames().length];
        System.arraycopy(m_Desktop.getAllFrames(), 0, allFrames, 0,
                allFrames.length);
        return allFrames;
    }

    public void executeFilter(ImageFilter filter) {
        executeProcessImageThread(filter);
    }

    public void executeProcessImageThread(ImageFilter filter) {
        new ProcessImageThread(this, filter);
    }

    void m_ExitMenuItem_actionPerformed(ActionEvent e) {
        // The application shuts down only if every internal frame agreed to close. Data is saved
        // after the window is disposed and before the process exits.
        if (uVU_closeAllInternalFrames()) {
            this.dispose();
            System.gc();
            Vvv_saveData();
            if (Uvv_m_nAppType == 0) {
                (new MessageFrame(this, Uvv_m_nAppType)).setVisible(
                        true);
            }
            System.out.println("....exiting JPhotoBrush Pro.");
            System.exit(0);
        }
    }

    void m_SmoothMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new ConvolutionFilter(
                FilterSet.LOWPASS_MASK_3));
    }

    void m_SharpMenuItem_actionPerformed(ActionEvent e) {
        new ProcessImageThread(this, new ConvolutionFilter(
                FilterSet.HIGHPASS_MASK_3));
    }

    void m_UndoMenuItem_actionPerformed(ActionEvent e) {
        if (m_UndoMenuItem.isEnabled()) {
            vuU_setPrevImage(true);
        }
    }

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

    void m_PrintMenuItem_actionPerformed(ActionEvent e) {
        m_PrintImage.startPrinting((InternalImageFrame) m_Desktop
                .getSelectedFrame());
    }

    void m_HistogramCheckBoxMenuItem_actionPerformed(ActionEvent e) {
        if (m_HistogramCheckBoxMenuItem.isSelected()) {
            // The frame title is passed as the file name so the histogram window gets a title.
            UVU_updateHistogram(m_SelectedFrame.getTitle());
            m_HistogramFrame.setVisible(true);
        } else
            m_HistogramFrame.setVisible(false);
    }

    void m_ArithmeticMenuItem_actionPerformed(ActionEvent e) {
        new ArithmeticDialog(this).show();
    }

    private void VUv_m_ExifInfoMenuItem_actionPerformed(ActionEvent e) {
        if (exifDisplayer == null) {
            exifDisplayer = new ExifDisplayer();
        }
        exifDisplayer.displayExifInfo(this, m_SelectedFrame.getImageFile()
                .getAbsolutePath());
    }

    private void VuU_noInternalFrames() {
        UVu_activateImageMenus(false);
        // This enables the menu even when it is empty, overriding the item-count rule set just
        // before.
        m_RecentFilesMenu.setEnabled(true);
        m_Image = null;
        m_ImageStatusLabel.setText("");
        m_StatusLabel.setText("");
    }

    private void UVu_activateImageMenus(boolean isActive) {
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
        // The recent-files menu is enabled only when it has entries.
        m_RecentFilesMenu.setEnabled(m_RecentFilesMenu.getItemCount() > 0);
        m_UndoMenuItem.setEnabled(false);
        m_RedoMenuItem.setEnabled(false);
        m_NormalViewMenuItem.setEnabled(false);
        if (m_HistogramCheckBoxMenuItem.isSelected()) // in case histogram is selected
            m_HistogramFrame.setVisible(isActive);
        // Starting at 2 leaves the first two buttons (New and Open) enabled even with no image
        // open.
        for (int i = 2; i < m_ToolbarButtons.length; i++) {
            if (m_ToolbarButtons[i] != null)
                m_ToolbarButtons[i].setEnabled(isActive);
        }
        // Undo is always disabled here, whatever isActive is; setCurrentImage re-enables it when
        // history allows.
        m_ToolbarButtons[4].setEnabled(false); // disabled the UNDO icon
        if (m_LineModeOn || m_PencilModeOn || m_RectangleModeOn || m_OvalModeOn)
            m_PencilPalette.setVisible(isActive);
        if (m_EraserModeOn)
            m_EraserPalette.setVisible(isActive);
        if (m_BrushModeOn || m_CloneModeOn)
            m_BrushPalette.setVisible(isActive);
        if (m_StampModeOn)
            m_StampPalette.setVisible(isActive);
    }

    public void activateEditMenu(boolean onoru) {
        m_SelectAllMenuItem.setEnabled(onoru);
        uUV_m_FullScreenMenuItem.setEnabled(onoru);
    }

    void m_BlindsMenuItem_actionPerformed(ActionEvent e) {
        new BlindsDialog(this).show();
    }

    void m_CloseMenuItem_actionPerformed(ActionEvent e) {
        m_SelectedFrame.doDefaultCloseAction();
    }

    void m_RevertMenuItem_actionPerformed(ActionEvent e) {
        // Frames whose file does not exist on disk, such as untitled ones, cannot be reverted.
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
        // Reverting reloads the saved file through the same path used for opening.
        new ImageLoadingThread(m_SelectedFrame.getImageFile(), this).start();
    }

    void m_SaveMenuItem_actionPerformed(ActionEvent e) {
        VvV_checkAndSaveFile(m_SelectedFrame.m_ImageFile, false);
    }

    void m_SaveAsMenuItem_actionPerformed(ActionEvent e) {
        uUu_saveAsFile(m_SelectedFrame.m_ImageFile);
    }

    private void uUu_saveAsFile(File imageFile) {
        String fullfilename = uVv_getSaveAsFilename(imageFile);
        if (fullfilename != null)
            VvV_checkAndSaveFile(new File(fullfilename), true);
    }

    private String uVv_getSaveAsFilename(File file) {
        JFileChooser chooser = ImagerGlobal.SaveImageFileChooser;
        chooser.setSelectedFile(file);
        String fullfilename = null;
        int value = chooser.showSaveDialog(this);
        if (value == JFileChooser.APPROVE_OPTION) {
            fullfilename = chooser.getSelectedFile().getAbsolutePath();
            String ext = chooser.getFileFilter().getDescription();
            // The loop does not stop at a match, so a later FILE_EXTS entry that also prefixes the
            // description wins. If nothing matches, ext keeps the whole filter description.
            for (int i = 0; i < ImagerGlobal.FILE_EXTS.length; i++)
                if (ext.startsWith(ImagerGlobal.FILE_EXTS[i])) ext = ImagerGlobal.FILE_EXTS[i].toLowerCase();
            // The extension is appended only if the last ext.length() characters of the name hold
            // no dot, the name does not already end with ext, and it is not a "jpg" save of a name
            // the JPG filter already accepts. For example, "/tmp/photo" with ext "png" has "oto"
            // as its tail, so it becomes "/tmp/photo.png".
            if ((fullfilename.substring(fullfilename.length()-ext.length()).indexOf(".") == -1)
                    &&!((ext.equals("jpg")) && (ImagerGlobal.JPG_FILTER.accept(new File(fullfilename))))
                    && !(fullfilename.toLowerCase()).endsWith(ext))
                fullfilename += "." + ext;
            if (new File(fullfilename).exists()) {
                if (JOptionPane.showConfirmDialog(this, "File Exist. Overwrite?",
                        "JPhotoBrush Pro Dialog", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
                    // Only an explicit No cancels; the caller treats null as "do not save".
                    return null;
                }
            }
        } else
            return null;
        return fullfilename;
    }

}
