/*
 * Holds one image and its pixels, grabbed as an int array of width*height default-RGB values in
 * row-major order, and runs filters over it to make new images. Filters of the
 * ImageFilterProcessor kind work on that array directly, and ImagerGlobal.createImage rebuilds an
 * image from the result. Any other ImageFilter is chained on the image's producer through a
 * FilteredImageSource and realised by the owner component. Each imageToIntArray call replaces
 * m_Width, m_Height and m_Pixels, so any later grab changes the dimensions that getPixel and the
 * filters use. The last filter run is kept so getProgressStatus can report its percentage.
 */
package imager;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JOptionPane;

public class ImageHandler{
	ImageFilter m_ImageProcessor;
	Image m_Image;
	int m_Width;
	int m_Height;
	int[] m_Pixels;
	Component m_Owner ;

	public ImageHandler(Component m){
		m_Owner = m;
	}
	public ImageHandler(Component m, Image im){
		this(m);
		setImage(im);
	}

	/**
	 * A null image leaves the old pixels and dimensions in place. Otherwise the old array is
	 * dropped before the grab, so its memory can be reclaimed for the new one.
	 */
	public synchronized void  setImage(Image image){
		m_Image = image;
		if (image==null)
			return;
		else{
			m_Pixels = null;
			System.gc();
			m_Pixels = imageToIntArray(m_Image);
		}
	}

	/**
	 * Joins each image's pixels into one array in the given order. m_Width and m_Height are left
	 * at the last image grabbed, and m_Image is not changed.
	 */
	public void setImages(Image[] images){
		int[][] allImages = new int[images.length][];
		int totalImceSize = 0;
		for(int i=0;i<images.length;i++){
			allImages[i] = imageToIntArray(images[i]);
			totalImceSize += allImages[i].length;
		}
		m_Pixels = new int[totalImceSize];
		int offset = 0;
		for(int i=0;i<allImages.length;i++){
			System.arraycopy(allImages[i],0,m_Pixels,offset,allImages[i].length);
			offset += allImages[i].length;
		}
	}
	/**
	 * Uses the row-major index x+y*width, so with width 100 the point (5,2) reads element 205. Any
	 * index at or past the array length gives 0.
	 */
	public int getPixel(int x,int y){
		if(x+y*m_Width < m_Pixels.length)
			return m_Pixels[x+y*m_Width];
		else
			return 0;
	}

	public int[] getPixels(){
		return m_Pixels;
	}

	 public int[] getPixels(Image image){
		return imageToIntArray(image);
	}

	/**
	 * Errors, such as running out of memory, show a dialog and give null, just as exceptions do.
	 */
	public synchronized Image processImage(ImageFilter filter){
		try{
			System.gc();
			m_ImageProcessor = filter;
			Image image = null;
			if(m_ImageProcessor instanceof ImageFilterProcessor)
				image = ImagerGlobal.createImage(
			((ImageFilterProcessor)m_ImageProcessor).processPixels(m_Pixels,m_Width,m_Height),
			m_Width,m_Height);
			else
				image = m_Owner.createImage(new FilteredImageSource(m_Image.getSource(),m_ImageProcessor));
			return image;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}catch(Error e){
			System.out.println("out of memory error in processImage");
			JOptionPane.showMessageDialog(m_Owner,
                                            "The program is out of memory.\nPlease close any large images, histogram window or the image browser if you are not using them.\nThe program will attempt to reclaim memory. However it may not succeed.In that case please restart the program" ,
                                            "Memory Error!!!", JOptionPane.ERROR_MESSAGE);
			System.gc();
			return null;
		}
	}
	/**
	 * Width and height are read with getWidth(null) and getHeight(null), so they are known only
	 * for an image that has loaded. An interrupted grab returns the array as far as it was filled.
	 */
	public int[] imageToIntArray(Image image){
			try{
				m_Width = image.getWidth(null);
				m_Height = image.getHeight(null);
				m_Pixels = new int[m_Width*m_Height];
				PixelGrabber grabber = new PixelGrabber(image,0,0,m_Width,m_Height,m_Pixels,0,m_Width);
				grabber.grabPixels();
		}catch(java.lang.InterruptedException e){			}
		catch(Error e){
			System.out.println("out of memory error in imageToIntArray");
			JOptionPane.showMessageDialog(m_Owner,
                                            "The program is out of memory.\nPlease close any large image, histogram window or the image browser if you are not using them.\nThe program will attempt to reclaim memory. However it may not succeed.In that case please restart the program" ,
                                            "Memory Error!!!", JOptionPane.ERROR_MESSAGE);
			System.gc();

		}
	return m_Pixels;
    }
	/**
	 * Gives 0 before any filter has run, or when the last filter does not extend
	 * DefaultImageFilter.
	 */
	public int getProgressStatus(){
		int i = 0;
		if (m_ImageProcessor instanceof DefaultImageFilter){
			i = ((DefaultImageFilter)m_ImageProcessor).getPercentProgress();
	    }
		return i ;
	}
	/**
	 * Pixel filters chain on the array and the others chain on the producer; each filter works on
	 * the result of the one before it, and the last filter's kind chooses which result becomes the
	 * image. A pixel filter after a producer filter grabs that result, so m_Width, m_Height and
	 * m_Pixels then hold it.
	 */
	public Image processSerially(ImageFilter[] imageFilters){
		int[] pixels = m_Pixels;
		ImageProducer source = m_Image.getSource();
		boolean filtered = false;
		for(int i=0;i<imageFilters.length && pixels!=null;i++){
			m_ImageProcessor = imageFilters[i];
			System.gc();
			if(imageFilters[i] instanceof ImageFilterProcessor){
				// After producer filters, their output is rendered and grabbed back, so this pixel
				// filter sees it.
				if(filtered)
					pixels = imageToIntArray(m_Owner.createImage(source));
				pixels = ((ImageFilterProcessor)imageFilters[i]).processPixels(pixels,m_Width, m_Height);
				filtered = false;
			}else{
				// A producer filter that comes after a pixel filter starts from that filter's
				// array rather than from the original image.
				if(!filtered && i > 0)
					source = new MemoryImageSource(m_Width, m_Height, pixels, 0, m_Width);
				source = new FilteredImageSource(source, imageFilters[i]);
				filtered = true;
			}
		}
		System.gc();
		//After Processing serailly the Image may need to be recreated
		//From the pixels without going through the whole process of producing
		//a filtered image.
		Image image = null;
		// An empty filter array gives a copy of the image.
		if (!filtered && pixels != null)
			image = ImagerGlobal.createImage(pixels, m_Width, m_Height);
		else{
		if (filtered)
			image = m_Owner.createImage(source);
		else
			image = null;
		}
		return image;
	}
}
