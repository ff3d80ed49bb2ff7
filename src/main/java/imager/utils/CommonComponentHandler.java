package imager.utils;

import imager.TextureListPanel;
import imager.TexturePanel;

import java.awt.Component;

/**
 * public utility class that handles creating and getting common state components
 *
 */
public class CommonComponentHandler {

	private static TextureListPanel textureListPanel;

	/**
	 * Get/Create and initialize the TextureListPanel
	 */
	public static TextureListPanel getTexturePanel(Component parentComp, TexturePanel texturePanel) {

		// The panel is built once with the first caller's parent component. Later calls ignore
		// parentComp and only rebind the texture panel, so every caller shares one instance.
		if( textureListPanel == null ) {

			textureListPanel = new TextureListPanel(parentComp, texturePanel);
		}
		else {
			textureListPanel.setTexturePanel(texturePanel);
		}
		return textureListPanel;
	}
}
