/*
 * Copies the bytes of a JPEG's comment segment, decoded to a string, into the comment tag of a
 * comment directory in a Metadata object. The file constructor asks JpegSegmentReader for the
 * comment segment and hands the bytes to the byte constructor. extract loads the directory class
 * once into a static field, then asks the Metadata for that directory.
 */
package com.drew.metadata.jpeg;

import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.imaging.jpeg.JpegSegmentReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataReader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Extracts the Jpeg comment.
 */
public class JpegCommentReader implements MetadataReader
{


	private final byte[] _data;

	public JpegCommentReader(File jpegFile) throws JpegProcessingException, FileNotFoundException
	{
		this(new JpegSegmentReader(jpegFile).readSegment(JpegSegmentReader.SEGMENT_COM));
	}


	public JpegCommentReader(byte[] comment)
	{
		_data = comment;
	}


	public Metadata extract()
	{
		return extract(new Metadata());
	}


	public Metadata extract(Metadata metadata)
	{
          // With no comment bytes the Metadata comes back as it was, and no directory is asked
          // for.
          if (_data == null) return metadata;

                if (jpegCommentDirectoryClass == null) {
                    try {
                        jpegCommentDirectoryClass = Class.forName("com.drew.metadata.jpeg.JpegCommentDirectory");
                    } catch (ClassNotFoundException e) {
                        // The unchecked error lets extract throw without declaring a checked
                        // exception.
                        throw new NoClassDefFoundError(e.getMessage());
                    } 
                }
		JpegCommentDirectory directory = (JpegCommentDirectory)metadata.getDirectory(jpegCommentDirectoryClass);
			
		// new String with no charset decodes the bytes with the platform's default charset.
		directory.setString(JpegCommentDirectory.TAG_JPEG_COMMENT, new String(_data));
          return metadata;
	}

       static private Class jpegCommentDirectoryClass;
}
