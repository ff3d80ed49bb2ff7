/*
 * Shows one image in an internal frame, wrapping an ImagePanel in a scroll pane, and keeps the
 * image's ImageFile, saved flag and undo/redo history. The history is layered. m_PrevImage holds
 * the newest undo image in memory. Each time setPrevImage replaces it, a background
 * SaveImageThread writes the old one to a temp file and pushes that file's path on UndoStack.
 * performUndo shows m_PrevImage, and a LoadImageThread pops the newest file back into it. Redo
 * keeps a single image.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.PixelGrabber;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class InternalImageFrame
extends JInternalFrame
implements ImagePrintable
{
	
	/**
	 * Shared across all frames and used to cascade placement, so the frame built while it is 2
	 * opens at (20,20).
	 */
	static int OpenFrameCount = 0;
	static int UntitledCount = 0;
	ImageFile      m_ImageFile;
	JScrollPane    m_ImageScrollPane;
	ImagePanel     m_ImagePanel;
	Frame          m_Parent;
	/**
	 * Newest undo image, kept in memory; older undo images live in the temp files listed on
	 * UndoStack.
	 */
	Image		   m_PrevImage;
	Image		   m_RedoImage;
	
	public static int counter=0;
	
	// paths of temp files holding earlier images, most recent on top
	Stack UndoStack=new Stack();
	boolean finalized=false;
	
	public
	InternalImageFrame()
	{
		
	}
	
	public
	InternalImageFrame(String filename, Frame f, boolean saved)
	{
		this(filename, null, f, saved);
	}
	
	public 
	InternalImageFrame(String fileName,Image image, Frame f, boolean saved)
	{
		this(new File(fileName), image, f, saved,-1,-1);
	}
	
	public
	InternalImageFrame(File fileName, Image image, Frame f, boolean saved,int w, int h)
	{
		this(fileName, image, f,true,true,true,true,saved,w,h);
	}
	
	public 
	InternalImageFrame(File fileName,Image image, Frame f, boolean saved)
	{
		this(fileName, image, f,true,true,true,true,saved,-1,-1);
	}
	
	public
	InternalImageFrame(File file,
			Image image, 
			Frame f, 
			boolean isResizable, 
			boolean isClosable,
			boolean isMaximizable,
			boolean isIconifiable, 
			boolean saved)
	{
		this(file, image, f, isResizable, isClosable, isMaximizable, isIconifiable,saved,-1,-1);
	}
	
	public
	InternalImageFrame(File file,
			Image image, 
			Frame f, 
			boolean isResizable, 
			boolean isClosable,
			boolean isMaximizable,
			boolean isIconifiable,
			boolean saved,
			int w,int h)
	{
		super(file.getName(), isResizable, isClosable, isMaximizable, isIconifiable );
		// Only when both are -1 does ImagePanel size itself from the image; any other pair is an
		// explicit size, so w=-1,h=200 still takes the sized path.
		if(w==-1 && h==-1)
		{
			m_ImagePanel   = new ImagePanel(image);
		}
		else
		{
			m_ImagePanel = new ImagePanel(image, w,h);
		}
				
		m_ImagePanel.setOwner(this);
		m_ImageFile    = new ImageFile(file);
		setSaved(saved);
		// Registers the starting image as the first undo target; m_PrevImage is still null here,
		// so nothing is written to disk yet.
		setPrevImage(m_ImagePanel.getImage());
		m_ImageScrollPane = new JScrollPane(m_ImagePanel);
		getContentPane().add(m_ImageScrollPane);
		m_Parent       = f;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		pack();
		setLocation(10 * OpenFrameCount, 10 * OpenFrameCount);
		OpenFrameCount++;
		setVisible(true);
	}
	
	/**
	 * The old image is recorded for undo only when both old and new are non-null. pack is honoured
	 * only when the panel is left without an image, and the scroll pane is repainted in every
	 * case.
	 */
	public 
	void setImage(Image img, boolean pack)
	{
		Image old=m_ImagePanel.getImage();
		m_ImagePanel.setImage(img);
		if(m_ImagePanel.getImage()!=null)
		{
			if(old!=null)
			{
				setUndo(old);
			}
		}
		else
		{
			if(pack)
			{
				pack();
			}
		}
		m_ImageScrollPane.repaint();
	}
	
	public 
	void setImage(Image img)
	{
		setImage(img, true);
	}
	
	public
	void setImageMaintainOriginalRatio(Image image)
	{
		setImageMaintainOriginalRatio(image,true);
	}
	
	public
	void setImageMaintainOriginalRatio(Image image, boolean setUndo)
	{
		if(m_ImagePanel.getImage() != null && setUndo)
		{
			setUndo(m_ImagePanel.getImage());
		}
		m_ImagePanel.setImageMaintainOrginalRatio(image);
		m_ImageScrollPane.repaint();
	}
	
	/**
	 * Moves the current previous image to disk through setPrevImage, keeps image as the new undo
	 * target, and flags the ImageFile as undoable and not redoable.
	 */
	public
	void setUndo(Image image)
	{
		setPrevImage(image);
		m_ImageFile.setUndo(true);
		m_ImageFile.setRedo(false);
	}
	
	public 
	Image getImage()
	{
		return m_ImagePanel.getImage();
	}
	
	public 
	Graphics getImageGraphics()
	{
		Graphics g= m_ImagePanel.getGraphics();
		m_ImagePanel.paint(g);
		return g;
	}
	
	public
	ImagePanel getImagePanel()
	{
		return m_ImagePanel;
	}
	
	public
	ImageFile getImageFile()
	{
		return m_ImageFile;
	}
	
	public 
	void setImageFile(ImageFile f)
	{
		m_ImageFile=f;
		if(f!=null)
		{
			setTitle(f.getName());
		}
	}
	
	private 
	void jbInit() throws Exception
	{
		getContentPane().add(m_ImageScrollPane, BorderLayout.CENTER);
	}
	
	
	public static 
	String getUntitled()
	{
		return new StringBuffer().append("Untitled").append(UntitledCount++).toString();
	}
	
	public 
	void setDimensionMaintainRatio(int newVal, int scaleFactor)
	{
		m_ImagePanel.setDimensionMaintainRatio(newVal,scaleFactor);
		setLocation(10,10);
		pack();
	}
	
	/**
	 * Un-maximizing first lets pack fit the frame to the rescaled panel.
	 */
	public 
	void setDimensionBy(double scaleWidth, double scaleHeight)
	{
		m_ImagePanel.setDimensionBy(scaleWidth, scaleHeight);
		setMaximum(false);
		pack();
	}
	
	public
	void restoreOriginalImageRatio()
	{
		m_ImagePanel.setDimensionBy(1.0, 1.0);
	}
	
	public
	void zoomIn()
	{
		m_ImagePanel.zoomIn();
		pack();
	}
	
	public
	void zoomOut()
	{
		m_ImagePanel.zoomOut();
		pack();
	}
	
	public 
	void resetImageSize()
	{
		m_ImagePanel.resetImageSize();
		pack();
	}
	
	/**
	 * The image being replaced is handed to a SaveImageThread, not dropped. The write is
	 * asynchronous, so its path appears on UndoStack only once that thread finishes.
	 */
	public
	void setPrevImage(Image img)
	{
		if(finalized)
		{
			try
			{
				throw new Exception("error!!!");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(m_PrevImage!=null)
		{
			new SaveImageThread(this, m_PrevImage, this).start();
		}
		m_PrevImage=img;
	}
	
	/**
	 * The displayed image becomes m_RedoImage and m_PrevImage is shown at its original ratio.
	 * m_PrevImage is then refilled in the background from the newest temp file, or cleared when
	 * none remain. For example, with m_PrevImage=B and one file holding A, undo shows B and keeps
	 * the current image for redo; the thread then loads A into m_PrevImage and deletes its file.
	 */
	public 
	void performUndo()
	{
		Image temp=m_PrevImage;
		m_RedoImage=m_ImagePanel.getImage();
		m_ImagePanel.setImageMaintainOrginalRatio(temp);
		if(!UndoStack.isEmpty())
		{
			new LoadImageThread(this).start();
		}
		else
		{
			m_PrevImage=null;
		}
	}
	
	public
	boolean canUndo()
	{
		return !UndoStack.isEmpty();
	}
	
	/**
	 * The shown image becomes the undo target, which spills the older one to disk, before
	 * m_RedoImage is shown; clearing it afterwards allows only one redo.
	 */
	public 
	void performRedo()
	{
		setPrevImage(m_ImagePanel.getImage());
		m_ImagePanel.setImageMaintainOrginalRatio(m_RedoImage);
		m_RedoImage=null;
	}
	
	private void captureEvents(MouseEvent evt)
	{
		Component comp = (Component)evt.getSource();
		dispatchEvent(SwingUtilities.convertMouseEvent(comp, evt, this));
		comp.setCursor(getCursor());
	}
	
	/**
	 * The panel prints its page first and its return code passes through unchanged; the file name
	 * is overlaid only when the shared print options ask for it.
	 */
	public
	int print(Graphics g,PageFormat format, int i) throws PrinterException
	{
		int ret=m_ImagePanel.print(g, format, i);
		
		// print the file name (and optionally its path) if chosen in the print options
		if(PrintImage.PrintOption!=null && PrintImage.PrintOption.getisDisplayFilenameCheckBox().isSelected())
		{
			
			String fullFileName = "";
			
			if(PrintImage.PrintOption.getisDisplayFilepathCheckBox().isSelected())
			{
				File parent = m_ImageFile.getParentFile();
				if(parent!=null)
				{
					fullFileName = parent.getAbsolutePath();
				}
			}
			
			// Without the path option, or with no parent directory, the text still begins with the
			// separator, e.g. "/photo.png" where the separator is '/'.
			fullFileName = fullFileName + File.separator + m_ImageFile.getName();
				
			g.drawString(fullFileName,10,(int)format.getImageableHeight()-10);
		}		
		
		return ret;
	}
	
	public
	int getNumPages(PageFormat format)
	{
		return m_ImagePanel.getNumPages(format);
	}
	
	public
	boolean isImageNormalViewed()
	{
		return m_ImagePanel.isImageNormalViewed();
	}
	
	public
	int getViewPortX()
	{
		return m_ImageScrollPane.getViewport().getViewPosition().x;
	}
	
	public
	int getViewPortY()
	{
		return m_ImageScrollPane.getViewport().getViewPosition().y;
	}
	
	/**
	 * Maximizing first resets the panel to 1:1; a vetoed change is ignored and leaves the frame as
	 * it was.
	 */
	public
	void setMaximum(boolean max)
	{
		if(max)
		{
			m_ImagePanel.setDimensionBy(1.0,1.0);
		}
		
		try
		{
			super.setMaximum(max);
		}
		catch(PropertyVetoException pve)
		{
			
		}
		
	}
	
	/**
	 * Deletes each temp file still on UndoStack; a failure silently skips the remaining steps, but
	 * finalized is set regardless.
	 */
	public
	void cleanUp()
	{
		try
		{
			m_PrevImage=null;
			m_RedoImage=null;
			
			m_ImagePanel.setImage(null);
			
			m_ImageFile=null;
			
			while(!UndoStack.isEmpty())
			{
				new File((String)UndoStack.pop()).delete();
			}
		}
		catch(Throwable ex)
		{
			
		}
		finalized=true;
	}
	
	/**
	 * A movable non-text selection returns just its own image. A text selection is first embedded
	 * into the panel, and then the whole image is returned, as it is when nothing is movable.
	 */
	public
	Image getSelectedImageRegion()
	{
		if(m_ImagePanel.getDraggable().isMoveable())
		{
			if(!m_ImagePanel.getDraggable().isTextSelection())
			{
				return m_ImagePanel.getDraggable().getImage();
			}
			else
			{
				m_ImagePanel.embeddDraggable();
				return getImage();
			}
		}
		else
		{
			return getImage();
		}
	}
	
	/**
	 * Reads the oldest saved image, the bottom of UndoStack, without removing it. With no temp
	 * files it falls back to m_PrevImage, and any read failure yields null.
	 */
	public 
	Image getOriginalImage()
	{
		if(UndoStack.size()==0)
		{
			return m_PrevImage;
		}
		
		String fileName=(String)UndoStack.firstElement();
		FileInputStream fis=null;
		ObjectInputStream ois=null;
		try
		{
			fis=new FileInputStream(fileName);
			ois=new ObjectInputStream(fis);
			JPhotoImage img=(JPhotoImage)ois.readObject();
			ois.close();
			return ImagerGlobal.getBufferedImage(ImagerGlobal.createImage(img.pixels, img.w, img.h), this);
		}
		catch(Exception ex)
		{
		}
		return null;
	}
	
	public
	void setSaved(boolean saved)
	{
		m_ImageFile.setSaved(saved);
		if(!saved)
		{
			if(!getTitle().endsWith("*"))
			{
				setTitle(new StringBuffer().append(getTitle()).append(" *").toString());
			}
		}
	}
	
	public
	boolean isUndoStackEmpty()
	{
		return UndoStack.isEmpty();
	}
	
	public static class SaveImageThread extends Thread
	{
		Image image;
		JComponent component;
		final InternalImageFrame owner;
		SaveImageThread(InternalImageFrame owner,Image image,JComponent comp)
		{
			this.owner=owner;
			this.image=image;
			component=comp;
			setPriority(Thread.NORM_PRIORITY-1);
		}
		
		/**
		 * Grabs the pixels row by row (index y*w+x) into a JPhotoImage and serializes it to a temp
		 * file marked for deletion at exit. The path is pushed only after the write succeeds.
		 */
		public void run()
		{
			try
			{
				File file=File.createTempFile("jpimage", ".tmp");
				
				ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(file));
				file.deleteOnExit();
				
				// get width and height
				int w = image.getWidth(null);
				int h = image.getHeight(null);
				int [] pix = new int[w * h];
				PixelGrabber grabber =
					new PixelGrabber(image,0,0,w,h,pix,0,w);
				grabber.grabPixels();
				
				JPhotoImage jfImage=new JPhotoImage();
				jfImage.pixels=pix;
				jfImage.w=w;
				jfImage.h=h;
				oos.writeObject(jfImage);
				oos.close();
				owner.UndoStack.push(file.getAbsolutePath());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static class LoadImageThread extends Thread
	{
		final InternalImageFrame owner;
		LoadImageThread(InternalImageFrame owner)
		{
			this.owner=owner;
		}
		
		public void run() 
		{
			// Popped before reading, so the path leaves the stack even if the read fails; on
			// success the file is deleted.
			String fileName=(String)owner.UndoStack.pop();
			FileInputStream fis=null;
			ObjectInputStream ois=null;
			try
			{
				fis=new FileInputStream(fileName);
				ois=new ObjectInputStream(fis);
				JPhotoImage img=(JPhotoImage)ois.readObject();
				owner.m_PrevImage = ImagerGlobal.createImage(img.pixels, img.w, img.h);
				ois.close();
				new File(fileName).delete();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
