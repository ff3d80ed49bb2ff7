/*
 * Adds a drop shadow to an image along its right and bottom edges. The canvas is enlarged by a
 * twentieth of each dimension and filled white. A horizontal black-to-white gradient fills the
 * right strip, and a vertical one fills the bottom strip through a slanted clip. The original
 * image is then drawn over the top-left corner.
 */
package imager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

public class ShadowBorder{
	public ShadowBorder(){
	}

	public Image createBorderedImage(Image p_Image){
		int width = p_Image.getWidth(null);
		int height = p_Image.getHeight(null);
		// For example, a 400×300 image gives a 20×15 shadow and a 420×315 canvas; sides under 20
		// pixels give no shadow on that side.
		int shadowWidth = width/20;
		int shadowHeight = height/20;

		BufferedImage newImage = ImagerGlobal.getBufferedImage(width+shadowWidth, height+shadowHeight);
		Graphics2D g = (Graphics2D) newImage.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0,0,newImage.getWidth(),newImage.getHeight());
		GradientFill gradientFill = new GradientFill(width, shadowHeight, Color.black, width+shadowWidth, shadowHeight , Color.white, false);
		gradientFill.fillGradient(newImage, width, shadowHeight, width+shadowWidth, height+shadowHeight);
		int pointsX[] = {shadowWidth, width , width+shadowWidth, shadowWidth };
		int pointsY[] = {height, height , height+shadowHeight, height+shadowHeight };
		gradientFill = new GradientFill(0, 0, Color.black, 0, shadowHeight, Color.white, false);
		// The clip runs from (shadowWidth,height) to (width,height), then diagonally to the
		// bottom-right corner, so the bottom shadow starts inset and meets the right strip at a
		// slant.
		g.setClip(new Polygon(pointsX,pointsY, pointsX.length));

		// A BufferedImage of height 0 cannot be created, so images under 20 pixels tall skip the
		// bottom shadow.
		if (shadowHeight > 0){
			Image tmp = new BufferedImage(width,shadowHeight,BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = (Graphics2D) tmp.getGraphics();
			g2d.setColor(Color.white);
			g2d.fillRect(0,0,tmp.getWidth(null), tmp.getHeight(null));
			gradientFill.fillGradient(tmp);
			g.drawImage(tmp, shadowWidth, height, null);
		}
		// The clip is cleared so the original is drawn in full.
		g.setClip(null);
		g.drawImage(p_Image, 0,0,null);
		return newImage;
	}
}
