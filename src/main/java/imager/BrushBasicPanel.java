/*
 * Option panel for brush size and texture, with a pair of alignment radio buttons that can take
 * the texture row's place for cloning. It acts as the ImageWrapper for texture loading: the Load
 * button opens the shared texture chooser from CommonComponentHandler with this panel, and
 * imageLoaded or imageNotLoaded then updates the preview or shows an error. The brush palette
 * reads getBrushWidth and getBrushTexture each time it builds a brush.
 */
package imager;

import imager.utils.CommonComponentHandler;

import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

public class BrushBasicPanel extends JPanel implements ImageWrapper
{
  /**
   * Size slider from 1 to 31, starting at 10; getBrushWidth returns its value as the stroke width.
   */
  JSlider jSlider1 = new JSlider();
  
  private JLabel sizeLabel = new JLabel();
  
  private JLabel minLabel = new JLabel();
  
  private JLabel maxLabel = new JLabel();
    
  private JPanel texturePanelContainer = new JPanel();
  
  private TexturePanel texturePanel = new TexturePanel();
  
  private JButton textureButton = new JButton();
  
  private JLabel textureLabel = new JLabel();

  /**
   * Holds the two alignment radio buttons; it is not added to this panel until
   * setCloningPanel(true) is called.
   */
  JPanel jPanel2 = new JPanel();

  private JRadioButton alignEachTimeButton = new JRadioButton();

  private JRadioButton alignOnceButton = new JRadioButton();

  /**
   * Makes the two alignment buttons mutually exclusive; Align once starts selected.
   */
  private ButtonGroup buttonGroup = new ButtonGroup();
  
  public BrushBasicPanel() 
  { 
    try 
    {     
      jbInit();
      // Runs after jbInit has set the texture row's bounds, so the alignment panel fills the same
      // 253x38 slot at (6, 6) when the two are swapped.
      jPanel2.setBounds(texturePanelContainer.getBounds());
      // Seeds the preview with the texture the shared texture panel currently holds.
      Image tp = CommonComponentHandler.getTexturePanel(this,texturePanel).getTexture();
      texturePanel.setTexture(tp);
    }
    catch(Exception e) 
    {
      e.printStackTrace();		
    }    
  }
  
  void jbInit() throws Exception 
  {    
    // Null layout: each child is placed by its setBounds rectangle, so a child added without
    // bounds has zero size.
    this.setLayout(null);
    
    jSlider1.setMajorTickSpacing(10);
    jSlider1.setMaximum(31);
    jSlider1.setMinimum(1);
    jSlider1.setMinorTickSpacing(1);
    jSlider1.setValue(10);
    jSlider1.setPaintTicks(true);
    jSlider1.setBounds(new Rectangle(72, 49, 155, 30));
   
    sizeLabel.setText("Size:");
    sizeLabel.setBounds(new Rectangle(12, 45, 50, 33));
    
    this.setBorder(BorderFactory.createEtchedBorder());
    minLabel.setText("1");
    minLabel.setBounds(new Rectangle(75, 71, 25, 25));
    
    maxLabel.setText("30");
    maxLabel.setBounds(new Rectangle(212, 71, 34, 27));
    
    texturePanelContainer.setBounds(new Rectangle(6, 6, 253, 38));
    texturePanelContainer.setLayout(null);
    
    texturePanel.setBounds(new Rectangle(149, 8, 79, 26));   
    
    textureButton.setBounds(new Rectangle(71, 8, 62, 26));
    textureButton.setFont(new Font("Dialog", Font.PLAIN, 11));
    textureButton.setMargin(new Insets(2, 5, 2, 5));
    textureButton.setText("Load");
    textureButton.addActionListener(new ActionListener() 
    {  
      public void actionPerformed(ActionEvent e) 
      {
        m_TextureButton_actionPerformed(e);
      }
    });
    
    textureLabel.setText("Texture:");
    textureLabel.setBounds(new Rectangle(2, 9, 69, 24));
    alignEachTimeButton.setToolTipText("");
    alignEachTimeButton.setText("Align each time");
    alignOnceButton.setSelected(true);
    alignOnceButton.setText("Align once");
    this.add(jSlider1, null);
    this.add(minLabel, null);
    this.add(maxLabel, null);
    this.add(texturePanelContainer, null);
    texturePanelContainer.add(textureLabel, null);
    texturePanelContainer.add(textureButton, null);
    texturePanelContainer.add(texturePanel, null);
    this.add(sizeLabel, null);
    jPanel2.add(alignEachTimeButton, null);
    jPanel2.add(alignOnceButton, null);
    buttonGroup.add(alignOnceButton);
    buttonGroup.add(alignEachTimeButton);
  
  }
  
  /**
   * Called back once the chooser has loaded an image, which becomes the new brush texture preview.
   */
  public void imageLoaded(File selectedFile,Image loadedImage)
  {
    texturePanel.setTexture(loadedImage);
  
  }

  /**
   * Saving does not apply to textures, so this callback and the two other empty ones do nothing.
   */
  public void imageSaved(File file)
  {
  
  }
  
  public void imageNotSaved(Exception e,File file)
  {
  
  }

  public void imageNotLoaded(Exception e)
  {
    JOptionPane.showMessageDialog(this, "Error loading the texture", "Texture error",JOptionPane.ERROR_MESSAGE);
  }
  
  public void setImageLoadingStatus(float percentComplete)
  {
  
  }
  
  public int getBrushWidth()
  {
    return jSlider1.getValue();
  }

  public TexturePaint getBrushTexture()
  {
    return texturePanel.getTexture();
  }
  
  /** Loads a texture*/
  void m_TextureButton_actionPerformed(ActionEvent e) 
  {
    CommonComponentHandler.getTexturePanel(this,texturePanel).show();
  }
  
  /** Swaps between the texture panel and the cloning panel */
  public void setCloningPanel(boolean isCloning)
  {
    // Removing a component that is not a child does nothing, so repeated calls with the same flag
    // still leave only one of the two panels shown.
    if(isCloning)
    {
      this.remove(texturePanelContainer);
      this.add(jPanel2);
    }
    else
    {
      this.remove(jPanel2);
      this.add(texturePanelContainer);
    }
    // validate lays out the changed child list, and repaint redraws the area the removed panel
    // occupied.
    this.validate();
    this.repaint();
  
  }

  public boolean isAlignModeOnce()
  {
    return alignEachTimeButton.isSelected();
  
  }

}
