/*
 * Lets the user pick one or more .jar or .zip files in a shared file chooser and copies each into
 * a plugins directory, reporting the result in message dialogs. installPlugin drives the dialog
 * and calls copyFile once per selected file, in selection order.
 */
package imager;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class PluginsInstaller {
   /**
    * Static, so every call reuses one chooser and keeps its current directory from one install to
    * the next.
    */
   static   JFileChooser  fileChooser = new JFileChooser();
   public PluginsInstaller() {
     
   }
   /**
    * Returns true when the files are copied or when the dialog closes without approval. Returns
    * false only when a copy throws, and copying stops at that file, so earlier copies stay in
    * place.
    */
   public static boolean installPlugin(Component c,String plugsDir,String name){
       fileChooser.setMultiSelectionEnabled(true);
       
    fileChooser.setDialogTitle("Choose " + name + " Plugins file");
    fileChooser.setApproveButtonText("Install");
    fileChooser.setFileFilter(new FileFilter() {
         public boolean accept(File f) {
             if (f.isDirectory() ||
                 f.getName().endsWith(".jar") ||
                 f.getName().endsWith(".zip"))
                 return true;
             else
                 return false;
        }

        public String getDescription() {
            return "jar & zip files";
        }
    });
    try{
    if (fileChooser.showOpenDialog(c) == JFileChooser.APPROVE_OPTION) 
      {
      File[] files = fileChooser.getSelectedFiles();
      for(int n=0;n<files.length;n++){
          // Keeps the source file name, so a/b/x.jar is written to plugsDir/x.jar;
          // FileOutputStream overwrites any existing file of that name.
          copyFile(files[n].getAbsolutePath(),plugsDir+File.separator+files[n].getName());
      }
     JOptionPane.showMessageDialog(c,"File(s) copied to "+name+" plugins location"+
     "\nPlease restart JPhotoBrush Pro to be able to use this plugins");
     return true;
      
      }
     else
     return true;
  }catch(Exception e){
    JOptionPane.showMessageDialog(c,"ERROR:File"+fileChooser.getSelectedFile().getName()+" could not be copied to the plugins location");
   
  }
   return false;
   }
	public static void copyFile(String fileFrom, String fileTo)
			throws FileNotFoundException, IOException {
	
			FileInputStream from = new FileInputStream(fileFrom);
			FileOutputStream to = new FileOutputStream(fileTo);
			try {
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int bytesRead = 0;
				while (true) {
                                   if(bufferSize== 0) break;
					// Copies in 1024-byte chunks until read returns -1 at end of file, so a
					// 2500-byte file takes writes of 1024, 1024 and 452.
					bytesRead = from.read(buffer);
					if (bytesRead <= 0)
						break;
					to.write(buffer, 0, bytesRead); 
				}
			} 
			finally {
				from.close();
				to.close();
			}		
}
}
