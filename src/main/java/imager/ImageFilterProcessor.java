package imager;

import java.awt.image.ColorModel;

public abstract class ImageFilterProcessor extends DefaultImageFilter{
		/** This is the way ImageFilters work.Modern filters depend on the
		 * functionality provided by the setPixels() method.
		 * You should not overide this method,unless otherwise stated. The
		  * setPixels() method is implemented so that it calls the processPixels()
		  * method.
		  */
		public int filterRGB(int red,int green,int blue,int x,int y){
		  	return DefaultImageFilter.getPixel(red,green,blue);
		  }



		/**
		 * Splits the packed pixel into channels and hands them to the five-argument filterRGB,
		 * which subclasses override.
		 */
		public int filterRGB(int x,int y,int pixel){
			return filterRGB(DefaultImageFilter.getRed(pixel),
		  		 		DefaultImageFilter.getGreen(pixel),
		  		 		DefaultImageFilter.getBlue(pixel),
		  		 		x,y);
		 }

		  /** This method can be overriden but it is advisable that it is not done.
		   *  This implementation passes the pixels to processPixels().
		   */
		  public void setPixels(int x,int y,int w,int h, ColorModel model,int[] pixels,
		  					  int offset,int scansize)
		  {
				  // The result of processPixels is discarded here, so the pixels delivered to the
				  // consumer are left as they came in.
				  processPixels(pixels,w,h);
		   }

		 /** This is the method you should overide if you are implementing
		  *  nxn filters.
		  */
		  public int[] processPixels(int[] pixels,int width, int height){
					 int[] newPixels = new int[pixels.length];
					 for(int i=0;i<pixels.length;i++){
						newPixels[i] = filterRGB(i%width,1+i/width,pixels[i]);
						// Progress is updated once per row; for a 100x50 image, i=2500 gives
						// 2500*100/5000 = 50 percent.
						if (i%width==0){
								setPercentProgress(i*100/(width*height));
							}
					 }
					return newPixels;
		   }

		   private int getCorrectValue(int value){
		 	return Math.max(0,Math.min(value,255));
		   }
}
