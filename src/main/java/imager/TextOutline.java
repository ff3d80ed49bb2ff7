/*
 * Text style that draws its string as a glyph outline. It builds a TextLayout for m_Text in
 * m_Font, turns it into a Shape placed at the baseline point (x, y), strokes that shape in blue at
 * width 5, then fills it with m_Color.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

public class TextOutline extends Text
{
	public TextOutline()
	{
		super("Outline",100,100,new Font("Default", Font.ITALIC, 40),Color.red,null) ;
	}
	
	public void render(int x, int y, Graphics2D g) {
	    // The hints are set on the caller's Graphics2D and stay in effect after render returns.
	    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	    FontRenderContext frc = g.getFontRenderContext();
	    Font font = m_Font ;
	    String  s = m_Text ;
	    AttributedString as = new AttributedString(s);
	    // The font attribute spans the whole string. An empty m_Text is rejected by
	    // AttributedString with IllegalArgumentException, so the text must have at least one
	    // character.
	    as.addAttribute(TextAttribute.FONT, font, 0, s.length());
	    AttributedCharacterIterator styledText = as.getIterator();
	    TextLayout tLayout = new TextLayout(styledText, frc);
	    float textWidth =(float)tLayout.getBounds().getWidth() ;
	    float textHeight =(float)tLayout.getBounds().getHeight();
	    // The outline's baseline starts at x, y in the graphics space.
	    Shape shape = tLayout.getOutline(AffineTransform.getTranslateInstance(x, y));
	    g.setColor(Color.blue);
	    g.setStroke(new BasicStroke(5));
	    // The stroke is drawn before the fill, so the fill covers the inner half of the 5-wide
	    // stroke, leaving about 2.5 px of blue outside each glyph edge.
	    g.draw(shape) ;
	    g.setColor(m_Color);
	    g.fill(shape);
	}
}
