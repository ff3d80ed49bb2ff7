/*
 * A BufferedImage that can carry an optional transparent colour and survive serialization. On
 * writing, writeReplace puts a SerializedForm in its place, holding the width, height, type, raw
 * raster data and transparent colour. On reading, readResolve builds a fresh image of the same
 * size and type and copies the data and colour back.
 */
package imager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.Serializable;

final class SerializableBufferedImage extends BufferedImage implements Serializable{
	Color transparentColor;
	SerializableBufferedImage(){
		// With no arguments it makes a 200×200 RGB image.
		super(200,200,BufferedImage.TYPE_INT_RGB);
	}

	SerializableBufferedImage(int p_X, int p_Y, int p_Type, IndexColorModel p_colorModel){
		super(p_X, p_Y, p_Type, p_colorModel);
	}

	SerializableBufferedImage(int p_X, int p_Y, int p_Type){
		super(p_X, p_Y, p_Type);
	}

	public Color getTransparentColor(){
		return transparentColor;
	}

	public void setTransparentColor(Color p_TransparentColor){
		transparentColor = p_TransparentColor;
	}

	/**
	 * BufferedImage cannot be read back by serialization, so the size, type, raster data and
	 * transparent color are written in the image's place, and the image is rebuilt from them.
	 */
	private Object writeReplace(){
		return new SerializedForm(this);
	}

	static final class SerializedForm implements Serializable{
		int width, height, type;
		Object data;
		Color transparentColor;

		SerializedForm(SerializableBufferedImage image){
			width = image.getWidth();
			height = image.getHeight();
			type = image.getType();
			// A null array makes the raster allocate one of its transfer type, for example an int
			// array of width×height for TYPE_INT_RGB.
			data = image.getRaster().getDataElements(0, 0, width, height, null);
			transparentColor = image.transparentColor;
		}

		private Object readResolve(){
			SerializableBufferedImage image = new SerializableBufferedImage(width, height, type);
			// Same size and type as when written, so the saved elements fit the new raster one for
			// one.
			image.getRaster().setDataElements(0, 0, width, height, data);
			image.transparentColor = transparentColor;
			return image;
		}
	}
}
