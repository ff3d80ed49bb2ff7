/*
 * Static helpers that link the program to the javax.imageio plug-ins: merging format-name lists,
 * testing read and write support, adding file-chooser filters for writable formats, and reading
 * and writing files. Reading picks a reader from the file's extension, reports progress to an
 * ImageWrapper, and releases the stream and reader in a finally block. Saving picks a writer from
 * the given suffix, and a separate path writes JPEG at an explicit quality.
 */
package imager;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.filechooser.FileFilter;

final public class ImageIOUtils{
		/**
		 * A TreeSet drops duplicates and sorts, so merging {"png","gif"} with reader names that
		 * also contain "png" lists each name once. The order is natural String order, which puts
		 * upper case before lower case.
		 */
		public static String[] updateSupportedReadFormatArray(String[] array){
				String[] SpiReaderFormat = ImageIO.getReaderFormatNames();
				TreeSet tset = new TreeSet();
				for(int i=0;i<array.length;i++)
					tset.add(array[i]);
				for(int i=0;i<SpiReaderFormat.length;i++)
					tset.add(SpiReaderFormat[i]);
				Iterator  iter = tset.iterator();
				String[] newStringArray = new String[tset.size()];
				int i=0;
				while(iter.hasNext()){
					newStringArray[i] = (String)iter.next();
					i++;
				}
				return newStringArray;
		}

		public static boolean isReadSupportedFormat(String format){
		// Both the lower-case and upper-case spellings are tried, so "Jpg" matches a reader
		// registered as "jpg" or as "JPG".
		Iterator it= ImageIO.getImageReadersByFormatName(format.toLowerCase());
		if (it.hasNext())
			return true;
		it= ImageIO.getImageReadersByFormatName(format.toUpperCase());
		if (it.hasNext())
			return true;
		else
			return false;
		}
		public static boolean isWriteSupportedFormat(String format){
			Iterator it= ImageIO.getImageWritersByFormatName(format.toLowerCase());
			if (it.hasNext())
				return true;
			it= ImageIO.getImageWritersByFormatName(format.toUpperCase());
			if (it.hasNext())
				return true;
			else
				return false;
		}

	/**
	 * For each writer format, a dummy name such as "x.png" is tested against the chooser's current
	 * filters. A filter is added only when none of them accepts that name, so formats already
	 * covered are not listed twice.
	 */
	public static void updateSupportedWriteFormatFilter(ImageFileChooser AddFilter){
		String[] formatNames = ImageIO.getWriterFormatNames();
		File fl = null;
		for(int i=0;i<formatNames.length;i++){
		fl = new File(new StringBuffer("x.")
										 .append(formatNames[i]).toString());
			FileFilter[] filters = AddFilter.getChoosableFileFilters();
			int j;
			for(j=0;j<filters.length;j++){
					if(filters[j].accept(fl)){
							break;
						}
			}
			// j reaches filters.length only when the inner loop found no filter that accepts the
			// name.
			if (j == filters.length)
								AddFilter.addChoosableFileFilter(new  ImageFileFilter(formatNames[i],
								formatNames[i].toUpperCase() + " Images"));
		}
	}

/**
 * Returns false on any exception or error, including when no writer matches the suffix. The
 * finally block closes the output stream, disposes the writer and closes the file stream, in that
 * order, and ignores any close failure.
 */
public static boolean saveUsingImageIO(File file, BufferedImage buffer, String extension){
		ImageOutputStream os ;
		ImageWriter writer  ;
		FileOutputStream image_stream  ;
		 os = null;
		writer = null;
		image_stream = null;
		try{
			image_stream = new FileOutputStream(file);
			os = ImageIO.createImageOutputStream(image_stream);
		Iterator it = ImageIO.getImageWritersBySuffix(extension);
		if(it.hasNext())
			writer = (ImageWriter)it.next();
		else
			throw new Exception("error in saving file");
		writer.setOutput(os);
		writer.write(buffer);
		}catch(Exception e){
				return false;
		}catch(Error e){
				e.printStackTrace();
				return false;}
		finally{
			try{
				if(os!= null)
					os.close();
				if(writer!= null)
					writer.dispose();
				if (image_stream!=null)
					image_stream.close();
			}catch(IOException e){
			}
		}
		return true;
	}
	
	public static Image loadUsingImageIO(File file, ImageWrapper image) throws FileNotFoundException, IOException{
		IIOImage mainimg=null;
		int NumberOfReaders=0;
		ImageReader reader =null;               // reader object
		ImageInputStream is=null;               // input stream
		FileInputStream image_stream= null; 
		ImageIOReadProgressListener loadingListener = null;
		if(image!=null)
			loadingListener  = new ImageIOReadProgressListener(image);
		BufferedImage thumbnail=null;
		BufferedImage img =null;
		try{
			image_stream =
   		 		new FileInputStream(file);
    		is = ImageIO.createImageInputStream(image_stream);
   			// The format is the text after the last dot of the name, so a name with no dot uses
   			// the whole name as the format.
   			Iterator it = ImageIO.getImageReadersByFormatName(file.getName().substring(file.getName().lastIndexOf(".")+1));
		
    		if(it.hasNext()||it.hasNext()){
					reader = (ImageReader)it.next();
					if(loadingListener!=null)
						reader.addIIOReadProgressListener(loadingListener);
					reader.setInput(is);  
					mainimg=null;
					// Only image index 0 is read, so for a multi-image file only the first image
					// is returned.
					img=reader.read(0);           
					mainimg= null;  
					if (img==null)
						throw new IOException(new StringBuffer("File loading error while reading File ").append(file.getName()).toString());

					return img;
						
    		}
    		else
				throw new IOException("No Readers Available!");
		}finally{
			try{
  				if(is!=null) is.close();
                if(reader!=null){
					if(loadingListener!=null)
						reader.removeIIOReadProgressListener(loadingListener);
					reader.dispose();
					}
				if(image_stream!=null) image_stream.close();
			}catch(IOException e){

			}
			mainimg=null;
			img=null;
			thumbnail=null;
			// Clearing the locals and asking for collection and finalization happen on every exit,
			// whether the read succeeded or not.
			System.gc();
			System.runFinalization();
		}
	}
	
 	/**
 	 * Quality in 0..1 is stored as given, so 1.0 is the best quality and 0.0 the smallest file.
 	 */
 	static class MyImageWriteParam extends JPEGImageWriteParam{
  		public MyImageWriteParam(){
    		super(Locale.getDefault());
  		}
  		/**
  		 * Any value outside 0..1 is rejected, so 1.2 throws IllegalArgumentException, while 0.75
  		 * is stored unchanged.
  		 */
  		public void setCompressionQuality(float quality) {
    		if ((quality < 0.0f)||(quality > 1.0f)){
      			throw new IllegalArgumentException("Quality out-of-bounds!");
    		}
    		this.compressionQuality = quality;
  		}
	}
	/**
	 * Compresses the passed image and stores it in the
	 * passed file. 
	 * quality is float value between 0f to 1f
	 * Non Transactional.
	 */
	 public static boolean compressJpegFile(File outputFile, BufferedImage image, float quality){	
		// Only an IOException gives false; any other exception reaches the caller.
		try{
			BufferedImage bi = image;
			ImageWriter writer = null;
		
			Iterator iter = ImageIO.getImageWritersByFormatName("jpg");
			if (iter.hasNext()) 
					writer = (ImageWriter)iter.next();
			ImageOutputStream ios = ImageIO.createImageOutputStream(outputFile);
			writer.setOutput(ios);
				
			ImageWriteParam iwparam = new MyImageWriteParam();
			// Explicit mode is what makes the writer use the quality set on the next line.
			iwparam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);		
			iwparam.setCompressionQuality(quality);
			writer.write(null, new IIOImage( bi, null, null),iwparam);
			// The stream is flushed before the writer is disposed and the stream is closed.
			ios.flush();
			writer.dispose();
			ios.close();
			return true;
		}catch(IOException iox){
			return false;
		}
	}

	
}
