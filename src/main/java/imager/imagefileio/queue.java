package imager.imagefileio;

/**
 * This is a queue class, that allows blocking gets if there are no elements in it currently.
 */
public class queue {
  /**
   * constructor.
   */
  public queue() {}

  /**
   * Adds an object o at the end of the list.
   * @param    o            The object
   */
  synchronized void put(Object o) {
    elem hilf = new elem(o);
    if (firstelem == null) {
      firstelem = hilf;
      lastelem = hilf;
    }
    else {
      lastelem.next = hilf;
      lastelem = hilf;
    }
    // Each put wakes at most one waiting getter and lowers the count of waiting getters to match.
    if (waiting > 0) {
      waiting--;
      notify();
    }
  }

  /**
   * Tells whether the queue currently holds no objects.
   * @return   true if the queue is empty
   */
  synchronized boolean isempty() {
    if (firstelem == null) return true;
    return false;
  }

  /**
   * get method for the queue.
   * @param    block        if there are currently no objects and block is TRUE, waits until something is put.<br>
   *                         if block is FALSE, it returns null if there are currently no objects
   * @return   the first object
   */
  synchronized Object get(boolean block) {
    while (firstelem == null) {
      if (!block) return null;
      waiting++;
      try {
        // The wait is repeated until firstelem is non-null after waking.
        wait();
      }
      catch (InterruptedException e) {
        System.out.println("error blockingqueue");
        // An interrupt during a blocking get ends the whole process.
        System.exit(1);
      }
    }

    Object o = firstelem.object;
    // lastelem is not cleared when the queue empties; put resets it because firstelem is null.
    firstelem = firstelem.next;
    return o;
  }

  class elem {
    elem(Object o) {
      this.object = o;
    }
    Object object;
    elem next = null;
  }
  elem firstelem = null;
  elem lastelem;
  int waiting = 0;
}
