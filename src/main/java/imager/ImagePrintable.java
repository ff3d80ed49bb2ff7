/*
 * A Printable that can also report how many pages a given page format needs, so callers can size a
 * print job.
 */
package imager;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public interface ImagePrintable extends Printable
{
  public int print( Graphics g, PageFormat pf, int pageIndex ) throws PrinterException;
  public int getNumPages( PageFormat pf );
}
