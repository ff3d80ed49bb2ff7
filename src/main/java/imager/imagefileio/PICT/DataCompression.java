package imager.imagefileio.PICT;

/**
 * PackBits run-length coding, as the PICT format uses it for its rows: a header byte n of 0..127
 * is followed by n+1 literal bytes, a header of -1..-127 by one byte repeated 1-n times.
 */
public class DataCompression {

    /**
     * The largest packed size of len bytes: one header per 128 literal bytes.
     */
    public static int getPackBitsMaxDestBytes(int len) {
        // For 300 bytes: 300 + 427 / 128 = 300 + 3 = 303.
        return len + (len + 127) / 128;
    }

    /**
     * Packs the first len bytes of src into dst and returns the number of bytes written.
     */
    public static int packBits(byte[] src, byte[] dst, int len) {
        int s = 0, d = 0;
        while (s < len) {
            int run = 1;
            // A run stops at 128 bytes, the most that one header of -127 can stand for.
            while (s + run < len && run < 128 && src[s + run] == src[s])
                run++;
            if (run >= 2) {
                // 1 - run maps a run of 2..128 to a header of -1..-127.
                dst[d++] = (byte) (1 - run);
                dst[d++] = src[s];
                s += run;
            } else {
                // literal bytes up to the next run of three or the limit of 128
                int start = s, count = 0;
                while (s < len && count < 128) {
                    if (s + 2 < len && src[s] == src[s + 1] && src[s] == src[s + 2])
                        break;
                    s++;
                    count++;
                }
                // count is at least 1, since the first byte either differs from the next one or is
                // the last byte. So the header stays in 0..127.
                dst[d++] = (byte) (count - 1);
                System.arraycopy(src, start, dst, d, count);
                d += count;
            }
        }
        return d;
    }
}
