/*
 * Writes an image to disk as a version 2 PICT picture holding one 32-bit direct-color pixel map,
 * acting as an AWT image consumer. saveIt opens the output file and starts the image's producer,
 * which then calls back into this object. setDimensions writes the 512-byte header and every
 * opcode up to the pixel data, the setPixels overloads gather each row into three color planes and
 * write it PackBits-compressed, and imageComplete pads the file, writes the end-of-picture opcode
 * and closes it. The stream, the row buffers, the remaining row width and the running byte count
 * are shared across these callbacks, so setDimensions must run before any pixels arrive. Progress
 * and failure are reported as bit flags read back through checkSave.
 */
package imager.imagefileio.PICT;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

// Saves an image as a Macintosh PICT file, consuming the image's pixels
public class PICTImageSaver extends ImageSaverInterface implements Serializable, ImageConsumer {

	// Class's string constants
	public static final String FORMAT_CODE = "PICT";
	public static final String FORMAT_COMPLETE_NAME = "Macintosh PICT";
	public static final String FORMAT_EXTENSION = "pct";

	/**
	 * Transfer mode written after the destination rect of the pixel-map opcode; 0 copies source
	 * pixels over the destination.
	 */
	private final int SRC_COPY = 0;

	/**
	 * The first 512 bytes of the file carry no picture data; setDimensions fills only the first
	 * four with the letters PICT and leaves the rest zero.
	 */
	private final int PICT_NULL_HEADER_SIZE = 512;
	/**
	 * Written as the integer half of each 16.16 fixed-point resolution in the version 2 header,
	 * followed by a zero fraction word.
	 */
	private final int IMAGE_RESOLUTION = 72;
	private final int NBR_BYTES_IN_WORD = 2;
	private final int NBR_BYTES_IN_LONG = 4;

	private final int OP_CLIP_RGN = 0x0001;
	private final int OP_VERSION = 0x0011;
	private final int OP_DEF_HILITE = 0x001e;
	private final int OP_V2_HEADER_OP = 0x0c00;
	private final int OP_DIRECT_BITS_RECT = 0x009a;
	private final int OP_END_OF_PICTURE = 0x00ff;
	private final int OP_VERSION_2 = 0x02ff;
	private final int EXT_VERSION_2_CODE = 0xFFFE;

	/**
	 * Opened by saveIt and written by every callback; closed only in imageComplete.
	 */
	private FileOutputStream writeFileHandle;

	// PICT format-related properties
	private int width, height, rowBytes, saveStatus;
	/**
	 * Running count of bytes written since the start of the file, used only by imageComplete to
	 * decide whether a pad byte is needed. It grows even when a write fails, and it is 636 once
	 * setDimensions finishes.
	 */
	private int byteCount;
	/**
	 * One row in planar order: all reds, then all greens, then all blues, each plane width bytes
	 * long, so width 4 gives RRRRGGGGBBBB.
	 */
	private byte[] scanlineBytes;
	/**
	 * Reused output buffer for compressing one row, sized in setDimensions from the row length.
	 */
	private byte[] packedScanlineBytes;
	/**
	 * Pixels of the current row not yet delivered; the row is written when this reaches 0, and it
	 * is then reset to width.
	 */
	private int scanWidthLeft;

	public String getFormatCode () {
		return FORMAT_CODE;
	}

	public String getFormatString () {
		return FORMAT_COMPLETE_NAME;
	}

	public String getFormatExtension () {
		return FORMAT_EXTENSION;
	}

	/**
	 * Returns false when there is no image, when the file cannot be opened or when the image has
	 * no producer. True only means production was started, because the file is written by the
	 * later callbacks, whose outcome shows up in checkSave.
	 */
	public boolean saveIt () {
		ImageProducer theSource ;

		if ( saveImage == null ) {

			return false;
		}
		// Clears flags left by an earlier save before this one starts.
		saveStatus = 0;
		try {
			writeFileHandle = new FileOutputStream(savePath);
		} catch (IOException theException ) {

			System.out.println("IOException occurred opening FileOutputStream : " + theException);
		}

		if (writeFileHandle == null) {

			return false;
		}

		theSource = saveImage.getSource();
		if ( theSource == null ) {

			return false;
		}

		// Hands this object to the producer, which calls setDimensions, the setPixels overloads
		// and imageComplete in turn; depending on the producer these may run before this call
		// returns or on another thread.
		theSource.startProduction(this);

		return true;
	}

	/**
	 * Bit flags: 1 and 2 once the header is written, 4 after properties arrive, 8 after any
	 * pixels, 0x20 once the image is finished, and 64 after an I/O failure or a failed or aborted
	 * image. A failed write assigns 64 outright, dropping flags set earlier, and later steps OR
	 * their own flags back in.
	 */
	public int checkSave() {

		return saveStatus;
	}

	// ImageConsumer methods
	public void setProperties ( Hashtable props ) {

		// The property contents are ignored; only the fact that they arrived is recorded.
		saveStatus |= 4;
	}

	public void setHints ( int theHints ) {

	}

	public void setColorModel ( ColorModel theModel ) {

	}

	/**
	 * Writes the whole file up to the first row of pixel data. Each field is packed big-endian by
	 * setIntAsBytes and written at once, and a failed write sets the error status while writing
	 * goes on.
	 */
	public void setDimensions ( int theWidth, int theHeight ) {

		byte[] byteBuffer1 = new byte[1];
		byte[] byteBuffer2 = new byte[2];
		byte[] byteBuffer8 = new byte[8];
		byte[] byteBuffer4 = new byte[4];

		width = theWidth;
		height = theHeight;
		// Counting restarts at 0 because the stream was just opened.
		byteCount = 0;

		// Start writing the PICT file
		byte[] nullHeader = new byte[PICT_NULL_HEADER_SIZE];
		nullHeader[0] = 'P';
		nullHeader[1] = 'I';
		nullHeader[2] = 'C';
		nullHeader[3] = 'T';
		// Rest of the zeros have already been initialized there
		try {
			writeFileHandle.write(nullHeader);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += nullHeader.length;

		// Write NUL values for the picture size word
		for (int i = 0; i < byteBuffer2.length; i++) {
			byteBuffer2[i] = 0;
		}
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// Now write the Picture Frame
		setIntAsBytes (0, byteBuffer8, 2, 4); // Left
		// The frame rect holds the top, left, bottom and right words, so a 100x50 image gives 00
		// 00 00 00 00 32 00 64. This buffer is written again unchanged for the header, clip,
		// bounds and both pixel-map rects.
		setIntAsBytes (0, byteBuffer8, 0, 2); // Top
		setIntAsBytes (width, byteBuffer8, 6, 8); // Right
		setIntAsBytes (height, byteBuffer8, 4, 6); // Bottom
		try {
			writeFileHandle.write(byteBuffer8);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer8.length;

		// For opcode 0x0011
		setIntAsBytes (OP_VERSION, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;
        
		// For opcode 0x02ff
		setIntAsBytes (OP_VERSION_2, byteBuffer2, 0, byteBuffer2.length);
		// Together with the preceding version opcode, this word marks the picture as version 2.
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;
        
		// For opcode 0x0c00
		setIntAsBytes (OP_V2_HEADER_OP, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// Extended version 2 opcode ID
		setIntAsBytes (EXT_VERSION_2_CODE, byteBuffer2, 0, byteBuffer2.length);
		// FF FE selects the extended version 2 header, whose fields follow: a reserved word, two
		// resolutions, the source rect and a reserved long.
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// Reserved
		setIntAsBytes (0, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

        // Horizontal resolution (Fixed value)
		setIntAsBytes (IMAGE_RESOLUTION, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		// Fractional part of the resolution
		setIntAsBytes (0, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

        // Vertical resolution (Fixed value)
		setIntAsBytes (IMAGE_RESOLUTION, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		// Fractional part of the resolution
		setIntAsBytes (0, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		// Counts the four resolution words written above in one step.
		byteCount += (2 * NBR_BYTES_IN_LONG);

		// Write the source rect again
		try {
			writeFileHandle.write(byteBuffer8);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer8.length;

		// Reserved
		setIntAsBytes (0, byteBuffer4, 0, byteBuffer4.length);
		try {
			writeFileHandle.write(byteBuffer4);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer4.length;

		// Opcode 0x001e
		setIntAsBytes (OP_DEF_HILITE, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// Opcode 0x0001, clipping region (from the drawing space)
		setIntAsBytes (OP_CLIP_RGN, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		// Now, the size
		setIntAsBytes (10, byteBuffer2, 0, byteBuffer2.length);
		// A region size of 10 covers the size word itself plus the 8-byte rect, so the clip region
		// is a plain rectangle equal to the frame.
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		// Counts the opcode and the size word together.
		byteCount += 2 * byteBuffer2.length;

		// Write the clipping region's bounding rect
		try {
			writeFileHandle.write(byteBuffer8);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer8.length;

		// Will need this to write out the PixMap(s)
		rowBytes = width * 4;

		// Opcode #1: DirectBitsRect
		setIntAsBytes (OP_DIRECT_BITS_RECT, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// baseAddr: 0x000000FF
		setIntAsBytes (255, byteBuffer4, 0, byteBuffer4.length);
		try {
			writeFileHandle.write(byteBuffer4);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer4.length;

		// rowBytes :(where the high order bits of the word serve as flags ...)
		setIntAsBytes (rowBytes, byteBuffer2, 0, byteBuffer2.length);
		// Sets the top bit of the rowBytes word to mark a pixel map. For example, width 100 gives
		// rowBytes 400 (0x0190), which is written as 81 90, and only the low 16 bits of rowBytes
		// fit in the word.
		byteBuffer2[0] |= 0x80; // For PixMap
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// Write out the bounding box
		try {
			writeFileHandle.write(byteBuffer8);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer8.length;

        // pmVersion: always 0
		setIntAsBytes (0, byteBuffer2, 0, byteBuffer2.length);
 		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// packType: 4 (each color component packed separately)
		setIntAsBytes (4, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// packSize : 0
		setIntAsBytes (0, byteBuffer4, 0, byteBuffer4.length);
		try {
			writeFileHandle.write(byteBuffer4);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer4.length;

        // hRes : Fixed values 72,0
		setIntAsBytes (72, byteBuffer2, 0, byteBuffer2.length);
	 	try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		
		// Zero fraction word completing the fixed-point horizontal resolution.
		setIntAsBytes (0, byteBuffer2, 0, byteBuffer2.length);
 		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		
		// vRes: Fixed values 72,0
		setIntAsBytes (72, byteBuffer2, 0, byteBuffer2.length);
	 	try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		setIntAsBytes (0, byteBuffer2, 0, byteBuffer2.length);
 		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		// Counts the four words of hRes and vRes together.
		byteCount += (4 * byteBuffer2.length);

		// pixeltype: We use direct pixels ...
		setIntAsBytes (16, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// pixelSize: 32 bits per pixel
		setIntAsBytes (32, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// cmpCount: 3 for RGB
		setIntAsBytes (3, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// cmpSize: 8 bits per color component
		setIntAsBytes (8, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// planeBytes: 0
		setIntAsBytes (0, byteBuffer4, 0, byteBuffer4.length);
		try {
			writeFileHandle.write(byteBuffer4);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer4.length;

		// The color table (empty)
		setIntAsBytes (0, byteBuffer4, 0, byteBuffer4.length);
		try {
			writeFileHandle.write(byteBuffer4);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer4.length;

		// Reserved
		setIntAsBytes (0, byteBuffer4, 0, byteBuffer4.length);
		try {
			writeFileHandle.write(byteBuffer4);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer4.length;

		// Image source and destination rects (sourceRect first)
		try {
			writeFileHandle.write(byteBuffer8);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		// Now again for the destination rect
		try {
			writeFileHandle.write(byteBuffer8);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		byteCount += (2 * byteBuffer8.length);

		// Transfer mode (0 => srcCopy)
		setIntAsBytes (SRC_COPY, byteBuffer2, 0, byteBuffer2.length);
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}
		byteCount += byteBuffer2.length;

		// One scanline, one plane per color component
		scanlineBytes = new byte[3 * width];
		// Worst-case size of the PackBits output for one scanline
		packedScanlineBytes = new byte[DataCompression.getPackBitsMaxDestBytes(scanlineBytes.length)];

		// The first row starts with its full width outstanding.
		scanWidthLeft = width;

		// Marks the header as written; from here on setPixels can fill and flush rows.
		saveStatus |= 3;
	}

	/**
	 * Byte-pixel overload: each value is an index into model, masked to 0..255 because Java bytes
	 * are signed. Pixels are placed only by x and their column, and y is never read, so rows must
	 * arrive in order from the top. A row may come in several pieces across calls and is written
	 * once the delivered widths add up to width, for example pieces of 60 and 40 for width 100.
	 */
	public void setPixels ( int x, int y, int w, int h, ColorModel model, byte pix[], int off, int scansize ) {
		int i,j,nbrBytesWritten,theColor;
		byte[] byteBuffer2 = new byte[2];
		byte[] byteBuffer1 = new byte[1];

		for (i = 0; i < h; i++) {
			// Subtracts the whole piece width once per row, so the count reaches exactly 0 only
			// when the pieces end at the row's last pixel.
			scanWidthLeft -= (w);
			for ( j = 0; j < w; j++) {
				// getRGB returns packed ARGB; the shifts below pick out red, green and blue, and
				// alpha is dropped.
				theColor = model.getRGB(((int)pix[off+i*scansize+j] & 0x00FF));
				// red
				scanlineBytes[x+j] = (byte) ((theColor >> 16) & 0x00FF);
				// green
				scanlineBytes[x+width+j] = (byte) ((theColor >> 8) & 0x00FF);
				// blue
				scanlineBytes[x+2*width+j] = (byte) ((theColor) & 0x00FF);
			}
	        // Write it out
			if (scanWidthLeft == 0) {
				// Compresses the three planes as one run of 3*width bytes. The returned length of
				// the packed data serves both as the count prefix and as the write length.
				nbrBytesWritten = DataCompression.packBits(scanlineBytes,packedScanlineBytes,scanlineBytes.length);
				// When rowBytes exceeds 250 the count gets two bytes, otherwise one. Width 62
				// gives rowBytes 248 and a one-byte count, while width 63 gives 252 and a two-byte
				// count.
				if (rowBytes > 250) {
					setIntAsBytes(nbrBytesWritten,byteBuffer2,0,byteBuffer2.length);
					try {
						writeFileHandle.write(byteBuffer2);
					} catch (IOException theException ) {
						saveStatus = 64;
					}
					byteCount += byteBuffer2.length;
				} else {
					// A one-byte buffer keeps only the low 8 bits of the count.
					setIntAsBytes(nbrBytesWritten,byteBuffer1,0,byteBuffer1.length);
					try {
						writeFileHandle.write(byteBuffer1);
					} catch (IOException theException ) {
						saveStatus = 64;
					}
					byteCount += byteBuffer1.length;
				}
				try {
					writeFileHandle.write(packedScanlineBytes, 0, nbrBytesWritten);
				} catch (IOException theException ) {
						saveStatus = 64;
				}
				byteCount += nbrBytesWritten;
				// Starts the next row; the planes are not cleared, because each full row
				// overwrites them.
				scanWidthLeft = width;
			}
		}
		saveStatus |= 8;
	}

	/**
	 * Assembles and flushes rows in the same way as the byte overload, but passes each int to
	 * model.getRGB unmasked.
	 */
	public void setPixels ( int x, int y, int w, int h, ColorModel model, int pix[], int off, int scansize ) {

 		int i,j,nbrBytesWritten,theColor;
		byte[] byteBuffer2 = new byte[2];
		byte[] byteBuffer1 = new byte[1];
		
		for (i = 0; i < h; i++) {
			scanWidthLeft -= (w);
			for ( j = 0; j < w; j++) {
				theColor = model.getRGB( pix[off+i*scansize+j] );
				scanlineBytes[x+j] = (byte) ((theColor >> 16) & 0x00FF);
				scanlineBytes[x+width+j] = (byte) ((theColor >> 8) & 0x00FF);
				scanlineBytes[x+2*width+j] = (byte) ((theColor) & 0x00FF);
			}
 			if (scanWidthLeft == 0) {
				nbrBytesWritten = DataCompression.packBits(scanlineBytes,packedScanlineBytes,scanlineBytes.length);
			
				if (rowBytes > 250) {
					setIntAsBytes(nbrBytesWritten,byteBuffer2,0,byteBuffer2.length);
					try {
						writeFileHandle.write(byteBuffer2);
					} catch (IOException theException ) {
						saveStatus = 64;
					}
					byteCount += byteBuffer2.length;
				} else {
					setIntAsBytes(nbrBytesWritten,byteBuffer1,0,byteBuffer1.length);
					try {
						writeFileHandle.write(byteBuffer1);
					} catch (IOException theException ) {
						saveStatus = 64;
					}
					byteCount += byteBuffer1.length;
				}
				try {
					writeFileHandle.write(packedScanlineBytes, 0,  nbrBytesWritten);
				} catch (IOException theException ) {
					saveStatus = 64;
				}
				byteCount += nbrBytesWritten;
				scanWidthLeft = width;
			} 
		}
		saveStatus |= 8;
	}

	/**
	 * Finishes the file once the producer reports the image done. An error or abort status instead
	 * closes the partial file and sets 64 and 0x20 together, so callers see both the failed and
	 * the finished flag.
	 */
	public void imageComplete ( int status ) {

		byte[] byteBuffer2 = new byte[2];
		byte[] byteBuffer1 = new byte[1];

		// Production failed or was aborted: close the partial file and report an error
		if ( status == IMAGEERROR || status == IMAGEABORTED ) {
			if ( writeFileHandle != null ) {
				try {
					writeFileHandle.close();
				} catch (IOException theException ) {
				}
			}
			saveStatus = 64 | 0x20;
			return;
		}

		// Pad to an even byte count before the final opcode
		if ((byteCount & 1) > 0) {
			// byteCount is 636 after the header, so an odd total comes only from packed rows and
			// their counts; one zero byte puts the end opcode at an even offset.
			byteBuffer1[0] = 0;
			try {
				writeFileHandle.write(byteBuffer1);
			} catch (IOException theException ) {
				saveStatus = 64;
			}
		}

		// Write the end of picture opcode
		setIntAsBytes (OP_END_OF_PICTURE, byteBuffer2, 0, 2);
		// 0x00FF written as 00 FF ends the picture.
		try {
			writeFileHandle.write(byteBuffer2);
		} catch (IOException theException ) {
			saveStatus = 64;
		}

		if ( writeFileHandle != null ) {
			try {
				writeFileHandle.close();
			} catch (IOException theException ) {
				saveStatus = 64;
			}
		}		
		// Set even after a failed close, so 64 and 0x20 can appear together here as well.
		saveStatus |= 0x20;
	}

	// Writes theInt big-endian into theArray[startOffset..endOffset)
	private void setIntAsBytes ( int theInt, byte theArray[], int startOffset, int endOffset ) {

		int shiftBits,i;
		// Fills the array from the last index backwards, taking the next 8 bits at each step, so
		// the low byte comes last. For example, 0x0190 in two bytes gives 01 90, and bits that do
		// not fit are dropped, so 400 in one byte gives 0x90.
		i = endOffset-1;
		shiftBits = 0;
		while ( i >= startOffset ) {
			theArray[i--] = (byte) ((theInt >> shiftBits) & 0x00FF);
			shiftBits += 8;
		}
	}
}
