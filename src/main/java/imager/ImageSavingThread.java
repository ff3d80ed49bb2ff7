/*
 * Saves an image to a file on its own thread and reports the outcome to an ImageWrapper through
 * imageSaved or imageNotSaved. The image, file and new-save flag come from a constructor or from
 * setImage, and run passes them to saveFile. saveFile first redraws the image into an RGB
 * BufferedImage, then picks a writer from the file name. On runtimes whose version does not start
 * with 1.3, ImageIO handles the other formats it supports; everything else goes to the built-in
 * JPEG, GIF, BMP, PNG, TIFF, TGA or PICT writers.
 */
package imager;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import imager.imagefileio.BMP.BMP;
import com.madgag.gif.fmsware.AnimatedGifEncoder;
import imager.imagefileio.PICT.PICTImageSaver;
import imager.imagefileio.PNG.PNGEncoderB;
import imager.imagefileio.TGA.TGAoutput;
import imager.imagefileio.TIFF.TIFFoutput;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

final class ImageSavingThread extends Thread
{
  Image m_Image;
  File imageFile;
  /**
   * When true, JPEG quality comes from the save chooser; otherwise the encoder's default
   * parameters are used.
   */
  boolean isNewSave;
    
  ImageWrapper m_wrapper;
  
  /**
   * A value of 0 makes saveFile pass the image to DemoStamper with a notice before writing.
   */
  int type=0;
  
  /*-------------------------------------------------------*/
  
  ImageSavingThread( ThreadGroup threadGroup, Image image, File file, boolean isNewSave,
  	        ImageWrapper wrapper,int type
                   )
  {
    // Names the thread and places it in the given group; the other constructors leave the name and
    // group to Thread's defaults.
    super( threadGroup, "Image Saving Thread" );
    
    m_wrapper = wrapper;
    
    m_Image = image;
    
    imageFile = file;
    this.isNewSave = isNewSave;
    this.type = type;
  }
  
  /*-------------------------------------------------------*/
  
  ImageSavingThread( ImageWrapper wrapper,int type )
  {
    m_wrapper = wrapper;
    
    this.type = type;
  }
  
   /*-------------------------------------------------------*/
  
  ImageSavingThread( Image image, File file, boolean isNewSave,
  	        ImageWrapper wrapper,int type)
  {
    m_wrapper = wrapper;
  
    m_Image = image;
    
    imageFile = file;
    this.isNewSave = isNewSave;
    
    this.type = type;
  }
  
  /*-------------------------------------------------------*/
  
  public void setImage( Image image, File file, boolean newSave )
  {
    // The fields are read only when run executes, so this is called before the thread is started.
    m_Image = image;
    
    imageFile = file;
    isNewSave = newSave;    
  }
  
  /*-------------------------------------------------------*/
  
  public void run( )
  {
      saveFile( imageFile, isNewSave );

  }
  
  /*-------------------------------------------------------*/
  
  private void saveFile( File file, boolean newSave )
  {
    JPEGEncodeParam param;
    JPEGImageEncoder encoder;
    
    FileOutputStream out;
    
    BufferedImage bufImg;
    
    try 
    {
      // First, create a buffered image of the image
    bufImg = new BufferedImage( m_Image.getWidth( null ),
                                m_Image.getHeight( null ),
                                BufferedImage.TYPE_INT_RGB );
                                
    bufImg.createGraphics().drawImage( m_Image, 0, 0, m_Image.getWidth( null ), 
                                  m_Image.getHeight( null ), null );
    
    if( type == 0 )
       DemoStamper.stamp( bufImg, "Saved in Trial Version of JPhotoBrush Pro" );
          
    //use imageio if available
    String version=System.getProperty("java.version");
    
    // ImageIO is used only on runtimes that are not 1.3. JPEG and PNG always go to the built-in
    // encoders so the chooser's quality settings apply, and GIF so the transparent colour does.
    if(!version.startsWith("1.3")){
      
      // use imageio for imageio-supported formats other than JPEG, PNG and GIF
      String name = file.getName();
      // With no dot in the name, lastIndexOf gives -1 and ext becomes the whole name.
      int pos = name.lastIndexOf( "." );
      String ext = name.substring( pos + 1 );
      if( !ImagerGlobal.JPG_FILTER.accept( file ) &&
          !ImagerGlobal.PNG_FILTER.accept( file ) &&
          !ImagerGlobal.GIF_FILTER.accept( file ) )
      {     
        if( ImageIOUtils.isWriteSupportedFormat( ext ) ){
          // A false result falls through to the built-in encoders; a type none of them matches
          // ends in the exception below and reaches imageNotSaved.
          if( ImageIOUtils.saveUsingImageIO( file, bufImg, ext ) ){
            m_wrapper.imageSaved( file );
            return;
          }
          // otherwise fall through to the built-in encoders
        }
      }
    }
    
    // JPEG is recognised by the JPG filter; the other formats are matched by lower-cased name
    // suffix, so a name ending in .tiff matches none of them and is rejected.
    if ( ImagerGlobal.JPG_FILTER.accept( file ) )
    {
    	param = JPEGCodec.getDefaultJPEGEncodeParam( bufImg );
        // The chooser's factor becomes a fraction, so 75 gives a quality of 0.75.
        if ( newSave )
            param.setQuality( (float)(ImagerGlobal.SaveImageFileChooser.getJPEGCompressionFactor() / 100.0), true );
       
        encoder = JPEGCodec.createJPEGEncoder( new FileOutputStream( file ), 
        	                                   param
        	                                 );
        encoder.encode( bufImg );
        encoder.getOutputStream().close();
        
        bufImg.flush();
    }
    else if ( file.getAbsolutePath().toLowerCase().endsWith( ".gif" ) )
    {
    	AnimatedGifEncoder ge = new AnimatedGifEncoder();
    	ge.start( new FileOutputStream( file ) );    	
    	
    	ge.setTransparent( AlphaFilter.TRANSPARENTCOLOR );
    	ge.addFrame( bufImg );
    	ge.finish();
    }
    else if ( file.getAbsolutePath().toLowerCase().endsWith( ".bmp" ) )
    {
    	BMP bmp = new BMP(bufImg);
    	bmp.write( file );
    }
    else if ( file.getAbsolutePath().toLowerCase().endsWith( ".png" ) )
    {
        PNGEncoderB pe = new PNGEncoderB(bufImg, 
            ImagerGlobal.SaveImageFileChooser.encodePNGAlpha(),
            ImagerGlobal.SaveImageFileChooser.getPNGFilter(),
            ImagerGlobal.SaveImageFileChooser.getPNGCompressionFactor());    
        out = new FileOutputStream( file );
        out.write( pe.pngEncode() );
        out.flush();
        out.close();
    }
    else if ( file.getAbsolutePath().toLowerCase().endsWith( ".tif" ) )
    {
    	TIFFoutput to = new TIFFoutput( new FileOutputStream( file ) );
    	// The TIFF and TGA writers are image consumers, fed by the producer of the buffered image.
    	bufImg.getSource().startProduction( to );
    }
    else if ( file.getAbsolutePath().toLowerCase().endsWith( ".tga" ) )
    {
    	TGAoutput to = new TGAoutput( new FileOutputStream( file ) );
    	bufImg.getSource().startProduction( to );
    }
    else if ( file.getAbsolutePath().toLowerCase().endsWith( ".pict" ) )
    {
    	PICTImageSaver picImgSave = new PICTImageSaver();
    	picImgSave.setSaveImage( bufImg );
    	picImgSave.setSavePath( file.getAbsolutePath() );
        picImgSave.saveIt(  );	
    }
    else
        throw new Exception( "Invalid file type. \nSaving Aborted" );
    
    m_wrapper.imageSaved( file );
    }
    catch ( Exception e )
    {
      m_wrapper.imageNotSaved( e, file );
    }
    finally
    {
        file = null;
        // Releases the image reference after every attempt, whether it succeeded or failed.
        m_Image = null;
    }
  }
  
  /*-------------------------------------------------------*/
}
