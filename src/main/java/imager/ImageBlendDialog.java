/*
 * Modal dialog that crossfades two open image frames into a new one. Two combo boxes choose the
 * left and right images, and two sliders mark the first and last pixel columns of the fade.
 * Preview runs ImageBlendFilter through an ImageHandler and shows the result in the scroll pane.
 * OK runs the preview again and opens the shown image as a new internal frame. The constructor
 * builds the layout in jbInit and then fills the combo boxes from the Imager's frames in
 * getImages.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

class ImageBlendDialog extends JPhotoDialog
{
    Imager m_Imager;
    ImageHandler m_ImageHandler;
    /**
     * Frames listed in both combo boxes; combo index i always refers to m_InFrames[i].
     */
    JInternalFrame[] m_InFrames;
    Image m_LeftImage;
    Image m_RightImage;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel m_ButtonPanel = new JPanel();
    JPanel m_MainPanel = new JPanel();
    JButton m_CancelButton = new JButton();
    JButton m_OkButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    protected JPanel m_OptionPanel = new JPanel(); 
    ImageScrollPane m_ImageScrollPane;
    /**
     * The two fade sliders; preview takes the smaller value as the fade start and the larger as
     * its end, so either may be dragged past the other.
     */
    JSlider jSlider2 = new JSlider();
    JComboBox m_LeftImageComboBox = new JComboBox();
    JComboBox m_RightImageComboBox = new JComboBox();
    JButton m_PreviewButton = new JButton();
	TitledBorder titledBorder1;
	/**
	 * True only while the left combo handler calls updateImageAndSliders, so sliders are re-ranged
	 * only when the left image changes.
	 */
	boolean m_bLeftImageSelected;
	JPanel jPanel1 = new JPanel();  
	JSlider jSlider1 = new JSlider();
	
	
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
    
    public ImageBlendDialog(Imager imager)
    {
        // The third argument makes the dialog modal; setup exceptions are printed and the dialog
        // is still sized and placed.
        super(imager, "Image Blend", true);
        try
        {	
        	m_Imager = imager;
        	
        	m_ImageScrollPane= new ImageScrollPane(new ImagePanel());
            m_ImageHandler = new ImageHandler(this);	
            
            jbInit();
            getImages();
            getRootPane().setDefaultButton(m_OkButton);
            pack();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        
        // Fixed size applied after pack, because the main and option panels use absolute bounds
        // that pack cannot measure.
        setSize(430,400);
        setLocationRelativeTo(imager);
    }

    public ImageBlendDialog()
    {
        this(null);
    }

    public static void main(String args[])
    {
        new ImageBlendDialog();
    }

    void jbInit()
        throws Exception
    {
    	titledBorder1 = new TitledBorder("");
    	panel1.setLayout(borderLayout1);
    	getContentPane().setLayout(borderLayout2);
    	m_ButtonPanel.setPreferredSize(new Dimension(10, 50));
    	m_ButtonPanel.setLayout(flowLayout1);
    	m_MainPanel.setBorder(BorderFactory.createRaisedBevelBorder());  
    	// Null layouts here and in m_OptionPanel mean each child sits where its setBounds puts it;
    	// updateImageAndSliders moves the sliders by changing those bounds.
    	m_MainPanel.setLayout(null);
    	m_CancelButton.setText("Cancel"); 
    	m_CancelButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			m_CancelButton_actionPerformed(e);
    		}
    	});
    	m_OkButton.setText("   OK   "); 
    	m_OkButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			m_OkButton_actionPerformed(e);
    		}
    	}); 
    	
    	
    	
    	
    	m_OptionPanel.setMinimumSize(new Dimension(10, 150));
    	m_OptionPanel.setPreferredSize(new Dimension(10, 150));
    	m_OptionPanel.setBounds(new Rectangle(2, 185, 415, 138));
    	m_OptionPanel.setLayout(null);
    	
    	
    	
    	jSlider2.setPaintTicks(true);
    	jSlider2.setBounds(new Rectangle(53, 18, 315, 24));
    	m_LeftImageComboBox.setBounds(new Rectangle(17, 51, 182, 29));
    	m_LeftImageComboBox.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			m_LeftImageComboBox_actionPerformed(e);
    		}
    	}); 
    	m_RightImageComboBox.setBounds(new Rectangle(218, 51, 182, 29));
    	m_RightImageComboBox.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			m_RightImageComboBox_actionPerformed(e);
    		}
    	});
    	this.setModal(true);
    	this.setResizable(false);
    	m_PreviewButton.setText("Preview");
    	m_PreviewButton.setBounds(new Rectangle(168, 102, 91, 29));
    	m_PreviewButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			m_PreviewButton_actionPerformed(e);
    		}
    	});
    	jPanel1.setLayout(null);
    	jSlider1.setBounds(new Rectangle(52, 5, 317, 24));
    	jPanel1.setMinimumSize(new Dimension(100, 50));
    	jPanel1.setPreferredSize(new Dimension(100, 20));
    	jPanel1.setBounds(new Rectangle(2, 2, 407, 20));
    	jLabel1.setBounds(new Rectangle(16, 99, 143, 31));
    	jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    	jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
    	jLabel2.setBounds(new Rectangle(278, 106, 122, 23));  
    	m_ImageScrollPane.setBounds(new Rectangle(56, 28, 310, 152));
    	getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
    	m_ButtonPanel.add(m_OkButton, null);
    	m_ButtonPanel.add(m_CancelButton, null); 
    	panel1.add(m_MainPanel, java.awt.BorderLayout.CENTER); 
    	m_MainPanel.add(m_ImageScrollPane, null);
    	
    	m_MainPanel.add(m_OptionPanel, null);
    	m_OptionPanel.add(m_LeftImageComboBox, null);
    	m_OptionPanel.add(m_RightImageComboBox, null);
    	m_OptionPanel.add(m_PreviewButton, null);
    	m_OptionPanel.add(jLabel1, null);
    	m_OptionPanel.add(jLabel2, null);
    	m_OptionPanel.add(jSlider2, null);
    	
    	m_MainPanel.add(jPanel1, null);
    	jPanel1.add(jSlider1, null);
    	
    	getContentPane().add(m_ButtonPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * A null frame array shows an error and returns with both combo boxes empty.
     */
    protected void getImages()
    {
        m_InFrames = m_Imager.getInternalImageFrames();
        if(m_InFrames == null)
        {
            JOptionPane.showConfirmDialog(this, "Images loading problem!", "JPhotoBrush Pro Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        } 
        for(int i = 0; i < m_InFrames.length; i++)
        {
            m_LeftImageComboBox.addItem(((InternalImageFrame)m_InFrames[i]).getTitle()); 
            m_RightImageComboBox.addItem(m_InFrames[i].getTitle());
            	} 
        
        // Requires at least one frame; both sides start as the first frame's selected region until
        // a combo box is used.
        m_LeftImage = ((InternalImageFrame) m_InFrames[0]).getSelectedImageRegion();
        m_RightImage = ((InternalImageFrame)m_InFrames[0]).getSelectedImageRegion();

    }

    /**
     * Unlike getImages, this takes the frame's whole image. The label shows its size as
     * "width,height", e.g. "640,480".
     */
    void m_LeftImageComboBox_actionPerformed(ActionEvent actionevent)
    {
        m_LeftImage = ((InternalImageFrame)m_InFrames[m_LeftImageComboBox.getSelectedIndex()]).getImage(); 
        m_ImageScrollPane.setImage(m_LeftImage);
        m_bLeftImageSelected=true;
        updateImageAndSliders();
        m_bLeftImageSelected=false;
        
        
        jLabel1.setText(new StringBuffer().append(m_LeftImage.getWidth(null)).append(",").append(m_LeftImage.getHeight(null)).toString());
        
    }

    void m_RightImageComboBox_actionPerformed(ActionEvent actionevent)
    {
        // Leaves m_bLeftImageSelected false, so the sliders keep the left image's range.
        m_RightImage = ((InternalImageFrame)m_InFrames[m_RightImageComboBox.getSelectedIndex()]).getImage();
        m_ImageScrollPane.setImage(m_RightImage);
        
        updateImageAndSliders();
         jLabel2.setText(new StringBuffer().append(m_RightImage.getWidth(null)).append(",").append(m_RightImage.getHeight(null)).toString());
        }

	/**
	 * Fits the image panel into the scroll pane, keeping the aspect ratio with 5 pixels less
	 * height. The sliders are then centred under the shown image at paneX + paneWidth/2 -
	 * shownWidth/2. For example, a pane at x=56 and 310 wide showing a 200-wide image puts them at
	 * x=111. When the left image changed, each slider gets the shown width, a maximum of the left
	 * image's pixel width, and a value in the middle.
	 */
	protected void updateImageAndSliders()
	{
		 m_ImageScrollPane.m_ImagePanel.setDimensionMaintainRatio(m_ImageScrollPane.getWidth(),m_ImageScrollPane.getHeight()-5);
		 
		 		 
		 Dimension dim=m_ImageScrollPane.m_ImagePanel.getDimension();
		 
		 
		Rectangle r2=jSlider1.getBounds();
		r2.x=(int)(m_ImageScrollPane.getBounds().x+m_ImageScrollPane.getBounds().width/2-dim.getWidth()/2.0);
		if(m_bLeftImageSelected)
		{
		jSlider1.setBounds((int)r2.getX(),(int)r2.getY(),(int)dim.getWidth(),(int)r2.getHeight());
		jSlider1.setMaximum(m_LeftImage.getWidth(null));
		jSlider1.setValue(jSlider1.getMaximum()/2);
		 
		}
		Rectangle r=jSlider2.getBounds();
		r.x=(int)(m_ImageScrollPane.getBounds().x+m_ImageScrollPane.getBounds().width/2-dim.getWidth()/2.0);
		if(m_bLeftImageSelected)
		{
		jSlider2.setBounds((int)r.getX(),(int)r.getY(),(int)dim.getWidth(),(int)r.getHeight());
		jSlider2.setMaximum(m_LeftImage.getWidth(null));
		jSlider2.setValue(jSlider2.getMaximum()/2);
	 
		}
	}

    void m_PreviewButton_actionPerformed(ActionEvent actionevent)
    {
    	
       
preview();
    }


	protected void preview()
	{
		// The right image is rescaled to the left image's size when its width or height
		// differs.
		if(m_LeftImage.getWidth(null)!=m_RightImage.getWidth(null) || m_LeftImage.getHeight(null)!=m_RightImage.getHeight(null))
		{
			ImageProducer prod=new FilteredImageSource(m_RightImage.getSource(),new AreaAveragingScaleFilter(m_LeftImage.getWidth(null),m_LeftImage.getHeight(null)));
	    	// Area averaging scales the right image to exactly the left image's size; the scaled
	    	// copy replaces m_RightImage, so later previews skip this step.
	    	m_RightImage=ImagerGlobal.getImage(createImage(prod),this);
		}
		
		// ImageBlendFilter reads the left pixels followed by the right ones, so this order decides
		// which side each slider fades from.
		Image[] images = { m_LeftImage, m_RightImage }; 
		m_ImageHandler.setImages(images); 
		// For example, slider1 at 300 and slider2 at 100 give left=100 and right=300.
		int left=jSlider1.getValue()>jSlider2.getValue()?jSlider2.getValue():jSlider1.getValue();
		int right=jSlider2.getValue()>jSlider1.getValue()?jSlider2.getValue():jSlider1.getValue();
		
		
        m_ImageScrollPane.setImage(m_ImageHandler.processImage(new ImageBlendFilter(left,right))); 
        m_ImageScrollPane.m_ImagePanel.setDimensionMaintainRatio(m_ImageScrollPane.getWidth(),m_ImageScrollPane.getHeight()-5);
        repaint();
	}

    void m_OkButton_actionPerformed(ActionEvent actionevent)
    {
        dispose();
        preview();
        // The blended image is read back from the image panel, so preview must run before this
        // call.
        m_Imager.createInternalImageFrame(null, m_ImageScrollPane.m_ImagePanel.getImage(), false);
    }

    void m_CancelButton_actionPerformed(ActionEvent actionevent)
    {
        dispose();
    }
}
