/*
 * Builds a modal dialog with two exclusive radio buttons for minimum or maximum and a slider for
 * the radius, from 1 to 10. OK closes the dialog and hands Imager.executeProcessImageThread a
 * MinMaxFilter built from the slider value and the Maximum button's state. Cancel just disposes
 * the dialog. The filter gives each output pixel, channel by channel, the least or greatest value
 * found in a square of side 2 * radius + 1 around it. The square is clipped at the image edges.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

/**
 * Asks whether each pixel takes the minimum or the maximum of its neighbourhood, and the
 * neighbourhood's radius, 1 to 10.
 */
public class MinMaxDialog extends JPhotoDialog
{
  JRadioButton m_MinRadioButton = new JRadioButton("Minimum", true);
  JRadioButton m_MaxRadioButton = new JRadioButton("Maximum");
  /**
   * Grouping the two buttons makes them exclusive, and Minimum starts selected.
   */
  ButtonGroup buttonGroup = new ButtonGroup();
  JSlider jSlider1 = new JSlider();
  JButton m_OkButton = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  Imager m_Imager;

  public MinMaxDialog(Imager imager)
  {
    super(imager, "Minimum / Maximum", true);
    m_Imager = imager;
    jbInit();
    setSize(350, 180);
    setLocationRelativeTo(m_Imager);
    getRootPane().setDefaultButton(m_OkButton);
  }

  void jbInit()
  {
    // With a null layout, every component depends on the setBounds rectangles below and on the
    // fixed 350 x 180 size.
    getContentPane().setLayout(null);
    buttonGroup.add(m_MinRadioButton);
    buttonGroup.add(m_MaxRadioButton);
    m_MinRadioButton.setBounds(new Rectangle(60, 8, 100, 24));
    m_MaxRadioButton.setBounds(new Rectangle(180, 8, 100, 24));
    jSlider1.setMinimum(1);
    jSlider1.setMaximum(10);
    jSlider1.setMajorTickSpacing(1);
    jSlider1.setPaintTicks(true);
    // The default radius of 1 gives a 3 x 3 neighbourhood.
    jSlider1.setValue(1);
    jSlider1.setBounds(new Rectangle(37, 64, 281, 34));
    jLabel1.setText("1");
    jLabel1.setBounds(new Rectangle(38, 40, 22, 22));
    jLabel2.setText("10");
    jLabel2.setBounds(new Rectangle(308, 40, 34, 22));
    m_OkButton.setText("Ok");
    m_OkButton.setBounds(new Rectangle(95, 110, 67, 26));
    m_OkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    jButton2.setText("Cancel");
    jButton2.setBounds(new Rectangle(173, 110, 75, 26));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    setResizable(false);
    getContentPane().add(m_MinRadioButton, null);
    getContentPane().add(m_MaxRadioButton, null);
    getContentPane().add(jSlider1, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(jButton2, null);
    getContentPane().add(m_OkButton, null);
  }

  void m_OkButton_actionPerformed(ActionEvent e)
  {
    // The dialog closes first. The slider and radio button still hold their values after dispose,
    // so the filter is built from what the user chose.
    dispose();
    m_Imager.executeProcessImageThread(new MinMaxFilter(jSlider1.getValue(), m_MaxRadioButton.isSelected()));
  }

  /**
   * Each channel takes the least (or the greatest) value of that channel in the square of the
   * given radius around the pixel.
   */
  static class MinMaxFilter extends ImageFilterProcessor
  {
    int m_Radius;
    boolean m_Maximum;

    MinMaxFilter(int radius, boolean maximum)
    {
      m_Radius = radius;
      m_Maximum = maximum;
    }

    public int[] processPixels(int[] pixels, int width, int height)
    {
      // Results go to a separate array so every pixel reads the original values. Writing in place
      // would let extremes already written spread further along the scan.
      int[] out = new int[width * height];
      for (int y = 0; y < height; y++)
      {
        for (int x = 0; x < width; x++)
        {
          // Each channel starts at the value any real pixel can only improve on: 0 when taking the
          // maximum, 255 when taking the minimum.
          int r = m_Maximum ? 0 : 255, g = r, b = r;
          // The square is clipped to the image. With radius 2, pixel x = 0 scans columns 0 to 2
          // only, while an interior pixel scans 5 columns.
          for (int yy = Math.max(0, y - m_Radius); yy <= Math.min(height - 1, y + m_Radius); yy++)
            for (int xx = Math.max(0, x - m_Radius); xx <= Math.min(width - 1, x + m_Radius); xx++)
            {
              int p = pixels[yy * width + xx];
              if (m_Maximum)
              {
                r = Math.max(r, getRed(p));
                g = Math.max(g, getGreen(p));
                b = Math.max(b, getBlue(p));
              }
              else
              {
                r = Math.min(r, getRed(p));
                g = Math.min(g, getGreen(p));
                b = Math.min(b, getBlue(p));
              }
            }
          out[y * width + x] = getPixel(r, g, b);
        }
        // Progress is the share of rows started. For a height of 200, the last row reports 99,
        // never 100.
        m_PercentProgress = y * 100 / height;
      }
      return out;
    }
  }
}
