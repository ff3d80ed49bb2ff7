package imager.imagefileio.PSD;

import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Photoshop document reading, handed on to the TwelveMonkeys PSD reader: frame 0 is the merged
 * picture, the others are the layers.
 */
public class PSDReader {

    private final List<BufferedImage> frames = new ArrayList<BufferedImage>();
    private final List<Point> offsets = new ArrayList<Point>();

    /**
     * Reads the file. On failure the reader holds no frames, and getImage gives null.
     */
    public void read(String path) {
        // Both lists are emptied first so that a repeated read doesn't add to the last one.
        frames.clear();
        offsets.clear();
        try (ImageInputStream iis = ImageIO.createImageInputStream(new File(path))) {
            // With no PSD reader on the class path, next() throws and the catch below takes it.
            ImageReader reader = ImageIO.getImageReadersByFormatName("psd").next();
            reader.setInput(iis);
            // true lets the reader scan the whole file to count the images.
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++)
                frames.add(reader.read(i));
            // the layers' places, from the LayerInfo elements of the reader's native metadata
            offsets.add(new Point());
            javax.imageio.metadata.IIOMetadata meta = reader.getImageMetadata(0);
            NodeList layers = ((org.w3c.dom.Element) meta.getAsTree(meta.getNativeMetadataFormatName()))
                    .getElementsByTagName("LayerInfo");
            for (int i = 0; i < layers.getLength(); i++) {
                NamedNodeMap a = layers.item(i).getAttributes();
                offsets.add(new Point(intAttribute(a, "left"), intAttribute(a, "top")));
            }
            reader.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int intAttribute(NamedNodeMap attributes, String name) {
        Node n = attributes.getNamedItem(name);
        // A missing attribute counts as 0. A non-numeric one throws and ends read in its catch.
        return n == null ? 0 : Integer.parseInt(n.getNodeValue());
    }

    public Image getImage() {
        return frames.isEmpty() ? null : frames.get(0);
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * Index 0 is the merged picture; an index past the end throws IndexOutOfBoundsException.
     */
    public BufferedImage getLayer(int i) {
        return frames.get(i);
    }

    public Point getLayerOffset(int i) {
        // Past the end of the offsets the result is (0, 0).
        return i < offsets.size() ? offsets.get(i) : new Point();
    }
}
