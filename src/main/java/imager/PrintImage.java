package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;

/**
 * 
 * This class is the main class capable of printing an image and print
 * previewing an image.
 * The main methods are <b><i>printPreview</i></b> that brings up the integrated
 * print preview frame, <b><i>pageSetup</i></b> that brings up the page
 * setup dialog and <b><i>startPrinting</i></b> that brings up the integrated
 * print option dialog.
 * 
 */

public final class PrintImage implements Runnable {
	Thread m_PrintThread;
	Printable m_ImagePanel;
	PageFormat pageFormat;
	JFrame m_Frame;
	PrintPreviewFrame m_PrintPreviewFrame;
	/**
	 * PrintOption is static and shared by every PrintImage. The one-argument constructor always
	 * replaces it, while the two-argument constructor creates it only when none exists yet. The
	 * dialog is linked to the PrintImage that shows it.
	 */
	public static  PrintOptionDialog PrintOption; 

	/**
	 * 
	 * Construct new PrintImage using specified <b><i> JFrame.</i></b>
	 * 
	 */

	public PrintImage(JFrame j) {
		m_Frame = j;
		PrintOption = new PrintOptionDialog(m_Frame, this);
	}

	/**
	 * 
	 * Construct new PrintImage using specified <b><i> JFrame</i></b> and <b><i>m_Printable
	 * . </i></b>
	 * 
	 * 
	 */

	public PrintImage(JFrame frame, Object m_Printable) {
		m_Frame = frame;
		if(PrintOption==null)
		PrintOption = new PrintOptionDialog(m_Frame, this);
		setPrintable(m_Printable);
	}

	/**
	 * 
	 * Returns instance of PrintOptionDialog used for setting various printing
	 * options.
	 * 
	 */

	public static PrintOptionDialog getPrintOption() {
		return PrintOption;
	}

	/**
	 * 
	 * Tells PrintImage which m_Printable to print.
	 * 
	 */

	public void setPrintable(Object printable) {
		m_ImagePanel = (Printable) printable;
	}

	/**
	 * 
	 * brings up the PrintOption dialog for a specified Printable
	 * 
	 */

	public void startPrinting(Object m_Printable) {
		setPrintable(m_Printable);
		showPrintOption(m_Frame);
	}

	/**
	 * 
	 * Show the PrintOption dialog for the specified Frame f.
	 * 
	 */

	public void showPrintOption(JFrame f) {
		// With nothing to print, the dialog is hidden instead of shown.
		if (m_ImagePanel == null) {
			PrintOption.setVisible(false);
			return;
		}
		PrintOption.setFrame(f);
		PrintOption.setM_PrintImage(this);
		PrintOption.show();
	}

	/**
	 * 
	 * Start printing the current Printable.
	 * 
	 */

	public void startPrinting() {
		if (m_ImagePanel == null)
			return;
		// Printing runs on its own thread so the print dialog and spooling do not block the Swing
		// event thread.
		m_PrintThread = new Thread(this);
		m_PrintThread.start();
	}

	/**
	 * 
	 * run() inherited from Runnable. used for threading the seperate printing
	 * job.
	 * 
	 */

	public void run() {
		PrinterJob pjob = PrinterJob.getPrinterJob();
		if (pageFormat == null)
			pageFormat = pjob.defaultPage();
		Book book = new Book();
		int numOfPages = 1;
		// Only an ImagePrintable can report more than one page; any other Printable is printed as
		// a single page.
		if (m_ImagePanel instanceof ImagePrintable) {
			numOfPages = ((ImagePrintable) m_ImagePanel)
					.getNumPages(pageFormat);
		}
		book.append(m_ImagePanel, pageFormat, numOfPages);
		pjob.setPageable(book);
		// Printing starts only if the user confirms the native print dialog.
		if (pjob.printDialog()) {
			try {
				pjob.print();
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * Bring up the standard modal Page Setup dialog for the specified
	 * m_Printable.
	 * 
	 */

	public void pageSetup(Object m_Printable) {
		setPrintable(m_Printable);
		pageSetup();
	}

	/**
	 * 
	 * Bring up the standard modal Page Setup dialog for the current
	 * m_Printable.
	 * 
	 */

	public void pageSetup() {
		PrinterJob pjob = PrinterJob.getPrinterJob();
		if (pageFormat == null)
			pageFormat = pjob.defaultPage();
		// pageDialog returns the original format unchanged when the user cancels, so pageFormat
		// stays non-null.
		pageFormat = pjob.pageDialog(pageFormat);
	}

	/**
	 * 
	 * Bring up the print preview dialog for the specified m_Printable.
	 * 
	 */

	public void printPreview(Object m_Printable) {
		setPrintable(m_Printable);
		if (m_PrintPreviewFrame == null) {
			m_PrintPreviewFrame = new PrintPreviewFrame(this);
		}
		m_PrintPreviewFrame.setVisible(true);
	}

	/**
	 * Draws page pi at 30 percent scale, centred across the preview frame's width, and returns the
	 * total page count so the preview can page through it. For a 612-point-wide page in an
	 * 800-pixel-wide frame, the x offset is 400 - 612/2*0.3 = 308.2.
	 */
	public int showPrintPreview(Graphics g, int pi) {
		Graphics2D g2 = (Graphics2D) g;
		PrinterJob pjob = PrinterJob.getPrinterJob();
		// The Book is rebuilt on every repaint so the page count follows the current pageFormat.
		if (pageFormat == null)
			pageFormat = pjob.defaultPage();
		Book book = new Book();
		int numOfPages = 1;
		if (m_ImagePanel instanceof ImagePrintable) {
			numOfPages = ((ImagePrintable) m_ImagePanel)
					.getNumPages(pageFormat);
		}
		book.append(m_ImagePanel, pageFormat, numOfPages);
		Printable p = book.getPrintable(pi);
		double scale = .30;
		StringBuffer title = new StringBuffer("Page ");
		title.append(pi + 1);
		title.append(" of ");
		title.append(book.getNumberOfPages());
		// centered page indicator at the top
		g2.drawString(title.toString(), m_PrintPreviewFrame.getWidth() / 2
				- g2.getFontMetrics().stringWidth(title.toString()) / 2, 30);
		// apply translation for centering the page
		g2.translate(m_PrintPreviewFrame.getWidth() / 2 - pageFormat.getWidth()
				/ 2.0 * scale, 50);
		// apply scale to the graphics2D context
		g2.scale(scale, scale);
		try {
			g2.setColor(Color.darkGray);
			// The dark rectangle is offset 15 units to draw a drop shadow behind the white page.
			g2.fillRect(15, 15, (int) pageFormat.getWidth() + 15,
					(int) pageFormat.getHeight() + 15);
			g2.setColor(Color.white);
			g2.fillRect(0, 0, (int) pageFormat.getWidth(), (int) pageFormat
					.getHeight());
			g2.setColor(Color.black);
			g2.drawRect(0, 0, (int) pageFormat.getWidth(), (int) pageFormat
					.getHeight());
			// print current printable
			p.print(g2, pageFormat, pi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return book.getNumberOfPages();
	}

	public PrintPreviewFrame getPrintPreviewFrame() {
		return m_PrintPreviewFrame;
	}
}
