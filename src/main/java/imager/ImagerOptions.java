/*
 * Holds user preferences with defaults of anti-aliasing on, effect plugins loaded and 100 for the
 * thumbnail size. The setters store values exactly as given, with no range check on the thumbnail
 * size.
 */
package imager;

public class ImagerOptions {
	
	private boolean m_bAllowAntiAliasing = true;
	private boolean m_bloadEffectPlugins = true;
	private int m_nThumbnailSize = 100;
	
	public boolean isAllowAntiAliasing () {
		return m_bAllowAntiAliasing;
	}
	
	public boolean isloadEffectPlugins () {
		return m_bloadEffectPlugins;
	}
	
	public int getThumbnailSize ()
	{
		return m_nThumbnailSize;
	}	
	
	public void setAllowAntiAliasing (boolean allowAntiAliasing)
	{
		m_bAllowAntiAliasing = allowAntiAliasing;
	}
	
	public void setloadEffectPlugins (boolean LoadEffectPlugins)
	{
		m_bloadEffectPlugins = LoadEffectPlugins;
	}
	
	public void setThumbnailSize (int thumbnailSize)
	{
		m_nThumbnailSize = thumbnailSize;
	}	
}
