package imager.components.dialogs;

import imager.ImagerGlobal;
import imager.components.JTableComponent;
import imager.components.JTableModel;
import imager.exif.ExifDisplayer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Displays the Exif information in a dialog, allows users to save
 * the information into XML, HTML or text format
 */
public class ExifDisplayDialog extends JPhotoDialog
{
	Component owner;
	ExifDisplayer exifDisplayer;
	JFileChooser saveFileChooser;
	
	JButton closeButton;
	JButton htmlButton;
	JButton xmlButton;
	JButton textButton;
	String filename;
	
	JTableComponent exifTable;
	JTableModel exifTableModel;
	
	/** 
	 * Constructor 
	 * @param owner the owner frame
	 * @param ed ExifDisplayer which parses the Exif information
	 * @param data the Exif information, to be displayed in the table
	 * @param filename the name of the loaded file, which information was extracted
	 */
	public ExifDisplayDialog(JFrame owner, ExifDisplayer ed, Object[][] data, String filename)
	{
		// Modal dialog; the constructor does not show it.
		super(owner, "Exif Info for " + filename, true);
		this.owner = owner;
		this.exifDisplayer = ed;
		// The name is cut at the first dot, so "a.b.jpg" becomes "a" and serves as the default
		// save name.
		int period = filename.indexOf('.');
		if(period != -1) this.filename = filename.substring(0, period);
		else this.filename = filename;
		
		saveFileChooser = new JFileChooser();
		
		String[] colNames = new String[] {" ", "Name", "Description"};
		exifTableModel = new JTableModel(data, colNames);
		exifTable = new JTableComponent(exifTableModel);
		
		getContentPane().setLayout(new BorderLayout());
		
		JPanel buttonPanel = new JPanel();
		
		htmlButton = new JButton("Generate HTML");
		htmlButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				generateHtml();
			}
		});
		buttonPanel.add(htmlButton);
		
		xmlButton = new JButton("Generate XML");
		xmlButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				generateXml();
			}
		});
		buttonPanel.add(xmlButton);
		
		textButton = new JButton("Generate Text");
		textButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				generateText();
			}
		});
		buttonPanel.add(textButton);
		
		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				setVisible(false);
			}
		});
		buttonPanel.add(closeButton);
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(exifTable);
		setSize(500, 500);
		setLocationRelativeTo(owner);
	}
	
	/** Replaces the data of the table model */
	public void addData(Object[][] data)
	{
		// Clears the rows, then appends each one in order; an empty array leaves the table empty.
		exifTableModel.clearTableData();
		for(int i = 0; i < data.length; i++)
			exifTableModel.addRow(data[i]);
	}
	
	/** generates a html file with Exif information */
	private void generateHtml() 
	{
		saveFileChooser.setFileFilter(ImagerGlobal.htmlFileFilter);
		saveFileChooser.setSelectedFile(new File(filename + ".htm"));
		int returnVal =saveFileChooser.showSaveDialog(owner);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			String savefile =saveFileChooser.getSelectedFile().getAbsolutePath();
			// The extension is added only when it is missing; ".htm" and ".html" are both accepted
			// as they are.
			if(!(savefile.endsWith(".htm") || savefile.endsWith(".html")))
				savefile = savefile + ".htm";
			
			exifDisplayer.generateExifHTML(savefile);
		}
	}
	
	/** generates a xml file with Exif information */
	private void generateXml()
	{
		saveFileChooser.setFileFilter(ImagerGlobal.xmlFileFilter);
		saveFileChooser.setSelectedFile(new File(filename + ".xml"));
		int returnVal =saveFileChooser.showSaveDialog(owner);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			String savefile =saveFileChooser.getSelectedFile().getAbsolutePath();
			if(!savefile.endsWith(".xml"))
				savefile = savefile + ".xml";
			
			exifDisplayer.generateExifXML(savefile);
		}
	}
	
	/** generates a text file with Exif information */
	private void generateText()
	{
		saveFileChooser.setFileFilter(ImagerGlobal.textFileFilter);
		saveFileChooser.setSelectedFile(new File(filename + ".txt"));
		int returnVal =saveFileChooser.showSaveDialog(owner);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			String savefile =saveFileChooser.getSelectedFile().getAbsolutePath();
			if(!savefile.endsWith(".txt"))
				savefile = savefile + ".txt";
			
			exifDisplayer.generateExifText(savefile);
		}
	}
}
