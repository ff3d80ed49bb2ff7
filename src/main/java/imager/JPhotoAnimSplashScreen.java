/*
 * Splash screen that paints a version string, an optional logo loaded from logoImagePath and an
 * optional caption over SplashScreen's own painting. The caption is set up in the constructor only
 * when Imager reports app type 0.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

public class JPhotoAnimSplashScreen
extends SplashScreen
{
	/**
	 * This is read in the constructor, so changing it affects only splash screens built
	 * afterwards.
	 */
	public static String logoImagePath="resources/help/gear_box.gif";
	Image logoImage;
	
	public
	JPhotoAnimSplashScreen(Frame parent,String title,int time)
	{
		super(parent,title,time);
		if(Imager.getAppType()==0)
		{
			m_Text=new Text("Trial Version",getSize().width/2-90,135,new Font("Default", Font.BOLD,18),Color.blue,null);
			m_bShowText=true;
		}
		logoImage = ImagerGlobal.loadImage(logoImagePath,this);
	}
	
	public
	void paint(Graphics g)
	{
		super.paint(g);		
		g.setColor(Color.black);
		g.setFont(new Font("Default", Font.BOLD,10));
		g.drawString("Ver 1.3",145,100);
		if(logoImage!=null)
		{
			g.drawImage(logoImage,20,100,this);
		}
		if(m_Text!=null)
		{
			g.setFont(m_Text.m_Font);
			g.setColor(m_Text.m_Color);
			Rectangle2D stringBounds=g.getFontMetrics().getStringBounds(m_Text.m_Text,g);
			int stringWidth=(int)stringBounds.getWidth();
			g.drawString(m_Text.m_Text,15,70);
		}
	}
}
