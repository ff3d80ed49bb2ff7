/*
 * Decides at startup whether the application is registered, using a small data file under the
 * project's user home directory. validate reads a version tag and two encoded strings, then checks
 * them with CodeGenerator, and the rules differ by application type (101 or 201). If the file is
 * absent or its contents don't qualify, a RegisterDialog asks for credentials. An accepted entry
 * is written back in the "1.3" format through writeToFile, and a rejected one ends the process.
 * userName holds the decoded name once a stored or newly entered pair has been accepted.
 */
package imager;

import imager.resources.Resource;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;

public final class RegistrationValidator
{
  private JFrame owner;
  /**
   * Resolves to <ProjectUserHomePath>/data/.data. It is declared before file, so it is already set
   * when file's initializer runs.
   */
  private String dataFilePath = new StringBuffer(String.valueOf(ImagerGlobal.ProjectUserHomePath)).append(File.separator).append("data").append(File.separator).append(".data").toString();
  private CodeGenerator codeGenerator = new CodeGenerator();
  private RegisterDialog registerDialog;
  private String userName;
  File file = new File(dataFilePath);
  public RegistrationValidator(JFrame parent)
  {
    owner = parent;
  }
  /**
   * Returns true when a stored or newly entered registration is accepted. Returns false for a
   * type-201 refusal or any IOException. A rejected dialog calls System.exit(0).
   */
  public boolean validate()
  {
    try
    {


      if(file.exists())
      {
        FileInputStream fis = new FileInputStream(file) ;
        DataInputStream dis = new DataInputStream(fis);
        try
        {
          // The record is three modified-UTF strings in order: a version tag, the encoded user
          // name and the encoded registration code. A shorter file raises EOFException, which the
          // inner catch handles.
          String version = dis.readUTF();
          String value1 = dis.readUTF();
          String value2 = dis.readUTF();
          dis.close();
          if ( (version != null) && (value1 != null) && (value2 != null))
          {
            // Types 101 and 201 both accept a valid "1.3" record and keep the decoded name in
            // userName.
            if((ImagerGlobal.getAppType()==101) || (((ImagerGlobal.getAppType() == 201)) )) {
              if (version.equals("1.3"))
              {
                if (codeGenerator.isValidRegistrationCode(codeGenerator.decrypt(value1), codeGenerator.decrypt(value2)))
                {
                     userName = codeGenerator.decrypt(value1);
                    return true;
                }
              }
            }//end appType
            // Type 201 also takes a valid "1.0" record and rewrites the file in the "1.3" format
            // before reporting the upgrade.
            if (ImagerGlobal.getAppType() == 201)
            {
              if (version.equals("1.0"))
              {
                if (codeGenerator.isValidRegistrationCode(codeGenerator.decrypt(value1), codeGenerator.decrypt(value2)))
                {
                  writeToFile(codeGenerator.decrypt(value1),codeGenerator.decrypt(value2));

                  MessageFrame mf = new MessageFrame(owner,ImagerGlobal.getAppType());
                  mf.setMessage("UpGrade from 1.0 to 1.3 successfully completed.") ;
                  mf.show();
                  return true;
                }
              }
            }
            // When a type-201 record neither validates as 1.3 nor migrates from 1.0, the user is
            // refused and no registration dialog is shown.
            if (ImagerGlobal.getAppType() == 201)
            {
              MessageFrame mf = new MessageFrame(owner,ImagerGlobal.getAppType());
              mf.setMessage("This is an upgrade version for JPhotoBrush Pro 1.3.\n You can install it if the previous version is already installed in your computer.\n If you have the previous version of JPhotoBrush Pro but it is currently not installed, please install that version, before you install this upgrade version.\n If you do not have the previous version ofJPhotoBrush Pro, you must buy the registered version.") ;
              mf.show();
              return false;
            }
          }
        }//end try
        catch(IOException ioe)
        {
          ioe.printStackTrace();
          if (dis != null) dis.close();
        }
        // After a read failure, type 201 refuses as well. Other types fall through to the
        // registration dialog.
        if (ImagerGlobal.getAppType() == 201)
            {

              MessageFrame mf = new MessageFrame(owner,ImagerGlobal.getAppType());
              mf.setMessage("This is an upgrade version for JPhotoBrush Pro 1.3.\n You can install it if the previous version is already installed in your computer.\n If you have the previous version of JPhotoBrush Pro but it is currently not installed, \nplease install that version, before you install this upgrade version.\n If you do not have the previous version ofJPhotoBrush Pro, you must buy the registered version.") ;
              mf.show();
              return false;
            }

        if (dis  != null) dis.close();

      }//end file check
      // Reached when the data file is missing, or for non-201 types when its contents are
      // unreadable or don't validate.
      registerDialog = new RegisterDialog(owner,codeGenerator);
      MessageFrame mf = new MessageFrame(owner,ImagerGlobal.getAppType()) ;

      if(registerDialog.showDialog())
      {
         // The data directory may not exist on a first run. Without mkdirs, the FileOutputStream
         // in writeToFile would throw and validate would return false.
         File dataFile = file.getParentFile();
         if (! dataFile.exists())
         {
           dataFile.mkdirs();
         }
         String agreement = Resource.loadFileContents("eula.txt");


         mf.setMessage(new StringBuffer(String.valueOf(mf.registeredString)).append("\n\n").append(agreement).toString());
         mf.show();

         writeToFile(registerDialog.getUsername(), registerDialog.getRegCode());
         registerDialog.dispose();
         return true;
      }//end accepted
      else
      {
        registerDialog.dispose();
        mf.setMessage(mf.registrationFailed) ;
        mf.show();
        // A rejected registration terminates the JVM, so the application never runs unregistered
        // from this path.
        System.exit(0);
      }
      return false;
  } catch(IOException ioe)
    {
      ioe.printStackTrace();
      return false;
    }



  }//end validate
  /**
   * Replaces the whole file with a "1.3" record: the tag, then the encoded name and code. It also
   * sets userName as a side effect.
   */
  private final void writeToFile(String _username, String _regCode) throws IOException
    {
      FileOutputStream fos = new FileOutputStream(file);
        DataOutputStream dos = new DataOutputStream(fos);
        dos.writeUTF("1.3");
        userName = _username;
        dos.writeUTF(codeGenerator.encrypt(userName));
        dos.writeUTF(codeGenerator.encrypt(_regCode));

        dos.flush();
        dos.close();
    }
    private final String encrypt(String str)
    {
      char[] ch = new char[str.length()];
      for (int i = 0; i < str.length(); i++)
      {
          ch[i] = (char)((int)str.charAt(i) + 10 + i);
      }
      return new String(ch);
    }//end encrypt
    private final String decrypt(String str)
    {
      char[] ch = new char[str.length()];
      for (int i = 0; i < str.length(); i++)
      {
          ch[i] = (char)((int)str.charAt(i) -(10 - i));
      }
      return new String(ch);
    }//end decrypt
    /**
     * Returns null until validate has accepted a 1.3 record or a call to writeToFile has run.
     */
    final String getUserName()
    {
      return userName;
    }
    /**
     * Always throws CloneNotSupportedException.
     */
    public final Object clone()throws CloneNotSupportedException
    {
      throw new CloneNotSupportedException("U shall not clone this object, u mudderfucker!!!!");
    }
    public final void writeObject(ObjectOutputStream os) throws IOException
    {
      throw new IOException("You shall not serialize this object, u mudderfucker!");
    }
    public final void readObject(ObjectInputStream is) throws IOException
    {
      throw new IOException("You shall not serialize this object, u mudderfucker!");
    }
}
