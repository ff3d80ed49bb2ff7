/*
 * Previews an Animation by drawing it into an offscreen ARGB image on a background thread and
 * painting that image centred in the panel. startAnimation builds the image if needed, resets the
 * animation and starts a thread that loops in run while the animate flag is set. Each pass draws
 * one step while holding a lock on the animation, then repaints and sleeps for the animation's
 * delay. stopAnimate clears the flag, so the loop ends after its current pass. Resizing rebuilds
 * the image and resets the animation, so setAnimation must be called before any size change or
 * start.
 */
package imager.components.dialogs;

import imager.Animation;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that previews an animation by drawing it repeatedly in its own thread.
 */

public class  AnimationPreviewPanel extends JPanel implements Runnable{
  
  private BufferedImage image;
  private Animation animation;
  private boolean animate=true;
  Dimension bannerSize;int counter=0;
  
  AnimationPreviewPanel(){
    super();
    bannerSize=new Dimension(378,78);
  }
  
  public void startAnimation(){
    if(image==null)createImage();
    animate=true;
    animation.reset();
    Thread t=new Thread(this);
    t.start();
  }
  
  
  public void run(){
    while(animate){
      if(animation!=null && image!=null){
        try{
          synchronized(animation){
            Graphics g=image.getGraphics();
            if(animation.isTransparent() ){
              g.setColor(getBackground());
              g.fillRect(0,0,image.getWidth(),image.getHeight()); 
            }
            animation.animate(g,new Rectangle(image.getWidth(),image.getHeight()));
          }
          repaint(); 
          Thread.sleep(animation.getDelay());                                
        }catch(Exception ex){
          ex.printStackTrace();
        }
      }else{
        // With no animation or image the thread ends, and only a new startAnimation call restarts
        // drawing.
        break;
      }
    }
  }
  
  
  public void stopAnimate(){
    animate=false;
  }
  
  public void paint(Graphics g){
    g.setColor(getBackground());
    g.fillRect(0,0,getWidth(),getHeight());
    if(image!=null){
      // Centres the banner: in a 400x100 panel the default 378x78 image is drawn at (11,11).
      g.drawImage(image,(getWidth()-bannerSize.width)/2,(getHeight()-bannerSize.height)/2,this);
    }
  }
  
  
  public Animation getAnimation(){return animation;}
  
  public void setAnimation(Animation anim){this.animation=anim;}
  
  public Dimension getBannerSize(){return bannerSize;}
  
  public void setBannerSize(Dimension dim){
    bannerSize=dim;
    createImage();
  }
  
  public void setBannerWidth(int width){
    bannerSize.width=width;
    createImage();
  }
  
  public void setBannerHeight(int height){
    bannerSize.height=height;
    createImage();
  }
  
  private void createImage(){
    image=new BufferedImage(bannerSize.width,bannerSize.height,BufferedImage.TYPE_INT_ARGB);
    animation.reset();
  }

}
