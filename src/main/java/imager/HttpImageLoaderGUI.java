/*
 * Collects an image URL and optional proxy settings in a modal dialog, loads the image when Ok is
 * pressed, and hands it to the ImageWrapper. The constructor builds an absolutely positioned form,
 * then disables the proxy fields to match the unchecked box. The Ok handler validates the fields,
 * optionally sets JVM-wide proxy properties, and fetches the image through ImagerGlobal.getImage.
 * On success it defers the wrapper callback and hiding to the event thread; exceptions raised
 * while loading are shown in an error dialog, which leaves this dialog open for another try.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class HttpImageLoaderGUI extends JPhotoDialog {
  /**
   * Receiver of the loaded image; its imageLoaded callback is invoked once a load succeeds.
   */
  ImageWrapper wrapper;
  /**
   * Result of the most recent load, stored so the deferred callback can read it after the Ok
   * handler returns.
   */
  Image image;
  private JButton okButton;
  private JButton cancelButton;
  private JCheckBox proxyCheckBox;
  private JLabel serverLabel;
  private JLabel proxyPortLabel;
  private JLabel urlLabel;
  private JPanel proxyPanel;
  JTextField urlField;
  private JTextField serverField;
  private JTextField portField;

  public HttpImageLoaderGUI(ImageWrapper wrapper,Frame frame) {
    super(frame, "", true);
    this.wrapper = wrapper;
    initComponents();
    proxyCheckBox.setSelected(false);
    // The handler ignores its event argument, so null is enough to disable the server and port
    // fields at startup.
    proxyCheckBoxPropertyChange(null);
    setSize(400, 220);
    setLocationRelativeTo(frame);
    // Makes the Enter key trigger the Ok handler.
    getRootPane().setDefaultButton(okButton);
    setResizable(false);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    urlField = new JTextField();
    proxyCheckBox = new JCheckBox();
    proxyPanel = new JPanel();
    serverLabel = new JLabel();
    serverField = new JTextField();
    proxyPortLabel = new JLabel();
    portField = new JTextField();
    urlLabel = new JLabel();
    okButton = new JButton();
    cancelButton = new JButton();
    // With no layout manager, every component relies on its setBounds call, so moving one means
    // editing its coordinates by hand.
    getContentPane().setLayout(null);
    
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Load Image from URL");
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });
    
    getContentPane().add(urlField);
    urlField.setBounds(80, 20, 300, 20);
    
    proxyCheckBox.setText("Using Proxy");
    proxyCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        proxyCheckBoxActionPerformed(evt);
      }
    });
    // Fires on any bound property change of the checkbox, keeping the proxy fields' enabled state
    // in step with it as well as on clicks.
    proxyCheckBox.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(java.beans.PropertyChangeEvent evt) {
        proxyCheckBoxPropertyChange(evt);
      }
    });
    
    getContentPane().add(proxyCheckBox);
    proxyCheckBox.setBounds(10, 60, 93, 24);
    
    proxyPanel.setLayout(null);
    proxyPanel.setBorder(new EtchedBorder());
    
    serverLabel.setHorizontalAlignment(SwingConstants.LEFT);
    serverLabel.setText("Server name:");
    proxyPanel.add(serverLabel);
    serverLabel.setBounds(10, 10, 80, 20);
    
    // Prefilled proxy values are only read when the proxy box is checked.
    serverField.setText("webcache");
    proxyPanel.add(serverField);
    serverField.setBounds(100, 10, 110, 20);
    
    proxyPortLabel.setText("Proxy Port:");
    proxyPanel.add(proxyPortLabel);
    proxyPortLabel.setBounds(240, 10, 70, 20);
    
    portField.setText("8080");
    proxyPanel.add(portField);
    portField.setBounds(320, 10, 40, 20);
    
    getContentPane().add(proxyPanel);
    proxyPanel.setBounds(10, 90, 370, 40);
    
    urlLabel.setText("Enter URL:");
    getContentPane().add(urlLabel);
    urlLabel.setBounds(10, 20, 70, 20);
    
    okButton.setText("Ok");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });
    
    getContentPane().add(okButton);
    okButton.setBounds(120, 150, 50, 26);
    
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });
    
    getContentPane().add(cancelButton);
    cancelButton.setBounds(190, 150, 73, 26);
    
    pack();
  }

  private void cancelButtonActionPerformed(ActionEvent evt) {
    closeDialog(null);
  }

  private void proxyCheckBoxActionPerformed(ActionEvent evt) {
    serverField.setEnabled(proxyCheckBox.isSelected());
    portField.setEnabled(proxyCheckBox.isSelected());
  }

  private void okButtonActionPerformed(ActionEvent evt) {
    try {
      // validateFields has already shown its own message on failure, so this just returns and the
      // dialog stays open.
      if(!validateFields()) return;
      if(proxyCheckBox.isSelected()) {
        // The http and https proxy properties are set, and they are not cleared again, so they stay in
        // effect for the rest of the JVM even after the box is unchecked.
        System.setProperty("http.proxyHost",serverField.getText().trim());
        System.setProperty("http.proxyPort",portField.getText().trim());
        System.setProperty("https.proxyHost",serverField.getText().trim());
        System.setProperty("https.proxyPort",portField.getText().trim());
      }
      image = ImagerGlobal.getImage(
          Toolkit.getDefaultToolkit().createImage(new URL(urlField.getText().
          trim())),this);
      // A null result is turned into an exception so the catch below reports the failing URL to
      // the user.
      if(image == null) {
        throw new
          Exception("Error getting the Image from url " + urlField.getText().
          trim());
      }
      // invokeLater treats the Thread only as a Runnable: no new thread is started, and run
      // executes on the event dispatch thread.
      SwingUtilities.invokeLater(
          new Thread() {
            public void run() {
              try {
                wrapper.imageLoaded(new File(new URL(urlField.getText().trim()).
                  getFile()),image);
                setVisible(false);
              } catch(MalformedURLException e) {
                e.printStackTrace();
              }
            }
      } );
    } catch(Exception e) {
      JOptionPane.showMessageDialog(this, e.getMessage(),
        "Image Loading Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void proxyCheckBoxPropertyChange(
      PropertyChangeEvent evt) {
    serverField.setEnabled(proxyCheckBox.isSelected());
    portField.setEnabled(proxyCheckBox.isSelected());
  }

  /**
   * Both checks always run, so when the URL is empty and the proxy fields are blank, the proxy
   * message overwrites the URL message and only it is shown.
   */
  private boolean validateFields() {
    String message = null;
    if(urlField.getText().trim().length() < 1) {
      message = "Image URL cannot be empty";
    }
    if(proxyCheckBox.isSelected() && ((serverField.getText().trim().length() < 1)||
      (portField.getText().trim().length() < 1))) {
      message = "Proxy name and port should not empty. If you are not using any" +
        " proxy server," +
        " then please unselect the 'Using Proxy' checkbox";
    }
    if(message != null) {
      JOptionPane.showMessageDialog(this, message,
        "Image Loading Error",JOptionPane.ERROR_MESSAGE);
    }
    if(message == null) return true;
    else return false;
  }

  /** Closes the dialog */
  final void closeDialog(WindowEvent evt) {
    // Used by Cancel and the window-closing listener; the dialog is only hidden here.
    setVisible(false);
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Shows an empty modal dialog on a new frame rather than an instance of this class.
    new JDialog(new JFrame(), true).show();
  }
}
