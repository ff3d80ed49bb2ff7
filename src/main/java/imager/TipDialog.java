/*
 * Shows one entry of the static Tips array in a read-only, word-wrapped text area. Its buttons
 * step to the next tip or close the dialog, and a checkbox holds the choice of showing it at
 * startup. Each time the dialog becomes visible, setVisible draws a random tip; Next walks forward
 * and wraps to the first tip. Callers read and restore the startup choice through showAtStartUp
 * and setShowAtStartUp. setFirstTime jumps to the first tip and arms a one-time message that
 * appears when the checkbox is next toggled.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Builds on JPhotoDialog; the constructor passes it the owner frame, the title and true.
 */
public class TipDialog extends JPhotoDialog
{
  private JPanel contentPanel  = new JPanel();
  private BorderLayout borderLayout1  = new BorderLayout();
  private JPanel buttonPanel  = new JPanel();
  private JPanel westPanel  = new JPanel();
  private JPanel eastPanel  = new JPanel();
  private JPanel northPanel  = new JPanel();
  private JButton closeButton  = new JButton();
  private JButton nextButton  = new JButton();
  private JCheckBox showAtStartUpCheckBox  = new JCheckBox();
  /**
   * The starting tip is random: Math.random() is scaled by the array length, one is subtracted,
   * and the cast truncates toward zero. With 10 tips and a random value of 0.55 this gives
   * (int)(5.5-1) = 4. setVisible reuses the same formula.
   */
  private int tipIndex=(int)(Math.random()*Tips.length-1);
  private JLabel headerLabel;
  private BorderLayout northLayout  = new BorderLayout();
  /**
   * Scrolls vertically only; horizontal scrolling is off because the text area wraps lines at word
   * boundaries.
   */
  private JScrollPane scrollPane  = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
  private JTextArea tipTextArea  = new JTextArea();
  /**
   * When true, the next toggle of the startup checkbox pops up a one-time message. Only
   * setFirstTime sets it, and the first toggle clears it.
   */
  private boolean firstTime=false;
  /**
   * Tip texts, indexed by tipIndex. They are public and static, so every dialog shares them. The
   * random pick and the wrap in getNextTip both read Tips.length, so adding or removing entries
   * needs no other change there.
   */
  public static String[] Tips={
  "Welcome to JPhotoBrush Pro. Before you start using it, please go through the tips which will help you utilize the power of JPhotoBrush Pro.",
  "New Tool added in version 1.3:\n 1. JPhotoAnim - A GIF Animation Tool to create Animated Gif Images. It also includes a Banner Wizard to create scrolling banners.\n2. Enhanced Browser that allows you to browse through directories and drives\n3. Supports more Image formats like Photoshop PSD, Windows ICO, Mac PICT, XPM etc.\n4. EXIF support enabling you to extract camera specific information from picutres taken with digital cameras.",
  "To select a region on an image, Click on the 'Selection' button in the toolbar and then use the mouse to select the a rectangular region to be copied by pressing and dragging the mouse to form a selection rectangle.",
  "Once a region has been selected, you can move/drag it with the mouse anywhere in the image, or Cut/Copy it to be pasted as a new selection or as a new Image. Selection can also be deleted.",
  "If any region is selected, all operations are performed on the selected region rather on the whole image. To remove or embed a selection, simply left click outside the selection or form another selection in the same image",
  "Text is added as a selection and so it can be moved,cut,copied and pasted as a new selection. To embed a selected text, simply right click.",
  "Different types of fancy Texts are now supported. They include Outlined, 3D, Shadowed,  Textured, Circular texts. More Texts can be added through plugins.",
  " If you have java 1.4 or above installed, then you can copy and paste image regions/screenshots copied from native applications (for example MSPaint/Adobe PhotoShop in MSWindows) as JPhotoBrush Pro now supports System Clipboard.\nYou can also copy and paste image selection from JPhotoBrush Pro to native applications.",
  "JPhotoBrush Pro now support Anti-aliased drawing to enable smoother geometric drawing and Text.",
  "The Anti-aliasing drawing option is turned ON by default. You can turn it OFF in the Tools menu-> Options Dialog. If you plan to use the bucket tool in your image to fill shapes, then draw the shapes with the anti-aliasing option turned OFF for better results.",
  "To draw perfect circles and rectangles press the shift key while drawing the rectangle or oval.",
  "To draw a vertical or horizontal line , press the shift key while drawing the line.",
  "You can draw filled rectangles and ellipses with the selected fill color. Rectangles can have rounded corners too.",
  "In zoom mode, to zoom in(magnify) left click the mouse. While to zoom out (reduce), right click the mouse.",
  "To select a color that is already present in an image as the active background color, select the Dropper tool and left click on that point in the image. To make it active foreground color, right click in Dropper mode at that point in the image.",
  "In warp mode, to warp an image portion, drag the mouse from the point you want to warp to the point where you want it to be warped to.",
  "You can clone a region of an image over another image or in another region of the same image using the clone tool. First select the clone source region by clicking the mouse while keeping the shift key down. Then in the same image  or another image drag the mouse as if brushing and the region where you first clicked the mouse  will be cloned over the region where you are dragging the mouse",
  "You can use brush tool to brush regions with different types of brush textures  and you can choose the transparency and brush strokes, width etc.",
  "To shear an image, use shear factor between -4.5 to 4.5 for better results.",
  "For printing, if the image is too large to fit in one page, you can select 'fit to page' in Print options dialog. View the Image in print Preview and make the necessary changes by clicking on the Options buttons. You can also position the image in the page",
  "You can also print an image in multiple pages, if it is too large to be accomodated in one page. ",
  "To make a color in an image transparent, select the color with the Dropper.Then open the Image->Alpha dialog box. Set the deviation. If the pixels' color is within this deviaton from the selected color, they will also be rendered transparent.",
  " You can use the Effects-> Custom Filter to have your own filters.You can try out new innovative filters. ",
  "If you are a java programmer, you can write your own plug-ins. See the JPhotoBrush Pro website for details. ",
  "Do you know that you can add effects/text/stamp plugins to JPhotoBrush Pro? Just download plugins for JPhotoBrush Pro and use the Tools menu to installed the variuos plugins.\n Visit the JPhotoBrush Pro homepage to check for new plug-ins.",
  "You use a dropper to select a color in an image. When the dropper is left clicked at any pixel, the pixel color becomes the current background color . If the dropper is right clicked, the pixel color becomes the current foreground color. This color is displayed in the bottom panel with it's RGB value. ",
  "While drawing a rectangle the height and width of the rectangle is displayed in the bottom right corner.",
  " The cursor position in an image is displayed in the bottom right corner.",
  "In platforms that support Drag and Drop, you can drag an image file into the application to open it. For example in Windows, you can drag an image file from explorer or desktop to open it.",
  "You can drag and drop a jar or a zip file containing images and the images will be displayed in the image browser. You can also open the zip or jar file through the File browser after setting the file type to All Files",
  "You can drag a directory to the application to display all the images in the directory as thumbnails in the JPhotoBrush Pro Image Browser.You can right click on the thumbnail of the images in the browser to open the right click menu and choose to open, delete or rename the image file. You can also open the  image by double clicking on the thumbnail.",
 "To close all open images click on file->close All",
 "You can choose different look and feels: Metal, Windows Motif by clicking on Edit-> Look And Feel menu. Plus there are some additional themes.You can add plugin look and feel by adding the jar file to the <userhome>/jphotobrush /lookandfeel directory. Set the classpath to the jar file." ,
  "After zooming in/out an image, you can restore it to it's original view by clicking on View->Normal Viewing menu.",
  "If you want to maintain the width:height ratio while resizing an image, check the 'maintain aspect ratio' checkbox in the Resize option dialog.",
  "For faster image operations, keep the Histogram Preview window closed when not needed.",
  "JPhotoBrush Pro now supports unlimited multiple Undo !!!, limited only by your hard disk space. To take maximum advantage of it, ensure that you have good amount of hard disk space when running the application.",
  "For overlaying one image on another with equal ratio, select Average in Arithmetic Option Dialog.",
  "To make the image look like a oil painting, click on Effect->Cool Effects->Oil smudge.",
  "To remove noise, black dots and spots use Effects->Noise->Median cut.",
  "To make a copy of the selected image, select Windows->New Window. changes on one image will not affect the other",
  "Supported Image File formats (Load and Save):\n* Graphical Interface File(GIF)\n* Joint Picture Expert Group(JPEG/JPG)\n* 24-bit Windows Bitmap(BMP)\n* Portable Network Graphics(PNG)\n* Uncompressed Tagged Image File Format(TIFF)\n* Uncompressed Targa Graphics(TGA)\n* PICT Macintosh Image (PICT) \n\nLoad only:\n* Windows 1/4/8/24/32-bit icon (ICO) \n* PhotoShop Format (PSD) \n* XPM format ",
 "Placing the mouse over the thumbnail in the Image Browser displays the name of the image file as a tooltip.",
 "The list of recently opened files is listed in File->Recent Files menu",
 "To minimize image file size, you can save images as GIF/JPEG/PNG.  You can also choose the compression factor and other parameters by clicking on the options button in the Save Image Dialog.",
 "For line,rectangle,freehand and oval drawing, you can select the line width,style,cap type, opacity level, color from the Floating options palette.The selected color becomes the selected foreground color for the application.You can collapse and uncollapse the floating options palette too.",
 "For lighting effects like that of a spot light use Effects-> Rendering Effects->Spotlight",
 "To create transparent Gif images, first save the image as a gif. Reopen the gif image and using the Image->Alpha(Transparency) menu select the color to be made transparent. Then save the image. Do not do any other operations between setting the transparent color and saving it, otherwise the transparency is lost.",
 "To use the Stamp (Picture Tube) tool, download stamp plugins from the JPhotoBrush Pro website. Then click on the image where you want to place the stamp.",
 "You can now swap the foregound and background color with one click of the mouse. Simply click on the bent arrow at the top right of the color boxes.",
 "You can take screenshot of your desktop and can also set a delay. JPhotoBrush Pro is automatically minimized when the screenshot is taken. The screenshot image is automatically pasted as a new image in JPhotoBrush Pro.",
 "When the image is opened, and if its dimension is large, the image is zoomed out so that it  is fit to view and the whole image can be seen. To check if an image has been zoomed out(reduced in size in view), check if the View -> Normal Viewing menu is enabled. If it is enabled, then it means the image is showed in reduced size view. However that does not mean the image has actually been resized. It is simply zoomed-out in view only. To view the image in its actual size , click on the View -> Normal Viewing. If this menu not enabled, it means image is displayed in the actual size."
  };
  /**
   * Builds the layout, shows the starting tip with word wrapping, fixes the size at 350×250 and
   * centres the dialog on the screen. An exception while building the components is printed, and
   * the dialog is still created.
   */
  public TipDialog(Frame frame)
  {
    super(frame,"Tip of the day",true);
    try
    {
      initComponents();
      tipTextArea.setWrapStyleWord(true);
      tipTextArea.setLineWrap(true);
      tipTextArea.setText(Tips[tipIndex]);
      setSize(350,250);
      Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
      // Centring subtracts half the dialog size from half the screen size. On a 1024×768 screen
      // the dialog lands at (512-175, 384-125) = (337, 259). getWidth and getHeight read the size
      // set just above, so setSize must come first.
      setLocation(dim.width/2-getWidth()/2,dim.height/2-getHeight()/2);
    }catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Owner-less form: it passes a null frame to the main constructor.
   */
  public TipDialog()
  {
    this(null);
  }
  /**
   * Lays the dialog out with BorderLayout. The button row (checkbox, Next Tip, Close) goes in the
   * south and narrow non-opaque padding panels go east and west. The header label with its icon
   * sits in the north and the scrolling tip text in the centre. Each button's listener forwards to
   * a handler method below.
   */
  private void initComponents() throws Exception {
    contentPanel  .setLayout(borderLayout1);
    headerLabel=new JLabel("A tip a day makes working with JPhotoBrush Pro easier",ImagerGlobal.loadIcon("resources/tip.gif",this),SwingConstants.LEADING);
    buttonPanel  .setPreferredSize(new Dimension(200,50));
    westPanel  .setMinimumSize(new Dimension(10,20));
    westPanel  .setOpaque(false);
    westPanel  .setPreferredSize(new Dimension(20,50));
    eastPanel  .setOpaque(false);
    eastPanel  .setPreferredSize(new Dimension(20,10));
    northPanel  .setPreferredSize(new Dimension(10,50));
    northPanel  .setLayout(northLayout);
    closeButton  .setText("Close");
    closeButton  .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    nextButton  .setText("Next Tip");
    nextButton  .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    // The checkbox starts checked, so showAtStartUp reports true until the user unchecks it or
    // setShowAtStartUp changes it.
    showAtStartUpCheckBox  .setSelected(true);
    showAtStartUpCheckBox  .setText("Show Tip at startup    ");
    showAtStartUpCheckBox  .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox1_actionPerformed(e);
      }
    });
    getContentPane().setBackground(Color.white);
    setResizable(false);
    tipTextArea.setWrapStyleWord(true);
    // Read-only so the tip text cannot be edited; line wrapping itself is switched on in the
    // constructor.
    tipTextArea.setEditable(false);
    getContentPane().add(contentPanel);
    contentPanel  .add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel  .add(showAtStartUpCheckBox, null);
    buttonPanel  .add(nextButton, null);
    buttonPanel  .add(closeButton, null);
    contentPanel  .add(westPanel, BorderLayout.WEST);
    contentPanel  .add(eastPanel, BorderLayout.EAST);
    contentPanel  .add(northPanel, BorderLayout.NORTH);
    northPanel  .add(headerLabel, BorderLayout.NORTH);
    contentPanel  .add(scrollPane, BorderLayout.CENTER);
    // The text area goes into the scroll pane's viewport, so long tips scroll vertically.
    scrollPane  .getViewport().add(tipTextArea, null);
  }
  /**
   * Runs on every toggle of the startup checkbox, whether it becomes checked or unchecked. If
   * firstTime is armed the message is shown once. firstTime is then cleared unconditionally, so
   * later toggles only change the checkbox state.
   */
  void jCheckBox1_actionPerformed(ActionEvent e)
  {
    if(firstTime)
    {
      JOptionPane.showMessageDialog(this," Since you seem to be using JPhotoBrush Pro for the first time,\n"+
              " Please go through the tips. They will make working with\n"+
              " JPhotoBrush Pro easier and you can  learn about many features it has.\n"+
              	"For later reference you can open the Tip of the day dialog from the Help menu.");

    }
    firstTime=false;
  }
  /**
   * Close only hides the dialog, so the same instance can be shown again with its checkbox state
   * intact.
   */
  void jButton1_actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }
  /**
   * When b is true, a new random tip is drawn with the field-initialiser formula and put in the
   * text area after super.setVisible returns. Hiding leaves the current tip unchanged.
   */
  public void setVisible(boolean b)
  {
	super.setVisible(b); 
	
	if(b)
	{
	    tipIndex=(int)(Math.random()*Tips.length-1);	
	    tipTextArea.setText(Tips[tipIndex]);
	}
  }
  void jButton2_actionPerformed(ActionEvent e)
  {
    getNextTip();
  }
  private void getNextTip()
  {
    // Advances one tip and wraps past the last entry back to index 0, so repeated clicks cycle
    // through every tip in order.
    tipIndex++;
    if(tipIndex>=Tips.length)
    {
      tipIndex=0;
    }
    tipTextArea.setText(Tips[tipIndex]);
  }
  public boolean showAtStartUp()
  {
    // Returns the current checkbox state, which stays true unless the user unchecks it or
    // setShowAtStartUp(false) is called.
    return showAtStartUpCheckBox.isSelected();
  }
  public void setShowAtStartUp(boolean show)
  {
     showAtStartUpCheckBox.setSelected(show) ;
  }
 /**
  * Arms or disarms the one-time message and always jumps to the first tip; passing false still
  * resets to tip 0.
  */
 public void setFirstTime(boolean display)
  {
	  firstTime=display;
	tipIndex=0;    
	tipTextArea.setText(Tips[tipIndex]);
  }
}
