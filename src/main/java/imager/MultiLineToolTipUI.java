/*
 * Draws tooltips that span several lines on top of the Metal tooltip look. getPreferredSize splits
 * the tip text at line breaks into strs and sizes the tip from the widest line and the line count.
 * paint then draws only what strs holds, so no text appears until a size query has filled it.
 */
package imager;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalToolTipUI;

public class MultiLineToolTipUI extends MetalToolTipUI
{
	private String[] strs = null;
	private int maxWidth = 0;

	public void paint(Graphics g, JComponent c)
	{
		// Determine size of text
		FontMetrics fm = Toolkit.getDefaultToolkit().
			getFontMetrics(g.getFont());
		Dimension size = c.getSize();

		// Fill background
		g.setColor(c.getBackground());
		g.fillRect(0, 0, size.width, size.height);

		// Draw text
		g.setColor(c.getForeground());
		if (strs!=null)
		{
			for (int i=0;i<strs.length;i++)
			{
				// Each line's baseline sits one font height below the previous one, with a 3-pixel
				// left inset; the first baseline is one full font height down, so its ascent fits
				// inside the tip.
				g.drawString(strs[i], 3, (fm.getHeight()) * (i+1));
			}
		}
	}

	public Dimension getPreferredSize(JComponent c)
	{
		// Determine font height
		FontMetrics fm = Toolkit.getDefaultToolkit().
			getFontMetrics(c.getFont());

		String tipText = ((JToolTip)c).getTipText();
		if (tipText == null)
		{
			tipText = "";
		}

		BufferedReader br = new BufferedReader(new StringReader(tipText));
		String line = null;
		int maxWidth = 0;
		Vector v = new Vector();
		try
		{
			while ((line = br.readLine()) != null)
			{
				int width = SwingUtilities.computeStringWidth(fm, line);
				maxWidth = (maxWidth < width ? width : maxWidth);
				v.addElement(line);
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		int lines = v.size();
		// Null or empty tip text makes readLine return null at once, so strs is cleared but the
		// height still reserves one line.
		if (lines < 1)
		{
			strs = null;
			lines = 1;
		}
		else
		{
			strs = new String[lines];
			int i = 0;
			for (Enumeration e = v.elements(); e.hasMoreElements();)
			{
				strs[i++] = (String)e.nextElement();
			}
		}

		int height = fm.getHeight() * lines;
		this.maxWidth = maxWidth;

		// Pads by 6 pixels across and 4 down. For example, three lines at font height 15 with a
		// widest line of 120 give a size of 126 by 49.
		return new Dimension(maxWidth + 6, height + 4);
	}
}
