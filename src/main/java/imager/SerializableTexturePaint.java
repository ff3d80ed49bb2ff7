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

	/**
	 * TexturePaint cannot be read back by serialization, so the image and anchor are written in
	 * the paint's place, and the paint is rebuilt from them.
	 */
	private Object writeReplace(){
		return new SerializedForm(getImage(), getAnchorRect().getBounds());
	}

	static final class SerializedForm implements Serializable{
		BufferedImage image;
		Rectangle anchor;

		SerializedForm(BufferedImage p_Image, Rectangle p_Anchor){
			image = p_Image;
			anchor = p_Anchor;
		}

		private Object readResolve(){
			return new SerializableTexturePaint(image, anchor);
		}
	}
}
