/*
 * Modal dialog that combines two open image frames pixel by pixel with an ArithmeticFilter and
 * opens the result as a new internal frame. The constructor builds the controls, fills both combo
 * boxes with the titles of the frames the Imager reports, and makes Ok the default button. Each
 * radio button stores its operation code in m_Function, which the Ok handler later hands to the
 * filter. On Ok the dialog closes, reads the selected region of each chosen frame, rescales the
 * right one to the left one's size when they differ, and runs the filter through the ImageHandler.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ArithmeticDialog extends JPhotoDialog
{

  /**
   * Parent application, used both as the source of the frame list and as the place where the
   * result frame is created.
   */
  Imager m_Imager;
  /**
   * Snapshot of the open frames, filled in getImages and read again on Ok; combo box indices are
   * used directly as indices into this array.
   */
  InternalImageFrame[] m_InFrames;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton jButton1 = new JButton();
  JButton m_OkButton = new JButton();
  JComboBox m_LeftImageComboBox = new JComboBox();
  JComboBox m_RightImageComboBox = new JComboBox();
  JPanel jPanel3 = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  JRadioButton jRadioButton3 = new JRadioButton();
  JRadioButton jRadioButton2 = new JRadioButton();
  JRadioButton jRadioButton1 = new JRadioButton();
  JRadioButton jRadioButton6 = new JRadioButton();
  JRadioButton jRadioButton5 = new JRadioButton();
  JRadioButton jRadioButton4 = new JRadioButton();
  /**
   * The grid fills row by row, so the add order in jbInit gives Addition, Multiply, Average in the
   * first row, Subtraction, Darkest, AND in the second, and Difference, Lightest, OR in the third.
   */
  GridLayout gridLayout1 = new GridLayout(3,3);
  JRadioButton jRadioButton7 = new JRadioButton();
  JRadioButton jRadioButton8 = new JRadioButton();
  JRadioButton jRadioButton9 = new JRadioButton();
  /**
   * Operation code from ArithmeticFilter. It starts at 0, which equals ADD and matches the
   * Addition button being selected initially, so Ok works without any radio click.
   */
  int m_Function;
  /**
   * Operands of the current Ok run; the right one may be replaced by a scaled copy.
   */
  Image m_LeftImage, m_RightImage;
  ImageHandler m_ImageHandler;
  ButtonGroup buttonGroup1 = new ButtonGroup();

  /**
   * Any exception during setup is only printed, so the dialog is still sized to 400 by 300 and
   * centred over the parent. getImages runs after the ImageHandler exists and after jbInit has
   * created the combo boxes it fills.
   */
  public ArithmeticDialog(Imager parent)
  {

    super(parent,"Arithmetic Operations Dialog",true);
    m_Imager = parent;
    try
    {
      jbInit();
      m_ImageHandler = new ImageHandler(this);
      getImages();
      getRootPane().setDefaultButton(m_OkButton);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    setSize(400,300);
    setLocationRelativeTo(parent);
  }

  void jbInit() throws Exception
  {
    border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93)),"Functions");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border2,"Functions");
    panel1.setLayout(borderLayout1);
    jPanel2.setMinimumSize(new Dimension(10, 50));
    jPanel2.setPreferredSize(new Dimension(10, 50));
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    // Null layout: the combo boxes and the function panel are placed only by their setBounds
    // rectangles, so moving them means editing those values.
    jPanel1.setLayout(null);
    jButton1.setText("Cancel");
    jButton1.addActionListener(new java.awt.event.ActionListener()
                               {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    m_OkButton.setText("   Ok   ");
    m_OkButton.addActionListener(new java.awt.event.ActionListener()
                                 {
      public void actionPerformed(ActionEvent e)
      {
        m_OkButton_actionPerformed(e);
      }
    });
    m_LeftImageComboBox.setBounds(new Rectangle(16, 39, 174, 31));
    m_RightImageComboBox.setBounds(new Rectangle(205, 39, 174, 31));
    jPanel3.setBorder(titledBorder2);
    jPanel3.setBounds(new Rectangle(21, 91, 355, 116));
    jPanel3.setLayout(gridLayout1);
    jRadioButton3.setText("Difference");
    jRadioButton3.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton3_actionPerformed(e);
      }
    });
    jRadioButton2.setText("Subtraction");
    jRadioButton2.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton2_actionPerformed(e);
      }
    });
    // Kept in step with the initial value of m_Function, which is ADD.
    jRadioButton1.setSelected(true);
    jRadioButton1.setText("Addition");
    jRadioButton1.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton1_actionPerformed(e);
      }
    });
    jRadioButton6.setText("Lightest");
    jRadioButton6.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton6_actionPerformed(e);
      }
    });
    jRadioButton5.setText("Darkest");
    jRadioButton5.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton5_actionPerformed(e);
      }
    });
    jRadioButton4.setText("Multiply");
    jRadioButton4.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton4_actionPerformed(e);
      }
    });
    jRadioButton7.setText("Average");
    jRadioButton7.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton7_actionPerformed(e);
      }
    });
    jRadioButton8.setText("AND");
    jRadioButton8.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton8_actionPerformed(e);
      }
    });
    jRadioButton9.setText("OR");
    jRadioButton9.addActionListener(new java.awt.event.ActionListener()
                                    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton9_actionPerformed(e);
      }
    });
    setResizable(false);
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(m_LeftImageComboBox, null);
    jPanel1.add(m_RightImageComboBox, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jRadioButton1, null);
    jPanel3.add(jRadioButton4, null);
    jPanel3.add(jRadioButton7, null);
    jPanel3.add(jRadioButton2, null);
    jPanel3.add(jRadioButton5, null);
    jPanel3.add(jRadioButton8, null);
    jPanel3.add(jRadioButton3, null);
    jPanel3.add(jRadioButton6, null);
    jPanel3.add(jRadioButton9, null);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(m_OkButton, null);
    jPanel2.add(jButton1, null);
    // The group keeps exactly one of the nine buttons selected at a time, so m_Function always
    // matches the visible choice.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    buttonGroup1.add(jRadioButton3);
    buttonGroup1.add(jRadioButton4);
    buttonGroup1.add(jRadioButton5);
    buttonGroup1.add(jRadioButton6);
    buttonGroup1.add(jRadioButton7);
    buttonGroup1.add(jRadioButton8);
    buttonGroup1.add(jRadioButton9);
  }

  /**
   * Each radio handler stores its code only when its button is selected after the click; clicking
   * a button that is already selected stores the same code again.
   */
  void jRadioButton1_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.ADD;
  }

  void jRadioButton2_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.SUBTRACT;
  }

  void jRadioButton3_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.DIFFERENCE;
  }

  void jRadioButton4_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.MULTIPLY;
  }

  void jRadioButton5_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.DARKEST;
  }

  void jRadioButton6_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.LIGHTEST;
  }

  void jRadioButton7_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.AVERAGE;
  }

  void jRadioButton9_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.OR;
  }

  void jRadioButton8_actionPerformed(ActionEvent e)
  {
    if(((JRadioButton)e.getSource()).isSelected() == true)
      m_Function = ArithmeticFilter.AND;
  }

  void m_OkButton_actionPerformed(ActionEvent e)
  {
    // The dialog is closed first; the rest of the handler still runs and builds the result.
    dispose();
    // The frames are read again here, so a combo index is meaningful only while the frame list
    // matches what getImages saw. getSelectedIndex returns -1 for an empty box, so at least one
    // frame is required.
    m_InFrames = m_Imager.getInternalImageFrames();
    m_LeftImage =  m_InFrames[m_LeftImageComboBox.getSelectedIndex ()].getSelectedImageRegion();
    m_RightImage = m_InFrames[m_RightImageComboBox.getSelectedIndex()].getSelectedImageRegion();
    // scale the right image to the size of the left one when they differ
    if( (m_LeftImage.getWidth(null)) != (m_RightImage.getWidth(null)) ||
      (m_LeftImage.getHeight(null)) != (m_RightImage.getHeight(null)) )
    {
      // AreaAveragingScaleFilter resizes the right image to exactly the left one's width and
      // height; for example a 200x160 right region against a 100x80 left one becomes 100x80.
      // ArithmeticFilter relies on equal sizes when it reads the second image at an offset of
      // width*height.
      m_RightImage = ImagerGlobal.getImage(createImage(new FilteredImageSource(m_RightImage.getSource(),
                                                                               new AreaAveragingScaleFilter(
          m_LeftImage.getWidth(null),
          m_LeftImage.getHeight(null)
      ))), this);
    }
    // Order matters for SUBTRACT and WEIGTAGE, which do not treat their two operands the same way.
    Image[] images = new Image[2];
    images[0] = m_LeftImage;
    images[1] = m_RightImage;
    m_ImageHandler.setImages(images);
    // A new filter is built for each run with the one-argument constructor, so its weightage stays
    // 0.
    ArithmeticFilter filter    = new ArithmeticFilter(m_Function);
    Image processedImage = m_ImageHandler.processImage(filter);
    m_Imager.createInternalImageFrame(null,processedImage,false);
  }

  /**
   * Both boxes get the same titles in the same order, so index i in either box refers to
   * m_InFrames[i]. If the Imager returns no frame array, an error message is shown and both boxes
   * stay empty.
   */
  protected void getImages()
  {
    m_InFrames = m_Imager.getInternalImageFrames();
    if(m_InFrames == null)
    {
      JOptionPane.showConfirmDialog (this,"Images loading problem!","JPhotoBrush Pro Dialog",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
      return;
    }
    for(int loop=0;loop<m_InFrames.length;loop++)
    {
      m_LeftImageComboBox.addItem (m_InFrames[loop].getTitle() );
      m_RightImageComboBox.addItem(m_InFrames[loop].getTitle() );
    }
  }

  /**
   * Cancel only closes the dialog; no filter is run and no frame is created.
   */
  void jButton1_actionPerformed(ActionEvent e)
  {
    dispose();
  }

}
