package imager;

/**
 * The fixed convolution kernels of the Effects menu, by type number.
 */
public class FilterSet {

    /** 3x3 average: Smoothen */
    public static final int LOWPASS_MASK_3 = 0;
    /** 7x7 average: More Smooth */
    public static final int LOWPASS_MASK_7 = 1;
    /** 3x3 sharpening with the four side neighbours: Sharpen */
    public static final int HIGHPASS_MASK_3 = 2;
    /** 3x3 sharpening with all eight neighbours: Sharpen more */
    public static final int HIGHPASS_MASK_31 = 3;
    /** quick mask edge detection: Edge Detection > Sharp */
    public static final int EDGEDETECT_QUICKMASK = 4;

    public static Filter getFilter(int type) {
        switch (type) {
            case LOWPASS_MASK_3:
                // The second argument is the sum of the mask's weights: 9 for 3x3 ones, 49 for
                // 7x7.
                return new Filter(ones(3), 9, 0);
            case LOWPASS_MASK_7:
                return new Filter(ones(7), 49, 0);
            case HIGHPASS_MASK_3:
                // The sharpening masks sum to 1 (5 - 4, 9 - 8), so a flat area comes out
                // unchanged.
                return new Filter(new int[][] {{0, -1, 0}, {-1, 5, -1}, {0, -1, 0}}, 1, 0);
            case HIGHPASS_MASK_31:
                return new Filter(new int[][] {{-1, -1, -1}, {-1, 9, -1}, {-1, -1, -1}}, 1, 0);
            case EDGEDETECT_QUICKMASK:
                // This mask sums to 0 (4 - 4), so flat areas give zero and only edges remain.
                return new Filter(new int[][] {{-1, 0, -1}, {0, 4, 0}, {-1, 0, -1}}, 1, 0);
            default:
                // Any type outside 0 to 4 is rejected rather than given a default.
                throw new IllegalArgumentException("No filter of type " + type);
        }
    }

    private static int[][] ones(int size) {
        int[][] mask = new int[size][size];
        for (int i = 0; i < size; i++)
            java.util.Arrays.fill(mask[i], 1);
        return mask;
    }
}
