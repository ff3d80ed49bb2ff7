/*
 * Scrambles an image by swapping equal-sized blocks, with the block size typed into two fields
 * that default to 10. prepareForScramble reads and checks those fields into cropW and cropH, and
 * must succeed before scramble, which divides by them. scramble cuts the image into whole blocks
 * in row-major order and draws each block at a randomly picked free grid cell of a new ARGB image,
 * so each cell gets one block.
 */
package imager;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScramblePanel extends JPanel{
	JTextField blockWidth = new FormattedTextField(2);
	JTextField blockHeight= new FormattedTextField(2);
	/**
	 * Block size in pixels, set only by prepareForScramble.
	 */
	int cropW, cropH;

	public ScramblePanel(){
		super();

		add(new JLabel(" Block With:"));
		blockWidth.setPreferredSize(new Dimension(100,25));
		blockWidth.setText("10");
		this.add(blockWidth);

		add(new JLabel("    Block Height:"));
		blockHeight.setPreferredSize(new Dimension(100,25));
		blockHeight.setText("10");
		this.add(blockHeight);
	}

	public boolean prepareForScramble(){
		// Text that is not a whole number makes parseInt throw out of this method.
		cropW = Integer.parseInt(blockWidth.getText().trim());
		cropH = Integer.parseInt(blockHeight.getText().trim());

		// Both sizes must be at least 2; for example a width of 1 is rejected with a message.
		if(cropW >1 && cropH > 1)
			return true;
		else{
			JOptionPane.showMessageDialog(this, "Block width or height must be more than 1");
		}
		return false;
	}

	public Image scramble(Image image){
		// Integer division drops partial blocks: a 105-pixel-wide image with 10-pixel blocks gives
		// 10 columns, and the last 5 pixels stay transparent.
		int numCols = image.getWidth(null) / cropW;
		int numRows = image.getHeight(null) / cropH;
		Image newImage;

		BufferedImage buffered =  new BufferedImage(image.getWidth(null),
		image.getHeight(null), BufferedImage.TYPE_INT_ARGB);

		CropImageFilter cropImageFilter;

		Vector blocks;
		int x, y;
		blocks = new Vector();
		// Lists every free target cell as a "col,row" string, one per block to be drawn.
		for(int i=0; i< numCols; i++){
			for(int j=0; j< numRows; j++){
				blocks.addElement(i+","+j);
			}
		}
		System.out.println("block width="+cropW+" block height="+ cropH+ " numcols="+numCols+" numrows="+numRows);
		for(int i = 0; i< numRows; i++){
			for(int j =0; j< numCols; j++){
				try{
					if( blocks.size() == 0) break;
					cropImageFilter = new CropImageFilter(j* cropW, i*cropH, cropW, cropH);
					newImage = ImagerGlobal.getImage( Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), cropImageFilter)), this);
					// Picks uniformly among the cells still free; removing it means no cell is
					// drawn twice.
					int rand = (int)(Math.random() * blocks.size());
					String str = (String) blocks.elementAt(rand);
					blocks.removeElementAt(rand);
					int index = str.indexOf(",");
					x = Integer.parseInt(str.substring(0, index));
					y = Integer.parseInt(str.substring(index+1));
					// The first number is the column, so it is scaled by the block width.
					buffered.getGraphics().drawImage( newImage, x*cropW, y*cropH, null);
				}
				catch(Exception e){
					// A failing block is logged and the loop goes on with the next one.
					System.out.println("error occured in scrambling row no="+i+ " col no="+j+" posX="+i*cropW+ "posY="+ j*cropH);
					e.printStackTrace();
				}
			}
		}

		System.gc();
		return (Image) buffered;
	}
}
