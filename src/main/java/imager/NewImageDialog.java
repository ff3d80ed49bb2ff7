/*
 * Collects the size and background of a new image, then builds that image. Ok parses width and
 * height, gets a blank image from ImagerGlobal, fills it with either the chosen color or the
 * chosen texture, and hands it to the Imager to open in a frame. The two radio buttons share one
 * group, which decides the fill, and their change listeners enable only the matching "..." button.
 * As an ImageWrapper, the dialog receives loaded images and stores them as the texture in
 * m_TexturePanel, which Ok later paints with.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;
import imager.utils.CommonComponentHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NewImageDialog extends JPhotoDialog implements ImageWrapper 
{
  
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JTextField m_WidthTextField = new FormattedTextField(2);
  JTextField m_HeightTextField = new FormattedTextField(2);
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel2 = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  JRadioButton m_ColorRadioButton = new JRadioButton();
  JRadioButton m_TextureRadioButton = new JRadioButton();
  JPanel m_ColorPanel = new JPanel();
  JButton m_OkButton = new JButton();
  JButton m_CancelButton = new JButton();
  Imager m_Imager;
  TexturePanel m_TexturePanel=new TexturePanel();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JButton m_TextureButton = new JButton();
  JButton m_ColorButton = new JButton();
  //Construct the dialog
  public NewImageDialog(Imager imager) 
  {
    super(imager, "New Image", true);
    try 
    {
      m_Imager = imager;
      jbInit();
      // The color swatch starts from the Imager's current background color, and Ok writes the
      // swatch color back, so the last choice carries over to the next new image.
      m_ColorPanel.setBackground(m_Imager.m_SelectedBackgroundColor);
      setSize(350,300);
      setLocationRelativeTo(m_Imager);
      //add a focus listener to completely select the text
      m_WidthTextField.addFocusListener(new FocusAdapter()
			{	
				public void focusGained(FocusEvent fe)
				{
					m_WidthTextField.selectAll();
				}
			});
			m_HeightTextField.addFocusListener(new FocusAdapter()
			{	
				public void focusGained(FocusEvent fe)
				{
					m_HeightTextField.selectAll();
				}
			});
			// Pressing Enter anywhere in the dialog triggers Ok.
			getRootPane().setDefaultButton(m_OkButton);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }
  public void showDialog()
	{
		getRootPane().setDefaultButton(m_OkButton);
		show();
	}
  //Component initialization
  void jbInit() throws Exception 
  {
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93));
    titledBorder1 = new TitledBorder(border1,"Background");
    titledBorder2 = new TitledBorder("");
    // Null layouts are used here, so every child is placed only by the setBounds calls below.
    panel1.setLayout(null);
    getContentPane().setLayout(borderLayout2);
    panel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setPreferredSize(new Dimension(10, 50));
    m_WidthTextField.setText("500");
    m_WidthTextField.setBounds(new Rectangle(64, 25, 71, 21));
    m_HeightTextField.setText("500");
    m_HeightTextField.setBounds(new Rectangle(229, 23, 69, 22));
    jLabel1.setText("Width");
    jLabel1.setBounds(new Rectangle(20, 24, 41, 23));
    jLabel2.setText("Height");
    jLabel2.setBounds(new Rectangle(185, 23, 47, 26));
    jPanel2.setBorder(titledBorder1);
    jPanel2.setBounds(new Rectangle(15, 73, 314, 142));
    jPanel2.setLayout(null);
    // Color starts selected, which is why the texture "..." button is created disabled further
    // down while the color button stays enabled.
    m_ColorRadioButton.setSelected(true);
    m_ColorRadioButton.setText("Color");
    m_ColorRadioButton.setBounds(new Rectangle(12, 25, 77, 25));
    m_ColorRadioButton.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        m_ColorRadioButton_stateChanged(e);
      }
    });
    m_TextureRadioButton.setText("Texture");
    m_TextureRadioButton.setBounds(new Rectangle(13, 67, 79, 37));
    m_TextureRadioButton.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        m_TextureRadioButton_stateChanged(e);
      }
    });
    m_ColorPanel.setBounds(new Rectangle(118, 27, 116, 25));
    m_OkButton.setSelected(true);
    m_OkButton.setText("   Ok   ");
    m_OkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    m_CancelButton.setText("Cancel");
    m_CancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_CancelButton_actionPerformed(e);
      }
    });
    m_TexturePanel.setBorder(BorderFactory.createRaisedBevelBorder());
    m_TexturePanel.setBounds(new Rectangle(117, 68, 116, 29));
    setResizable(false);
    m_TextureButton.setBounds(new Rectangle(252, 64, 37, 30));
    m_TextureButton.setText("...");
    m_TextureButton.addActionListener(new ActionListener()
    {
			public void actionPerformed(ActionEvent ae)
			{
				// The texture picker comes from CommonComponentHandler, which is given this dialog
				// and the preview panel, and the picker is then shown.
				getTexturePanel().show();
			}
    });
    m_TextureButton.setEnabled(false);
    m_ColorButton.setText("...");
    m_ColorButton.setBounds(new Rectangle(252, 27, 37, 30));
    m_ColorButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        m_ColorButton_actionPerformed(e);
      }
    });
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(jLabel1, null);
    panel1.add(m_WidthTextField, null);
    panel1.add(jLabel2, null);
    panel1.add(m_HeightTextField, null);
    panel1.add(jPanel2, null);
    jPanel2.add(m_ColorRadioButton, null);
    jPanel2.add(m_TextureRadioButton, null);
    jPanel2.add(m_ColorPanel, null);
    jPanel2.add(m_TexturePanel, null);
    jPanel2.add(m_TextureButton, null);
    jPanel2.add(m_ColorButton, null);
    getContentPane().add(jPanel1,  BorderLayout.SOUTH);
    jPanel1.add(m_OkButton, null);
    jPanel1.add(m_CancelButton, null);
    
    // Grouping makes the radio buttons exclusive, so a switch fires both change listeners and
    // exactly one "..." button ends up enabled.
    buttonGroup1.add(m_ColorRadioButton);
    buttonGroup1.add(m_TextureRadioButton);
  }
  /**
   * Returns the texture list panel used to pick the texture
   */
	private TextureListPanel getTexturePanel()
	{
		return CommonComponentHandler.getTexturePanel(this,m_TexturePanel);
	}
  //Ok Added
  void m_OkButton_actionPerformed(ActionEvent e) 
  {
    java.awt.image.BufferedImage bi = null;
    try
    {
      // Text such as "abc" makes parseInt throw NumberFormatException, which the first catch
      // handles; any other IllegalArgumentException from the call reaches the second. Both paths
      // return before dispose, so the dialog stays open for correction.
      bi = ImagerGlobal.getBufferedImage(Integer.parseInt(m_WidthTextField.getText()),Integer.parseInt(m_HeightTextField.getText()));
    }
    catch(NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(this,"Please put valid integer values in width and height","New Image Error",JOptionPane.ERROR_MESSAGE);
      return;
    }
	catch(IllegalArgumentException ia)
	{
		JOptionPane.showMessageDialog(this,"Please put valid integer values in width and height","New Image Error",JOptionPane.ERROR_MESSAGE);
		return;
	}
    
    Graphics2D g2 = (Graphics2D)bi.getGraphics();
    // The texture is used only when its radio is selected; otherwise the swatch color is used,
    // even if a texture was loaded earlier.
    if(m_TextureRadioButton.isSelected())
    {
      if(m_TexturePanel.getTexture()!=null)
        g2.setPaint(m_TexturePanel.getTexture());
      else
      {
        // With Texture selected but no texture loaded, nothing is filled and the dialog stays
        // open.
        JOptionPane.showMessageDialog(this,"You must select a texture file or enable text color!","New Image Error",JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    else
      g2.setColor(m_ColorPanel.getBackground());
    // The fill covers the whole image, from 0,0 to its full width and height, with either the
    // texture paint or the solid color.
    g2.fill(new Rectangle(0,0,bi.getWidth(null),bi.getHeight(null)));
    // The dialog closes before the frame opens. The swatch color is saved as the background choice
    // even when a texture was used for the fill.
    dispose();
    m_Imager.setSelectedBackgroundColor(m_ColorPanel.getBackground());
    //now open the frame on the image
    m_Imager.createInternalImageFrame(null,bi,false);
  }
  //Cancel Added
  void m_CancelButton_actionPerformed(ActionEvent e) 
  {
    dispose();
  }
  void m_ColorButton_actionPerformed(ActionEvent e) 
  {
    // The color chooser returns null on cancel, in which case the swatch keeps its previous color.
    Color c = JColorChooser.showDialog(this,"Background Color",m_ColorPanel.getBackground());
    if(c!=null)
      m_ColorPanel.setBackground(c);
  }

  TitledBorder titledBorder2;
  /**
   * The enabled state follows the radio's selection, so the texture picker can be opened only
   * while Texture is chosen.
   */
  void m_TextureRadioButton_stateChanged(ChangeEvent e) 
  {
    if(m_TextureRadioButton.isSelected())
      m_TextureButton.setEnabled(true);
    else
      m_TextureButton.setEnabled(false);
  }
  void m_ColorRadioButton_stateChanged(ChangeEvent e) 
  {
    if(m_ColorRadioButton.isSelected())
      m_ColorButton.setEnabled(true);
    else
      m_ColorButton.setEnabled(false);
  }
  /**
   * A loaded image becomes the texture that Ok paints with when Texture is selected.
   */
  public void imageLoaded(File f, Image img)
  {
    m_TexturePanel.setTexture(img);
  }
  public void imageSaved(File f)
  {
  }
  public void imageNotSaved(Exception e,File f)
  {
  }
  public void imageNotLoaded(Exception e)
  {
    // On a failed load the previous texture, if any, is kept; only a message is shown.
    JOptionPane.showMessageDialog(this,"Error loading the texture","Texture error",JOptionPane.ERROR_MESSAGE);
  }

	public void setImageLoadingStatus(float f)
	{
	}
}
