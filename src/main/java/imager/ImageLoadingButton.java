/*
 * A button with an open icon. When clicked, it shows the shared open-image file chooser with the
 * given approve text and loads the chosen file into its ImageWrapper.
 */
package imager;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;

public final  class ImageLoadingButton extends JButton implements ActionListener{
	ImageWrapper owner;
	String buttonString;
	public ImageLoadingButton(ImageWrapper owner,String buttonString){
		this(owner);
		this.buttonString = buttonString;
	}
	public ImageLoadingButton(ImageWrapper owner){
		super();
		this.owner = owner;
		setIcon(ImagerGlobal.loadIcon("resources/open.gif",this));
		addActionListener(this);
		Font f = getFont();
        String str = f.getName();
        // Rebuilds the font with the same name and size, in plain style.
        setFont(new Font(str,f.PLAIN,f.getSize()));  
	}
	public void actionPerformed(ActionEvent events){
		ImagerGlobal.OpenImageFileChooser.getCurrentDirectory();
		if (ImagerGlobal.OpenImageFileChooser.showDialog(this,buttonString)
				 == JFileChooser.APPROVE_OPTION) {
			// Because run is called directly, loading happens on the calling thread. Only after it
			// finishes is the chooser's directory moved to the chosen file's folder, where the
			// next dialog then opens.
			new ImageLoadingThread(ImagerGlobal.OpenImageFileChooser.getSelectedFile(),owner).run();
			ImagerGlobal.OpenImageFileChooser.setCurrentDirectory(ImagerGlobal.OpenImageFileChooser.getSelectedFile().getParentFile());
		}
	
	}
}
