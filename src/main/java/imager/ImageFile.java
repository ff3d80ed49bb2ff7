/*
 * File subclass that also records whether the edited image is saved and whether undo or redo is
 * available; a new instance counts as saved, with nothing to undo or redo.
 */
package imager;

import java.io.File;

public class ImageFile extends File
{
	boolean m_isSaved=true;
	boolean m_CanUndo=false;
	boolean m_CanRedo=false;

	public ImageFile(String pathname)
	{
		super(pathname);
	}

	public ImageFile(String pathname,boolean bSave)
	{
		super(pathname);
		m_isSaved=bSave;
	}

	public ImageFile(File file)
	{
		this(file.getAbsolutePath());
		}
		public  ImageFile(File f1,boolean bSave) {
		this(f1.getAbsolutePath(),bSave);
	}


public  boolean isSaved()
{
	return m_isSaved;
	}
    public  void setSaved(boolean bSave)
    {
	m_isSaved=bSave;
}

public   boolean canUndo()
{
	return m_CanUndo;
	}
	public void setUndo(boolean b)
	{
		// Any undo state change marks the file unsaved, even setUndo(false); setRedo leaves the
		// saved flag alone.
		m_isSaved=false;
		m_CanUndo=b;
		}
	public boolean canRedo()
	{
		return m_CanRedo;
		}
	public void setRedo(boolean b)
	{
		m_CanRedo=b;
	}
	public boolean isModifed()
	{
		// Counts as modified while undo or redo is available, independent of m_isSaved.
		return (m_CanUndo || m_CanRedo);
		}
	}
