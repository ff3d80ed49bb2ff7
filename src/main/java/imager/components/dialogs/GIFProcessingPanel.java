/*
 * Panel a GIFAnimatorFrame shows while an animated GIF is built. processGif hands the settings and
 * image list to AnimatedGifProcessor.createAnimatedGif, passing this panel twice. Progress then
 * arrives through setImageLoadingStatus, and the outcome through imageSaved or imageNotSaved. On
 * success the saved file is loaded back as a preview in the scroll pane. Back restores the waiting
 * icon and message and returns the animator to its first panel. Close closes the animator and
 * likewise switches it back.
 */
package imager.components.dialogs;

import imager.IconLoader;
import imager.ImageWrapper;
import imager.imagefileio.GIF.AnimatedGifProcessor;
import imager.resources.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class GIFProcessingPanel extends JPanel implements java.awt.event.ActionListener ,  ImageWrapper {
    
    public static String processingIconPath = "resources/help/gear_box.gif";
    
    /**
     * Static, so one icon is shared by all instances; getProcessingIcon loads it on first use.
     */
    public static ImageIcon processingIcon;    
    
    BorderLayout borderLayout;
    GIFAnimatorFrame gifAnimatorFrame;
    JPanel firstPanel;
    JPanel bottomPanel;
    private JButton backButton;    
    private JButton closeButton;    
    private JLabel imageLabel;
    private JProgressBar progressBar;
    private JLabel messageLabel;
    JScrollPane jScrollPane;
    
    /** Creates a new instance of GIFProcessingPanel */
    public GIFProcessingPanel( GIFAnimatorFrame gifAnimatorFrame) {
        this.gifAnimatorFrame = gifAnimatorFrame;
        initComponents();
    }
    
    /**
     * firstPanel ends up in the centre and the button panel along the bottom edge.
     */
    private void initComponents() {
        borderLayout = new BorderLayout();
        setLayout(borderLayout);
        this.initializeFirstPanel();
        bottomPanel = new JPanel();
        backButton = new JButton();
        closeButton = new JButton();
        backButton.setText("Back");
        
        bottomPanel.add(backButton);
        // bottomPanel keeps JPanel's default FlowLayout, so its layout manager positions the
        // buttons and these bounds are replaced.
        backButton.setBounds(90 , 220, 63, 26);
        backButton.addActionListener(this);
        
        closeButton.setText("Close");        
        
        closeButton.addActionListener(this);
        bottomPanel.add(closeButton);
        closeButton.setBounds(250 , 220, 66, 26);
        // The preferred height of 100 reserves that much space at the south edge.
        bottomPanel.setPreferredSize( new Dimension(100 , 100));
        
        this.add(bottomPanel, BorderLayout.SOUTH);
    }
    
    private ImageIcon getProcessingIcon() {
        if (processingIcon == null) {
            processingIcon = Resource.getIconResource("help/gear_box.gif");            
        }
        return processingIcon;
    }
    
    private void initializeFirstPanel() {
        firstPanel = new JPanel();
        progressBar = new JProgressBar();
        this.imageLabel = new JLabel(getProcessingIcon());
        this.messageLabel = new JLabel();
        // Installs a fresh BorderLayout before firstPanel is added without a constraint, so
        // firstPanel takes the centre.
        setLayout(new BorderLayout());
        this.firstPanel.setLayout(null);
        firstPanel.add( this.progressBar );
        progressBar.setBounds(50,320,350,20);
        // Range 0 to 100. setImageLoadingStatus truncates the float status, so 42.7 shows as 42.
        progressBar.setMaximum(100);
        progressBar.setMinimum(0);
        this.jScrollPane = new JScrollPane(this.imageLabel);        
        firstPanel.add( this.jScrollPane);
        jScrollPane.setBounds(50,50,350,250);
        messageLabel.setText("Please wait while the image is being proceesed...");
        firstPanel.add( this.messageLabel );
        messageLabel.setBounds(90,10,350,60);
        add(firstPanel);
    }
    
    public void processGif( String animationType , int reductioType , int effectType , int frameRate , int delay , Object[] imagePropertiesArray ) {                
        AnimatedGifProcessor.createAnimatedGif( animationType ,  reductioType ,  effectType ,  frameRate , delay  , imagePropertiesArray, this ,  this);
    }

    public void actionPerformed( java.awt.event.ActionEvent ae ) {        
        if (ae.getSource() == this.backButton) {
            this.imageLabel.setIcon(getProcessingIcon());
            this.messageLabel.setText("Please wait while the image is being proceesed...");
            this.gifAnimatorFrame.showFirstPanel();            
        } else if ( ae.getSource() == this.closeButton) {
            // Switching back after closing means the next opening starts on the first panel.
            this.gifAnimatorFrame.close();
            this.gifAnimatorFrame.showFirstPanel();
        }        
    }    
    
    public void imageLoaded(File file, Image image) {
    }
    
    public void imageNotLoaded(Exception exception) {        
    }
    
    public void imageNotSaved(Exception exception , File file) {        
        // Only a message; the progress bar and preview stay as they were.
        JOptionPane.showConfirmDialog(this , "Error saving the animated GIF image" , "Image Saving Error!" , JOptionPane.OK_OPTION);
    }
    
    /**
     * Loads the saved file back as the preview icon, names the file in the message and resets the
     * progress bar to 0. If loading the preview throws, an error message is shown instead.
     */
    public void imageSaved(File file) {        
        try {
            this.messageLabel.setText("Loading the saved gif animation image..");
            this.imageLabel.setIcon(IconLoader.loadIcon(file.getAbsolutePath() , -1 , -1 , this));
            this.messageLabel.setText(new StringBuffer("The preview of the image '").append(file.getName()).append("' is given below ..").toString());            
            this.progressBar.setValue(0);
        } catch( Exception e) {        
            JOptionPane.showConfirmDialog(this , "Error loading the animated GIF image after being saved" , "Image Loading Error!" , JOptionPane.OK_OPTION);
        }
    }
    
    /**
     * Called by the processor with progress values that are cast straight onto the 0 to 100 bar.
     */
    public void setImageLoadingStatus( float status ){        
        this.progressBar.setValue((int) status);        
    }
    
    
}
