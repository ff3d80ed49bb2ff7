package imager;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Opens URLs and mail addresses in the system browser.
 */
public class BrowserControl {

  /**
   * Display a file in the system browser.  If you want to display a
   * file, you must include the absolute path name.
   *
   * @param url the file's url (the url must start with either "http://"
   * or "file://").
   */
  public static void displayURL(String url) throws IOException {
    boolean windows = isWindows();
    String cmd = null;
    if (windows) {
      // cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
      if (url.endsWith(".html") || url.endsWith(".htm")) {
        // Percent-encodes the final character, e.g. ".html" becomes ".htm%6c". Without it, this
        // Windows handler may not open local HTML files.
        char lastChar = url.charAt(url.length() - 1);
        url = url.substring(0, url.length() - 1) + '%'
            + Integer.toHexString(lastChar);
      }
      cmd = "rundll32 url.dll,FileProtocolHandler " + url;
      Runtime.getRuntime().exec(cmd);
    }
    else if (isMacOS()) {
      String[] cmdAry = new String[]{"netscape", url};
      Runtime.getRuntime().exec(cmdAry);
    }
    else {
      // assume Unix or Linux: try a running browser first, else start a new one
      cmd = "netscape -remote openURL(" + url + ")";
      // A nonzero exit status means no browser instance accepted the remote request, so a new
      // browser process is started.
      Process process = Runtime.getRuntime().exec(cmd);
      try {
        // Blocks until the remote command ends. An interrupt is rethrown as an
        // InterruptedIOException so callers only need to handle IOException.
        if (process.waitFor() != 0) {
          cmd = "netscape " + url;
          Runtime.getRuntime().exec(cmd);
        }
      }
      catch (InterruptedException e) {
        System.err.println("Error bringing up browser, cmd='" + cmd + "'");
        System.err.println("Caught: " + e);
        throw new InterruptedIOException(e.getMessage());
      }
    }
  }

  /**
   * Open the system mail client for the given address.
   *
   * @param email the recipient's e-mail address
   */
  public static void displayMailer(String email) throws IOException {
    displayURL("mailto:" + email);
  }

  /**
   * Indicates whether the current OS is Windows
   * @return true if current OS is Windows
   */
  public static boolean isWindows() {
    String osName;
    // Returns false when the os.name property is absent.
    if ((osName = System.getProperty("os.name")) != null && osName.startsWith("Windows"))
      return true;
    else
      return false;
  }

  /**
   * Indicates whether the current OS is MacOS
   * @return true if current OS is MacOS
   */
  public static boolean isMacOS() {
    String osName;
    if ((osName = System.getProperty("os.name")) != null && osName.startsWith("Mac"))
      return true;
    else
      return false;
  }

  /** Get the version.
   * @return the version
   */
  public static int getVersion() {
    return BrightnessContrastDialog.getVersion();
  }
}
