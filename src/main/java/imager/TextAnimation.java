package imager;

/**
 * An animation of a text: the text and its current place.
 */
public abstract class TextAnimation extends Animation
{
    /**
     * The animated text.
     */
    protected Drawable text;

    /**
     * The text's current position.
     */
    protected int xpos;
    protected int ypos;

    public Drawable getText()
    {
        return text;
    }

    /**
     * Only an AbstractText can be set here; getText returns it as a Drawable.
     */
    public void setText(AbstractText text)
    {
        this.text = text;
    }
}
