package imager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Rectangle;

/**
 * Floating palette that turns the brush and cap panels into a configured Brush.
 */
public class BrushPalette extends PaletteFrame
{
  CapJoinPanel m_CapJoinPanel;
  BrushBasicPanel m_BrushPanel;
  Brush m_Brush;
  
  
  public BrushPalette()
  {
    super("Brush Options");
    try
    {
      m_Brush = new Brush();
      m_CapJoinPanel = new CapJoinPanel();
      m_BrushPanel = new BrushBasicPanel();
      jbInit();      
      
      this.setFrameIcon(ImagerGlobal.loadIcon("resources/brush.gif",this));
      // Opacity starts at 50 here, which overrides the 100 that CapJoinPanel sets in its
      // constructor.
      m_CapJoinPanel.m_OpacitySlider.setValue(50);
      
      this.setSize(300,220);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(null);
    m_CapJoinPanel.setBounds(new Rectangle(1, 100, 284, 94));
    m_BrushPanel.setBounds(new Rectangle(0, 0, 282, 98));
    this.setTitle("Brush Options");
    this.getContentPane().add(m_BrushPanel);
    this.getContentPane().add(m_CapJoinPanel);
  }
  
  public Brush getBrush()
  {
    // The texture is read again on every call, so a null texture puts the brush back on its
    // colour.
    m_Brush.setTexture(m_BrushPanel.getBrushTexture());
    // The 0 to 100 slider maps onto alpha 0.0 to 1.0, so 50 gives 0.5.
    AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(m_CapJoinPanel.getOpacity()/100.0));
    m_Brush.setComposite(ac);
    // The combo index is used directly as the cap constant: 0 Butt, 1 Round, 2 Square, which match
    // CAP_BUTT, CAP_ROUND and CAP_SQUARE.
    m_Brush.setStroke(new BasicStroke(m_BrushPanel.getBrushWidth(),m_CapJoinPanel.getStrokeStyle(),BasicStroke.JOIN_MITER));
    return m_Brush;
  } 
   
  /**There are two modes of aligning for cloning, either once or each time user performs 
   * operation.*/
  public boolean isAlignModeOnce()
  {
    return m_BrushPanel.isAlignModeOnce();
  
  }

  /** Cloning panel is used for cloning instead of texture panel. This helps in having a 
   * common dialog which prevents confusion of cloning tools i.e which tool uses brush
   * and which uses this option.*/
  public void setCloningPanel(boolean isCloning)
  {
    m_BrushPanel.setCloningPanel(isCloning);
  }

  public BasicStroke getStroke()
  {
    // Unlike getBrush this uses a bevel join, and no opacity is applied.
    return new BasicStroke(m_BrushPanel.jSlider1.getValue(),m_CapJoinPanel.m_cmbCapStyle.getSelectedIndex(),BasicStroke.JOIN_BEVEL);  
  
  }
  
  /** Gets the opacity for drawing with brush*/
  public int getOpacity()
  {
    return m_CapJoinPanel.getOpacity();
  }

}
