package imager.utils;

import imager.ImagerGlobal;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

/**
 * Collection of utility methods that help to perform some of the more complicated/
 * simple image operations.
 */
public class ImageOpUtils {

	/**
	 * Crops the given source image using an image filter based on the given rect parameters
	 * @param srcImage source image to crop
	 * @param x left position to crop
	 * @param y top position to crop
	 * @param width width to crop
	 * @param height height to crop
	 * @param comp use this component to create the Image from the filtered ImageProducer
	 * @return the cropped image
	 */
	public static Image createCroppedImage( Image srcImage,  int x, int y, int width, int height, Component comp ) {

        // The crop runs through a FilteredImageSource so the source image is left untouched. The
        // component turns the filtered producer into a new Image.
        return ImagerGlobal.getImage( comp.createImage( new FilteredImageSource(srcImage.getSource(), new CropImageFilter(x, y, width, height))), comp);
	}

	/**
	 * Returns the given source image cropped to the given Dimension...this will create a centrally cropped
	 * image based on the Dimension
	 * @param srcImage the image to centrally crop
	 * @param centralCropDimension centrally crop the given image to this Dimension
	 * @param comp use this Component to create the Image from the filtered ImageProducer
	 * @return the centrally cropped Image
	 */
	public static Image createCentrallyCroppedImage( Image srcImage, Dimension centralCropDimension, Component comp ) {

		// if the dimension is at least as big as the src image, return the image
		if( centralCropDimension.width >= srcImage.getWidth(null) && centralCropDimension.height >= srcImage.getHeight(null) ) return srcImage;


		// centrally crop x,y, width and height
		int x = 0, y = 0, width = srcImage.getWidth(null), height = srcImage.getHeight(null);
		// Each axis is cropped on its own. An axis that already fits keeps offset 0 and its full
		// source extent, so only the oversized direction shrinks.
		if( centralCropDimension.width < srcImage.getWidth(null) ) { 
			// Integer division floors the offset. For example, a 101-wide source cropped to 60
			// gives x = 20, so the odd extra pixel is dropped on the right.
			x = (srcImage.getWidth(null) - centralCropDimension.width) / 2;
			width = centralCropDimension.width;
		}
		if( centralCropDimension.height < srcImage.getHeight(null) ) {
			y = (srcImage.getHeight(null) - centralCropDimension.height) / 2;
			height = centralCropDimension.height; 
		}

		// Here at least one axis is smaller than the source, so the result is a real sub-rectangle
		// centred on the source.
		return ImageOpUtils.createCroppedImage(srcImage, x, y, width, height, comp);
	}


}
