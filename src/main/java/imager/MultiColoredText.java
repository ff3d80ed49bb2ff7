package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

/**
 * This is a special text drawing class, that draws text in several
 * colors, switched by color markup inside the text.
 *
 */
public class MultiColoredText extends Text
{
	/**
	 * Maps a one-letter code to its color; render looks up only the first character of the text
	 * after each '^' marker.
	 */
	static HashMap colorHash = new HashMap();
	/**
	 * This is the color indicator marker
	 * while identifying a markup. If after
	 * any place, if there is this marker,
	 * then the next char of this marker
	 * will be used to get color from the
	 * color hash
	 */
	public static final char COLOR_INDICATOR = '^';
	static
	{
		colorHash.put("R",Color.red);
		colorHash.put("G",Color.green);
		colorHash.put("B",Color.blue);
		colorHash.put("Y",Color.yellow);
		colorHash.put("L",Color.black);
		colorHash.put("M",Color.magenta);
		colorHash.put("C",Color.cyan);
		colorHash.put("O",Color.orange);
		colorHash.put("P",Color.pink);
		colorHash.put("W",Color.white);
		colorHash.put("D",Color.darkGray);
		colorHash.put("E",Color.gray);
		colorHash.put("F",Color.lightGray);
	}
	public MultiColoredText(String text,int x,int y,Font font,Color color)
	{
		super(text,x,y,font,color);
		setUIPanel(new UIPanel(this));
	}
	public void draw(Graphics2D g,Rectangle bounds,boolean anti_alias)
	{
		//Set the font
		g.setFont(m_Font);
		//by default, if anti_alias is specified then set antialiased drawing
		if(anti_alias)
		{
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// The baseline is lifted by the descent so descenders stay inside the bottom of
			// bounds.
			render(g,bounds.x,(bounds.y+bounds.height) - g.getFontMetrics().getDescent());
		}
		else 
		{
			render(g,bounds.x,(bounds.y+bounds.height) - g.getFontMetrics().getDescent());
		}
	}
	/**
	 * This function just renders the string on the text
	 * @param g the graphics passed
	 * @param x,y the location on the graphics where the text will be drawn
	 */
	void render(Graphics2D g,int x,int y)
	{
		g.setColor(m_Color);
		// Delimiters are returned as tokens so a "^" can be told apart from plain text; "a^Rb"
		// yields "a", "^", "Rb".
		StringTokenizer color_tokens = new StringTokenizer(m_Text,"^",true);
		boolean is_token_color = false;
		FontMetrics fm = g.getFontMetrics();
		// Only an empty text gives zero tokens, so this branch draws an empty string.
		if(color_tokens.countTokens()==0)
		{
			//if there are no tokens, then just draw the whole text
			g.drawString(m_Text,x,y);
		}
		else
		{
			//else draw it the color code way
			while(color_tokens.hasMoreTokens())
			{
				String text = color_tokens.nextToken();
				//if the token is the color indicator marker, then all is ok
				if(text.equals("^"))
				{
					// The flag is never reset, so every later token has its first char stripped
					// too; "^Rab^" draws "ab".
					is_token_color = true;
					continue;
				}
				//else see if any color is required
				if(is_token_color)
				{
					// The first char after a marker is always consumed as the code, even when it
					// is unknown; an unknown code keeps the current color but its char is still
					// dropped.
					Color c = (Color)colorHash.get(new StringBuffer().append(text.charAt(0)).toString());
					if(c!=null)
						g.setColor(c);
					// A token after a marker is never empty, since empty tokens are not returned,
					// so charAt(0) is in range.
					g.drawString(text.substring(1),x,y);
					//also add the width of this string, so that
					//the next render should start from the 
					//end of the last render
					x += fm.stringWidth(text.substring(1));
				}
				else
				{
					//draw the string
					g.drawString(text,x,y);
					//next render should start from the end 
					//of this render
					x += fm.stringWidth(text);
				}
			}
		}
	}
	public String getName()
	{
		return "Multi-Colored Text";
	}
	/**
	 * Width is measured on the text with markers and code chars removed, the same way render
	 * strips them, so the box matches the drawn text; "^Rab" measures "ab".
	 */
	public Rectangle getBounds(Graphics g)
	{
		// With no font set yet, the graphics font is adopted and kept for later draws.
		if(m_Font==null)
			m_Font = g.getFont();
		FontMetrics fm = g.getFontMetrics(m_Font);
		StringTokenizer color_tokens = new StringTokenizer(m_Text,"^",true);
		boolean is_token_color = false;
		String final_text = "";
		while(color_tokens.hasMoreTokens())
		{
			String token = color_tokens.nextToken();
			if(token.equals("^"))
			{
				is_token_color = true;
				continue;
			}
			//only text after a marker starts with a color code
			final_text = new StringBuffer(final_text).append(is_token_color ? token.substring(1) : token).toString();
		}
		// m_Y is taken as the baseline, so the box starts one ascent above it.
		return new Rectangle(m_X,m_Y - fm.getAscent(),
					(int)fm.getStringBounds(final_text,g).getWidth(),
					fm.getAscent()+fm.getDescent());
	}
	/**
	 * Read-only help text listing the color codes, shown as this text's options panel.
	 */
	static class UIPanel extends JTextArea
	{
		final MultiColoredText owner;
		UIPanel(MultiColoredText owner)
		{
			this.owner = owner;
			setOpaque(false);
			setBorder(null);
			setEditable(false);
			setLineWrap(true);
			setFont(new Font(getFont().getName(),Font.BOLD,11));
			setText("View 'Help'. Color code :\n^R=RED   ^G=Green  ^B=Blue\n^M=Magenta ^C=Cyan ^P=Pink\n^W=White ^L=Black ^E=Gray\n^Y=Yellow ^D=Dark Gray\n^F=Light Gray ^O=Orange");
		}
		
	}
}
