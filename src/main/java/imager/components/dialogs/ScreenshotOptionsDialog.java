/*
 * Modal dialog that asks how many milliseconds to wait, with a default of 1000. showDialog blocks
 * until Ok, Cancel or closing hides the dialog and then reports whether Ok was pressed. The caller
 * reads getDelay afterwards. Only Ok sets isOk to true; Cancel and window closing both go through
 * closeDialog, which sets it to false.
 */
package imager.components.dialogs;

import imager.FormattedTextField;

import java.awt.FlowLayout;
import java.awt.Frame;

public class ScreenshotOptionsDialog extends JPhotoDialog {
    
    public ScreenshotOptionsDialog( Frame frame , boolean locationRelativeTo) {
        // The second argument is passed on as the modal flag, but setModal(true) below makes the
        // dialog modal regardless.
        super(frame ,"ScreenShot Options" , locationRelativeTo );
        initComponents();
        // Replaces the packed size with a fixed 200 by 145.
        setSize( 200 , 145);
        this.setLocationRelativeTo(frame);        
    }
    
    private void initComponents() {
        this.delayPanel = new javax.swing.JPanel();
        this.delayLabel = new javax.swing.JLabel();
        this.delayTextField = new FormattedTextField(2);
        this.millisecondsLabel = new javax.swing.JLabel();
        this.okButton = new javax.swing.JButton();
        this.cancelButton = new javax.swing.JButton();
        
        this.getContentPane().setLayout(null);
        
        setModal(true);
        setResizable(false);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        
        // 0 is FlowLayout.LEFT, and BevelBorder(0) is a raised bevel.
        delayPanel.setLayout( new FlowLayout(0));
        delayPanel.setBorder( new javax.swing.border.BevelBorder(0) );
        
        delayLabel.setText(" Delay:   ");        
        delayPanel.add(delayLabel);
        
        delayTextField.setText("1000");        
        delayPanel.add(delayTextField);
        
        millisecondsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        millisecondsLabel.setText("  milliseconds");        
        delayPanel.add(millisecondsLabel);
        
        this.getContentPane().add(delayPanel);
        delayPanel.setBounds( 0 , 0 , 200,70);        
        
        okButton.setText("Ok");        
        
        okButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        
        this.getContentPane().add(okButton);
        okButton.setBounds(10, 80, 81, 26);
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        this.getContentPane().add(cancelButton);
        cancelButton.setBounds(100, 80, 73, 26);
            
        pack();                
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        closeDialog(null );
    }
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The flag is set before hiding, so showDialog sees it once show returns.
        isOk = true;
        this.setVisible(false);
    }

    
    final void closeDialog( java.awt.event.WindowEvent evt) {
        isOk = false;
        this.setVisible(false);
    }
 
    /**
     * super.show goes through JPhotoDialog.show, which adds the Escape dispatcher, and it blocks
     * because the dialog is modal.
     */
    public boolean showDialog() {        
        getRootPane().setDefaultButton(okButton);
        super.show();
        return isOk;
    }    
        
    public int getDelay() {
        // Surrounding spaces are trimmed, so " 1500 " gives 1500. Text that is not an integer
        // throws NumberFormatException.
        return Integer.parseInt(delayTextField.getText().trim());
    }
    
 
        
    private javax.swing.JLabel delayLabel;
    private javax.swing.JLabel millisecondsLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel delayPanel;
    private boolean isOk;
    private javax.swing.JTextField delayTextField;        
    
}
