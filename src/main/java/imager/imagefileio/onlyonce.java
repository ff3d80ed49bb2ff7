package imager.imagefileio;

/**
 * Can be used along with synchronized methods. This class makes sure a test succeeds only once.
 */
public class onlyonce {
  /**
   * constructor.
   */
  public onlyonce() {}

  /**
   * Use this method along with a synchronized method. <br>
   * It returns true only the first time it is called.
   * @return   true if it is called the first time
   */
  public synchronized boolean test() {
    // Check and clear happen under one lock, so among concurrent callers exactly one receives
    // true.
    if (test) {
      test = false;
      return true;
    }
    return false;
  }

  /**
   * if it is true, it returns true the first time it is called and false after that. <br>
   * If it is set to false, it returns false.
   */
  boolean test = true;
}
