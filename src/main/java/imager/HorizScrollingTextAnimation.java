package imager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * HorizScrollingTextAnimation is the Horizontal Scrolling text Animation
 * implementation. The text can scroll from left to right and right to left.
 */
public class HorizScrollingTextAnimation extends TextAnimation {
    private boolean leftScroll = false;
    private int scrollValue = 10;
    private UIPanel uiPanel = new UIPanel(this);

   /**
    * This method paints all those images, which are part of this current
    * animation effect.
    * @param g The Graphics object to paint the components.
    * @param bounds Bounds object specifies the size of the Photo dialog
    *               in which effect is being previewed.
    * @param textBounds TextAnimation text bounds.
    */
    public void paint(Graphics g, Rectangle bounds, Rectangle textBounds) {
      // When transparent, the background is not cleared, so earlier frames stay under the new
      // text.
      if(!isTransparent) {
        g.setColor(fillColor);
        g.fillRect(0, 0, (int)bounds.getWidth(), (int)bounds.getHeight());
      }
      if(text instanceof AbstractText) {
        ((AbstractText)text).draw((Graphics2D) g, textBounds, true);
      }    	
    }
    
 /**
     * This method carries out one step of the effect animation. The text is
     * moved by the scroll value to the left or to the right, wraps around
     * to the opposite side once it has left the bounds, and is centered
     * vertically.
     * @param g The Graphics object to paint the components.
     * @param bounds Bounds object specifies the size of the Photo dialog
     *               in which effect is being previewed.
     */
    public void animate(Graphics g, Rectangle bounds) {
      // Each frame moves the text by scrollValue pixels: left when leftScroll is set, right
      // otherwise. With the default of 10, ten frames shift the text 100 pixels.
      xpos += (leftScroll ? -scrollValue : scrollValue);
      Rectangle textBounds = null;      
      if(text instanceof AbstractText) {
        textBounds = ((AbstractText)text).getBounds(g);
        // Once the text's right edge has passed the left bound, it jumps to the right edge of the
        // bounds, so a left scroll re-enters from the right.
        if(xpos + textBounds.width < bounds.x)
      xpos = bounds.x + bounds.width;
        // Once the left edge has passed the right bound, the text restarts fully off-screen at the
        // left. A width of 120 puts it at x = -120, so it slides in rather than appearing at once.
        if(xpos > bounds.x + bounds.width)
      xpos = -textBounds.width;
        // Centers the text vertically on every frame, so a change in text height is picked up
        // without a reset.
        ypos = (bounds.height - textBounds.height) / 2;
        textBounds.y = ypos;
        textBounds.x = xpos;
      }
      // If text is not an AbstractText, textBounds is still null here, and paint then draws only
      // the background.
      paint(g, bounds, textBounds);
    }

 /**
     * Reinitiates the horizontal text position to its original value.
     */
    public synchronized void reset() {
      // Only the horizontal position is reset; ypos is recomputed by the next animate call.
      xpos = 0;
    }

    /**
     * Returns true if the scrolling is from right to left, returns false
     * otherwise.
     * @return true if the scrolling is from right to left.
     */
    public boolean isLeftScroll() { return leftScroll; }

    /**
     * Returns the scrolling value in pixels (Frame to Frame increment value).
     * @return int The scrolling value in pixels.
     */
    public int getScrollValue() { return scrollValue; }

    /**
     * Sets whether the scrolling is Left or not. By default it is false.
     * @param left boolean value to set.
     */
    public void setLeftScroll(boolean left) {
      this.leftScroll = left;
    }

    /**
     * Sets the value of scrolling in pixels.
     * @param scrollValue in pixels to set.
     */
    public void setScrollValue(int scrollValue) {
      this.scrollValue = scrollValue;
    }

    /**
     * This method returns the reference to the UI panel that contains the
     * graphical objects necessary for effect manipulation.
     * @return The UI panel that contains graphical objects necessary for
     *         effect manipulation.
     */
    public UIPanel getUIPanel() {
      return uiPanel;
    }

    /**
     * This method sets the bounds of the UI panel.
     */
    public void setUIPanelBounds(int x,int y,int width,int height) {
      uiPanel.setBounds(x, y, width, height);
    }

    /**
     * Returns the number of frames for this current animation effect.
     */
    public int getNumFrames(Dimension dim) {
      Rectangle bounds = null;
      if(text instanceof AbstractText) {
        // Measures with the panel's Graphics, which is null until the panel is displayable, so
        // this depends on the UI panel having been shown.
        bounds = ((AbstractText)text).getBounds(uiPanel.getGraphics());
        // Frames needed for one full pass: the text crosses the view width plus its own width. A
        // 300 pixel view, 100 pixel text and scroll of 10 give 400 / 10 + 1 = 41. A scrollValue of
        // zero would throw here; the panel clamps it to at least 5.
        return (dim.width + bounds.width) / scrollValue + 1;
      }
      // Text that is not an AbstractText produces no frames.
      return 0;
    }

    public static class UIPanel extends JPanel {
  final HorizScrollingTextAnimation animation;
  private ButtonGroup buttonGroup;
  private JButton colorButton;
  private JCheckBox transparentCheckBox;
  private JLabel delayLabel;
  private JLabel msLabel;
  private JLabel scrollLabel;
  private JLabel colorSwatch;
  private JRadioButton leftToRightButton;
  private JRadioButton rightToLeftButton;
  private JTextField delayField;
  private JTextField scrollField;

  public UIPanel(HorizScrollingTextAnimation animation) {
    this.animation = animation;
    initComponents();
    // Runs after initComponents because colorSwatch does not exist before then.
    colorSwatch.setBackground(animation.getFillColor());
  }

  private void initComponents() {
    buttonGroup = new ButtonGroup();
    transparentCheckBox = new JCheckBox();
    colorButton = new JButton();
    delayField = new FormattedTextField(2);
    delayLabel = new JLabel();
    msLabel = new JLabel();
    scrollLabel = new JLabel();
    scrollField = new FormattedTextField(2);
    leftToRightButton = new JRadioButton();
    rightToLeftButton = new JRadioButton();
    colorSwatch = new JLabel("     ");
    setLayout(null);
    transparentCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
    transparentCheckBox.setText("Transparent");
    transparentCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        transparentCheckBoxActionPerformed(evt);
      }
    });
    add(transparentCheckBox);
    transparentCheckBox.setBounds(10, 10, 100, 24);
    colorButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    colorButton.setText("Color");
    colorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        colorButtonActionPerformed(evt);
      }
    });
    add(colorButton);
    colorButton.setBounds(160, 10, 64, 26);
    add(colorSwatch);   
    colorSwatch.setOpaque(true);
    colorSwatch.setBounds(100, 10, 50, 20);
    delayField.setText(animation.getDelay() + "");
    delayField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        delayFieldFocusLost(evt);
      }
    });
    add(delayField);
    delayField.setBounds(50, 50, 63, 20);
    delayLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    delayLabel.setText("Delay");
    add(delayLabel);
    delayLabel.setBounds(10, 50, 31, 16);
    msLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    msLabel.setText("ms");
    add(msLabel);
    msLabel.setBounds(115, 50, 18, 16);
    scrollLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    scrollLabel.setText("Scroll");
    add(scrollLabel);
    scrollLabel.setBounds(160, 50, 50, 16);
    scrollField.setText(animation.getScrollValue() + "");      
    scrollField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        scrollFieldFocusLost(evt);
      }
    });
    add(scrollField);
    scrollField.setBounds(200, 50, 30, 20);
    leftToRightButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    leftToRightButton.setSelected(true);
    leftToRightButton.setText("Left to Right");
    buttonGroup.add(leftToRightButton);
    leftToRightButton.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        leftToRightItemStateChanged(evt);
      }
    });
    add(leftToRightButton);
    leftToRightButton.setBounds(10, 80, 90, 24);
    rightToLeftButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    rightToLeftButton.setText("Right to Left");
    buttonGroup.add(rightToLeftButton);
    rightToLeftButton.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        rightToLeftItemStateChanged(evt);
      }
    });
    add(rightToLeftButton);
    rightToLeftButton.setBounds(100, 80, 104, 24);
  }

  final void rightToLeftItemStateChanged(ItemEvent evt) {
    if(rightToLeftButton.isSelected()) {
      // Writes the field directly; both radio buttons share a group, so only the selected button's
      // handler changes the direction.
      animation.leftScroll = true;
    }
  }

  final void leftToRightItemStateChanged(ItemEvent evt) {
    if(leftToRightButton.isSelected()) {
      animation.leftScroll = false;
    }
  }

  final void colorButtonActionPerformed(ActionEvent evt) {
    Color color = JColorChooser.showDialog(this, "Background Color",
      colorSwatch.getBackground());
    if(color != null) {
      colorSwatch.setBackground(color);
      animation.setFillColor(color);
    }
  }

  final void delayFieldFocusLost(FocusEvent evt) {
    // Delays under 50 ms are raised to 50 before storing. Text that is not a number makes parseInt
    // throw, and the delay is then left unchanged.
    if(Integer.parseInt(delayField.getText()) < 50) {
      delayField.setText("50");
    }
    animation.setDelay(Integer.parseInt(delayField.getText()));
  }

  final void scrollFieldFocusLost(FocusEvent evt) {
    // Scroll values under 5 are raised to 5, which keeps getNumFrames from dividing by zero or by
    // a negative.
    if(Integer.parseInt(scrollField.getText()) < 5) {
      scrollField.setText("5");
    }
    animation.setScrollValue(Integer.parseInt(scrollField.getText()));
  }

  final void transparentCheckBoxActionPerformed(ActionEvent evt) {
    animation.setTransparent(transparentCheckBox.isSelected());
    colorButton.setEnabled(!transparentCheckBox.isSelected());
    // Transparent mode stores light gray as the fill color, while the swatch keeps the user's
    // choice so it can be restored when the box is cleared.
    if(transparentCheckBox.isSelected())
      animation.setFillColor(Color.lightGray);
    else
      animation.setFillColor(colorSwatch.getBackground());
     }
    }
}
