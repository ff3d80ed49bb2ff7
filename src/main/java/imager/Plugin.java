package imager;

/**
 * Interface that needs to be implemented by a new Plugin.
 */
public interface Plugin {
  /**
   * Method that needs to be implemented by a new Plugin.
   * @param app ImagerApp
   */
  public void operate(Application app);

  /**
   * Method that needs to be implemented by a new Plugin.
   * @return String the Author Name.
   */
  public String getAuthorName();

  /**
   * Method that needs to be implemented by a new Plugin.
   * @return String the description of the plugin.
   */
  public String getPluginDescription();

  /**
   * Method that needs to be implemented by a new Plugin.
   * @return String the Plugin Name.
   */
  public String getPluginName();

  /**
   * Method that needs to be implemented by a new Plugin.
   * @return float the version of the plugin.
   */
  public float getPluginVersion();
}
