package imager;

import javax.swing.plaf.ColorUIResource;

/**
 * Metal theme of high contrast: black on white, with black selections and white selected text.
 */
public class ContrastTheme extends PaletteTheme {

    public ContrastTheme() {
        // Black primaries give black selections; the secondaries run from black to white.
        super("Contrast", 0x000000, 0x202020, 0x000000, 0x000000, 0xcccccc, 0xffffff);
    }

    /**
     * White so selected text stands out on the black selection.
     */
    public ColorUIResource getHighlightedTextColor() {
        return getWhite();
    }

    public ColorUIResource getFocusColor() {
        return getBlack();
    }
}
