/*
 * Reads the layers of a PSD file through PSDReader into a static image array and paints them in a
 * 500x500 window. The constructor shows the frame first, loads the layers, then calls repaint so
 * that paint draws the filled array.
 */
package imager.imagefileio.PSD;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public class PSDLoader extends JFrame{
    static Image image;
    static Image[] images;
    PSDLoader(){
        this.setSize(500,500);
        this.setVisible(true);
        images=getImages("C:\\shigu.psd");
        this.repaint();
    }
   
    public static Image[] getImages(String location){
        PSDReader psdreader = new PSDReader();
        psdreader.read(location);
        int numframes = psdreader.getFrameCount();
        // Assigns the static field as well as returning it, so paint sees the new layers even if
        // the caller ignores the result.
        images=new Image[numframes];
        Image pic=null;
        for (int i = 0; i < numframes; i++) {
            BufferedImage layer=psdreader.getLayer(i);
            System.out.println("image "+i+" =null?"+(layer==null));
            psdreader.getLayerOffset(i);
            images[i]=layer;
            System.out.println("image "+i+" =null?"+(images[i]==null));
        }
        System.out.println("images="+images.length);
        return images;
    }
   
    public void paint(Graphics g){
        if (images == null || (image == null && images.length==0))
            return;
        int x=10;
        int y=10;
        for (int i = 0; i < images.length; i++) {
            System.out.println("i="+i);
            g.drawImage(images[i], x, y, this);
            // Cascades the layers diagonally: layer 0 sits at (10,10), layer 1 at (60,60) and
            // layer 2 at (110,110).
            x=x+50;
            y=y+50;
        }
    }
    public static void main(String[] args){
        new PSDLoader();
    }
}
