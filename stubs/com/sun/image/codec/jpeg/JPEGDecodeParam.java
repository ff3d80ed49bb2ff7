/*
 * Stand-in for the old JDK-internal JPEG codec's decoding parameters. The metadata library names
 * this type in an overload of JpegMetadataReader.readMetadata, so the compiler must see it; the
 * program never calls that overload.
 */
package com.sun.image.codec.jpeg;

/**
 * Declares none of the JDK interface's methods.
 */
public interface JPEGDecodeParam {
}
