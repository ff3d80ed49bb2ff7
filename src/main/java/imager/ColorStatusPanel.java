package imager;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Status bar field that shows the selected colour as its background, with its values as text.
 */
public class ColorStatusPanel extends JLabel {

    public ColorStatusPanel() {
        // A JLabel paints its background only when opaque, so the colour would not show otherwise.
        setOpaque(true);
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    /**
     * The licence state of this build. This build is the trial.
     */
    public static int getVersion() {
        // Always the trial state.
        return Application.DEMO;
    }
}
