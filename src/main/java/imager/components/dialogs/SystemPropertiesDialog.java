/*
 * Modal dialog that lists every JVM system property as a name and value row in a table. A header
 * line gives the running Java runtime version and the ImagerGlobal.OS value, and Ok hides the
 * dialog. Rows are read once in the constructor, so properties changed later do not appear.
 */
package imager.components.dialogs;

import imager.ImagerGlobal;
import imager.components.JTableComponent;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public class SystemPropertiesDialog extends JPhotoDialog {
    
    /** Creates new form SystemPropertiesDialog */
    public SystemPropertiesDialog(java.awt.Component parent ) {
        // The parent must be a Frame, otherwise the cast throws ClassCastException.
        super((java.awt.Frame) parent, "System Property Dialog", true);        
        Properties properties = System.getProperties();
        Enumeration enumeration = properties.keys();
        Object[] object;
        Vector properties1 = new Vector();
        // Each row is a two-element array holding the key and its value. Row order follows the
        // enumeration of the Properties table, so it is not sorted.
        while (enumeration.hasMoreElements()) {
            object = new Object[2];
            object[0] = (String) enumeration.nextElement();
            object[1] = properties.get(object[0]);
            properties1.addElement(object);
        }        
        String[] columnNames = new String[] {" Property Name" , " Property Value"};
        // The table must exist before initComponents, which adds it to the content pane.
        this.table = new JTableComponent(properties1 , columnNames);
        initComponents();
        this.setSize(600,500);
        getRootPane().setDefaultButton(okButton);
        this.setLocationRelativeTo(parent);
    }
    
    private void initComponents() {
        // Header text is a fixed string followed by java.runtime.version and the operating system
        // value.
        JLabel versionLabel = new JLabel(new StringBuffer(" JPhotoBrush Pro 1.3 build 4 is running with JRE Version ").append(System.getProperty("java.runtime.version")).append(" in ").append(ImagerGlobal.OS).toString());
        versionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        this.getContentPane().add(versionLabel , java.awt.BorderLayout.NORTH );
        // The content pane uses BorderLayout, so the table fills the centre and these bounds are
        // replaced on layout.
        table.setBounds(10,10,590,400);
        this.getContentPane().add( table , java.awt.BorderLayout.CENTER );
        javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
        this.okButton.addActionListener( new java.awt.event.ActionListener() {public void actionPerformed(java.awt.event.ActionEvent actionEvent) {setVisible(false);}});        
        buttonPanel.add(okButton);
        this.getContentPane().add(buttonPanel , java.awt.BorderLayout.SOUTH );                
    }
    
    private JTableComponent table;
    /**
     * Initialised with the field declarations, before the constructor body runs, so the button
     * exists when initComponents attaches its listener.
     */
    private JButton okButton = new JButton("Ok");
}
