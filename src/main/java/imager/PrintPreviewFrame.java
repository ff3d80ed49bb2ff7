/*
 * Shows a page-by-page print preview in a 400x400 window and lets the user step through pages,
 * reopen the print options or start printing. The preview panel does the painting: it asks the
 * PrintImage to draw the page at pageIndex and stores the page count it returns in maxPages. The
 * Next and Previous handlers read maxPages to enable or disable themselves. Every setVisible call
 * resets pageIndex, and Option and Print both hide the frame before handing control back to the
 * PrintImage.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PrintPreviewFrame extends JFrame {

	PrintImage m_Printer;
	PreviewPanel m_PreviewPanel = new PreviewPanel(this);
	int pageIndex = 0;
	/**
	 * Page count used before the first paint; each paint overwrites it with the count that
	 * showPrintPreview returns.
	 */
	int maxPages=10;
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();

	public PrintPreviewFrame(PrintImage p) {
		this();
		m_Printer = p;
		this.getRootPane().setDefaultButton(m_OkButton);
	}

	public PrintPreviewFrame() {
		super("JPhotoBrush Pro " + "Print Preview");

		try {
			jbInit();
			this.setSize(400, 400);

			Dimension dim =
				java
					.awt
					.Toolkit
					.getDefaultToolkit()
					.getScreenSize();
			// Centres the window by taking half the screen size minus half the window size (200)
			// on each axis.
			this.setLocation(
				(int)dim.getWidth() / 2 - 200,
				(int)dim.getHeight() / 2 - 200);

			this.setIconImage(
				ImagerGlobal.loadImage("resources/jplogo.gif", this));
			this.getRootPane().setDefaultButton(m_OkButton);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setVisible(boolean b) {
		// Each show or hide restarts at the first page, so Previous starts disabled and Next
		// enabled; if the preview has only one page, the next paint disables both.
		pageIndex = 0;
		if (b) {
			jButton1.setEnabled(false);
			jButton2.setEnabled(true);

		}
		super.setVisible(b);
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(new BorderLayout());
		jPanel1.setPreferredSize(new Dimension(10, 50));
		jButton1.setText("Previous");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setText("Next");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		m_OkButton.setText("Close");
		m_OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_OkButton_actionPerformed(e);
			}
		});
		jButton4.setText("Option");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		jButton5.setText("Print");
		jButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton5_actionPerformed(e);
			}
		});
		getContentPane().add(m_PreviewPanel);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton2, null);
		jPanel1.add(jButton1, null);
		jPanel1.add(jButton4, null);
		jPanel1.add(jButton5, null);
		jPanel1.add(m_OkButton, null);
	}

	JButton m_OkButton = new JButton();
	void m_OkButton_actionPerformed(ActionEvent e) {

		setVisible(false);
	}

	void jButton2_actionPerformed(ActionEvent e) {
		pageIndex++;
		// With maxPages 3, the first click moves pageIndex from 0 to 1 and Next stays enabled; the
		// second moves it to 2, which is >= 2, so Next is disabled.
		if (pageIndex >= this.maxPages - 1)
			jButton2.setEnabled(false);
		jButton1.setEnabled(true);
		// The repaint reaches PreviewPanel.paint, which renders the new pageIndex.
		this.repaint();
	}

	void jButton1_actionPerformed(ActionEvent e) {
		pageIndex--;
		if (pageIndex <= 0)
			jButton1.setEnabled(false);
		jButton2.setEnabled(true);
		this.repaint();
	}

	static class PreviewPanel extends JPanel {
		final PrintPreviewFrame owner;

		PreviewPanel(PrintPreviewFrame parent) {
			owner = parent;
		}

		public void paint(Graphics g) {
			// The page count is refreshed on every paint, so the button limits follow whatever
			// showPrintPreview last reported.
			owner.maxPages = owner.m_Printer.showPrintPreview(g, owner.pageIndex);
			if (owner.maxPages == 1) {
				owner.jButton1.setEnabled(false);
				owner.jButton2.setEnabled(false);
			}
		}
	}
	private JButton jButton4 = new JButton();
	void jButton4_actionPerformed(ActionEvent e) {
		setVisible(false);
		m_Printer.showPrintOption(this);
	}
	private JButton jButton5 = new JButton();
	void jButton5_actionPerformed(ActionEvent e) {
		setVisible(false);
		m_Printer.startPrinting();
	}
}
