/*
 * Stand-in for the old JDK-internal JPEG codec's encoding parameters: the quality to write,
 * from 0 (smallest file) to 1 (best picture). See JPEGCodec.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    /** javax.imageio's own default quality. */
    float quality = 0.75f;

    /**
     * The quality to write. The tables are always those javax.imageio derives from the quality,
     * so forceBaseline changes nothing.
     */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = Math.max(0f, Math.min(1f, quality));
    }
}
