package imager.imagefileio.XPM;

import java.awt.Image;
import java.io.File;

import org.apache.commons.imaging.Imaging;

/**
 * X PixMap reading, handed on to commons-imaging.
 */
public class Xpm {

    public static Image getXPM(String path) throws Exception {
        // Imaging detects the format from the content, so other formats it knows are read too.
        return Imaging.getBufferedImage(new File(path));
    }
}
