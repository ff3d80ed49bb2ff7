/*
 * Spray-paint effect driven by mouse callbacks. Each press starts a thread that, while the button
 * is held, draws a ring of scattered one-pixel squares around the current point every 100
 * milliseconds, widening the ring by two pixels each round. Dragging moves the center and restarts
 * the ring at radius 1; releasing clears the flag that keeps the loop running.
 */
package imager;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

final class Spray implements Runnable {
	boolean m_bMouseDown;
	int radius;
	int x, y;
	Graphics g;
	Color color = Color.black;
	JComponent com;
	/**
	 * Largest random offset of a dot inside or outside the ring's radius.
	 */
	int width = 5;
	public Spray() {
	}
	public void mousePressed(int x, int y, Graphics gc, JComponent com, Color color) {
		m_bMouseDown = true;
		radius = 1;
		this.x = x;
		this.y = y;
		this.g = gc;
		this.color = color;
		this.com = com;
		new Thread(this).start();
	return;
	}
	public void run() {
		// Any exception inside the drawing loop ends the thread quietly.
		try {
			g.setColor(color);
			while (m_bMouseDown) {

				// Draws a ring of dots, then sleeps for a while.
				try {

					int prevX = x;
					int prevY = y;

					int degree = (int) (Math.random() * 360);
					int angleStart = degree;
					double randDist = radius;

					int degree2 = degree;
					while (degree2 < 360 + angleStart) {

						int sgn = (Math.random() * 1 > 0.5) ? 1 : -1;
						// Dot distance is the radius plus or minus up to width; for example,
						// radius 7 gives 2 to 12.
						randDist = Math.random() * (width) * (sgn) + radius;
						// The angular step grows with distance and is tripled below 10; at
						// distance 4 it is 0 to 11 degrees. The ring ends once the angle has gone
						// a full turn past its random start.
						degree2 += (int) (Math.random() * randDist * ((randDist < 10) ? 3 : 1));

						int newX = x + (int) (Math.cos(degree2 * Math.PI / 180) * randDist);
						int newY = y + (int) (Math.sin(degree2 * Math.PI / 180) * randDist);

						g.drawRect(newX, newY, 1, 1);

					}

					radius += 2;

					com.repaint();
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception excp) {
		}
	}
	public void mouseReleased(int x, int y) {
		m_bMouseDown = false;
		g = null;
		color = null;
		com = null;
	}
	public void mouseDragged(int x, int y) {
		this.x = x;
		this.y = y;
		radius = 1;
	}
}
