package imager.imagefileio;

/**
 * A growable byte buffer. Bytes are added at its end and can be read at any offset.
 */

public class bytebuffer {

  /**
   * constructor.
   */
  public bytebuffer() {}

  /**
   * adds length bytes of array b to this buffer.
   * @param    b            bytearray to add
   * @param    length       number of bytes to add
   */
  public synchronized void add(byte[] b, int length) {
    // Only whole bytes of b are taken, so a length larger than b is clipped to b.length.
    length = Math.min(length, b.length);
    if (len+length > buffer.length) {
      byte[] hilf = buffer;
      // Capacity at least doubles, so a series of adds costs amortized linear copying; a single
      // large add grows the buffer to fit exactly.
      buffer = new byte[Math.max(len*2, len+length)];
      System.arraycopy(hilf, 0, buffer, 0, len);
    }
    System.arraycopy(b, 0, buffer, len, length);

    len += length;
  }

  /**
   * Returns the number of bytes contained in the buffer.
   * @return    Number of bytes.
   */
  public int length() {
    return len;
  }

  /**
   * Returns the bytes [offset, offset+b.length[.
   * @param    b            The bytes are stored there.
   * @param    offset       the offset
   * @exception  ArrayIndexOutOfBoundsException
   */
  public void get(byte[] b, int offset) throws ArrayIndexOutOfBoundsException {
    // The whole range must lie within the len bytes written; the spare capacity beyond len cannot
    // be read.
    if (offset < 0 || offset+b.length > len) throw new ArrayIndexOutOfBoundsException();
    System.arraycopy(buffer, offset, b, 0, b.length);
  }

  /**
   * returns byte[offset]
   * @param    offset       The offset
   * @return   The byte.
   * @exception  ArrayIndexOutOfBoundsException
   */
  public byte get(int offset) throws ArrayIndexOutOfBoundsException {
    if (offset < 0 || offset >= len) throw new ArrayIndexOutOfBoundsException();
    return buffer[offset];
  }

  byte[] buffer = new byte[1000]; // storage; only the first len bytes are used
  int len = 0; // number of bytes in the array
}
