package imager;

/**
 * Metal theme in charcoal greys.
 */
public class CharcoalTheme extends PaletteTheme {

    public CharcoalTheme() {
        // Three primary then three secondary colours, each group darkest first.
        super("Charcoal", 0x666666, 0x888888, 0xaaaaaa, 0x333333, 0x555555, 0x999999);
    }
}
