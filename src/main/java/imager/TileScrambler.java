/*
 * Cuts an image into equal tiles and redraws them at shuffled positions on a new ARGB image. A
 * list of free target cells is built first. Each source tile, visited row by row, is cropped and
 * drawn into a cell picked at random and then removed from the list, so each cell gets one tile.
 * Pixels beyond the last whole column or row are never copied.
 */
package imager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

public class TileScrambler
{
	public Image tile(Image image,int tw,int th,Component comp)
	{
		int width=tw,height=th;
		int numcols,numrows;
		// Integer division drops partial tiles. A 500×500 image with 128×128 tiles gives 3 columns
		// and 3 rows, covering 384×384. An image smaller than one tile gives no cells and an empty
		// result.
		numcols=image.getWidth(null)/width;
		numrows=image.getHeight(null)/height;
		
		BufferedImage temp=new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		temp.getGraphics().setColor(Color.red);
		temp.getGraphics().fillRect(0,0,image.getWidth(null),image.getHeight(null));
		
		// free target positions, each stored as "col,row"
		Vector vec=new Vector();
		
		for(int i=0;i<numcols;i++)
		{
			for(int j=0;j<numrows;j++)
			{
				vec.addElement(i+","+j);
			}
		}
		
		System.out.println("block width="+tw+" block height="+th+" numcols="+numcols+" numrows="+numrows);
		int n,m,p;
		int index;
		String word;
		for(int rowno=0;rowno<numrows;rowno++)
		{
			for(int kolno=0;kolno<numcols;kolno++)
			{
				try
				{
					if(vec.size()==0)
					{
						return temp;
					}
					CropImageFilter cif=new CropImageFilter((kolno*width),(rowno*height),width,height);
					Image img=ImagerGlobal.getImage(Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(),cif)),comp);
					index=(int)(Math.random()*vec.size());
					word=(String)vec.elementAt(index);
					vec.removeElementAt(index);
					n=word.indexOf(",");
					// A cell "2,1" splits at the comma into column 2 and row 1, and the tile is
					// drawn at (2*tw, 1*th).
					p=Integer.parseInt(word.substring(0,n));
					m=Integer.parseInt(word.substring(n+1));
					
					temp.getGraphics().drawImage(img,(p*width),(m*height),null);
				}catch(Exception e)
				{
					System.out.println("row no="+rowno+" col no="+kolno+" posX="+(rowno*width)+"posY="+(kolno*height));
					e.printStackTrace();
				}
			}
		}
		return temp;
	}
	public static void main(String[] args)
	{
		new TileFrame();
	}
}
