/*
 * Label that shows one image, loaded through ImagerGlobal from the given file name, inside a
 * raised bevel border and sized to that image.
 */
package imager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/* class SplashPanel
 * Purpose: splash panel
 */
final class SplashPanel
	extends JLabel {
	Image icon;
	Image im;
	Border border1;

	SplashPanel(String imfile) {
		icon = ImagerGlobal.loadImage(imfile, this);
		setIcon(new ImageIcon(icon));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The preferred size is the image's own pixel size, which SplashScreen uses to size its
		// window.
		setPreferredSize(
			new Dimension(icon.getWidth(null), icon.getHeight(null)));
	}

	private void jbInit()
		throws Exception {
		// Raised bevel with a white highlight and gray shadow tones.
		border1 =
			BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder(
					BevelBorder.RAISED,
					Color.white,
					new Color(220, 200, 200),
					new Color(93, 93, 93),
					new Color(134, 134, 134)),
				border1);
		setBorder(border1);
	}
}
