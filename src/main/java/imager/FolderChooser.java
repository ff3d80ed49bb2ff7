package imager;

import javax.swing.JFileChooser;

class FolderChooser extends JFileChooser
{
  FolderChooser ()
  {
    super ();

    try
    {
      // The child index removed depends on the Java version; any failure is ignored and the
      // chooser stays as built.
      if (System.getProperty ("java.version").startsWith ("1.4") )
      {
        remove (2);
      } else
        remove (3);
    } catch (Exception e) {}//do nothing, just continue on as is
  }
}
