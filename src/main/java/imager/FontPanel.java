/*
 * Builds a font chooser from an AWT list of installed family names, a list of sizes 1 to 100 and
 * bold and italic check boxes, all preset from the font passed in. Each list and check-box event
 * goes through fontChanged, which fires a "Font Changed" property event and repaints. The embedded
 * FontSamplePanel calls getSelectedFont when it paints, so it always shows the current choice.
 */
package imager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FontPanel extends JPanel
{
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();

  /**
   * The constructor replaces this default, and nothing here reassigns it afterwards, so it stays
   * the old value of every change event.
   */
  Font m_SelectedFont = new Font ("Default", Font.ITALIC, 20);
  List List1; //font
  List List2; //font size
  FontSamplePanel fontSamplePanel1 = new FontSamplePanel ();

  public FontPanel (Font selectedFont)
  {
    try
    {
      m_SelectedFont = selectedFont;

      // Linked first so the sample panel can ask this panel for its font when it paints.
      fontSamplePanel1.setPanel (this);
      String [] fontList = GraphicsEnvironment.getLocalGraphicsEnvironment ().
          getAvailableFontFamilyNames ();
      List1 = new List (10, false);

      for (int i = 0; i < fontList.length; i ++)
      {
        List1.add (fontList[i]);

        // The entry equal to the font's name is selected; if none matches, nothing is, and
        // getSelectedFont cannot build a font until the user picks a family.
        if (m_SelectedFont.getName ().equals (fontList[i]) )
          List1.select (i);
      }

      // One visible row; entry i-1 holds size i, so a 20-point font selects index 19.
      List2 = new List (1, false);

      for (int i = 1; i <= 100; i ++)
      {
        List2.add (new StringBuffer().append(i).toString());
        if (m_SelectedFont.getSize () == i)
          List2.select (i - 1);
      }

      // Runs only after both lists exist, because it sets their bounds and listeners.
      jbInit ();

      // setSelected fires no action event, so presetting the boxes does not trigger fontChanged.
      jCheckBox1.setSelected (m_SelectedFont.isBold ());
      jCheckBox2.setSelected (m_SelectedFont.isItalic ());
    } catch (Exception ex)
    {
      ex.printStackTrace ();
    }
  }

  void jbInit () throws Exception
  {


    // With a null layout every child is placed by the absolute rectangles below.
    setLayout (null);
    List1.setMultipleMode (false);
    List2.setMultipleMode (false);
    jLabel1.setText ("Size:");
    jLabel1.setBounds (new Rectangle (155, 99, 124, 22));
    jLabel2.setText ("Style:");
    jLabel2.setBounds (new Rectangle (155, 18, 121, 22));
    jLabel3.setText ("Fonts Available:");
    jLabel3.setBounds (new Rectangle (22, 16, 111, 23));
    jCheckBox1.setText ("Bold");
    jCheckBox1.setBounds (new Rectangle (155, 42, 95, 25));
    jCheckBox1.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {
        jCheckBox1_actionPerformed (e);
      }
    });

    jCheckBox2.setText ("Italic");
    jCheckBox2.setBounds (new Rectangle (155, 67, 92, 23));
    jCheckBox2.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {
        jCheckBox2_actionPerformed (e);
      }
    });

    List1.setBounds (new Rectangle (20, 43, 112, 131));
    // Each list sends both item and action events to fontChanged, so a single click, a double
    // click or Enter all update the sample.
    List1.addItemListener (new java.awt.event.ItemListener ()
    {
      public void itemStateChanged (ItemEvent e)
      {
        List1_itemStateChanged (e);
      }
    });

    List1.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {
        List1_actionPerformed (e);
      }
    });

    List2.setBounds (new Rectangle (152, 122, 109, 50));
    List2.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {
        List2_actionPerformed (e);
      }
    });

    List2.addItemListener (new java.awt.event.ItemListener ()
    {
      public void itemStateChanged (ItemEvent e)
      {
        List2_itemStateChanged (e);
      }
    });

    fontSamplePanel1.setBackground (Color.red);
    fontSamplePanel1.setBorder (BorderFactory.createEtchedBorder ());
    fontSamplePanel1.setBounds (new Rectangle (17, 183, 266, 100));
    this.add (jLabel2, null);
    this.add (jLabel3, null);
    this.add (jCheckBox1, null);
    this.add (jCheckBox2, null);
    this.add (jLabel1, null);
    this.add (List1, null);
    this.add (List2, null);
    this.add (fontSamplePanel1, null);
  }

  public Font getSelectedFont ()
  {
    int style = 0;

    if (jCheckBox1.isSelected () )
      style |= Font.BOLD;

    if (jCheckBox2.isSelected () )
      style |= Font.ITALIC;

    // The size is the selected index plus one, matching the 1 to 100 list; with no size selected
    // the index is -1 and the size becomes 0.
    return new Font (List1.getSelectedItem ().toString (), style,
                     List2.getSelectedIndex () + 1);
  }

  void List1_propertyChange (PropertyChangeEvent e)
  {
    fontChanged ();
  }

  void jCheckBox1_actionPerformed (ActionEvent e)
  {
    fontChanged ();
  }

  void jCheckBox2_actionPerformed (ActionEvent e)
  {
    fontChanged ();
  }

  void List2_propertyChange (PropertyChangeEvent e)
  {
    fontChanged ();
  }

  void List1_actionPerformed (ActionEvent e)
  {
    fontChanged ();
  }

  void List1_itemStateChanged (ItemEvent e)
  {
    fontChanged ();
  }

  void List2_itemStateChanged (ItemEvent e)
  {
    fontChanged ();
  }

  void List2_actionPerformed (ActionEvent e)
  {
    fontChanged ();
  }

  private void fontChanged ()
  {
    // firePropertyChange sends nothing when the new font equals the old one, so returning to the
    // starting font fires no event.
    this.firePropertyChange ("Font Changed", m_SelectedFont, getSelectedFont ());
    this.repaint ();
  }
}
