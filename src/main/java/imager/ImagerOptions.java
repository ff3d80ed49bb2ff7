package imager;

/**
 * Plain settings holder with defaults: anti-aliasing on, effect plugins loaded, thumbnails 100. No
 * range checks are applied.
 */
public class ImagerOptions {
	
	private boolean U_m_bAllowAntiAliasing = true;
	private boolean u_m_bloadEffectPlugins = true;
	private int V_m_nThumbnailSize = 100;
	
	public boolean isAllowAntiAliasing () {
		return U_m_bAllowAntiAliasing;
	}
	
	public boolean isloadEffectPlugins () {
		return u_m_bloadEffectPlugins;
	}
	
	public int getThumbnailSize ()
	{
		return V_m_nThumbnailSize;
	}	
	
	public void setAllowAntiAliasing (boolean allowAntiAliasing)
	{
		U_m_bAllowAntiAliasing = allowAntiAliasing;
	}
	
	public void setloadEffectPlugins (boolean LoadEffectPlugins)
	{
		u_m_bloadEffectPlugins = LoadEffectPlugins;
	}
	
	public void setThumbnailSize (int thumbnailSize)
	{
		V_m_nThumbnailSize = thumbnailSize;
	}	
}
