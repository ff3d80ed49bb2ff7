/*
 * Pixel filter that combines two equally sized images channel by channel, using one of ten
 * operation codes fixed at construction. processPixels receives both images in one array, walks
 * each position of the first, pairs it with the pixel at the same position in the second, and
 * writes one RGB result per position. The weight for the blended mode comes from the two-argument
 * constructor or setWeightage; the one-argument constructor leaves it at 0.
 */
package imager;

public class ArithmeticFilter extends ImageFilterProcessor
{

  /**
   * Codes tested in the switch of processPixels; any other value leaves each output pixel with the
   * left image's colour.
   */
  public static final int ADD      = 0;
  public static final int SUBTRACT = 1;
  public static final int DIFFERENCE = 2;
  public static final int MULTIPLY = 3;
  public static final int DARKEST  = 4;
  public static final int LIGHTEST = 5;
  public static final int AVERAGE  = 6;
  public static final int AND      = 7;
  public static final int OR       = 8;
  public static final int WEIGTAGE = 9;

  int m_Operation;

  /**
   * The left image's share in WEIGTAGE, with the right image getting 1 minus it. For example 0.25
   * on red values 200 and 100 gives 50 + 75 = 125; at 0 the output equals the right image.
   */
  float m_Weightage = 0;

  public ArithmeticFilter(int operation,float weightage)
  {
    m_Operation = operation;
    m_Weightage = weightage;
  }

  public void setWeightage(float weightage)
  {
    m_Weightage = weightage;
  }

  public ArithmeticFilter(int operation)
  {
    m_Operation = operation;
  }

  // pixels holds both images, the second one directly after the first
  public int[] processPixels(int[] pixels,int width,int height)
  {
    // The input array must hold 2*width*height values; the output holds width*height, one per
    // position of the first image.
    int[] outPixels = new int[width*height];
    int left=0,bottom=0;
    for(int y=0; y<height; y++)
    {
      for(int x=0; x<width; x++)
      {
        left   = pixels[ y*width + x];
        // Adding width*height skips the whole first image and lands on the matching pixel of the
        // second.
        bottom = pixels[ y*width + x + width*height];
        // Each output channel starts as the left value, which is what an unknown operation code
        // keeps.
        int leftred   = DefaultImageFilter.getRed(left),bottomred   = DefaultImageFilter.getRed(bottom),outred = leftred;
        int leftgreen = DefaultImageFilter.getGreen(left),bottomgreen = DefaultImageFilter.getGreen(bottom),outgreen = leftgreen;
        int leftblue  = DefaultImageFilter.getBlue(left),bottomblue  = DefaultImageFilter.getBlue(bottom),outblue = leftblue;

        switch(m_Operation)
        {
          // Results are not limited to 0..255 here. Red values 200 and 100 give 300 for ADD, 20000
          // for MULTIPLY and 150 for AVERAGE, while 100 and 200 give -100 for SUBTRACT but 100 for
          // DIFFERENCE.
          case ADD:
            outred   = leftred   + bottomred;
            outgreen = leftgreen + bottomgreen;
            outblue  = leftblue  + bottomblue;
            break;

          case SUBTRACT:
            outred   = leftred   - bottomred;
            outgreen = leftgreen - bottomgreen;
            outblue  = leftblue  - bottomblue;
            break;

          case DIFFERENCE:
            outred   = Math.abs(leftred   - bottomred);
            outgreen = Math.abs(leftgreen - bottomgreen);
            outblue  = Math.abs(leftblue  - bottomblue);
            break;

          case MULTIPLY:
            outred   = leftred   * bottomred;
            outgreen = leftgreen * bottomgreen;
            outblue  = leftblue  * bottomblue;
            break;

          case DARKEST:
            outred   = leftred   < bottomred   ? leftred   : bottomred;
            outgreen = leftgreen < bottomgreen ? leftgreen : bottomgreen;
            outblue  = leftblue  < bottomblue  ? leftblue  : bottomblue;
            break;

          case LIGHTEST:
            outred   = leftred   > bottomred   ? leftred   : bottomred;
            outgreen = leftgreen > bottomgreen ? leftgreen : bottomgreen;
            outblue  = leftblue  > bottomblue  ? leftblue  : bottomblue;
            break;

          case AVERAGE:
            // Integer division truncates, so 201 and 100 give 150.
            outred   = (leftred   + bottomred)   / 2;
            outgreen = (leftgreen + bottomgreen) / 2;
            outblue  = (leftblue  + bottomblue)  / 2;
            break;

          case AND:
            outred   = leftred   & bottomred;
            outgreen = leftgreen & bottomgreen;
            outblue  = leftblue  & bottomblue;
            break;

          case OR:
            outred   = leftred   | bottomred;
            outgreen = leftgreen | bottomgreen;
            outblue  = leftblue  | bottomblue;
            break;

          case WEIGTAGE:
            // The cast truncates toward zero, so 0.5 on 101 and 100 gives 100.
            outred   = (int) (leftred   *  m_Weightage + bottomred   * (1-m_Weightage));
            outgreen = (int) (leftgreen *  m_Weightage + bottomgreen * (1-m_Weightage));
            outblue  = (int) (leftblue  *  m_Weightage + bottomblue  * (1-m_Weightage));
            break;

          default:
            break;

        }

        outPixels[y*width + x] = DefaultImageFilter.getPixel(outred,outgreen,outblue);
      }
      // Progress is updated once per row from the row index, so it peaks at (height-1)*100/height,
      // for example 99 when height is 100.
      m_PercentProgress=(y*100)/height;
    }

    return outPixels;
  }
}
