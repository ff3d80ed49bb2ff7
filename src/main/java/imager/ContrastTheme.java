package imager;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme of high contrast: black on white, with black selections.
 */
public class ContrastTheme extends DefaultMetalTheme {

    private final ColorUIResource primary1 = new ColorUIResource(0x00, 0x00, 0x00);
    private final ColorUIResource primary2 = new ColorUIResource(0x20, 0x20, 0x20);
    private final ColorUIResource primary3 = new ColorUIResource(0x00, 0x00, 0x00);
    private final ColorUIResource secondary2 = new ColorUIResource(0xcc, 0xcc, 0xcc);
    private final ColorUIResource secondary3 = new ColorUIResource(0xff, 0xff, 0xff);

    public String getName() {
        return "Contrast";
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
        return getBlack();
    }

    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    protected ColorUIResource getSecondary3() {
        return secondary3;
    }

    public ColorUIResource getHighlightedTextColor() {
        return getWhite();
    }

    public ColorUIResource getFocusColor() {
        return getBlack();
    }
}
