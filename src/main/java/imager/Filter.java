/*
 * Holds an integer mask, a divisor and a bias; a zero divisor is stored as 1.
 */
package imager;

public class Filter
{
  int m_Mask[][];
  int m_DivFactor;
  int m_Bias;

  public Filter (int mask[][], int divFactor, int bias)
  {
    m_Mask = mask;

    if (divFactor == 0)
      m_DivFactor = 1;
    else
      m_DivFactor = divFactor;

    m_Bias = bias;
  }

}
