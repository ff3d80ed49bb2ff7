/*
 * Serializable pixel dump of one undo image: w*h ARGB ints row by row, written by SaveImageThread.
 */
package imager;

import java.io.Serializable;

class JPhotoImage implements Serializable
{
	public int[] pixels;
	public int w;
	public int h;
}
