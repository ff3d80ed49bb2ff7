package imager.imagefileio;

/**
 * This is a "growing waitlist".<br>
 * You can add objects to it, but not remove them.<br>
 * You can retrieve all objects with the iterator,
 * but if there are no more objects to be retrieved currenty, the iterator waits until more objects are added.<br>
 * Objects can be added while its objects are retrieved by the iterator.
 */
public class growingwaitlist {
  /**
   * constructor.
   */
  public growingwaitlist() {}

  /**
   * Adds an object to the waitlist, that can be retrieved later by the iterator.<br>
   * Wakes all threads that are waiting with the iterator.
   * @param    o            object to be added
   */
  public synchronized void add(Object o) {
    // Adding never removes an element, so iterators that hold an element stay valid.
    if (first == null) first = last = new elem(o);
    else {
      last.next = new elem(o);
      last = last.next;
    }
    // The waiter list is detached under the list lock and each thread is woken on its own monitor.
    threadlist hilf = waiter;
    waiter = null;
    while (hilf != null) {
      synchronized (hilf.t) {
        hilf.woken = true;
        hilf.t.notify();
      }
      hilf = hilf.next;
    }
  }

  public waitingiterator iterator() {
    return new iterator();
  }

  elem first = null, last; //last only if first != null
  threadlist waiter = null;

  class elem {
    elem(Object o) {
      this.o = o;
    }
    Object o;
    elem next = null;
  }

  class threadlist {
    threadlist(Thread t, threadlist next) {
      this.t = t;
      this.next = next;
    }
    Thread t;
    threadlist next;
    boolean woken = false;
  }

  class iterator implements waitingiterator {
    elem lastelem = null;

    /**
     * A thread that finds no next element registers itself and then waits on its own Thread object
     * outside the list lock. Returns null if interrupted.
     */
    public Object waitfornext() {
      Thread t = null;
      threadlist w = null;
      synchronized (growingwaitlist.this) {
        boolean wait;
        if (lastelem == null) wait = (first == null);
        else wait = (lastelem.next == null);
        if (wait) {
          t = Thread.currentThread();
          w = waiter = new threadlist(t, waiter);
        }
      }
      // The wait happens after the list lock is released; an add that notifies between
      // registration and wait() is remembered by the woken flag of the registration.
      if (t != null) try {
        synchronized (t) {
          while (!w.woken) t.wait();
        }
      }
      catch (InterruptedException e) { return null; }
      // After waking, the thread assumes the next element exists.
      if (lastelem == null) lastelem = first;
      else lastelem = lastelem.next;
      return lastelem.o;
    }
  }
}
