package imager.imagefileio.TIFF.enhanced.tiff;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * TIFF reading, page by page, handed on to the JDK's TIFF reader.
 */
public class Tiff {

    private ImageReader reader;

    public void readInputStream(InputStream in) throws IOException {
        // The stream stays open after this call because getImage reads pages from it later.
        ImageInputStream iis = ImageIO.createImageInputStream(in);
        Iterator it = ImageIO.getImageReadersByFormatName("tiff");
        if (!it.hasNext())
            throw new IOException("No TIFF reader");
        reader = (ImageReader) it.next();
        reader.setInput(iis);
    }

    /**
     * The page's image, or null when the stream holds no such page or can't be decoded.
     */
    public Image getImage(int page) {
        try {
            // Also null before readInputStream has been called, or for a page past the last, since
            // every exception is caught here.
            return reader.read(page);
        } catch (Exception e) {
            return null;
        }
    }
}
