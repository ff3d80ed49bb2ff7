/*
 * Restricts keystrokes in a text field to the characters of a chosen numeric or alphanumeric
 * format and checks the whole text when focus leaves. keyTyped filters one character at a time,
 * while focusLost parses the full text so that badly placed characters are reported. Only the int
 * constructor sets a format.
 */
package imager;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class FormattedTextField extends JTextField implements KeyListener, FocusListener
{
  /**
   * The other constructors leave the format at NONE, which accepts every key and skips the focus
   * check.
   */
  public static final int NONE = 0, INTEGER = 1, POSITIVE_INTEGER = 2,
    DOUBLE = 3, POSITIVE_DOUBLE = 4, ALPHA_NUMERIC = 5;

  int m_nPrecision = 4;
  int m_nFormat = NONE;

  public FormattedTextField()
  {
    super();
    this.addKeyListener(this);
    this.addFocusListener(this);
  }

  public FormattedTextField(String text)
  {
    super(text);
    this.addKeyListener(this);
    this.addFocusListener(this);
  }

  public FormattedTextField(int format)
  {
    this.m_nFormat = format;
    this.addKeyListener(this);
    this.addFocusListener(this);
  }

  public FormattedTextField(String text, int columnLength)
  {
    super(text, columnLength);
    this.addKeyListener(this);
    this.addFocusListener(this);
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public boolean isNumeric(char c)
  {
    return (c >= '0' && c <= '9');
  }

  public boolean isAlpha(char c)
  {
    return ( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'));
  }

  /**
   * A case returns to let an allowed character through, or breaks to reach e.consume(), which
   * drops it. Only the character is checked, not its position, so INTEGER accepts "1-2" while
   * typing and only focusLost rejects it.
   */
  public void keyTyped(KeyEvent e)
  {
    // Backspace always passes, so deleting works in every format.
    if (e.getKeyChar()=='\b') return; //backspace

    char c = e.getKeyChar();

    try
    {
      switch (m_nFormat)
      {
        case INTEGER:

          if (!isNumeric(c) && c != '-')
            break;

          return;

        case POSITIVE_INTEGER:
          if (isNumeric(c))
            return;

          break;

        // 'E', 'e' and '.' allow exponent forms such as "1.5e3", which Double.parseDouble accepts.
        case DOUBLE:
          if (!isNumeric(c) && c != '-' && c != 'E' && c != 'e' && c != '.')
            break;

          return;

        case POSITIVE_DOUBLE:
          if (!isNumeric(c) && c != 'E' && c != 'e' && c != '.')
            break;
          return;

        case ALPHA_NUMERIC:
          // This accepts letters, digits, '-' and '.'; the 'E' and 'e' tests are already covered
          // by isAlpha.
          if (!isNumeric(c) && c != '-' && c != 'E' && c != 'e' && c != '.' &&
              !isAlpha(c))
            break;
          return;

        // NONE and any unknown code accept every character.
        default:
          return;
      }
    }
    catch (NumberFormatException err)
    {
      JOptionPane.showMessageDialog(this,
                           new StringBuffer("Invalid format: Please enter ").append(
          (m_nFormat == INTEGER ? "an integer." :
           ( (m_nFormat == DOUBLE) ? " a numerical." :
            "proper format"))).toString());
      this.select(0, getText().length());
      this.requestFocus();
    }
    e.consume();
  }

  public void setText(String text)
  {
    super.setText(text);
  }

  public int getPrecision()
  {
    return m_nPrecision;
  }

  public void setPrecision(int nPrecision)
  {
    m_nPrecision = nPrecision;
  }

  public void focusLost(FocusEvent evt)
  {
    // No dialog appears for a field that is hidden, being removed or disabled, for example when
    // its window closes.
    if (!this.isVisible() || !this.isDisplayable() || !this.isShowing() ||
        !this.isEnabled())
      return;

    try
    {
      switch (m_nFormat)
      {
        case INTEGER:
        case POSITIVE_INTEGER:
          // The parsed value is discarded, because only the exception matters. Empty text fails as
          // well, and the text stays as typed after the dialog.
          Integer.parseInt(this.getText());
          break;
        case DOUBLE:
        case POSITIVE_DOUBLE:
          Double.parseDouble(this.getText());
          break;
      }
    }
    catch (NumberFormatException err)
    {
      JOptionPane.showMessageDialog(this, "Improper format.", "Format Error",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  public void focusGained(FocusEvent evt)
  {
    // Selecting everything on focus lets the next keystroke replace the old value.
    this.setSelectionStart(0);
    this.setSelectionEnd(getText().length());
  }

  public static void main(String s[])
  {
    JFrame jf = new JFrame();
    jf.getContentPane().setLayout(new GridLayout(1, 2));
    jf.getContentPane().add(new FormattedTextField(FormattedTextField.POSITIVE_DOUBLE));
    jf.getContentPane().add(new JTextField("HH"));
    jf.setSize(100, 100);
    jf.setVisible(true);
  }
}
