/*
 * Builds a size-limited ImageIcon for an image file path by trying sources in a fixed order: the
 * EXIF thumbnail embedded in a JPEG, then an ImageIO-based loader, then a reader chosen by file
 * extension, and finally Swing's own ImageIcon constructor. Whichever source succeeds first stops
 * the chain. In the finally block, an oversized result is scaled so its longer side meets its
 * limit. The static producer, consumer and class cache are shared by every call.
 */
package imager;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectory;
import com.sun.image.codec.jpeg.JPEGCodec;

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
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.ImageIcon;

/**
  *
  * Quick and dirty way to get image icons
  *
 */
public class IconLoader
{
 	/**
 	 * Holds the TGA producer only during a raw load and is cleared after the raw-load block;
 	 * output is the single consumer used to start that production.
 	 */
 	static ImageProducer input;
 	static ImageConsumer output = new Consumer();
 	static boolean lock=false;
 	/**
 	 * Cached ExifDirectory class, looked up by name on the first JPEG and reused by later calls.
 	 */
 	static Class exifDirectoryClass;

	private  IconLoader(Component c)
 	{
 	}

	public static  ImageIcon loadIcon(String path,int maxWidth,int maxHeight,Component c) throws Exception
	{
		Image image=null;
		ImageIcon icon=null;
		try {
			
			File file=new File(path);
			
			 //try the embedded exif thumbnail
			
			try
			{
				// Only files the JPEG filter accepts are searched for a thumbnail; any failure
				// here, including a null directory, is printed by the catch below and loading
				// falls through to the next source.
				if(ImagerGlobal.JPG_FILTER.accept(file))
				{
					Metadata metadata = JpegMetadataReader.readMetadata(file);
					Class dirClass=exifDirectoryClass;
					if (dirClass==null)
					{
						try {
							dirClass = Class.forName("com.drew.metadata.exif.ExifDirectory");
						}
						catch (ClassNotFoundException cnfe)
						{
							throw new NoClassDefFoundError(cnfe.getMessage());
						}
						exifDirectoryClass = dirClass;
					}
					ExifDirectory directory = (ExifDirectory)metadata.getDirectory(dirClass);
					if (directory.containsThumbnail())
						image = JPEGCodec.createJPEGDecoder(new ByteArrayInputStream(directory.getThumbnailData())).decodeAsBufferedImage();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
			

			// Skipped on Java 1.3 runtimes and for paths ending in ".gif". The ImageIO result goes
			// into icon, not image, so it bypasses the ImagerGlobal.getImage conversion. A missing
			// file returns null at once, other exceptions are ignored silently, and errors are
			// printed.
			if(image==null && !ImagerGlobal.JavaVersion.startsWith("1.3") && !path.endsWith(".gif"))
			{
				try {
					icon=new ImageIcon(ImageIOUtils.loadUsingImageIO(new File(path),null));
				} catch (FileNotFoundException e) {
					return null;
				}catch (Exception e) {
				}catch (Error e) {
					e.printStackTrace();
					}
			}

			// The label lets each extension branch leave as soon as it has set image; tests use
			// the lower-cased path, so ".BMP" matches too, and any unlisted extension ends in the
			// plain ImageIcon constructor.
			rawLoad:
			if(image==null && icon==null)
			{
				if(path.toLowerCase().endsWith(".bmp"))
				{
					image=(new BMP(new File(path))).getImage();
					break rawLoad;
				}

				if(path.toLowerCase().endsWith(".tif"))
				{

					Tiff tiff=new Tiff();
					tiff.readInputStream(new FileInputStream(path));
					image=tiff.getImage(0);
					break rawLoad;
				}

				if(path.toLowerCase().endsWith(".tga"))
				{
					input=new TGAinput(new FileInputStream(path));
					input.startProduction(output);
					image=Toolkit.getDefaultToolkit().createImage(input);
					input.removeConsumer(output);
					break rawLoad;
				}

				if(path.toLowerCase().endsWith(".psd"))
				{
					PSDReader psdreader=new PSDReader();
					psdreader.read(path);
					image=psdreader.getImage();
					break rawLoad;
				}

				if(path.toLowerCase().endsWith(".xpm"))
				{
					image=Xpm.getXPM(path);
					break rawLoad;
				}

				if(path.toLowerCase().endsWith(".pict") || path.toLowerCase().endsWith(".pct"))
				{
					PICTReader reader=new PICTReader();
					reader.setImageFile(path);
					image=reader.getImage();
				}
				else
				icon=new ImageIcon(path);
			}
			input=null;

			if(image!=null)
			{
				// Only images from the thumbnail or a raw reader pass through this conversion with
				// the caller's component.
				image=ImagerGlobal.getImage(image,c);
			}
		}
		finally
		{
			// When nothing was loaded, this return replaces any exception from the try block, so a
			// failing reader yields null rather than throwing.
			lock=false;
			if(image==null && icon==null)
				return null;

			if(image!=null)
			{
				// The longer side is pinned to its limit and the other is passed as -1, so
				// getScaledInstance keeps the aspect ratio; for example, 400x200 with limits
				// 100x100 gives width 100 and height 50, while 200x400 gives 50x100.
				if(image.getHeight(null)>maxHeight || image.getWidth(null)>maxWidth )
				icon=new ImageIcon(image.getScaledInstance(image.getWidth(null)>=image.getHeight(null)?maxWidth:-1,image.getWidth(null)<image.getHeight(null)?maxHeight:-1,Image.SCALE_FAST));


				else
				icon=new ImageIcon(image);
			}
			else if(icon!=null)
			{
				if(icon.getIconHeight()>maxHeight || icon.getIconWidth()>maxWidth )
				icon=new ImageIcon(icon.getImage().getScaledInstance(icon.getIconWidth()>=icon.getIconHeight()?maxWidth:-1,icon.getIconWidth()<icon.getIconHeight()?maxHeight:-1,Image.SCALE_FAST));
			}
		}
		System.gc();
		return icon;
	}
}
