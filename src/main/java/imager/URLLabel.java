package imager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
  Creates a Label that is linked to a URL
*/
public class URLLabel extends JLabel
	{
	/**
	 * Used as the link when the no-argument constructor is used and setLink is never called.
	 */
	String link="http://";

	/**
	 * Hovering switches to the bold 13-point font, so the text grows slightly while the pointer is
	 * over the label.
	 */
	Font passiveFont=new Font("Default",Font.PLAIN,12);
	Font activeFont=new Font("Default",Font.BOLD,13);
	
	/**
	  Creates a URL label
	  @param s the label
	  @param link the URL link
	  @param color the color Font	
	*/
	public URLLabel(String s,String link,Color color)
		{
		super(s);
		setForeground(color);
		setFont(passiveFont);
		this.link=link;
		try
			{
			initComponents();
			}
		catch(Exception e)
			{
			e.printStackTrace();
			}
		}

	/**
	  Pass the link for the URL
	  @param link link of the URL
	*/
	public void setLink(String link)
		{
		this.link=link;
		}

	public URLLabel()
		{
		try
			{
			initComponents();
	 		setFont(passiveFont);
			}
		catch(Exception e)
			{
			e.printStackTrace();
			}
		}
	private void initComponents() throws Exception {
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				this_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				this_mouseExited(e);
			}
			public void mouseClicked(MouseEvent e) {
				this_mouseClicked(e);
			}
		});

		setForeground(Color.blue);
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}

	public static void main(String[] args)
		{
		new MessageFrame().show();
		}

	void this_mouseEntered(MouseEvent e) {
		// The repaint after each font switch makes the size change visible right away.
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setFont(activeFont);
		repaint();
	}

	void this_mouseExited(MouseEvent e) {
		setCursor(Cursor.getDefaultCursor());
		setFont(passiveFont);
		repaint();
	}

	/**
	 * If the browser cannot be opened, the IOException is dropped and the click has no visible
	 * effect.
	 */
	void this_mouseClicked(MouseEvent e) {
		try
			{
			BrowserControl.displayURL(link);
			}
		catch(IOException f)
			{
			
			}
	}
}
