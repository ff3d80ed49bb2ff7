/*
 * Forwards Image I/O read progress to its ImageWrapper as a percentage done. It tells the wrapper
 * the image was not loaded, with null as the cause, when a read is aborted. All other sequence,
 * image and thumbnail events are ignored.
 */
package imager;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

class ImageIOReadProgressListener implements IIOReadProgressListener{
	ImageWrapper m_Owner;
	public ImageIOReadProgressListener(ImageWrapper image){
		this.m_Owner = image;
	}
	public void sequenceStarted(ImageReader source,int minIndex){}

	public void sequenceComplete(ImageReader source){}

	public void imageStarted(ImageReader source,int imageIndex){
	}
	public void imageProgress(ImageReader source,float percentageDone){
		m_Owner.setImageLoadingStatus(percentageDone);
	}
	public void imageComplete(ImageReader source){}

	public void thumbnailStarted(ImageReader source,int imageIndex, int thumbnailIndex){}
	public void thumbnailProgress(ImageReader source,float percentageDone){}
	public void thumbnailComplete(ImageReader source){}
	public void readAborted(ImageReader source){
		m_Owner.imageNotLoaded(null);
	}
}
