/*
 * Shows two stacked colour swatches and lets the user change either one. The upper half paints the
 * component's own foreground colour, and the lower half paints backColor. A click in a half opens
 * a colour chooser seeded with that half's colour. If the user picks a colour, it is stored and a
 * property change carrying the old and new colours is fired. Cancelling the chooser leaves both
 * colours and listeners untouched.
 */
package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * The foreground and background colour swatches of the tool bar. A click on a swatch lets the
 * user pick its colour and fires "ForegroundColor" or "BackgroundColor" with the new Color.
 */
public class ColorSelectionPanel extends JPanel {

    private Color backColor;

    public ColorSelectionPanel(Color foreground, Color background) {
        setForeground(foreground);
        backColor = background;
        setToolTipText("Click to choose the foreground (upper) or background (lower) colour");
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The halves split at getHeight() / 2: with a height of 40, a click at y = 19
                // picks the foreground and one at y = 20 the background.
                boolean fore = e.getY() < getHeight() / 2;
                Color old = fore ? getForeground() : backColor;
                Color c = JColorChooser.showDialog(ColorSelectionPanel.this,
                        fore ? "Foreground Colour" : "Background Colour", old);
                // The chooser returns null when it is cancelled or closed, so nothing is stored or
                // fired.
                if (c == null)
                    return;
                if (fore) {
                    setForeground(c);
                    // Swing's property change support fires nothing when old and new are equal and
                    // non-null, so picking the same colour again notifies no one.
                    firePropertyChange("ForegroundColor", old, c);
                } else {
                    setBackColor(c);
                    firePropertyChange("BackgroundColor", old, c);
                }
            }
        });
    }

    /**
     * Only repaints. It fires no event, so a caller setting the colour from outside gets no
     * BackgroundColor notice back.
     */
    public void setBackColor(Color color) {
        backColor = color;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Each swatch keeps a 2-pixel margin. For a 40 x 60 panel, w is 36 and h is 26, so the
        // upper swatch fills y 2 to 27 and the lower one starts at y 32.
        int w = getWidth() - 4, h = getHeight() / 2 - 4;
        g.setColor(getForeground());
        g.fillRect(2, 2, w, h);
        g.setColor(backColor);
        g.fillRect(2, getHeight() / 2 + 2, w, h);
        g.setColor(Color.black);
        // drawRect covers width + 1 by height + 1 pixels, so w - 1 and h - 1 put the black outline
        // on the edge pixels of each fill.
        g.drawRect(2, 2, w - 1, h - 1);
        g.drawRect(2, getHeight() / 2 + 2, w - 1, h - 1);
    }
}
