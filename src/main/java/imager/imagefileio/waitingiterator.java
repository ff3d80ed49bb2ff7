package imager.imagefileio;

/**
 * This iterator makes sure the objects stay valid, even if others are added while you iterate.<br>
 * If there are no objects to be retrieved currently waitfornext blocks until you can retrieve new objects with it or you get interrupted.<br>
 * If you get interrupted, waitfornext returns null.<br>
 */
public interface waitingiterator {
  /**
   * get method.
   * @return   next Object from this waitingiterator. May be null, which means you got interrupted.<br>
   *            the object that was added first, that was not retrieved yet, is returned.
   */
  public Object waitfornext();
}
