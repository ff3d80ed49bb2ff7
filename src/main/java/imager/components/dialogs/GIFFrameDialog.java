/*
 * Modal dialog that edits one GIF animation frame. The caller sets a GIFFrame with setGifFrame and
 * may call checkForAvailableImages to fill the combo box from the owner's open image windows. It
 * then calls showAndWait, which stays blocked in show until Ok, Cancel or closing the window hides
 * the dialog. The frame's image comes either from an open image picked in the combo box or from a
 * file loaded through the browse button. That load reports back through imageLoaded or
 * imageNotLoaded, which park the result in the image and imageFile fields. Ok writes the image,
 * name, source flag, resize flag and delay into the same GIFFrame object, while Cancel or closing
 * sets gifFrame to null so showAndWait returns null.
 */
package imager.components.dialogs;

import imager.FormattedTextField;
import imager.HelpBrowser;
import imager.ImageLoadingButton;
import imager.ImageWrapper;
import imager.Imager;
import imager.InternalImageFrame;
import imager.imagefileio.GIF.GIFFrame;

import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

/**
 * Acts as its own listener for the buttons and radio buttons, and as the ImageWrapper callback
 * target of the browse button.
 */
public class GIFFrameDialog extends JPhotoDialog implements java.awt.event.ActionListener, java.awt.event.ItemListener, ImageWrapper {
    
    /**
     * Image delivered by imageLoaded, kept until Ok copies it into the frame; reset to null after
     * Ok, Cancel or window closing.
     */
    private BufferedImage image;
    /** Creates new form GIFFrameDialog */
    public GIFFrameDialog(java.awt.Frame parent, Object owner , boolean modal) {        
        // Always created modal, which is what lets showAndWait block inside show until the dialog
        // is hidden.
        super(parent, "Frame Properties Dialog", true);
        this.owner = owner;
        this.parent = parent;
        initComponents();
        // The path is never typed; it is filled only by imageLoaded once a file has been loaded.
        pathTextField.setEnabled(false);
        setLocationRelativeTo(parent);
        this.setSize(400 , 270);
    }                                     
    
    
    private void initComponents() {
        imageComboBox = new javax.swing.JComboBox();
        availableRadioButton = new javax.swing.JRadioButton();
        browseRadioButton = new javax.swing.JRadioButton();
        pathTextField = new javax.swing.JTextField();
        // Passing this dialog as the wrapper routes load results to imageLoaded and imageNotLoaded
        // below.
        browseButton = new ImageLoadingButton( this , "Loading Image");
        propertiesPanel = new javax.swing.JPanel();
        delayLabel = new javax.swing.JLabel();
        delayTextField = new FormattedTextField(1);
        millisecsLabel = new javax.swing.JLabel();
        resizeCheckBox = new javax.swing.JCheckBox();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        // The group keeps exactly one source selected, so selecting one radio button deselects the
        // other and fires an item event on both.
        ButtonGroup buttonGroup = new ButtonGroup();        
        buttonGroup.add(availableRadioButton);
        buttonGroup.add(browseRadioButton);

        // With no layout manager, every component is placed only by the setBounds calls that
        // follow.
        getContentPane().setLayout(null);

        // Pressing Enter activates Ok.
        getRootPane().setDefaultButton(okButton);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Closing the window counts as a cancel: with gifFrame cleared, showAndWait
                // returns null.
                gifFrame = null;
                image = null;
                imageFile = null;
                closeDialog(evt);
            }
        });

        getContentPane().add(imageComboBox);
        imageComboBox.setBounds(140, 20, 230, 20);

        availableRadioButton.setText("Available Images");
        getContentPane().add(availableRadioButton);
        // Only this button's events are acted on in itemStateChanged. Choosing Browse still
        // reaches it, because the group deselects Available.
        availableRadioButton.addItemListener(this);
        availableRadioButton.setBounds(10, 20, 130, 24);

        browseRadioButton.setText("Browse:");
        browseRadioButton.addItemListener(this);            
        getContentPane().add(browseRadioButton);
        browseRadioButton.setBounds(10, 60, 90, 24);

        getContentPane().add(pathTextField);
        pathTextField.setBounds(110, 60, 200, 30);

        getContentPane().add(browseButton);
        browseButton.setBounds(320, 60, 50, 30);        
        
        propertiesPanel.setLayout(null);        
        propertiesPanel.setBorder(new javax.swing.border.TitledBorder("Frame Properties"));

        delayLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        delayLabel.setText("Frame Delay:");
        propertiesPanel.add(delayLabel);
        delayLabel.setBounds(10, 20, 80, 16);

        propertiesPanel.add(delayTextField);
        // Default delay of 1000 milliseconds; resetValues restores the same value.
        delayTextField.setText("1000");
        delayTextField.setBounds(90, 20, 60, 20);

        millisecsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        millisecsLabel.setText("millisecs");
        propertiesPanel.add(millisecsLabel);
        millisecsLabel.setBounds(160, 20, 60, 20);

        resizeCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        resizeCheckBox.setText("Resize frame to fit ");
        propertiesPanel.add(resizeCheckBox);
        resizeCheckBox.setBounds(10, 50, 130, 24);            
        getContentPane().add(propertiesPanel);
        propertiesPanel.setBounds(20, 100, 350, 80);
        
        okButton.setText("Ok");
        getContentPane().add(okButton);
        okButton.setBounds(70, 200, 80, 26);
        
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        getContentPane().add(cancelButton);
        cancelButton.setBounds(170, 200, 81, 26);
        
        cancelButton.addActionListener(this);        

        helpButton.setText("Help");        
        getContentPane().add(helpButton);
        helpButton.setBounds(270, 200, 59, 26);        
        
        helpButton.addActionListener(this);
        
        // The constructor later overrides the packed size with a fixed 400 by 270.
        pack();
    }

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible (false);
        dispose ();
    }
    
    /**
     * show blocks because the dialog is modal. The return value is the edited frame after Ok, or
     * null after Cancel or closing.
     */
    public GIFFrame showAndWait() {
        show();
        return gifFrame;
    }
    
    public GIFFrame getGifFrame() {
        return gifFrame;
    }
    
    /**
     * A null argument leaves the controls unchanged. The combo selection only succeeds when the
     * name is already one of its items, so checkForAvailableImages should run first; that method
     * also clears the items and resets the selection.
     */
    public void setGifFrame(GIFFrame gifFrame) {
        this.gifFrame = gifFrame;
        if (this.gifFrame != null) {
            delayTextField.setText(new StringBuffer().append(this.gifFrame.getDelay()).toString());
            resizeCheckBox.setSelected(gifFrame.isResizeImage());
            if (this.gifFrame.getImage() != null) {
                if (this.gifFrame.isLoadedFromFile() ) {
                    browseRadioButton.setSelected(true);
                    // Shows the frame's string form as the path.
                    pathTextField.setText(new StringBuffer().append(this.gifFrame).toString());
                } else {
                    imageComboBox.setSelectedItem(this.gifFrame.getFrameName());
                }
            }           
        }
    }
    
    /**
     * Radio selection, combo box and the resize check box are left as they are.
     */
    public void resetValues() {
        pathTextField.setText("");        
        delayTextField.setText("1000");        
    }
    
    /**
     * With browse true, the Available option is disabled and Browse is selected. With browse
     * false, the combo box is refilled with the titles of the owner's image windows, which
     * requires the owner to be an Imager. For example, with no open images the combo stays empty,
     * so Available is disabled and Browse is selected instead.
     */
    void checkForAvailableImages( boolean browse ) {
        this.availableRadioButton.setEnabled(!browse);
        this.availableRadioButton.setSelected( !browse);
        this.browseRadioButton.setSelected(browse);
        imageComboBox.setEnabled(!browse);
        if (!browse ) {
            InternalImageFrame[] images = ((Imager) owner).getInternalImageFrames();
            imageComboBox.removeAllItems();
            if (images.length > 0) {
                for (int i = 0; i<images.length; i++) {
                    imageComboBox.addItem(images[i].getTitle());
                }
            }
        }
        if (!browse && imageComboBox.getItemCount() == 0) {
            this.availableRadioButton.setEnabled(false);
            imageComboBox.setEnabled(false);
            this.browseRadioButton.setSelected(true);        
        }
    }
    
    public void actionPerformed( ActionEvent ae) {
        if (ae.getSource() == okButton) {
            // Available mode finds the open image window whose title equals the selected combo
            // entry.
            if (!browseRadioButton.isSelected()) {
                InternalImageFrame[] images = ((Imager) owner).getInternalImageFrames();
                for ( int i = 0; i<images.length; i++) {
                    if (images[i].getTitle().equals(imageComboBox.getSelectedItem())) {
                        image = ((BufferedImage) images[i].getImage());
                        imageFile = new File(images[i].getTitle());
                        break;
                    }
                }                
            } else {
                // A Browse choice with a blank path shows an error and returns, leaving the dialog
                // open and the frame unchanged.
                if (pathTextField.getText().trim().length() == 0) {
                    JOptionPane.showMessageDialog(this , "Image path is empty or invalid" , "Error Loading Image", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            if (browseRadioButton.isSelected()) {
                // The image is replaced only if a load finished since the last Ok. Otherwise the
                // frame keeps its earlier image, so only its delay or resize flag are edited. The
                // fields are then cleared so a later Ok does not apply the same load again.
                if (image != null && imageFile != null) {
                    gifFrame.setImage(image);
                    gifFrame.setFrameName(imageFile.getAbsolutePath());
                    gifFrame.setLoadedFromFile(true);
                    image = null;
                    imageFile = null;
                }   
            } else {
                // Clears any pending browsed image so it cannot be applied by a later Ok in Browse
                // mode; the window title becomes the frame name.
                image = null;
                imageFile = null;
                InternalImageFrame[] images = ((Imager) owner).getInternalImageFrames();
                if (images.length > 0) {
                    for (int i = 0; i < images.length; i++) {
                        if (images[i].getTitle().equals(imageComboBox.getSelectedItem())) {
                            this.gifFrame.setImage(((BufferedImage) images[i].getImage()));
                            this.gifFrame.setFrameName((String) imageComboBox.getSelectedItem());
                            this.gifFrame.setLoadedFromFile(false);
                            break;
                        }
                    }
                }                
            }
            // Resize flag and delay are applied in both modes.
            this.gifFrame.setResizeImage(resizeCheckBox.isSelected());
            // Text that is not a plain integer makes parseInt throw NumberFormatException before
            // the dialog is hidden.
            this.gifFrame.setDelay((Integer.parseInt(delayTextField.getText().trim())));
            // Hiding the dialog lets showAndWait return.
            setVisible(false);
        } else if (ae.getSource() == cancelButton) {
            this.gifFrame = null;
            image = null;
            imageFile = null;
            setVisible(false);
        } else if (ae.getSource() == this.helpButton) {
            try {
                if (helpBrowser == null) {
                    // Created on first use and reused for later Help clicks.
                    helpBrowser = new HelpBrowser(this , "JPhotoAnim" , null , "GIFFrame.htm");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.helpBrowser.setVisible(true);
        }
    }

    /**
     * Nothing reaches gifFrame here; the path, image and file wait for Ok. The image is cast, so
     * the loader must supply a BufferedImage.
     */
    public void imageLoaded(File file, Image image) {
        pathTextField.setText(file.getAbsolutePath());        
        this.image = ((BufferedImage) image);
        this.imageFile = file;        
    } 
    
    /**
     * Load progress is not displayed.
     */
    public void setImageLoadingStatus(float status ) {}
    
    /**
     * Besides the message, clears the image and name of the current frame, so setGifFrame must
     * have been called before browsing.
     */
    public void imageNotLoaded(Exception exception) {        
        JOptionPane.showMessageDialog(this , "Image Loading Error" , "Error Loading Image" , JOptionPane.ERROR_MESSAGE);
        gifFrame.setImage(null);
        gifFrame.setFrameName(null);
    }
    
    public void imageNotSaved(Exception exception , File file) {        
    }
    
    public void imageSaved(File file) {        
    }            

    
    private javax.swing.JRadioButton browseRadioButton;
    private javax.swing.JButton browseButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JCheckBox resizeCheckBox;
    private javax.swing.JComboBox imageComboBox;
    private javax.swing.JLabel delayLabel;
    private javax.swing.JLabel millisecsLabel;
    private javax.swing.JPanel propertiesPanel;
    private javax.swing.JRadioButton availableRadioButton;
    private javax.swing.JTextField pathTextField;
    private javax.swing.JTextField delayTextField;
    
    /**
     * Edited in place by Ok; set to null by Cancel or closing to signal that nothing was accepted.
     */
    GIFFrame gifFrame;
    private boolean success;
    private File imageFile;
    Object owner;
    Frame parent;
    private HelpBrowser helpBrowser;
    
    
    /**
     * Selecting Available enables the combo box and disables the browse button, and deselecting it
     * does the reverse. Events from the Browse button itself change nothing.
     */
    public void itemStateChanged(java.awt.event.ItemEvent event) {
        if (event.getSource() == availableRadioButton) {
            this.imageComboBox.setEnabled(availableRadioButton.isSelected());
            this.browseButton.setEnabled(!availableRadioButton.isSelected());        
        } else {
            event.getSource();
        }
    }
    
}
