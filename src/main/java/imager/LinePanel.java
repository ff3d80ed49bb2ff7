/*
 * Panel that draws one black horizontal line across its vertical middle, using the given stroke
 * width and dash pattern.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class LinePanel
extends JPanel
{
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * One unit on and zero off gives a solid line; a null pattern keeps this default.
	 */
	float[] dashpattern={1,0};
	int linewidth;
	
	public
	LinePanel()
	{
		linewidth=2;
	}
	
	public
	LinePanel(float[] pattern,int width)
	{
		linewidth=width;
		if(pattern!=null)dashpattern=pattern;
	}
	
	public 
	LinePanel(int width) 
	{
		this(null,width);
	}
	
	public
	void paint(Graphics g)
	{
		Graphics2D g2=(Graphics2D)g;
		g.setColor(Color.black);
		g2.setStroke(new BasicStroke((float)linewidth,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,dashpattern,0));
		// The y value uses integer halving, so height 15 gives y=7.
		g2.draw(new Line2D.Double(0,getHeight()/2,getWidth(),getHeight()/2));
	}

}
