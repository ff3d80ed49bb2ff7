package imager;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * Used for constructing tool tips, that has multiline text.
 *
 */
public class MultiLineToolTip extends JToolTip
{
	public MultiLineToolTip()
	{
		// Setup the UI for the tooltip
		setUI(new MultiLineToolTipUI());
		//extend the dismiss delay of tooltips quite a lot
		ToolTipManager.sharedInstance().setDismissDelay(250000);
	}
}
