package imager;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme in charcoal greys.
 */
public class CharcoalTheme extends DefaultMetalTheme {

    private final ColorUIResource primary1 = new ColorUIResource(0x66,0x66,0x66);
    private final ColorUIResource primary2 = new ColorUIResource(0x88,0x88,0x88);
    private final ColorUIResource primary3 = new ColorUIResource(0xaa,0xaa,0xaa);
    private final ColorUIResource secondary1 = new ColorUIResource(0x33,0x33,0x33);
    private final ColorUIResource secondary2 = new ColorUIResource(0x55,0x55,0x55);
    private final ColorUIResource secondary3 = new ColorUIResource(0x99,0x99,0x99);

    public String getName() {
        return "Charcoal";
    }

    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    protected ColorUIResource getPrimary3() {
        return primary3;
    }

    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    protected ColorUIResource getSecondary3() {
        return secondary3;
    }
}
