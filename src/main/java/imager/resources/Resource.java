package imager.resources;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the program's resources from /imager/resources/ on the class path.
 */
public class Resource {

    private static URL getURL(String name) {
        // The leading slash makes the path absolute on the class path, independent of this class's
        // package.
        return Resource.class.getResource("/imager/resources/" + name);
    }

    /**
     * The image, or null when there is no such resource.
     */
    public static Image getImage(String name) {
        URL url = getURL(name);
        // Toolkit loads the image in the background, so it may not be ready on return. The
        // ImageIcon below waits for its image.
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    public static ImageIcon getIconResource(String name) {
        URL url = getURL(name);
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * The text of the resource, read as UTF-8.
     */
    public static String loadFileContents(String name) throws IOException {
        URL url = getURL(name);
        if (url == null)
            throw new IOException("Resource not found: " + name);
        InputStream in = url.openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end, and with a non-empty buffer it never returns 0.
            for (int n; (n = in.read(buf)) > 0;)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
