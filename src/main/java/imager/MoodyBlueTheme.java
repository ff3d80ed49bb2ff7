package imager;

/**
 * Metal theme in deep and pale blues.
 */
public class MoodyBlueTheme extends PaletteTheme {

    public MoodyBlueTheme() {
        // Three primary then three secondary blues, each group darkest first.
        super("Moody Blue", 0x666699, 0x9999cc, 0xccccff, 0x333366, 0x666699, 0xccccdd);
    }
}
