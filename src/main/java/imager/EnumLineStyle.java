/*
 * Dash arrays for BasicStroke, alternating drawn and skipped lengths; a style is chosen by its
 * index in dashpatterns, so the order of entries matters.
 */
package imager;

class EnumLineStyle
{				
	private static final float continuous[] = {1, 0};
	private static final float shortDash[] = {2, 2};
	private static final float medDash[] = {10, 5};
	private static final float longDash[] = {20, 5};
	private static final float vLongDash[] = {40, 10};
	private static final float altMedShort[] = {10, 5, 2, 5};
	private static final float altLongShort[] = {20, 5, 2, 5};
	private static final float altVLongShort[] = {40, 5, 2, 5};
	
	public static final float[][] dashpatterns = {
		continuous, shortDash, medDash, longDash, vLongDash, altMedShort, altLongShort, altVLongShort};

}
