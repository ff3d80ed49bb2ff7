/*
 * Builds a TextLayout for the text in its font using the graphics context's font render context,
 * then moves the graphics origin to the given point.
 */
package imager;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

public class SlantedText extends Text
{
    public SlantedText()
    {
    }

    public void render(Graphics2D g,int x,int y)
    {
      FontRenderContext context = g.getFontRenderContext();
      AttributedString as = new AttributedString(m_Text);
      as.addAttribute(TextAttribute.FONT, m_Font, 0, m_Text.length());
      AttributedCharacterIterator charIterator = as.getIterator();

      TextLayout layout = new TextLayout(charIterator, context);
      g.translate(x,y);
    }
}
