package imager.imagefileio;

import java.awt.image.ImageConsumer;

/**
 * ImageConsumer with some additional methods to determine decoding progess and wether decoding was successful.
 */
public interface controlledImageConsumer extends ImageConsumer {
  /**
   * Returns true if decoding was finished with success.<br>
   * Should return false in the case of decoding failiure or if decoding was aborted.
   * @return   wether decoding was successful
   */
  public boolean success();

  /**
   * Returns a guess for the percentage of work already done in the decoding process.
   * @return   guess for the percentage of work already done in the decoding process
   */
  public int progress();
}
