package imager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.image.BufferedImage;
import java.awt.image.ImageFilter;
import java.beans.PropertyChangeListener;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public final class Imager extends JFrame implements
        ImageWrapper,
        Application,
        PropertyChangeListener,
        ClipboardOwner {

    JDesktopPane m_Desktop;

    ImagerMouseMotionAdapter m_ImagerMouseMotionAdapter;

    ImagerMouseAdapter m_ImagerMouseAdapter;
    DropEnabledInternalFrame m_MainInFrame;

    private JMenu uvV_m_PasteMenu = new JMenu();

    private JMenuItem UUv_m_CopyMenuItem = new JMenuItem();

    private JMenuItem UuU_m_CutMenuItem = new JMenuItem();

    JMenuItem m_DeleteMenuItem = new JMenuItem();

    private JMenuItem UvV_m_PasteAsSelectionMenuItem = new JMenuItem();

    JMenuItem m_CropMenuItem = new JMenuItem();

    JMenuItem m_NormalViewMenuItem = new JMenuItem();

    JProgressBar m_ImageProgressBar = new JProgressBar();

    JCheckBoxMenuItem m_HistogramCheckBoxMenuItem = new JCheckBoxMenuItem();

    ImageHandler m_ImageHandler;

    Image m_Image;

    InternalImageFrame m_SelectedFrame;

    InternalImageFrame m_HistogramFrame;

    CloningBrush m_CloneBrush;

    boolean m_EraserModeOn;

    EraserPalette m_EraserPalette;

    static class ProcessImageThread extends Thread {

        ImageFilter m_Processor;

        InternalImageFrame inFrame;

        final Imager imager;

        ProcessImageThread(Imager imager, ImageFilter processor) {
            this.imager = imager;
            inFrame = imager.m_SelectedFrame;
            m_Processor = processor;
            // The thread starts as soon as it is built. Callers must not call start() again.
            start();
        }

        public void run() {
            try {
                imager.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                imager.m_MainInFrame.setCursor(imager.getCursor());
                ProgressStatusThread pst = new ProgressStatusThread(imager);
                pst.start();
                // Locks the frame that is selected when processing starts. The result still goes
                // to inFrame, which is captured in the constructor, even if the user picks another
                // frame meanwhile.
                synchronized (imager.m_SelectedFrame) {
                    // A floating text selection is merged into the image first, so the filter runs
                    // on the image with the text in it.
                    if (imager.m_SelectedFrame.getImagePanel().getDraggable().isMoveable() &&
                        imager.m_SelectedFrame.getImagePanel().getDraggable()
                              .isTextSelection()) {

                        imager.embeddDraggable();
                        imager.setCurrentImage(imager.m_SelectedFrame.getImage(), null);
                    }//end of if
                    Image prImage = imager.m_ImageHandler.processImage(m_Processor);
                    // Reselects the frame captured at construction, so the processed portion lands
                    // in the image it came from.
                    if (imager.m_SelectedFrame != inFrame) {
                        inFrame.setSelected(true);
                    }
                    imager.setSelectedImagePortion(prImage);
                    // Ends the polling loop. ProgressStatusThread then resets the bar to 0.
                    pst.loop = false;
                }
                imager.setCursor(Cursor.getDefaultCursor());
                imager.m_MainInFrame.setCursor(imager.getCursor());
            } catch (Exception e) {
                // ignored
            } finally {
                inFrame = null;
            }
        }

    }

    static class ProgressStatusThread extends Thread {

        boolean loop;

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
                    // Polls every 50 ms. The divider scales the reported status, e.g. a status of
                    // 80 with divider 2 shows 40.
                    imager.setProgress(imager.m_ImageHandler.getProgressStatus() / progressDivider);
                    sleep(50);
                } catch (Exception e) {
                    // ignored
                }
            }
            imager.m_ImageProgressBar.setValue(0);
        }

    }

    static class InternalImageFrameListener extends InternalFrameAdapter {

        Component owner;

        final Imager imager;

        InternalImageFrameListener(Imager imager, Component comp) {
            this.imager = imager;
            owner = comp;
        }

        public void internalFrameActivated(InternalFrameEvent e) {
            InternalImageFrame iframe = (InternalImageFrame) e.getSource();
            if (iframe != imager.m_HistogramFrame) {
                // A count of 2 means exactly one image frame is open, since the closing handler
                // treats a count of 1 as none left. So the image menus are switched on when the
                // first image frame becomes active.
                if (InternalImageFrame.OpenFrameCount == 2) {
                    imager.UVu_activateImageMenus(true);
                }

                imager.m_SelectedFrame = iframe;

                imager.setCurrentImage(iframe.m_ImagePanel.m_Image,
                                       iframe.getTitle());
                if (imager.m_SelectedFrame.isImageNormalViewed()) {
                    imager.m_NormalViewMenuItem.setEnabled(false);
                } else {
                    imager.m_NormalViewMenuItem.setEnabled(true);
                }

                // Paste-as-selection is offered only while the paste menu itself is enabled.
                if (imager.uvV_m_PasteMenu.isEnabled()) {
                    imager.UvV_m_PasteAsSelectionMenuItem.setEnabled(true);
                }

                if (iframe.getImagePanel().getDraggable().isMoveable()) {
                    imager.UUv_m_CopyMenuItem.setEnabled(true);
                    imager.UuU_m_CutMenuItem.setEnabled(true);
                    imager.m_DeleteMenuItem.setEnabled(true);
                    // Cropping is not offered for a text selection.
                    if (!iframe.getImagePanel().getDraggable().isTextSelection()) {
                        imager.m_CropMenuItem.setEnabled(true);
                    }//end of if
                }
            }

            if (imager.m_EraserModeOn) {
                // erase option 1 paints with a clone of the original image
                if (imager.m_EraserPalette.getEraseOption() == 1) {
                    // The cast requires the original image to be a BufferedImage, or a
                    // ClassCastException is thrown. One brush is kept and its texture is swapped
                    // when another frame is activated.
                    BufferedImage cloneSample = (BufferedImage) imager.m_SelectedFrame.getOriginalImage();
                    if (imager.m_CloneBrush == null) {
                        imager.m_CloneBrush = new CloningBrush(cloneSample, 0, 0);
                    }//end of if
                    else imager.m_CloneBrush.setTexture(cloneSample);
                }
            }
        }

        public void internalFrameDeactivated(InternalFrameEvent e) {
            // Selection actions are disabled here. The next activated frame turns them back on
            // according to its own selection.
            imager.UUv_m_CopyMenuItem.setEnabled(false);
            imager.UuU_m_CutMenuItem.setEnabled(false);
            imager.m_DeleteMenuItem.setEnabled(false);
            imager.m_CropMenuItem.setEnabled(false);
            imager.UvV_m_PasteAsSelectionMenuItem.setEnabled(false);
        }

        public void internalFrameClosing(InternalFrameEvent e) {
            try {
                InternalImageFrame iframe = (InternalImageFrame) e.getSource();
                if (iframe == imager.m_HistogramFrame) {
                    // Toggling the check box lets its own handler hide the histogram, so none of
                    // the save or cleanup steps below apply to it.
                    imager.m_HistogramCheckBoxMenuItem.doClick();
                    return;
                }//end of if
                ImageFile imageFile = iframe.getImageFile();
                if (!imageFile.isSaved()) {
                    // Option type 1 is YES_NO_CANCEL. Cancel or dismissing the dialog returns and
                    // leaves the frame open.
                    int option = JOptionPane.showConfirmDialog(owner,
                                                               new StringBuffer("Image ")
                                                                     .append(imageFile.getName())
                                                                     .append(" not saved.")
                                                                     .append(" \n Do you want to save it before closing it?")
                                                                     .toString(),
                                                               "JPhotoBrush Pro Dialog", 1, JOptionPane.QUESTION_MESSAGE);
                    if (option == JOptionPane.YES_OPTION) {
                        imager.VvV_checkAndSaveFile(imageFile, false);
                    } else if (option != JOptionPane.NO_OPTION) {
                        return;
                    }
                }

                // Decremented before the count check below, which decides whether any image frame
                // remains.
                InternalImageFrame.OpenFrameCount--;
                iframe.getTitle();
                imager.m_Desktop.remove(iframe);
                iframe.setImage(null);
                iframe.setImageFile(null);
                // Listeners and children are removed so the disposed frame holds no references to
                // the application or its adapters.
                InternalFrameListener[] ifListeners = iframe.getInternalFrameListeners();
                for (int i = 0; i < ifListeners.length; i++) {
                    iframe.removeInternalFrameListener(ifListeners[i]);
                }//end of for loop
                iframe.getImagePanel().removeMouseMotionListener(imager.m_ImagerMouseMotionAdapter);
                iframe.getImagePanel().removeMouseListener(imager.m_ImagerMouseAdapter);
                iframe.removeAll();
                iframe.dispose();
                if (InternalImageFrame.OpenFrameCount == 1) { //last image frame closed
                    imager.VuU_noInternalFrames();
                    imager.m_Image = null;
                    imager.m_ImageHandler.setImage(null);
                    imager.m_SelectedFrame = null;
                } else {// select the first remaining frame
                    // Selects the first remaining frame, which fires its activation handler and
                    // updates the menus.
                    InternalImageFrame[] theFrames = imager.getInternalImageFrames();
                    InternalImageFrame fmm = theFrames[0];
                    imager.m_Desktop.setSelectedFrame(fmm);
                    try {
                        // setSelected may throw PropertyVetoException; the frame is then left
                        // unselected.
                        fmm.setSelected(true);
                    } catch (Exception exx) { // ignore
                    }
                }
                iframe.cleanUp();
                e.setSource(null);
            } catch (Exception se) {
                se.printStackTrace();
            }
            // Asks the JVM to collect the released image data. This is only a hint.
            System.gc();
            System.runFinalization();
            imager.repaint();
        }

    }

}
