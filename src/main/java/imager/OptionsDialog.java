/*
 * Lets the user edit three settings held in an ImagerOptions object: anti-aliased drawing, loading
 * of effect plugins and the image browser thumbnail size. The constructor builds the controls in
 * jbInit and then copies the current option values into them, so the controls must exist before
 * they are filled. The options object is written only when Ok is pressed; Cancel just hides the
 * dialog. The slider's change listener keeps the size label in step with the slider while it
 * moves.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolTip;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

public class OptionsDialog
  extends JPhotoDialog
{
  private JPanel panel = new JPanel();
  /**
   * Overrides createToolTip so that hovering builds a MultiLineToolTip, which receives the
   * '\n'-separated hint text set in the constructor.
   */
  private JCheckBox loadPluginsCheckBox = new JCheckBox() {
    /**
     * Creates the tool tip used by <code>JComponent</code> when the user
     * hovers over this component.
     * @see JComponent#createToolTip
     */
    public JToolTip createToolTip() {
      MultiLineToolTip tip = new MultiLineToolTip();
      tip.setComponent(this);
      return tip;
    }
  };
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  /**
   * Shared options object, read in the constructor and written only by the Ok handler.
   */
  ImagerOptions m_Options;
  private JCheckBox antiAliasCheckBox = new JCheckBox() {
    /**
     * Creates the tool tip used by <code>JComponent</code> when the user
     * hovers over this component.
     * @see JComponent#createToolTip
     */
    public JToolTip createToolTip() {
      MultiLineToolTip tip = new MultiLineToolTip();
      tip.setComponent(this);
      return tip;
    }
  };
  private JSlider thumbnailSlider = new JSlider();
  private JLabel thumbnailLabel = new JLabel();
  JLabel jLabel2 = new JLabel();
  private Border border;

  /**
   * Constructor for the OptionsDialog dialog.
   */
  public OptionsDialog(Frame frame, ImagerOptions options, String title,
                       boolean modal) {
    super(frame, title, modal);
    try {
      m_Options = options;
      jbInit();
      antiAliasCheckBox.setSelected(m_Options.isAllowAntiAliasing()); //for anti aliasing
      loadPluginsCheckBox.setSelected(m_Options.isloadEffectPlugins());
      // The 10 to 300 range is set in jbInit first, and JSlider clamps setValue to its range, so
      // under the default 0 to 100 range a stored size of 150 would have become 100.
      thumbnailSlider.setValue(m_Options.getThumbnailSize());
      // Set here because setValue fires no change event when the value does not change: a stored
      // size of 50 equals the slider's default value, so the listener would never write the label.
      thumbnailLabel.setText("Image Browser Thumbnail size:" +
                             thumbnailSlider.getValue());
      antiAliasCheckBox.setToolTipText(
          "  Anti-aliasing allows smoother drawing of shapes and text." +
          '\n' +
          " But if you want to use the bucket tool to fill shapes like " +
          '\n' +
          " oval, line that you have drawn, unchecking this option gives" +
          '\n' +
          " better result. If do not intend to use the bucket tool, you " +
          '\n' +
          " can check this option. Does not require restart of the program" +
          '\n' + " for the changes to take effect");
      loadPluginsCheckBox.setToolTipText(
          " Allows loading of the installed Effects Plugins." + '\n' +
          " But loading the Plugins slows the program when the" + '\n' +
          " program starts.So if you do not intend to use the " + '\n' +
          " Effects plugins, you can uncheck this option for " + '\n' +
          " faster loading of the program. Requires restart of " + '\n' +
          " the program for the change to take effect.");
      setSize(300, 275);
      setLocationRelativeTo(frame);
      // Makes Enter trigger Ok, which applies the options.
      this.getRootPane().setDefaultButton(jButton2);
    }
    catch (Exception ex) {
      // A failure while building or filling the controls is only printed, and the dialog is still
      // constructed, possibly partly filled.
      ex.printStackTrace();
    }
  }

  /**
   * Initialize the user interface.
   */
  private void jbInit() throws Exception {
    border = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
                                             Color.white,
                                             new Color(109, 109, 109),
                                             new Color(156, 156, 156));
    // Null layout: every control in this panel is placed by the absolute bounds set below, sized
    // for the 300 by 275 dialog.
    panel.setLayout(null);
    antiAliasCheckBox.setText("Enable Anti-Aliasing Drawing");
    antiAliasCheckBox.setBounds(new Rectangle(17, 16, 228, 45));
    jPanel1.setPreferredSize(new Dimension(10, 50));
    jPanel1.setLayout(flowLayout1);
    jButton1.setText("Cancel");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("Ok");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    loadPluginsCheckBox.setText("Allow Loading of Effects Plugins");
    loadPluginsCheckBox.setBounds(new Rectangle(17, 66, 219, 26));
    thumbnailSlider.setMaximum(300);
    thumbnailSlider.setMinimum(10);
    thumbnailSlider.setPaintTicks(true);
    thumbnailSlider.setBounds(new Rectangle(19, 125, 191, 35));
    thumbnailSlider.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider1_stateChanged(e);
      }
    });
    thumbnailLabel.setBounds(new Rectangle(19, 96, 220, 29));
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    jLabel2.setText("To get hint, place the mouse over the checkboxes");
    jLabel2.setBounds(new Rectangle(16, 166, 278, 35));
    panel.setBorder(border);
    this.getContentPane().add(panel);
    panel.add(thumbnailSlider, null);
    panel.add(antiAliasCheckBox, null);
    panel.add(loadPluginsCheckBox, null);
    panel.add(thumbnailLabel, null);
    panel.add(jLabel2, null);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    // Ok is added before Cancel, so the FlowLayout places it to the left.
    jPanel1.add(jButton2, null);
    jPanel1.add(jButton1, null);
  }

  void jButton1_actionPerformed(ActionEvent e) {
    // Hides without copying any control state into m_Options; nothing resets the controls, so they
    // keep their edited values if this same dialog is shown again.
    setVisible(false);
  }

  /**
   * Copies all three control values into the shared options object and then hides the dialog.
   */
  void jButton2_actionPerformed(ActionEvent e) {
    //apply the options
    m_Options.setAllowAntiAliasing(antiAliasCheckBox.isSelected());
    m_Options.setloadEffectPlugins(loadPluginsCheckBox.isSelected());
    // The slider cannot leave its 10 to 300 range, so the stored thumbnail size stays within it.
    m_Options.setThumbnailSize(thumbnailSlider.getValue());
    setVisible(false);
  }

  void jSlider1_stateChanged(ChangeEvent e) {
    // Fires on every move during a drag, so the label tracks the value live while m_Options keeps
    // the old size until Ok.
    thumbnailLabel.setText("Image Browser Thumbnail size:" +
                           thumbnailSlider.getValue());
  }
}
