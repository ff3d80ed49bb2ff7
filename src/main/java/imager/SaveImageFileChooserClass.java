/*
 * Extends an image file chooser with an Options button that opens a JPEG/PNG options dialog, and
 * holds the settings that dialog passes back. Changing the chooser's file filter enables the
 * button only for filters accepting .jpg or .png names. The stored quality value also yields a PNG
 * compression level.
 */
package imager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JButton;

public final class SaveImageFileChooserClass extends ImageFileChooser{
  JPEGOptionsDialog optionbox = new JPEGOptionsDialog(this);
  float m_JPEGCompressionFactor = 50;
  int m_PNGFilter;

  JButton jButton1 = new JButton();
  boolean m_doEncodePNGAlpha = false;

  public SaveImageFileChooserClass() {
    super();

    jButton1.setText("Options");
    panel.add(jButton1);
    jButton1.setToolTipText("Options for JPEG/PNG images" );
    jButton1.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent e){
            jButton1_actionPerformed( e );
          }
        }
    );
  }

  public void setJPEGCompressionFactor(float qual){
    m_JPEGCompressionFactor = qual;
  }

  public float getJPEGCompressionFactor(){
    return m_JPEGCompressionFactor;
  }

  public void setPNGFilter(int filterNum){
    m_PNGFilter = filterNum;
  }

  public int getPNGFilter(){
    return m_PNGFilter;
  }

  public int getPNGCompressionFactor(){
    // The cast binds before the division, so quality 0 to 100 maps in reverse to 10 down to 0: 50
    // gives 10 - 5 = 5, 75.9 gives 10 - 7 = 3, and 100 gives 0.
    return 10 - (int)m_JPEGCompressionFactor/10;
  }

  public boolean encodePNGAlpha(){
    return m_doEncodePNGAlpha;
  }

  public void setEncodePNGAlpha( boolean tmpBool ){
    m_doEncodePNGAlpha = tmpBool;
  }

  /**
   * The description prefix decides whether the options dialog opens at all; for other filters the
   * click does nothing.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    //set options
    if ( this.getFileFilter().getDescription( ).startsWith("JPG") || this.getFileFilter().getDescription( ).startsWith( "PNG" ) ){
      optionbox.setVisible( true, this.getFileFilter().getDescription() );
    }

  }


  /**
   * <code>propertyChange</code>
   *
   * @param evt a <code>PropertyChangeEvent</code>
   */
  public void propertyChange( PropertyChangeEvent evt )
  {

    super.propertyChange(evt);
    String propertyName = evt.getPropertyName();

    try{
      if ( propertyName.equals("fileFilterChanged") )
      {
	// Any exception here, such as a filter that is not an ImageFileFilter or a null new value, is
	// swallowed and the button keeps its previous state.
	ImageFileFilter filefilter = (ImageFileFilter) evt.getNewValue();
	if ( filefilter.accept( new File( ".jpg") ) || filefilter.accept( new File( ".png" ) ) ){
		jButton1.setEnabled( true );
	}
	else{
	  jButton1.setEnabled( false );
	}
      }
    } catch(Exception e){} //silenced

  }

  public JPEGOptionsDialog getOptionDialog(){
    return optionbox;
  }
}
