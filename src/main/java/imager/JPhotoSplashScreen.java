/*
 * Splash screen that adds a version string and draws any caption centred horizontally at baseline
 * 135, so a 100-pixel-wide caption on a 400-pixel window starts at x=150.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

public class JPhotoSplashScreen
extends SplashScreen
{
	public
	JPhotoSplashScreen(Frame parent,String title,int time)
	{
		super(parent,title,time);
	}
	
	public
	void paint(Graphics g)
	{
		super.paint(g);		
		g.setColor(Color.black);
		g.setFont(new Font("Default", Font.BOLD,15));
		g.drawString("Ver 1.3",170,75);
		if(m_Text!=null)
		{
			g.setFont(m_Text.m_Font);
			g.setColor(m_Text.m_Color);
			Rectangle2D stringBounds=g.getFontMetrics().getStringBounds(m_Text.m_Text,g);
			int stringWidth=(int)stringBounds.getWidth();
			g.drawString(m_Text.m_Text,(getSize().width/2-stringWidth/2),135);
		}
	}
}
