/*
 * Holds a set of stamp images and one display scale. It previews the first image centred in a box,
 * and on a mouse release stamps a randomly chosen image from the set centred on the pointer. Both
 * drawings are scaled by the display ratio. Images come from the constructor or setImages. In
 * "jar" mode, setImages resolves each name as a class resource and blocks until that image has
 * loaded.
 */
package imager;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.net.URL;

public class StampSet implements Drawable{
  Image[] images;
  Rectangle bounds;
  /**
   * 1 means natural size; the palette slider sets values from 0.01 to 3.01.
   */
  float displayRatio = 1;

  public StampSet() { }

  public StampSet(Image[] images) {
    this.images = images;
  }

  public void setImages(Image[] images) {
    this.images = images;
  }

  public void setDisplayRatio(float displayRatio) {
    this.displayRatio = displayRatio;
  }

  public float getDisplayRatio() {
    return displayRatio;
  }

  public void setImages(String mode, String[] images) throws Exception {
    // Any other mode leaves the current images untouched.
    if (mode.equalsIgnoreCase("jar")) {
      Image im = null;
      this.images = new Image[images.length];
      // MediaTracker needs a component to track against, so a new Frame is created just for that.
      MediaTracker mt = new MediaTracker(new Frame());
      for (int i=0;i<images.length;i++) {
        URL url = this.getClass().getResource(images[i]);
        // A resource found neither in a jar nor as a plain file leaves its slot null, and a
        // missing resource throws because the URL is null.
        if (url.getProtocol().equals("jar") || url.getProtocol().equals("file"))
          this.images[i] = Toolkit.getDefaultToolkit().getImage(url);
        mt.addImage(this.images[i], i);
        // Waiting on each ID in turn loads the images one at a time, so their sizes are known
        // before they are drawn.
        mt.waitForID(i);
      }
    }
  }

  public void draw(Graphics2D g2, java.awt.Rectangle bounds, boolean activehighighting) {
    if (images == null)
      return;

    // Only the first image is previewed. With ratio 0.5, an 80x60 image and a 100x100 box at the
    // origin, it is drawn at 40x30 from (30,35).
    int displayWidth = (int)(getDisplayRatio()*images[0].getWidth(null));
    int displayHeight = (int)(getDisplayRatio()*images[0].getHeight(null));

    g2.drawImage(images[0], bounds.x+bounds.width/2-displayWidth/2, bounds.y+bounds.height/2-displayHeight/2, displayWidth, displayHeight, null);
  }

  public void draw(Graphics graphic, int x, int y) {
    if (images == null)
      return;

    // Math.random is below 1, so the index runs from 0 to length-1; with 3 images, 0.7 gives 2.1,
    // which becomes 2.
    Image im = images[(int)(Math.random()*images.length)];
    int displayWidth = (int)(getDisplayRatio()*im.getWidth(null));
    int displayHeight = (int)(getDisplayRatio()*im.getHeight(null));

    Graphics2D g2 = (Graphics2D)graphic;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.drawImage(im, x - displayWidth/2, y - displayHeight/2, displayWidth, displayHeight, null);
  }

  public Image getDefaultImage() {
    return (images != null ? images[0] : null);
  }

  public Rectangle getBounds(Graphics graphic) {
    // Bounds are computed once, at the origin, from the first image's unscaled size, and later
    // ratio changes do not alter the cached rectangle.
    if (bounds == null)
      if (images != null && images[0]!= null)
        bounds = new Rectangle(images[0].getWidth(null), images[0].getHeight(null));
    return bounds;
  }

  public void mouseReleased(Graphics graphic, int x, int y) {
    // Stamping happens on release, the only mouse event this class reports as supported.
    draw(graphic, x, y);
  }

  public void mousePressed(Graphics graphic, int x, int y) { }
  public void mouseDragged(Graphics graphic, int x, int y) { }
  public void mouseClicked(Graphics graphic, int x, int y) { }

  public String getName() { return "Stamp"; }

  /////////////////////////////////////////////////////////////////////////////
  // Constants for Mouse Events

  public static int MOUSEPRESS = 0;
  public static int MOUSERELEASE = 1;
  public static int MOUSECLICK = 2;
  public static int MOUSEDRAG = 3;

  public boolean isMouseEventSupported(int event) {
    if (event == StampSet.MOUSERELEASE)
      return true;
    return false;
  }
}
