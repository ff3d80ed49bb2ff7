/*
 * Builds a modal dialog with a slider for the mosaic tile size, from 2 to 50 and starting at 8. OK
 * closes the dialog and hands Imager.executeProcessImageThread a MosaicFilter with that size, and
 * Cancel just disposes it. The filter walks the image in square tiles from the top-left corner.
 * For each tile it averages the red, green and blue channels and writes that colour to every pixel
 * of the tile. Tiles on the right and bottom edges are cut to fit.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Asks for the tile size, 2 to 50 pixels, of the mosaic effect.
 */
public class MosaicDialog extends JPhotoDialog
{
  JSlider jSlider1 = new JSlider();
  JButton m_OkButton = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  Imager m_Imager;

  public MosaicDialog(Imager imager)
  {
    super(imager, "Mosaic tile size", true);
    m_Imager = imager;
    jbInit();
    setSize(350, 150);
    setLocationRelativeTo(m_Imager);
    getRootPane().setDefaultButton(m_OkButton);
  }

  void jbInit()
  {
    getContentPane().setLayout(null);
    // The slider's lower bound keeps the tile size positive. MosaicFilter needs m_TileSize of at
    // least 1, or its tile loops would never advance.
    jSlider1.setMinimum(2);
    jSlider1.setMaximum(50);
    // Major ticks fall every 8 steps from the minimum, and minor ticks mark each size.
    jSlider1.setMajorTickSpacing(8);
    jSlider1.setMinorTickSpacing(1);
    jSlider1.setPaintTicks(true);
    jSlider1.setValue(8);
    jSlider1.setBounds(new Rectangle(37, 39, 281, 34));
    m_OkButton.setText("Ok");
    m_OkButton.setBounds(new Rectangle(95, 85, 67, 26));
    m_OkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_OkButton_actionPerformed(e);
      }
    });
    jButton2.setText("Cancel");
    jButton2.setBounds(new Rectangle(173, 85, 75, 26));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    jLabel1.setText("2");
    jLabel1.setBounds(new Rectangle(38, 14, 22, 22));
    jLabel2.setText("50");
    jLabel2.setBounds(new Rectangle(308, 9, 34, 22));
    setResizable(false);
    getContentPane().add(jSlider1, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(jButton2, null);
    getContentPane().add(m_OkButton, null);
  }

  void m_OkButton_actionPerformed(ActionEvent e)
  {
    // The dialog closes before the filter is queued. The slider keeps its value after dispose.
    dispose();
    m_Imager.executeProcessImageThread(new MosaicFilter(jSlider1.getValue()));
  }

  /**
   * Divides the image into square tiles and paints each tile with its average colour.
   */
  static class MosaicFilter extends ImageFilterProcessor
  {
    /**
     * The tile side in pixels, and the step of both tile loops.
     */
    int m_TileSize;

    MosaicFilter(int tileSize)
    {
      m_TileSize = tileSize;
    }

    public int[] processPixels(int[] pixels, int width, int height)
    {
      // Tiles are averaged from the untouched input and written to this new array.
      int[] out = new int[width * height];
      for (int ty = 0; ty < height; ty += m_TileSize)
      {
        for (int tx = 0; tx < width; tx += m_TileSize)
        {
          // Edge tiles are clipped: for a width of 100 and a tile of 8, the last tile starts at 96
          // and spans only 4 columns.
          int ymax = Math.min(ty + m_TileSize, height), xmax = Math.min(tx + m_TileSize, width);
          long r = 0, g = 0, b = 0;
          for (int y = ty; y < ymax; y++)
            for (int x = tx; x < xmax; x++)
            {
              int p = pixels[y * width + x];
              r += getRed(p);
              g += getGreen(p);
              b += getBlue(p);
            }
          // n is never 0, since ty < height and tx < width. Integer division truncates, so a red
          // sum of 1021 over 4 pixels gives 255.
          int n = (ymax - ty) * (xmax - tx);
          int average = getPixel((int) (r / n), (int) (g / n), (int) (b / n));
          for (int y = ty; y < ymax; y++)
            for (int x = tx; x < xmax; x++)
              out[y * width + x] = average;
        }
        // Progress is reported once per row of tiles. With a height of 100 and tiles of 8, it
        // reports 0, 8 and so on up to 96, never 100.
        m_PercentProgress = ty * 100 / height;
      }
      return out;
    }
  }
}
