/*
 * Loads one image file and reports the result to its ImageWrapper through imageLoaded or
 * imageNotLoaded. Unless the Java version string starts with "1.3", Image I/O is tried first. If
 * that gives no image, the file's extension picks one of the bundled format readers, with the AWT
 * toolkit as the last fallback. The image is then converted by ImagerGlobal.getBufferedImage
 * before it is handed over. The image and imageFile fields are cleared at the end of each run, so
 * a reused instance needs setImageFile before it runs again.
 */
package imager;

import imager.imagefileio.BMP.BMP;
import imager.imagefileio.PICT.PICTReader;
import imager.imagefileio.PSD.PSDReader;
import imager.imagefileio.TGA.TGAinput;
import imager.imagefileio.TIFF.enhanced.tiff.Tiff;
import imager.imagefileio.XPM.Xpm;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JOptionPane;

public final  class ImageLoadingThread extends Thread{
	File imageFile;
	ImageWrapper m_Owner;
	ImageProducer input;
	 /**
	  * Attached to the producer when a TGA file is read.
	  */
	 ImageConsumer output = new Consumer();   // a consumer for the producer
	 Image image;
	public ImageLoadingThread(ThreadGroup parent, File imageSource,ImageWrapper owner){
		super(parent, "Image Loading thread");
		imageFile  = imageSource;
		m_Owner = owner;
	}
	public ImageLoadingThread(ImageWrapper owner){
		m_Owner = owner;
	}
	public ImageLoadingThread(File imageSource,ImageWrapper owner){
		imageFile = imageSource;
		m_Owner = owner;
	}
	// Sets the file to be loaded by the next run
  public void setImageFile(File imageFile){
  	this.imageFile = imageFile;
  }
  public void run(){
	Component component = (Component)m_Owner;
	try
		{
		if(!ImagerGlobal.JavaVersion.startsWith("1.3")){//Try using Image IO API
				try{
					image = ImageIOUtils.loadUsingImageIO(imageFile,m_Owner);
			}catch (FileNotFoundException fnf){
				// A missing file is reported at once, without trying the other loaders.
				m_Owner.imageNotLoaded(fnf);
				return;
			}
			catch(Exception e){// fall back to the other loaders
			}
			catch(Error error){
				// An Error from Image I/O is printed, and loading goes on with the other readers.
				error.printStackTrace();
			}
		}
		// image is also null here when Image I/O was skipped or threw an exception.
		if(image == null){   // Was not loaded using ImageIO
			if(imageFile.getName().toLowerCase().endsWith(".bmp")){
				image = (new BMP(imageFile)).getImage();
				image = ImagerGlobal.getImage(image,component);
			}else if(imageFile.getName().toLowerCase().endsWith(".tif")){
				Tiff readTif =new Tiff();
				readTif.readInputStream(new FileInputStream(imageFile));
				// Only the first TIFF page, index 0, is taken.
				image= readTif.getImage(0);
				if (image == null)
					throw new ImagerException("Probably the TIF image is in compressed format. \n" +
											   "If not, probably the image is invalid.");
			}else if(imageFile.getName().toLowerCase().endsWith(".tga")){
				input = new TGAinput(new FileInputStream(imageFile));
				// The consumer is registered on the producer before the toolkit image is created
				// from it.
				input.addConsumer(output);
				image = Toolkit.getDefaultToolkit().createImage(input);
				image = ImagerGlobal.getImage(image,component);
				if (image == null)
					throw new ImagerException("Probably the TGA image is in compressed format. \n" +
											   "If not, probably the image is invalid.");
			}else if(imageFile.getName().toLowerCase().endsWith(".psd")){
				PSDReader readpsd = new PSDReader();
				readpsd.read(imageFile.getAbsolutePath());
				image= readpsd.getImage();
				if (image == null)
					throw new ImagerException("Probably the PSD image is in compressed format. \n" +
											   "If not, probably the image is invalid.");

			}else if(imageFile.getName().toLowerCase().endsWith(".xpm")){
				image = Xpm.getXPM(imageFile.getAbsolutePath());
			}else if(imageFile.getName().toLowerCase().endsWith(".pict")
						||imageFile.getName().toLowerCase().endsWith(".pct")){
				PICTReader pictread =  new PICTReader();
				pictread.setImageFile(imageFile.getAbsolutePath());
				image = pictread.getImage();
			}else
				image = Toolkit.getDefaultToolkit().getImage(imageFile.getAbsolutePath());
		}
		// Any branch that left image null is reported through the catch below as an IOException.
		if(image==null)
			throw new IOException("Error loading image");
		image = ImagerGlobal.getBufferedImage(image,component);
		input = null;
		if (image!=null)
		m_Owner.imageLoaded(imageFile, image);

	}
	catch (Exception e){  /*format errors and IO errors; memory errors are Errors, not Exceptions*/
		input = null;
		e.printStackTrace();
		m_Owner.imageNotLoaded(e);

	}catch(Error e){
		// An Error shows the memory dialog, but imageNotLoaded is not called on this path.
		JOptionPane.showMessageDialog((Component)m_Owner,
								  	   "The program is out of memory.\n"
								  	   +"Please close any large images, histogram window or any the image browser if you are not using them.\n"
								  	   +"The program will attempt to  reclaim memory.",
						 			   "Memory Error!!!", JOptionPane.ERROR_MESSAGE);
		System.gc();
	}
	finally{
		// Release the references held by this thread
			if (image != null){
				// Runs whether or not loading succeeded, flushing the image's cached resources and
				// dropping this thread's references to it.
				image.flush();
				image = null;}
			imageFile  =  null;
	}
  }
}
