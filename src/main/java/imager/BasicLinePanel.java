/*
 * Panel for choosing line settings: a width from 1 to 20, a dash style taken from
 * EnumLineStyle.dashpatterns, and a colour. The colour button opens a chooser, fires a
 * ForegroundColor property change with the old and new colour, and then shows the new colour on a
 * swatch label. setColor updates the same state without firing, and width and style are read
 * through the package-visible combo boxes.
 */
package imager;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BasicLinePanel extends JPanel
{

  /**
   * Items are the strings 1 to 20, so callers get text back from this box, not numbers.
   */
  JComboBox m_cmbLineWidth = new JComboBox();
  JLabel jLabel1 = new JLabel();
  JComboBox m_cmbLineStyle = new JComboBox();
  JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  Color m_Color=Color.black;
  private JLabel jLabel3 = new JLabel();

  public BasicLinePanel()
  {
    try
    {
      jbInit();
      // Runs only if jbInit succeeds; an exception there leaves the width box empty.
      for(int loop=1;loop<=20;loop++)
        m_cmbLineWidth.addItem( loop+"");

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    setVisible(true);
  }

  private void jbInit() throws Exception
  {
    Vector dashPatterns = new Vector();
    for( int i = 0; i < EnumLineStyle.dashpatterns.length; i++ )
      dashPatterns.addElement( new LinePanel( EnumLineStyle.dashpatterns[ i ], 2 ) );

    // Replaces the instance made at the field declaration, so this box, with one LinePanel per
    // dash pattern, is the one added to the panel.
    m_cmbLineStyle = new JComboBox( dashPatterns );
    m_cmbLineStyle.setRenderer( new ImagerListRenderer() );
    this.setLayout(null);
    m_cmbLineWidth.setBounds(new Rectangle(96, 9, 94, 24));
    jLabel1.setText("Line Width");
    jLabel1.setBounds(new Rectangle(5, 7, 69, 26));
    m_cmbLineStyle.setBounds(new Rectangle(96, 48, 94, 22));
    jLabel2.setText("Line Style");
    jLabel2.setBounds(new Rectangle(5, 46, 69, 26));
    jButton1.setBounds(new Rectangle(202, 8, 71, 24));
    jButton1.setText("Color");
    jButton1.addActionListener(new java.awt.event.ActionListener()
                                 {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    jLabel3.setOpaque(true);
    jLabel3.setBounds(new Rectangle(201,46,75, 22));
    this.add(m_cmbLineWidth, null);
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(m_cmbLineStyle, null);
    this.add(jButton1, null);
    jLabel3.setBackground(m_Color);
    this.add(jLabel3, null);
  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    // Cancelling the chooser returns null, which leaves the colour unchanged.
    Color color = JColorChooser.showDialog(this,"Color",m_Color);
    if(color==null)
      return;
    // The event is fired before setColor, so a listener calling getColor during it still gets the
    // old colour. Swing sends no event when the old and new colours are equal.
    firePropertyChange("ForegroundColor",m_Color,color);
    setColor(color);
  }

  /**
   * Changes the stored colour and the swatch without firing a property change.
   */
  public void setColor(Color color)
  {
    m_Color = color;
    jLabel3.setBackground(m_Color);
  }

  public Color getColor()
  {
    return m_Color;
  }
}
