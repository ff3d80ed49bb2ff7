package imager;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme in deep and pale blues.
 */
public class MoodyBlueTheme extends DefaultMetalTheme {

    private final ColorUIResource primary1 = new ColorUIResource(0x66,0x66,0x99);
    private final ColorUIResource primary2 = new ColorUIResource(0x99,0x99,0xcc);
    private final ColorUIResource primary3 = new ColorUIResource(0xcc,0xcc,0xff);
    private final ColorUIResource secondary1 = new ColorUIResource(0x33,0x33,0x66);
    private final ColorUIResource secondary2 = new ColorUIResource(0x66,0x66,0x99);
    private final ColorUIResource secondary3 = new ColorUIResource(0xcc,0xcc,0xdd);

    public String getName() {
        return "Moody Blue";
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
