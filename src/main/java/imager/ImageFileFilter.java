/*
 * Accepts files for a Swing file chooser by matching their names, ignoring case, against a list of
 * extensions. Directories are accepted unless includeDirectory(false) is called, which keeps
 * folders browsable by default. The description the chooser shows is the same field that getDesc
 * and setDesc use.
 */
package imager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter extends FileFilter{
	String[] exts		;
	String   desc		;
	boolean includeDirectory = true;
	  public ImageFileFilter(){

	  }
	  public ImageFileFilter(String ext, String desc) {
		this(new String[]{ext}, desc);
	  }

	  public ImageFileFilter(String[] exts, String desc) {
		this.exts = exts;
		this.desc = desc;
	  }

	  public void includeDirectory(boolean include) {
		includeDirectory = include;
	  }

	  /**
	   * A dot is put before each extension, so "jpg" accepts "a.JPG" but not "ajpg". Only the name
	   * is checked, not the file's contents.
	   */
	  public boolean accept(File file) {
		if (file.isDirectory()) return (includeDirectory ? true : false);
		for (int i=0;i<exts.length;i++)
		if(file.getName().toLowerCase().endsWith(new StringBuffer(".")
                .append(exts[i].toLowerCase()).toString())) return true;

		return false;
	  }
	  /**
	   * Takes a bare extension with no dot, unlike accept, which tests a whole file name.
	   */
	  public boolean supports(String ext){
	 	for (int i=0;i<exts.length;i++)
			if (ext.equalsIgnoreCase(exts[i])) return true;
		return false;
	  }
	  public String getDescription() {return desc;}

	  public String getDesc(){
	  	return desc;
	  }

	  public String[] getExts(){
	  	return exts;
	  }
	  public void setDesc(String desc){
	  	this.desc = desc;
	  }
	  public void setExts(String[] exts){
	  	this.exts = exts;
	  }
}
