/*
 * Paints a fixed sample string in whatever font the linked FontPanel selects; the panel must be
 * supplied first, and any exception while painting leaves only the background.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class FontSamplePanel extends JPanel
{
  FontPanel m_Panel;

  public FontSamplePanel ()
  {
    this.setBackground (Color.red);
  }

  public FontSamplePanel (FontPanel fontPanel)
  {
    m_Panel = fontPanel;
  }

  public void setPanel (FontPanel fontPanel)
  {
    m_Panel = fontPanel;
  }

  public void paint (Graphics g)
  {
    super.paint (g);
    try
    {
      Font font = m_Panel.getSelectedFont ();
      String str = "1234567890ABCDEGF";

      g.setFont (font);
      FontMetrics fm = g.getFontMetrics (font);

      // x centres the string's width, and the baseline sits half a line height below the middle.
      g.drawString (str, this.getWidth () / 2 -
                               fm.stringWidth (str) /
                               2, getHeight () / 2 + fm.getHeight () / 2);
    } catch (Exception ex)
    {
    }
  }
}
