package imager;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * A Metal theme made of a name and its six colours: three primary (selections, focus) and three
 * secondary (controls, backgrounds), darkest first.
 */
abstract class PaletteTheme extends DefaultMetalTheme {

    private final String name;
    private final ColorUIResource[] colours;

    /**
     * At least six colours must be passed; the getters read indices 0 to 5 and would throw on
     * fewer.
     */
    PaletteTheme(String name, int... rgb) {
        this.name = name;
        colours = new ColorUIResource[rgb.length];
        for (int i = 0; i < rgb.length; i++)
            colours[i] = new ColorUIResource(rgb[i]);
    }

    public String getName() {
        return name;
    }

    /**
     * Primary 1 to 3 read entries 0 to 2; secondary 1 to 3 read entries 3 to 5.
     */
    protected ColorUIResource getPrimary1() {
        return colours[0];
    }

    protected ColorUIResource getPrimary2() {
        return colours[1];
    }

    protected ColorUIResource getPrimary3() {
        return colours[2];
    }

    protected ColorUIResource getSecondary1() {
        return colours[3];
    }

    protected ColorUIResource getSecondary2() {
        return colours[4];
    }

    protected ColorUIResource getSecondary3() {
        return colours[5];
    }
}
