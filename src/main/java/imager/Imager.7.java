package imager;

import imager.components.dialogs.GIFAnimatorFrame;
import imager.imagefileio.GIF.AnimatedGifProcessor;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public final class Imager extends JFrame implements ImageWrapper, Application,
    PropertyChangeListener, ClipboardOwner
{
    ImageHandler m_ImageHandler;
    Image m_Image;

    JMenuItem m_UndoMenuItem = new JMenuItem();

    JProgressBar m_ImageProgressBar = new JProgressBar();
    ColorStatusPanel m_ColorStatusPanel = new ColorStatusPanel();
    Color m_SelectedForegroundColor = Color.black;
    Color m_SelectedBackgroundColor = Color.white;
    InternalImageFrame m_SelectedFrame;
    JCheckBoxMenuItem m_HistogramCheckBoxMenuItem = new JCheckBoxMenuItem();
    JMenu m_RecentFilesMenu = new JMenu();
    TextDialog m_TextDialog;
    PencilPalette m_PencilPalette;
    javax.swing.JWindow m_ImageLoadingStatus = new javax.swing.JWindow();
    TipDialog m_TipDialog;

    JLabel m_ImageLoadingStatuslabel;
    private Clipboard UVV_m_Clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    private ImagerOptions Uuu_m_Options = new ImagerOptions();

    private static int Uvv_m_nAppType = ImagerGlobal.getAppType();
    ColorSelectionPanel csp;
    HelpBrowser m_Help;
    JMenuItem m_NormalViewMenuItem = new JMenuItem();
    //Used to paste  immages from other or  same applications
    private JMenu uvV_m_PasteMenu = new JMenu();
    private JMenuItem vUu_m_PasteAsNewMenuItem = new JMenuItem();
    String m_Theme;
    JMenuItem m_SelectAllMenuItem = new JMenuItem();
    private JMenuItem UUv_m_CopyMenuItem = new JMenuItem();
    private JMenuItem UuU_m_CutMenuItem = new JMenuItem();
    private JMenuItem UvV_m_PasteAsSelectionMenuItem = new JMenuItem();
    JFrame m_BatchOpFrame;
    private CopyableSelection VUu_m_Copyable;

    JMenuItem m_DeleteMenuItem = new JMenuItem();
    JMenuItem m_CropMenuItem = new JMenuItem();

    AboutAuthorDialog authordialog = new AboutAuthorDialog();
    GIFAnimatorFrame gifAnimatorFrame;

    /**
     * Thread to load animation frames from an animated gif file
     */
    static class GifLoaderThread extends Thread
    {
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
         * Only the wrapper and the file are used here; the owner is stored but not read.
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
        // The color must not be null, because its red, green and blue parts are read for the
        // status text, e.g. 255,128,0 gives " Selected  Color: 255,128,0".
        this.m_SelectedForegroundColor = m_SelectedForegroundColor;
        m_ColorStatusPanel.setBackground(this.m_SelectedForegroundColor);
        m_ColorStatusPanel.setText(" Selected  Color: " +
            this.m_SelectedForegroundColor.getRed() + "," +
            this.m_SelectedForegroundColor.getGreen() + "," +
            this.m_SelectedForegroundColor.getBlue());
        // Each of these panels is created lazily, so each is updated only if it exists.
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
        // Unlike the foreground setter, this leaves the color status panel unchanged.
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
    private void Vvv_saveData()
    {
        // Menu items are read from last to first, so the saved list starts with the bottom menu
        // entry; each name is followed by a comma, and an empty menu gives an empty string.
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
            // Under Metal with a theme set, the theme name is stored in place of the look-and-feel
            // class name; otherwise the current look-and-feel class name is stored.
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
            // The first line is the format marker, then each setting follows its "#" label line;
            // code that reads this file depends on this exact order.
            String[] text = new String[]
            {
                "1.3", "#Show Tip at startup",
                m_TipDialog.showAtStartUp() + "",
                "# Recent File List", recent, "# LookAndFeelClassname",
                classname, "# Enable Anti-Aliasing",
                Uuu_m_Options.isAllowAntiAliasing() + "", "# Enable Plugins loading",
                Uuu_m_Options.isloadEffectPlugins() + "", "# Thumbnail size",
                Uuu_m_Options.getThumbnailSize() + ""
            };

            for(int i = 0; i < text.length; i++)
            {
                writer.write(text[i]);
                writer.newLine();
            }
            writer.flush();
            writer.close();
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

        // App type 0 blocks the help browser.
        if(Uvv_m_nAppType == 0)
        {
            JOptionPane.showMessageDialog(this,
                "Feature only available in registered version only");
            return;
        }
        try
        {
            // The help browser is created on first use and then reused; it is non-modal, so the
            // main window stays usable while it is open.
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
    private void uUU_copyRegion(int x, int y, int w, int h)
    {
        try
        {
            // The cropped image comes from an image producer, so it is converted to a buffered
            // image before it is used as the floating selection.
            CropImageFilter filt = new CropImageFilter(x, y, w, h);
            Image newimg = createImage(new FilteredImageSource(m_Image.getSource(), filt));

            newimg = ImagerGlobal.getBufferedImage(newimg, this);

            // The main image is also made a buffered image, because getGraphics below works only
            // on off-screen images.
            m_Image = ImagerGlobal.getBufferedImage(m_Image, this);
            // Do not  use m_ImageHandler.setImage(m_Image);
            m_SelectedFrame.getImagePanel().getDraggable().setOrigBounds(
                new Rectangle(x, y, w, h));
            // Draw the selected region
            m_SelectedFrame.getImagePanel().setFloatingImage(newimg);
            // The image is set before the dragged region is drawn onto its graphics; the menu
            // items are enabled only after every earlier step succeeds, since any exception skips
            // them.
            setImage(m_Image, null);
            m_SelectedFrame.getImagePanel().getDraggable().drawDraggedRegion(
                (
                Graphics2D)
                m_Image.getGraphics(), null);
            UUv_m_CopyMenuItem.setEnabled(true);
            UuU_m_CutMenuItem.setEnabled(true);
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
        if(uvV_m_PasteMenu.isEnabled() && vUu_m_PasteAsNewMenuItem.isEnabled())
        {
            Object data = getClipboardContent();
            // Text or other non-image clipboard data is rejected with a message.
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
        return getImage();
    }


    /**
     * Sets an image as a Magic-wand selection
     *
     * @param  newimg  The new image
     */
    public void setSelectedImagePortion(Image newimg)
    {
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
        // Images that are already SerializableBufferedImage are kept as they are; all others are
        // converted.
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
                Rectangle orig = m_SelectedFrame.getImagePanel().getDraggable().
                    getOrigBounds();

                // Centering uses integer division: original bounds (10,20,100,60) give a center of
                // (60,50), and a 40x30 image then gets bounds (40,35,40,30).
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
            repaint();
            // The image handler receives only the floating image here, not the whole picture.
            m_ImageHandler.setImage(newimg);
            if(m_HistogramCheckBoxMenuItem.isSelected())
            {
                UVU_updateHistogram(m_SelectedFrame.getTitle());
            }
        }
        else
        {
            // With no movable selection, the new image replaces the whole current image.
            setImage(newimg);
        }
        // Anchoring also resets to normal view and disables that menu item, whether or not a
        // selection was movable.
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
        // The bounds always start at 0,0 and cover the full current image.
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
        if(m_SelectAllMenuItem.isEnabled())
        {
            uUU_copyRegion(0, 0, m_Image.getWidth(null), m_Image.getHeight(null));
        }
    }


    /**
     * Shows the batch operation frame, creating it on first use while
     * keeping the current look and feel.
     *
     * @param  event  the menu action event
     */
    private void uVV_m_BatchMenuItem_actionPerformed(ActionEvent event)
    {
        if(m_BatchOpFrame == null)
        {
            try
            {
                // Building the batch frame may change the global look and feel, so the current one
                // is saved and restored afterwards.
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
        if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
        {
            // A single CopyableSelection is created once and reused for every copy.
            if(VUu_m_Copyable == null)
            {
                VUu_m_Copyable = new CopyableSelection();
            }
            // A text selection cannot become a new image, so Paste As New is disabled for it.
            if(m_SelectedFrame.getImagePanel().getDraggable().isTextSelection())
            {
                VUu_m_Copyable.setCopyable(m_SelectedFrame.getImagePanel().getDraggable().getText());
                UvV_m_PasteAsSelectionMenuItem.setEnabled(true);
                vUu_m_PasteAsNewMenuItem.setEnabled(false);

            }
            else
            {
                VUu_m_Copyable.setCopyable(m_SelectedFrame.getImagePanel().
                    getDraggable().getImage());
                UvV_m_PasteAsSelectionMenuItem.setEnabled(true);
                vUu_m_PasteAsNewMenuItem.setEnabled(true);
            }
            try
            {
                // Passing this as owner means lostOwnership is called when another program
                // replaces the clipboard contents.
                UVV_m_Clipboard.setContents(VUu_m_Copyable, this);

            }
            catch(Exception ex)
            {}

            uvV_m_PasteMenu.setText("Paste");
            uvV_m_PasteMenu.setEnabled(true);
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
        // On runtimes whose version starts with "1.3", the paste menu is disabled once ownership
        // is lost; on other versions, pasting from the system clipboard stays possible.
        if(!System.getProperty("java.version").startsWith("1.3"))
        {
            uvV_m_PasteMenu.setText("Paste from System Clipboard");
            uvV_m_PasteMenu.setEnabled(true);
            vUu_m_PasteAsNewMenuItem.setEnabled(true);
        }
        else
            uvV_m_PasteMenu.setEnabled(false);
    }


    /**
     * Gets the content of the system Clipboard
     *
     * @return    The clipboardContent value
     */
    Object getClipboardContent()
    {
        Transferable transferable = UVV_m_Clipboard.getContents(this);
        DataFlavor[] flavors;
        Object data = null;
        try
        {
            // Every flavor is read in turn and the last one that succeeds is kept; an exception
            // stops the loop, leaving the previous result or null.
            flavors = transferable.getTransferDataFlavors();

            for(int i = 0; i < flavors.length; i++)
            {
                data = transferable.getTransferData(flavors[i]);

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
        if(uvV_m_PasteMenu.isEnabled() && UvV_m_PasteAsSelectionMenuItem.isEnabled())
        {
            Object data = getClipboardContent();
            if(data instanceof Image)
            {
                //If previous image is a select region or imaged
                if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())
                {   // embedd the selected region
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
                Image newselection = ImagerGlobal.getImage((Image)data, this);
                newselection = ImagerGlobal.getBufferedImage(newselection, this);

                // The pasted image is placed at (1,1), near the top-left corner, regardless of
                // where the previous selection was.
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
                UUv_m_CopyMenuItem.setEnabled(true);
                UuU_m_CutMenuItem.setEnabled(true);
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
                // The y position is set to one font height, so the baseline sits one line below
                // the top and the first line of text is visible.
                text.m_X = 1;
                text.m_Y = getGraphics().getFontMetrics(
                    text.m_Font).getHeight();
                setText(text);
                UUv_m_CopyMenuItem.setEnabled(true);
                UuU_m_CutMenuItem.setEnabled(true);
                m_UndoMenuItem.setEnabled(true);
                m_ToolbarButtons[4].setEnabled(true);
                m_DeleteMenuItem.setEnabled(true);
            }
            else
            {
                JOptionPane.showMessageDialog(this,
                    "Clipboard content is not a valid image");
            }
        }
        else
            // allows to paste image as a  selection which was copied by the same application
        if(uvV_m_PasteMenu.isEnabled() && vUu_m_PasteAsNewMenuItem.isEnabled())
        {
            // uses the pasteAsNew Method
            m_PasteAsNewMenuItem_actionPerformed(event);
        }
    }


    /**
     * Delete the selected region
     */
    private void uuu_deleteSelection()
    {
        // The dragged region is drawn onto the image before the draggable is cleared, because
        // clearing it removes the region that is drawn.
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
        UUv_m_CopyMenuItem.setEnabled(false);
        UuU_m_CutMenuItem.setEnabled(false);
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
        if(m_DeleteMenuItem.isEnabled())
        {
            // check for selection
            if(m_SelectedFrame.getImagePanel().getDraggable().isMoveable())

                uuu_deleteSelection();
        }
    }


    /**
     * Cropt the selected portion
     *
     * @param  event  the menu action event
     */
    void m_CropMenuItem_actionPerformed(ActionEvent event)
    {
        // The floating image is read before embeddDraggable runs, and that image becomes the whole
        // new picture.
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
        // Copying comes first, so the clipboard holds the selection before it is removed.
        m_CopyMenuItem_actionPerformed(event);
        uuu_deleteSelection();
    }


    /**
     * Adds a shadow border to the image
     *
     * @param  event  the menu action event
     */
    void m_ShadowBorderMenuItem_actionPerformed(ActionEvent event)
    {
        // Anchoring centers the bordered result on the previous selection and resets the view.
        setSelectedImagePortion(new ShadowBorder().
            createBorderedImage(getSelectedImagePortion()), true);
    }


    /**
     * Embeds the floating draggable into the image and disables the
     * selection menu items
     */
    private void embeddDraggable()
    {
        m_SelectedFrame.getImagePanel().embeddDraggable();
        // After merging, the handler and the histogram are refreshed, and the selection-only items
        // are disabled because no floating selection remains.
        m_ImageHandler.setImage(m_Image);
        if(m_HistogramCheckBoxMenuItem.isSelected())
        {
            UVU_updateHistogram(m_SelectedFrame.getTitle());
        }
        UUv_m_CopyMenuItem.setEnabled(false);
        UuU_m_CutMenuItem.setEnabled(false);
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
        // Mode 0 gives the elliptical fading border and mode 1 the rectangular one.
        executeFilter(new FadingBorder(getSelectedImagePortion(), 0));
    }


    /**
     * Fading border:Rectangular
     *
     * @param  event  the menu action event
     */
    void m_FadingRectangleMenuItem_actionPerformed(ActionEvent event)
    {
        executeFilter(new FadingBorder(getSelectedImagePortion(), 1));
    }


    /**
     * Check if this is registered or freeware version of the sofware
     *
     * @return    The appType value
     */
    public static final int getAppType()
    {
        return Uvv_m_nAppType;
    }


    /**
     * Shows the loading status of an image
     *
     * @param  progress  the percentage loaded
     */
    public void setImageLoadingStatus(float progress)
    {
        // The cast truncates the percentage, so 99.9 is shown as 99.
        m_ImageLoadingStatuslabel.setText(" Loading image. " + (int)progress
            + "% complete.");
    }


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
        if(authordialog == null)
            authordialog = new AboutAuthorDialog(this);
        authordialog.show();
    }

    private void uvu_removePlugins(String path){
        new PluginsRemoverDialog(this, path).show();
    }

    private void uuV_createAnimationMenus(JMenu m_VideoMenu){
        JMenu animationMenu = new JMenu("GIF Animation...");
        animationMenu.setMnemonic('G');
        m_VideoMenu.add(animationMenu);
        JMenuItem loadAnimatedGIF = new JMenuItem("Load GIF Image as Frames..");
        loadAnimatedGIF.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                vVU_loadGifAsFrames();
            }

        });
        animationMenu.add(loadAnimatedGIF);
        loadAnimatedGIF = new JMenuItem("GIF Animation Wizard...");
        loadAnimatedGIF.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                uvv_loadGIFAnimatorFrame();
            }

        });
        animationMenu.add(loadAnimatedGIF);
    }

    private void uvv_loadGIFAnimatorFrame(){
        // The animator frame is created on first use and then reused.
        if(gifAnimatorFrame == null) gifAnimatorFrame = new GIFAnimatorFrame(this, true);
        gifAnimatorFrame.show();
    }

    /**
     * Show File Dialog to Open GIF image to be used as animation frames
     */
    private void vVU_loadGifAsFrames()
    {
        // The chooser is shared, so the GIF filter is used only while the dialog is open; the
        // general filter is restored afterwards, whatever the user chose.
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
                // The status window is shown before the loader thread starts; the frames are then
                // extracted on that thread, not on the event thread.
                m_ImageLoadingStatus.setVisible(true);
                // This Imager is passed both as owner and as the wrapper that receives the frames.
                new GifLoaderThread(this, this,
                    ImagerGlobal.OpenImageFileChooser.getSelectedFile().getAbsoluteFile()).start();
            }
        }
        repaint();
    }

}
