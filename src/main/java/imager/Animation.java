/*
 * Base class for animations. Subclasses supply painting, per-frame animation, reset and a frame
 * count that can depend on the screen size. This class holds the settings the subclasses share: a
 * frame delay, a transparency flag and a fill color, set by default to 500, false and white.
 */
package imager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This abstract class forms the framework for animation
 *
 */
public abstract class Animation
{

    /**
     * The paint method.
     */
    public abstract void paint(Graphics gfx, Rectangle visibleBounds, Rectangle paintBounds);

    /**
     * The animate method.
     */
    public abstract void animate(Graphics gfx, Rectangle screenBounds);

    /**
     * Resets the animation
     */
    public abstract void reset();

    /**
     * The frame count is worked out from the given screen dimensions, so a different size may give
     * a different count.
     */
    public abstract int getNumFrames(Dimension screenBounds);

    protected int delay = 500;
    protected boolean isTransparent = false;
    protected Color  fillColor = Color.white;

    public int getDelay()
    {
        return delay;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;;
    }

    public boolean isTransparent()
    {
        return isTransparent;
    }

    public void setTransparent(boolean state)
    {
        isTransparent = state;;
    }

    public Color getFillColor()
    {
        return fillColor;
    }

    /**
     * No null check here, so a null color is stored as given.
     */
    public void setFillColor(Color fillColor)
    {
        this.fillColor = fillColor;
    }
}
