/*
 * Borderless startup window that centers a SplashPanel image on the screen and hides itself after
 * a set wait or on a mouse press. The constructor sizes the window to the panel's preferred size
 * and, for app type 0, prepares a bold blue caption. Showing the window with a positive wait time
 * starts a background thread that sleeps that many milliseconds and then hides it. The showSplash
 * flag, shared with the mouse handler, ends that thread's loop.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;

/* class SplashScreen
 * Purpose: Implements splash screen for booting of the application. 
 */
public class SplashScreen
	extends JWindow {
	boolean showSplash = true;
	Image m_Image;
	/**
	 * Milliseconds the timer thread sleeps before hiding; -1 until set, and zero or less means no
	 * automatic hiding.
	 */
	int m_WaitTime = -1;
	Dimension screenSize;
	SplashPanel sp;

	Text m_Text;
	boolean m_bShowText = false;

	public SplashScreen() {
		super();
	}
	public SplashScreen(Frame parent, String imfile, int sleep_duration) {
		super(parent);
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		sp = new SplashPanel(imfile);
		getContentPane().add(sp, BorderLayout.CENTER);
		setSize(sp.getPreferredSize());
		// Centers the window: on a 1024 by 768 screen, a 400 by 300 window lands at 312, 234.
		setLocation(
			screenSize.width / 2 - getWidth() / 2,
			screenSize.height / 2 - getHeight() / 2);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setVisible(false);
				showSplash = false;
				dispose();
			}
		});
		m_WaitTime = sleep_duration;
		// app type 0 is the trial version
		if (Imager.getAppType() == 0) {
			// The caption sits 90 pixels left of the window's horizontal center and 135 pixels
			// down.
			m_Text = new Text(     "Trial Version",
			     getSize().width/2-90,
			     135,
				 new Font("Default", Font.BOLD, 18),
				 Color.blue,
				 null);
			m_bShowText = true;
		}
	}
	public void setTimer(int sleep_duration) {
		m_WaitTime = sleep_duration;
	}
	public void paint(Graphics g) {
		super.paint(g);
	return;
	}
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			return;
		}

		// With no positive wait time the window stays up until it is clicked.
		if (m_WaitTime <= 0) {
			return;
		}

		Runnable splashRunner = new Runnable() {
			public void run() {
				// The loop normally ends after one sleep; an interrupted sleep is started again.
				while (showSplash) {
					try {
						if (m_WaitTime > 0) {
							Thread.sleep(m_WaitTime);
							setVisible(false);
							showSplash = false;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
				}

			}
		};

		Thread splashThread = new Thread(splashRunner, "SplashThread");
		splashThread.start();

		requestFocus();
	}
	public void setText(String str) {
	// A first call builds the caption at x 1 in a 15-point font; later calls only swap the string,
	// keeping position and font.
	if (m_Text == null)
		m_Text = new Text(str,
		     1,
		     135,
			 new Font("Default", Font.BOLD, 15),
			 Color.blue,
			 null);
	else
		m_Text.m_Text = str;
	return;
	}
	public void showText(boolean bShow) {
        m_bShowText = bShow;
        return;
	}
}
