/*
 * Batch-scrambles every image in a fixed directory into 50×50 tiles, writes each result under an
 * "output" subdirectory, then exits. The constructor shows the window and runs the batch directly.
 * TileScrambler produces each scrambled image, and ImageSavingThread writes it, reporting back
 * through the imageSaved and imageNotSaved callbacks. orgImage and image hold the last loaded
 * source and its scrambled result. A mouse click reuses orgImage to scramble it again with 128×128
 * tiles.
 */
package imager;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFrame;

class TileFrame extends JFrame implements ImageWrapper
{
	Image orgImage;
	Image image;
	TileScrambler tileScrambler=new TileScrambler();
	TileFrame()
	{
		super();
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ev)
			{
				generateTile(orgImage);
			}
		});
		setSize(500,500);
		setVisible(true);
		// If the directory is valid, the batch ends in System.exit, so construction never returns;
		// otherwise a message is printed and the empty window stays open.
		loadImages(new File("C:\\test"));
	}
	public void paint(Graphics g)
	{
	}
	private void loadImages(File dir)
	{
		if(dir.exists()==false || dir.isDirectory()==false)
		{
			System.out.println("directory is not valid");
			return;
		}
		String[] list=dir.list();
		for(int i=0;i<list.length;i++)
		{
			// Any exception for one entry is swallowed, so the loop moves on to the next entry.
			try
			{
				// The output keeps the source entry's name: an entry a.png in the directory is
				// written to output/a.png beneath it.
				File file=new File(dir.getAbsolutePath()+File.separator+"output"+File.separator+list[i]);
				orgImage=ImagerGlobal.getImage(Toolkit.getDefaultToolkit().getImage(dir.getAbsolutePath()+File.separator+list[i]),this);
				System.out.println("about to scramble image "+file.getName());
				image=tileScrambler.tile(orgImage,50,50,this);
				new ImageSavingThread(image,file,true,this,Imager.getAppType()).run();
				System.gc();
			}catch(Exception e)
			{
			}
		}
		System.out.println("images saved");
		System.exit(1);		
	}
	final void generateTile(Image image)
	{
		System.out.println("clicked");
		// Scrambles again with 128×128 tiles instead of the batch's 50×50, storing the result in
		// image before asking for a repaint.
		this.image=tileScrambler.tile(image,128,128,this);
		repaint();
	}
	public void setImageLoadingStatus(float f){}
	
	public void imageSaved(File file)
	{
		System.out.println("Saved image "+file.getName()+" successfully");
	}
	public void imageNotSaved(Exception e,File f)
	{
		System.out.println("ERROR: Could not save image "+f.getName()+" successfully");
	}
	public void imageLoaded(File file,Image image){}
	public void imageNotLoaded(Exception e){}
	
}
