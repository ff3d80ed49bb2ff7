package imager;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * TexturePaint subclass marked Serializable and built with the same image and anchor rectangle.
 */
class SerializableTexturePaint extends TexturePaint implements Serializable{
	SerializableTexturePaint(BufferedImage p_Image, Rectangle p_Rect){
		super(p_Image, p_Rect);
	}
}
