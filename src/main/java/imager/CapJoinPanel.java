/*
 * Panel with a cap-style combo box, an opacity slider and a small sample that previews both. A
 * change to either control repaints the panel, and the nested sample panel reads both controls
 * directly from its owner when it paints. Callers read the settings through getOpacity and
 * getStrokeStyle.
 */
package imager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CapJoinPanel extends JPanel
{
  /**
   * Created with this panel as its owner before the constructor body runs, so it can read the
   * slider and combo box at paint time.
   */
  CapSamplePanel m_CapSamplePanel = new CapSamplePanel(this);
   
  private JPanel optionsPanel = new JPanel();
  
  /**
   * Keeps the JSlider default range of 0 to 100 and starts at 100.
   */
  JSlider m_OpacitySlider = new JSlider();
  
  private JLabel opacityLabel = new JLabel();
  
  JComboBox m_cmbCapStyle = new JComboBox();
  
  private JLabel strokeLabel = new JLabel();
  
  public CapJoinPanel()
  {
    try
    {
       jbInit();
       // Added in this order so that indexes 0, 1 and 2 equal BasicStroke.CAP_BUTT, CAP_ROUND and
       // CAP_SQUARE, letting getStrokeStyle return the index as a cap constant.
       m_cmbCapStyle.addItem(new String("Butt"));
       m_cmbCapStyle.addItem(new String("Round"));
       m_cmbCapStyle.addItem(new String("Square"));
       m_OpacitySlider.setValue(100);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setLayout(null);
    optionsPanel.setBorder(BorderFactory.createEtchedBorder());
    optionsPanel.setBounds(new Rectangle(2, 2, 278, 85));
    optionsPanel.setLayout(null);
    m_OpacitySlider.setMajorTickSpacing(5);
    m_OpacitySlider.setPaintTicks(true);
    m_OpacitySlider.setBounds(new Rectangle(63, 43, 128, 37));
    m_OpacitySlider.addChangeListener(new ChangeListener() 
    {  
      public void stateChanged(ChangeEvent e) 
      {
        m_OpacitySlider_stateChanged(e);
      }
    });
    opacityLabel.setText("Opacity:");
    opacityLabel.setBounds(new Rectangle(8, 43, 56, 26));
    m_cmbCapStyle.setBounds(new Rectangle(68, 10, 110, 23));
    m_cmbCapStyle.addItemListener(new ItemListener() 
    {  
      public void itemStateChanged(ItemEvent e) 
      {
        m_cmbCapStyle_itemStateChanged(e);
      }
    });
    strokeLabel.setToolTipText("");
    strokeLabel.setText("Stroke :");
    strokeLabel.setBounds(new Rectangle(7, 11, 56, 20));
    this.add(m_CapSamplePanel, null);
    this.add(optionsPanel, null);
    optionsPanel.add(strokeLabel, null);
    optionsPanel.add(m_cmbCapStyle, null);
    optionsPanel.add(opacityLabel, null);
    optionsPanel.add(m_OpacitySlider, null);
    m_CapSamplePanel.setBackground(Color.white);
    m_CapSamplePanel.setBounds(new Rectangle(203, 17, 50, 50));
        
  }
  
  void m_cmbCapStyle_itemStateChanged(ItemEvent e)
  {
    // Repainting the whole panel also repaints the sample child.
    repaint();
    
  }
  
  void m_OpacitySlider_stateChanged(ChangeEvent e)
  {
    repaint();
  
  }
  
  public int getOpacity()
  {
    return m_OpacitySlider.getValue();
  }
  
  public int getStrokeStyle()
  {
    return m_cmbCapStyle.getSelectedIndex();
  
  }
  
  static class CapSamplePanel extends JPanel 
  {
	/**
	 * Panel whose cap style and opacity are previewed
	 */
	final CapJoinPanel owner;
    
    public CapSamplePanel(CapJoinPanel owner) 
    {
      this.owner = owner;
      this.setBorder(BorderFactory.createLoweredBevelBorder());
    }
       
    public void paint(Graphics g) 
    {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setColor(new Color(0,0,0,owner.m_OpacitySlider.getValue()));   
      
      g2d.setStroke(new BasicStroke((float)25.0,owner.m_cmbCapStyle.getSelectedIndex(), BasicStroke.JOIN_BEVEL));
      g2d.drawLine(15,25,30,25);
    }

  }
  
  
  
}
