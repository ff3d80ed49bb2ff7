/*
 * Modal dialog that holds a single labelled progress bar; callers change the bar's value and text
 * through setProgress and setString.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JProgressBar jProgressBar1 = new JProgressBar();

  public ProgressDialog(Frame f, String label) {
    super(f, "Progress", true);
    try {
      jbInit();
      jProgressBar1.setString(label);
      this.setLocationRelativeTo(f);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    Dimension dim = jProgressBar1.getPreferredSize();
    // On Java versions starting with 1.3 the dialog keeps its decorations and gets 25 more pixels
    // of height. The 158x32 bar gives a 163x37 undecorated window or a 163x62 decorated one.
    if (!System.getProperty("java.version").startsWith("1.3")) {
      this.setUndecorated(true);
      setSize(new Dimension(dim.width+5 , dim.height + 5));
    }
    else
      setSize(new Dimension(dim.width+5 , dim.height + 30));
  }
  
  public ProgressDialog() {
  	// Passes a null owner and an empty label.
  	this(null,"");
  }
  
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    panel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jProgressBar1.setPreferredSize(new Dimension(158, 32));
    jProgressBar1.setStringPainted(true);
    getContentPane().add(panel1);
    panel1.add(jProgressBar1, BorderLayout.NORTH);
  }
  
  public void setProgress(int progress){
  	jProgressBar1.setValue(progress);
  }
  
  public void setString(String label){
  	jProgressBar1.setString(label);
  }
}
