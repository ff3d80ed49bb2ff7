/*
 * Shows a MessageFrame; when constructed with x of 0, it shows the frame at once and starts this
 * thread, which reshows it every 30 minutes in an endless loop. The static stamp method writes
 * text across the middle of an image in XOR mode with random colors, choosing the largest bold
 * font that fits the width. Cloning and both serialization hooks throw.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class DemoStamper extends Thread {
	MessageFrame mf;
	int counter;

	public DemoStamper(Imager imager, int x) {
		mf = new MessageFrame(imager, x);
		if(x == 0) {
			mf.show();
			start();
		}
	}

	public void run() {
		while (true) {
			try {
				// 30 * 60000 ms is 30 minutes; an interrupt only starts the next wait.
				Thread.sleep(30 * 60000);
				mf.show();
				counter++;
			}
			catch(InterruptedException e) {}
		}
	}
	/**
	 * Stamps text into an image to mark it as made with the demo version.
	 * @param input An image to stamp.
	 * @param text The text to stamp, drawn in random colors.
	 */
	public static void stamp(Image input, String text) {
		int width = input.getWidth(null);
		int height = input.getHeight(null);
		Graphics g = input.getGraphics();
		Font font = null; 
		int size = 0;
		// Tries sizes 50, 48 and so on down to 2, stopping at the first whose text is narrower
		// than the image; if none fits, size 2 is left in font.
		for(size = 50; size > 1; size -= 2) {
			font = new Font("Default", Font.BOLD, size);
			if(g.getFontMetrics(font).stringWidth(text) < width)
				break;

		}
		g.setFont(font);
		int x = 1, y = height / 2;
		// In XOR mode the text is combined with the pixels under it instead of painted over them.
		g.setXORMode(new Color((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255)));
		g.setColor(new Color((int) (Math.random() * 255), (int) (Math.random() * 255), 
				(int) (Math.random() * 255)));
		g.drawString(text, x, y);
	}
	/**
	 * Defeats cloning
	 */
	public final Object clone() throws CloneNotSupportedException{
		throw new CloneNotSupportedException("U shall not clone this object, u mudderfucker!!!!");
	}
	/**
	 * Defeats serialization
	 */
	public final void writeObject(ObjectOutputStream out) throws IOException {
		throw new IOException("You shall not serialize this object, u mudderfucker!");
	}
	/**
	 * Defeats deserialization
	 */
	public final void readObject(ObjectInputStream in) throws IOException {
		throw new IOException("You shall not serialize this object, u mudderfucker!");
	}
}
