/*
 * Program entry point that checks the Java runtime version, then starts one of three tools by the
 * first argument, compared case-insensitively. -batch runs BatchOpPanel, -anim runs
 * GIFAnimatorFrame, and anything else or no argument constructs Imager; each is given the full
 * argument array.
 */
package imager;

import imager.components.dialogs.GIFAnimatorFrame;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class JPhotoBrush
{
	public static void main(String[] args)
	{
		String version=System.getProperty("java.version");
		// Versions starting with 1.0 to 1.3 get a console message, and 1.3 also gets a window
		// whose OK button exits; startup continues either way.
		if(
			version.startsWith("1.0") ||
			version.startsWith("1.1") ||
			version.startsWith("1.2") ||
			version.startsWith("1.3") 
		)
		{
			String msg="JPhotoBrush Pro requires Java version 1.4 or higher to run.\n"+
			"You have java version "+version+"."+
			"\nPlease install Java version 1.4 or higher to run JPhotoBrush Pro.";
			System.out.println(
				msg
			);
			if(version.startsWith("1.3"))
			{
				Frame msgFrame=new Frame("JPhotoBrush Pro");
				msgFrame.setSize(410,135);
				msgFrame.setLocation(200,200);
				TextArea text=new TextArea(msg);
				text.setEditable(false);
				msgFrame.add(text);
				Button bt=new Button("OK");
				bt.addActionListener
				(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							System.exit(0);
						}
					}
				);
				
				msgFrame.add(bt,BorderLayout.SOUTH);
				
				msgFrame.setVisible(true);
			}
		}
		
		if(args.length>0 && args[0].equalsIgnoreCase("-batch"))
		{
			// batch processing functions
			BatchOpPanel.main(args);
		}
		else if(args.length>0 && args[0].equalsIgnoreCase("-anim"))
		{
			GIFAnimatorFrame.main(args);
		}
		else
		{
			new Imager(args);
		}
		System.gc();
	}
}
