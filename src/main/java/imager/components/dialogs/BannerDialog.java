/*
 * Configures a horizontally scrolling text banner and turns it into GIF frames. The constructor
 * replaces the inherited text area with an AnimationPreviewPanel that plays a
 * HorizScrollingTextAnimation. It also adds the animation's own option panel and width, height and
 * text fields, then shows the dialog, which starts the preview. Focus-lost handlers and
 * propertyChange push size, text, font, colour and texture edits into the one shared animation
 * object, so the preview follows them. On OK the animation is reset and rendered into one new
 * image per frame, and the frames are handed to the owning GIFAnimatorFrame.
 */
package imager.components.dialogs;

import imager.AbstractText;
import imager.AlphaFilter;
import imager.FormattedTextField;
import imager.HelpBrowser;
import imager.HorizScrollingTextAnimation;
import imager.ImagerGlobal;
import imager.TextDialog;
import imager.imagefileio.GIF.GIFFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * This is a class for creating the scrolling horizontal text dialog
 *
 */

public class BannerDialog extends TextDialog{
  
  AnimationPreviewPanel animPanel;
  HorizScrollingTextAnimation animation;
  JTextField widthTF;
  JTextField heightTF;
  /**
   * Static, so frame names keep counting across dialogs: 'Scrolling Text 0', 'Scrolling Text 1',
   * and so on.
   */
  private static int counter=0;
  GIFAnimatorFrame gifFrameDialog;
  
  JTextField textfield;
  
  public BannerDialog(GIFAnimatorFrame owner, Vector v,Font f,Color c){
    super(owner,v,f,c);
    gifFrameDialog=owner;
    this.setTitle("Horizontal Scrolling Text Banner Options");
    fontPanel1.setBounds(5,5,280,170);
    animPanel=new AnimationPreviewPanel();
    AbstractText text;
    animation=new HorizScrollingTextAnimation();
    // Starts from the object ImagerGlobal.getClone returns for the selected text, then sets the
    // default string that also fills the text field below.
    text=(AbstractText)ImagerGlobal.getClone(tsp.getSelectedText());
    text.setText("Scrolling Banner");
    animation.setText(text);
    animation.setScrollValue(20);
    animation.setDelay(500);
    animation.setTransparent(false);
    animPanel.setAnimation(animation);
    // The preview panel takes the text area's place in the scroll pane.
    jScrollPane1.remove(jTextArea1);
    jScrollPane1.setViewportView(animPanel);
    animation.setUIPanelBounds(10,180,250,100);
    panel1.add(animation.getUIPanel());
    widthTF=new FormattedTextField(2);
    heightTF=new FormattedTextField(2);
    JLabel jlable=new JLabel("Banner  Width:");
    jlable.setBounds(10,290,80,25);
    jlable.setFont(new Font("Dialog",Font.PLAIN,12));
    panel1.add(jlable);
    panel1.add(widthTF);
    widthTF.setBounds(95,290,40,25);
    jlable=new JLabel("height:");
    jlable.setBounds(155,290,45,25);
    jlable.setFont(new Font("Dialog",Font.PLAIN,12));
    jlable.setOpaque(true);
    panel1.add(jlable);
    panel1.add(heightTF);
    heightTF.setBounds(200,290,40,25);
    
    // The fields start at the panel's default size of 378 by 78.
    widthTF.setText(""+animPanel.getBannerSize().width);
    heightTF.setText(""+animPanel.getBannerSize().height);
    
    // The size is applied only when focus leaves a non-blank field, and each change rebuilds the
    // preview image and resets the animation. Non-numeric text makes Integer.parseInt throw
    // NumberFormatException.
    heightTF.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e){
        if(heightTF.getText().trim().length()>0){
          animPanel.setBannerHeight(Integer.parseInt(heightTF.getText().trim()));
        }
      }
    });
    
    widthTF.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e){
        if(widthTF.getText().trim().length()>0){
          animPanel.setBannerWidth(Integer.parseInt(widthTF.getText().trim()));
        }
      }
    });
    jlable=new JLabel("Text:");
    jlable.setBounds(10,320,30,30);
    panel1.add(jlable);
    textfield=new JTextField("Scrolling Banner");
    textfield.setBounds(40,320,255,30);
    textfield.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e){
        // Blank text is ignored, so the banner keeps its previous string.
        if(textfield.getText().trim().length()>0){
          ((AbstractText)animation.getText()).setText(textfield.getText().trim());
        }
      }
    });
    panel1.add(textfield);
    // setVisible is overridden below, so showing the dialog here also starts the preview thread.
    this.setVisible(true);
  }
  
  
  
  public void propertyChange(PropertyChangeEvent evt){
    super.propertyChange(evt);
    // A new selection or a text-property change rebuilds the banner text from the event value. It
    // then re-applies the dialog's colour, its texture (none when the first radio button is
    // selected), its font and any typed string, so the user's settings survive.
    if(evt.getPropertyName().equals("Selected Text Changed")
        || evt.getPropertyName().equals(AbstractText.TEXT_PROPERTIES_CHANGED)){
      AbstractText text=(AbstractText)ImagerGlobal.getClone((AbstractText)evt.getNewValue());
      text.setColor(m_ColorPanel.getBackground());
      text.setTexture((jRadioButton1.isSelected())?null:m_TexturePanel.getTexture());
      text.setFont(this.fontPanel1.getSelectedFont());
      if(this.textfield.getText().trim().length()>0){
        text.setText(textfield.getText());
      }
      animation.setText(text);
    }else 
      if(evt.getPropertyName().equals("Texture Changed")||evt.getPropertyName().equals("texture changed")){
        ((AbstractText)animation.getText()).setTexture((TexturePaint)evt.getNewValue());
      }else 
        if(evt.getPropertyName().equals("Font Changed")){
          // A null font leaves the current font in place.
          if(evt.getNewValue()!=null){
            ((AbstractText)animation.getText()).setFont((Font)evt.getNewValue());
          }
        }else 
          if(evt.getPropertyName().equals("Text Color Changed")){
            ((AbstractText)animation.getText()).setColor((Color)evt.getNewValue());
            ((AbstractText)animation.getText()).setTexture(null);
          }
  }
  
  
  protected void m_OkButton_actionPerformed(ActionEvent e) {
    // Texture mode with no texture chosen shows an error and returns before any frames are made.
    if(jRadioButton2.isSelected()){
      if(m_TexturePanel.getTexture()==null){
        JOptionPane.showConfirmDialog(this,"You must select a texture file or enable text color!","Text Option Error",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // The frame count depends on the banner size. Above 15 frames only a Yes answer continues, and
    // any other answer returns without generating.
    int numFrames=animation.getNumFrames(animPanel.getBannerSize());
    if(numFrames>15){
      if(JOptionPane.showConfirmDialog(this,"The number of frames to be generated is "+numFrames
        +"\n which is a high number. The resulting animated GIF "
        +"\nbanner may be of a large size and the generation will "
        +"\ntake some time. If you want to reduce the number of frames, "
        +"\n increase the scroll value or decrease the banner width."
        +"\n Do you want to continue the operation? press 'Yes' if you do want to."
        +"\n Or if you want to modify the configurations press 'No'. ","Frame Generation Warning",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION) return;
    }
    // Stops the preview and resets the animation, so generation starts from the animation's reset
    // state.
    animPanel.stopAnimate();
    BufferedImage image=null;
    GIFFrame[] gifFrames=new GIFFrame[numFrames];
    Graphics g;
    animation.reset();
    for(int i=0;i<numFrames;i++){
      // A new image on each pass, so each GIFFrame is given its own image.
      image=ImagerGlobal.getBufferedImage(animPanel.getBannerSize().width,animPanel.getBannerSize().height);
      g=image.getGraphics();
      gifFrames[i]=new GIFFrame();
      gifFrames[i].setDelay(animation.getDelay());
      // Transparent banners fill the frame with AlphaFilter.TRANSPARENTCOLOR and record that same
      // colour as the frame's transparent colour.
      if(animation.isTransparent()){
        gifFrames[i].setTransparentColor(AlphaFilter.TRANSPARENTCOLOR);
        g.setColor(AlphaFilter.TRANSPARENTCOLOR);
        g.fillRect(0,0,image.getWidth(),image.getHeight());
      }
      animation.animate(g,new Rectangle(image.getWidth(),image.getHeight()));
      gifFrames[i].setImage(image);
      gifFrames[i].setFrameName("Scrolling Text "+counter);counter++;
    }
    // Hiding through the overridden setVisible also stops the preview.
    this.gifFrameDialog.setGIFFrames(gifFrames);
    this.setVisible(false);
  }
  
  public void setVisible(boolean show){
    // Showing starts the preview thread and hiding stops it, before the dialog itself changes
    // visibility.
    if(show==true){
      animPanel.startAnimation();
    }else{
      animPanel.stopAnimate();
    }
    super.setVisible(show);
  }
  
  protected void helpButton_actionPerformed(ActionEvent e){
    try
    {
      // The help browser is created on first use and reused afterwards.
      if(m_Help==null){
        m_Help=new HelpBrowser(this,"Banner Wizard Dialog",null,"BannerWizard.htm");
      }
    }catch(Exception ee){
      ee.printStackTrace();
    }
    m_Help.setVisible(true);
  }
}
