/*
 * Holds application-wide constants, paths, shared file choosers, cursors and helpers for the image
 * editor. initialize, initializeImageIO and initializeCursors fill static fields that otherwise
 * stay null, empty or at their defaults, so they must run before those fields are used. The image
 * helpers chain together: loadImage and getScaledImage hand toolkit images to getImage, which
 * blocks on a MediaTracker. getBufferedImage then copies a loaded image into a premultiplied ARGB
 * buffer. The rest are jar readers, a serialization-based deep copy and platform checks on the
 * os.name property.
 */
package imager;

import com.twelvemonkeys.imageio.plugins.bmp.ICOImageReaderSpi;
import imager.resources.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public final class ImagerGlobal
{
	public static final String affiliate = "";
    
    public static final String BUY_URL = "http://www.product-site.example";
    
	public static final String IMAGERNAME = "JPhotoBrush Pro";
	
	final static double INCH_TO_CMS = 2.54;
	
	public static final String IMAGERDIALOGMSG = "JPhotoBrush Pro Dialog";
	public static final String IMAGEPRINTMSG = "Printed in JPhotoBrush Pro";
	public static final String VERSION = "1.3";
	public static final String BUILD = "4";	
	public static final String WEBSITE = "http://www.product-site.example";
	
	public static final String AUTHORWEBSITE = "http://www.author-site.example";
	public static final String LOGOFILENAME = "jplogo.gif";
	
	public static final String SYSTEMLOOKANDFEEL = UIManager.getSystemLookAndFeelClassName();			
	public static final String METALLOOKANDFEEL = "javax.swing.plaf.metal.MetalLookAndFeel";
	public static final String MOTIFLOOKANDFEEL = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";	
	
	/**
	 * Set only by initialize; null before it runs.
	 */
	public static MetalTheme METAL_THEME;

	public static final int METALLFSHIFTX = 6;
	public static final int METALLFSHIFTY = 32;

	public static final int WINDOWSLFSHIFTX = 5;
	public static final int WINDOWSLFSHIFTY = 25;

	public static final int MOTIFLFSHIFTX = 6;
	public static final int MOTIFLFSHIFTY = 25;
    
	public static final float ZOOM_FACTOR = 0.2f;	
	/**
	 * Pixel type of every buffer made by getBufferedImage(int, int); alpha is premultiplied into
	 * the colour channels.
	 */
	public static final int BUFFERED_IMAGE_TYPE = BufferedImage.TYPE_INT_ARGB_PRE;
	
	/**
	 * Base for the plugin, look-and-feel and data paths below, which are concatenated at class
	 * load, so later changes to this field do not move them; a home of /home/u gives
	 * /home/u/jphotobrush/plugins/effects for EffectPluginPath.
	 */
	public static String ProjectUserHomePath = System.getProperty("user.home")+File.separator+"jphotobrush";
	public static String TEMPFILEPATH = System.getProperty("java.io.tmpdir")+File.separator+"jphotobrush";
	public static String TexturePath = "textures";	
	public static String EffectPluginPath = ProjectUserHomePath+File.separator+"plugins"+File.separator+"effects";
	public static String TextPluginPath = ProjectUserHomePath+File.separator+"plugins"+File.separator+"texts";
	public static String StampPluginPath = ProjectUserHomePath+File.separator+"plugins"+File.separator+"stamps";
	public static String LookAndFeelPath = ProjectUserHomePath+File.separator+"lookandfeel";
	
	public static String ImageIOPath = ProjectUserHomePath+File.separator+"plugins"+File.separator+"imageio";

	public static String DatafilePath = ProjectUserHomePath+File.separator+"data"+File.separator+"data";
	
	/**
	 * Both choosers are built at class load, but their format filters are only added by
	 * initializeImageIO.
	 */
	public static JFileChooser OpenImageFileChooser = new ImageFileChooser();
	public static SaveImageFileChooserClass SaveImageFileChooser = new SaveImageFileChooserClass();
		
	public static Image ZOOM_CURSORIMAGE, DROPPER_CURSOR;
	public static Cursor CROSSHAIR_CURSOR, TEXT_CURSOR, HAND_CURSOR, ZOOM_CURSOR, SPRAY_CURSOR, BRUSH_CURSOR;
	
	public static String JavaVersion = System.getProperty("java.version");
	
	/**
	 * Read formats; initializeImageIO may replace this array with one extended by the formats the
	 * Image I/O registry reports.
	 */
	public static String[] FILE_EXTS = {"BMP", "GIF", "JPEG", "JPG", "JFIF", "JIF", "JPE", "PNG", "TGA", "TIF", "PSD", "XPM", "PCT", "PICT"};

    public static final ImageFileFilter BMP_FILTER = new ImageFileFilter ("bmp", "BMP Images");
	public static final ImageFileFilter GIF_FILTER = new ImageFileFilter ("gif", "GIF Images");
    public static final ImageFileFilter PNG_FILTER = new ImageFileFilter ("png", "PNG Images");
	/**
	 * One filter covers several JPEG suffixes; readImagesFromJarIntoHashtable also reads its exts
	 * array directly.
	 */
	public static final ImageFileFilter JPG_FILTER = new ImageFileFilter (new String[] {"jpg","jpeg","jfif","jif","jpe"}, "JPG Images");
    public static final ImageFileFilter TIF_FILTER = new ImageFileFilter ("tif", "TIFF Images");
	public static final ImageFileFilter TGA_FILTER = new ImageFileFilter ("tga", "TGA Images");	
	public static final ImageFileFilter PICT_FILTER = new ImageFileFilter (new String[] {"pct","pict"}, "PICT Macintosh Images");	

	/**
	 * Starts with no extensions; initializeImageIO sets them to FILE_EXTS along with the
	 * description.
	 */
	public static ImageFileFilter SUPPORTED_IMAGE_READ_FILE_FILTER = new ImageFileFilter ();
	
	public static final FileFilter htmlFileFilter = new FileFilter() {
		public boolean accept (File file)
		{
			// Case-sensitive suffix test, so a name in capitals such as page.HTML is rejected.
			if (file.getName().endsWith(".htm") || file.getName().endsWith(".html")) return true;
			else return false;
		}

		public String getDescription ()
		{
			return "HTML files";
		}
	};
	
	public static final FileFilter textFileFilter = new FileFilter() {
		public boolean accept (File file)
		{
			return (file.getName().endsWith(".txt"));
		}

		public String getDescription ()
		{
			return "Text files";
		}
	};
	
	public static final FileFilter xmlFileFilter = new FileFilter() {
		public boolean accept (File file)
		{
			return (file.getName().endsWith(".xml"));
		}

		public String getDescription ()
		{
			return "XML files";
		}
	};
	
	/**
	 * Read at class load and read again in initialize; the is* checks test its prefix and suffix.
	 */
	public static String OS = System.getProperty("os.name");
	
	public static void initializeImageIO()
	{
		try {
			// Java 1.3 has no javax.imageio registry, so ICO registration and format discovery are
			// skipped there; version strings such as 1.4 or 1.5 take this branch.
			if (!JavaVersion.startsWith("1.3")){
				IIORegistry registry = IIORegistry.getDefaultInstance();
				ImageReaderSpi readerSpi = new ICOImageReaderSpi();
				registry.registerServiceProvider(readerSpi);
				FILE_EXTS = ImageIOUtils.updateSupportedReadFormatArray(FILE_EXTS);
			}
			// Lowercasing into a set drops duplicates such as JPG and jpg, so each format gets one
			// chooser filter; set iteration order is not fixed, so the filter order may vary.
			HashSet hashSet = new HashSet(10);
			for (int i=0; i < FILE_EXTS.length; i++) hashSet.add(FILE_EXTS[i].toLowerCase());
			Object[] obj = hashSet.toArray();
			for (int i=0; i < obj.length; i++) {
				OpenImageFileChooser.addChoosableFileFilter (new ImageFileFilter (obj[i].toString(), obj[i].toString().toUpperCase()+" images"));
			}
			SUPPORTED_IMAGE_READ_FILE_FILTER.setExts (FILE_EXTS);		
			SUPPORTED_IMAGE_READ_FILE_FILTER.setDesc ("All Supported Image Types");		
			// Added after the single-format filters; JFileChooser selects the most recently added
			// filter, so this combined filter is the initial one.
			OpenImageFileChooser.addChoosableFileFilter (SUPPORTED_IMAGE_READ_FILE_FILTER);

			// With the accept-all filter removed, every choice in the save dialog is one of the
			// format filters below.
			SaveImageFileChooser.setAcceptAllFileFilterUsed(false);
			SaveImageFileChooser.addChoosableFileFilter (PNG_FILTER);	
			SaveImageFileChooser.addChoosableFileFilter (TIF_FILTER);
			SaveImageFileChooser.addChoosableFileFilter (TGA_FILTER);	
			SaveImageFileChooser.addChoosableFileFilter (BMP_FILTER);
			SaveImageFileChooser.addChoosableFileFilter (GIF_FILTER);
			SaveImageFileChooser.addChoosableFileFilter (PICT_FILTER);	
			SaveImageFileChooser.addChoosableFileFilter (JPG_FILTER);
			// Appends the writer formats the registry reports; skipped on 1.3 for the same reason
			// as the read side.
			if (!JavaVersion.startsWith("1.3")) ImageIOUtils.updateSupportedWriteFormatFilter(SaveImageFileChooser);
	   }catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Needs a component whose class can locate the GIF resources; any failure is swallowed,
	 * leaving the cursor fields not yet assigned null.
	 */
	public static void initializeCursors (Component comp){
		try {
			ZOOM_CURSORIMAGE = loadImage("resources/zoom.gif", comp);
			DROPPER_CURSOR = loadImage("resources/dropper.gif", comp);
			
			CROSSHAIR_CURSOR = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			// The text tool shares the crosshair cursor object rather than getting its own.
			TEXT_CURSOR = CROSSHAIR_CURSOR;
			HAND_CURSOR = new Cursor (Cursor.HAND_CURSOR);
			
			// The hotspot (12,12) is the point within the image that tracks the mouse position.
			ZOOM_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(ZOOM_CURSORIMAGE,new Point(12,12), "zoom");
			
			// The spray and brush images are loaded inline and not kept in fields, unlike the zoom
			// and dropper images.
			SPRAY_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(loadImage("resources/spray.gif", comp),new Point(8,3), "zoom");
			
			BRUSH_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(loadImage("resources/brush.gif", comp),new Point(8,27), "brush");			
		} catch (Exception e){}
	}
	
	public static boolean isWindows()
	{
		return OS.startsWith("Win");
	}
	
	public static boolean isWindowsXP()
	{
		// Requires both a Windows prefix and an XP suffix, as in "Windows XP".
		if (OS.startsWith("Win") && OS.endsWith("XP")) return true;
		else return false;
	}
	
	public static boolean isMac()
	{
		return OS.startsWith("Mac");
	}
	
	public static void initialize()
	{
		// Refreshes OS in case the property changed after class load.
		OS = System.getProperty("os.name");
		if (JavaVersion.startsWith("1.5"))
		{	
			try {
				// OceanTheme is looked up by name, so a missing class surfaces at run time; any
				// Exception or Error during the lookup falls back to the default theme.
				METAL_THEME = (MetalTheme)Class.forName("javax.swing.plaf.metal.OceanTheme").newInstance();	
				MetalLookAndFeel.setCurrentTheme(METAL_THEME);
			}catch (Exception exc){
				METAL_THEME = new DefaultMetalTheme();	
				MetalLookAndFeel.setCurrentTheme(METAL_THEME);
			}catch (Error error){
				METAL_THEME = new DefaultMetalTheme();	
				MetalLookAndFeel.setCurrentTheme(METAL_THEME);			
			}
		}
		else
		{
			// On other versions the default theme is only stored in METAL_THEME; it is not passed
			// to MetalLookAndFeel here.
			METAL_THEME = new DefaultMetalTheme();	
		}
	}
	
	/**
	 * Falls back to the system look and feel, then only logs if that also fails; unlike the String
	 * overload, an Error from the first attempt reaches the caller.
	 */
	public static void setLookAndFeel (Component comp, LookAndFeel lf)
	{		
		try
		{			
			UIManager.setLookAndFeel(lf);
			// Refreshes the existing component tree so widgets that are already built pick up the
			// new look.
			SwingUtilities.updateComponentTreeUI(comp);
		}
		catch (Exception exc)
		{			
			try
			{
				UIManager.setLookAndFeel(ImagerGlobal.SYSTEMLOOKANDFEEL);
				SwingUtilities.updateComponentTreeUI(comp);
			}
			catch (Exception exsys){
				System.out.println("Error setting System Look and Feel");
			}
			catch (Error errsys){
				System.out.println("Error setting System Look and Feel");
			}			
		}
	}

	/**
	 * Same fallback as the LookAndFeel overload, but an Error from the first attempt, such as a
	 * missing class, also triggers the fallback.
	 */
	public static void setLookAndFeel (Component comp, String lf)
	{
		try
		{
			UIManager.setLookAndFeel(lf);
			SwingUtilities.updateComponentTreeUI(comp);
		}
		catch (Exception exc)
		{
			try
			{
				UIManager.setLookAndFeel(ImagerGlobal.SYSTEMLOOKANDFEEL);
				SwingUtilities.updateComponentTreeUI(comp);
			}
			catch (Exception exsys){
				System.out.println("Error setting System Look and Feel");
			}
			catch (Error errsys){
				System.out.println("Error setting System Look and Feel");
			}			
		}
		catch (Error err)
		{
			try
			{
				UIManager.setLookAndFeel(ImagerGlobal.SYSTEMLOOKANDFEEL);
				SwingUtilities.updateComponentTreeUI(comp);
			}
			catch (Exception exsys){
				System.out.println("Error setting System Look and Feel");
			}
			catch (Error errsys){
				System.out.println("Error setting System Look and Feel");
			}			
		}	
	}
	
	/**
	 * Sorts the caller's array in place and returns its last element; an empty array throws
	 * ArrayIndexOutOfBoundsException. Example: {3, 9, 1} becomes {1, 3, 9} and 9 is returned.
	 */
	public static int max (int[] data)
	{ 
		Arrays.sort(data); 
		return data[(data.length-1)];
	}
	
	public static Image getScaledImage(Image src, int maxWidth, int maxHeight, Component comp)
	{	
		// The scale is the smaller ratio among the dimensions that exceed their limits, so the
		// result fits both limits and keeps its aspect ratio; if neither limit is exceeded it
		// stays 1.
		float scale = 1;
        
        if (src.getWidth(null) > maxWidth) {
            float xfactor = (float)maxWidth/ (float)src.getWidth(null);
            if (src.getHeight(null) > maxHeight) {
                float yfactor = (float)maxHeight/ (float)src.getHeight(null);
                // Example: 800x600 into 400x400 gives xfactor 0.5 and yfactor about 0.667, so
                // scale is 0.5.
                if (xfactor < yfactor) scale = xfactor;
                else scale = yfactor;
            } else scale = xfactor;
        }
        else if (src.getHeight(null) > maxHeight) {
            scale = (float)maxHeight/ (float)src.getHeight(null);
        }
       
        // The target is 5 pixels under the scaled size in each dimension, so the 800x600 example
        // yields 395x295, and even an image within its limits shrinks by 5; getImage then blocks
        // until the filtered image is produced.
        src = getImage(comp.createImage(new FilteredImageSource(
			src.getSource(), new AreaAveragingScaleFilter((int)(src.getWidth(null)*scale)-5,
			(int)(src.getHeight(null)*scale)-5))), comp);		
		return src;
	}	
	
	 public static BufferedImage getBufferedImage(int width, int height)
	 {
		return new SerializableBufferedImage(width, height, ImagerGlobal.BUFFERED_IMAGE_TYPE);
	}
	
	/**
	 * Blocks until the image has loaded or failed. Returns null when the tracker reports an error,
	 * and returns the image unchanged when interrupted or when an Error such as running out of
	 * memory is caught after the dialog and a GC request.
	 */
	public static Image getImage(Image image, Component component) {		
		try {
			MediaTracker t = new MediaTracker(component);
			t.addImage(image, 0);
			t.waitForID(0);
			// statusAll(false) reads the status without starting new loads; waitForID has already
			// started and finished them.
			if ((t.statusAll(false) & MediaTracker.ERRORED) != 0) {
				System.out.println("Error in image loading");
				image = null;
			}
		} catch (InterruptedException ex) {ex.printStackTrace();}
		catch (Error err) {
			JOptionPane.showMessageDialog(component, 
				"The program is out of memory.\n" + 
				"Please close any large images, histogram window or any the image browser if you are not using them.\n" +
				"The program will attempt to  reclaim memory.",
				"Memory Error!!!", JOptionPane.ERROR_MESSAGE);		
			System.gc();
		}
		return image;
    }

	/**
	 * A null component skips the MediaTracker wait, so the image should already be loaded or only
	 * pixels available so far are drawn; returns null for a null image, a failed load or a caught
	 * Error.
	 */
	public static BufferedImage getBufferedImage (Image image, final Component component) {
		if (image == null) return null;
		BufferedImage bi = null;
		try {
			if (component != null) image = ImagerGlobal.getImage (image, component);
			if (image == null) return null;
			
			// The size is read after loading, once getWidth and getHeight no longer report -1.
			bi = getBufferedImage(image.getWidth(null), image.getHeight(null));
			((Graphics2D)bi.getGraphics()).drawImage(image, 0, 0, component);
		} catch (Error err) {
			if (component != null)
			{
				JOptionPane.showMessageDialog(component, 
					"The program is out of memory.\n" + 
					"Please close any large images, histogram window or any the image browser if you are not using them.\n" +
					"The program will attempt to  reclaim memory.",
					"Memory Error!!!", JOptionPane.ERROR_MESSAGE);		
			}
			System.gc();
		}
		return bi;
	}
	
	public static ImageIcon loadIcon(final String str, final Component component) {
        return new ImageIcon(loadImage (str, component));
    }
	
    /**
    * Load a given image resource, blocking until the located
    * image has been loaded by the toolkit.
    *
    * If the resource is found inside a jar file it is loaded from there,
    * otherwise it is taken from the bundled resources, with a leading
    * "resources/" path part removed.
    */
    public static Image loadImage(String resourceName, final Component component) {
        // Resolved relative to the component's class, so names like resources/zoom.gif depend on
        // where that class lives.
        final URL url = component.getClass().getResource(resourceName);
		Image image = null;
		// Only a jar URL is loaded through the toolkit; a plain file URL and a missing resource
		// both take the Resource path.
		if (url != null && url.getProtocol() != null && url.getProtocol().equals("jar")) {
			final Toolkit toolkit = Toolkit.getDefaultToolkit();
			Image img = toolkit.getImage(url);
			image = getImage(img, component);	
		} else {
			// Drops the first ten characters, the length of "resources/", so resources/zoom.gif
			// becomes zoom.gif; this only works when the prefix is at the start.
			if (resourceName.indexOf ("resources/") != -1) resourceName = resourceName.substring (10);
			image = getImage(Resource.getImage(resourceName), component);
		}
		return image;
    }

	/**
	 * Copies the image's pixels and clears the alpha of mid-grey shades, keeping near-black and
	 * near-white pixels; returns the original image if grabbing throws.
	 */
	protected static Image generateCursor(Image I)
	{
		try
		{			
			int[] pix = new int[I.getWidth(null)*I.getHeight(null)]; 
			PixelGrabber pg = new PixelGrabber(I, 0, 0, I.getWidth(null), I.getHeight(null), pix, 0, I.getWidth(null)); 
			pg.grabPixels();
			for (int i=0; i < pix.length; i++)
			{
				// Color(int) ignores the alpha byte, so only RGB decides. Example: 0xFF808080 has
				// R=G=B=128, so the mask leaves 0x00808080; 0xFFFFFFFF stays opaque because 255 is
				// not below 250.
				Color color = new Color (pix[i]); 
				// grey pixels become fully transparent
				if (color.getRed() > 10 && color.getRed() < 250 && color.getRed() == color.getGreen() && color.getRed() == color.getBlue()) pix[i] = (pix[i] & 0x00FFFFFF);
			}
			// The scan size equals the width, matching the row layout that PixelGrabber filled.
			Image img = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(I.getWidth(null), I.getHeight(null), pix, 0, I.getWidth(null)));
			return img;
		}
		catch (Exception exc){
			exc.printStackTrace();
			return I;
		}
	}
	
	/**
	 * pix must hold at least width*height ARGB values in row order; the null component means there
	 * is no MediaTracker wait before drawing into the buffer.
	 */
	public static Image createImage (int[] pix, int width, int height)
	{
		if (pix == null) return null;
		return getBufferedImage(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, pix, 0, width)), null);
	}
	
	//Reads the JPG, PNG and GIF images of a jar file into a hashtable, scaled down to fit the given size
	public static Hashtable readImagesFromJarIntoHashtable (String jarFile, int maxWidth, int maxHeight)
	{		
		// Keys are full entry names, including any directory part; entries with other extensions
		// are skipped without reading their data.
		Hashtable images = new Hashtable ();
		try
		{
			FileInputStream fis = new FileInputStream(jarFile);
			BufferedInputStream bis = new BufferedInputStream(fis);	
			ZipInputStream zis = new ZipInputStream(bis);	
			ZipEntry ze = null;
			Vector images_content = new Vector ();
			while((ze = zis.getNextEntry()) != null) 
			{			
				String filename = ze.getName();
				
				// Matching uses the suffix rule of supportsFileExtension, so any name ending in a
				// JPEG suffix, png or gif is taken regardless of case.
				if (ImagerGlobal.supportsFileExtension(JPG_FILTER.exts, filename, true) || 
					ImagerGlobal.supportsFileExtension(PNG_FILTER.exts, filename, true) || 
					ImagerGlobal.supportsFileExtension(GIF_FILTER.exts, filename, true))
				{
					try{
						// Reads the current entry to its end in 1 KB chunks; ZipInputStream
						// returns -1 at the end of the entry, not the end of the file.
						final byte[] content = new byte[1024];
						final ByteArrayOutputStream baos = new ByteArrayOutputStream();					
						while(true) {
							final int read = zis.read(content);
							if(read < 0) break;
							baos.write(content, 0, read);
						}
						final byte[] bytes = baos.toByteArray();
						ImageIcon imgIcon = new ImageIcon(bytes);
						
						// The longer side is set to its limit and the other is passed as -1, so
						// getScaledInstance keeps the aspect ratio. Example: 300x200 with limits
						// 100x100 becomes 100x67; a square image uses the width limit.
						if (imgIcon.getIconHeight() > maxHeight || imgIcon.getIconWidth() > maxWidth)
						imgIcon = new ImageIcon(imgIcon.getImage().getScaledInstance (
							imgIcon.getIconWidth()  >= imgIcon.getIconHeight() ? maxWidth  : -1,
							imgIcon.getIconWidth()  < imgIcon.getIconHeight() ? maxHeight : -1, 
							Image.SCALE_SMOOTH));	
						
						images.put(filename, imgIcon);
					} catch (IOException exc){}				
				}				
			}
			zis.close();
			fis.close();
		} catch (Exception exc) {
			// Any failure, including a missing jar, discards the images already read and returns
			// null.
			return null;
		}		
		return images;
	}
	
	//Reads the named image entry from a jar file
	public static Image readImageFromJar (String jarFile, String filename)
	{		
		// Stops at the first entry whose name equals filename exactly; the result stays null if
		// none matches or any exception occurs.
		Image image = null;
		try
		{
			FileInputStream fis = new FileInputStream(jarFile);
			BufferedInputStream bis = new BufferedInputStream(fis);	
			ZipInputStream zis = new ZipInputStream(bis);	
			ZipEntry ze = null;
			Vector images_content = new Vector ();
			while((ze = zis.getNextEntry()) != null)
			{			
				if (filename.equals(ze.getName()))
				{
					final byte[] content = new byte[1024];
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();					
					while(true) {
						final int read = zis.read(content);
						if(read < 0) break;
						baos.write(content, 0, read);
					}
					final byte[] bytes = baos.toByteArray();
					image = Toolkit.getDefaultToolkit().createImage(bytes);
					// A throwaway Frame serves only as the MediaTracker's component, so the image
					// is fully loaded before it is returned.
					image = getImage(image, new Frame());
					break;
				}
			}
			zis.close();
			fis.close();
		} catch (Exception exc) {}		
		return image;
	}
	
	/**
	 * With ignoreCase set, an extension matches either exactly or as a suffix of the name, e.g.
	 * "PHOTO.JPG" against "jpg".
	 */
	public static boolean supportsFileExtension (String[] EXTS, String fileExtension, boolean ignoreCase){
		for (int i=0; i < EXTS.length; i++)
		{
			if (ignoreCase) 
			{
				if (EXTS[i].equalsIgnoreCase (fileExtension)) return true;
				else if (fileExtension.toLowerCase().endsWith(EXTS[i].toLowerCase())) return true;
			}
		}
		return false;
	}
	
	/**
	 * Deep copy made by serializing to bytes and reading them back, so every reachable field must
	 * be serializable; returns null on any failure.
	 */
	public static Object getClone (Serializable s) {
          Object clone = null;
          try {
            // Write the object out to a byte array
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
            ObjectOutputStream oos = new ObjectOutputStream(dos);
            oos.writeObject(s);
         
            // Read it back again
            ByteArrayInputStream bais =
              new ByteArrayInputStream(baos.toByteArray());
			DataInputStream dis = new DataInputStream(bais);
            // Classes are resolved through the loader of the object, which may be a plug-in's.
            ObjectInputStream ois = new ObjectInputStream(dis) {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                    return Class.forName(desc.getName(), false, s.getClass().getClassLoader());
                }
            };
           
			clone = ois.readObject();
          } catch (Exception e) {
		  	e.printStackTrace();
			clone = null;
		  }
          return clone;
    }
	
	public static int getAppType()
	{
		return Shear.getVersion();
	}
	
	/**
	 * Prints to standard output; each reader format name is also tried as a file suffix, so names
	 * that are not suffixes print no provider line.
	 */
	public static void listImageIOServiceProviders(){
		System.out.println("Registered image formats and their providers");
		String list[] = ImageIO.getReaderFormatNames();
		for (int i=0; i<list.length; i++) {
			String format = list[i];
			Iterator providers = ImageIO.getImageReadersBySuffix(format);
			while (providers.hasNext())
			{
				ImageReader ir = (ImageReader)providers.next();
				ImageReaderSpi irs = ir.getOriginatingProvider();
				System.out.println(" o " + format + " ("
				+ irs.getDescription(Locale.getDefault())
				+ ") by " + irs.getVendorName());
			}
		}
	}
}
