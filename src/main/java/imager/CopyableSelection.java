/*
 * Wraps one object for the clipboard and offers two flavors: the standard image flavor and one
 * whose representation class is imager.Text. That class is loaded by name once and cached in a
 * static field shared by both constructors and isDataFlavorSupported. getTransferData returns the
 * stored object for whatever flavor is asked.
 */
package imager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public final class CopyableSelection implements Transferable {
	Object m_CopiedObject;
	DataFlavor textFlavor;
	/**
	 * Filled on first use; a missing class surfaces as NoClassDefFoundError.
	 */
	static Class cachedTextClass;

	public CopyableSelection () {
		super();
		Class c = cachedTextClass; 
		if(c == null) {
			try {
				c = Class.forName("imager.Text");
			} catch (ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			cachedTextClass = c;
		}
		textFlavor = new DataFlavor(c, "Text");
	}

	public CopyableSelection(Object text) {
		super();
		Class c = cachedTextClass; 
		if(c == null) {
			try {
				c = Class.forName("imager.Text");
			} catch (ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			cachedTextClass = c;
		}
		textFlavor = new DataFlavor(c, "Text");
		m_CopiedObject = text;
	}

	public void setCopyable(Object text) {
		m_CopiedObject = text;
	}

	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[2];
		flavors[0] = DataFlavor.imageFlavor;
		flavors[1] = textFlavor;
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// The image flavor is always accepted; any other flavor only if its representation class
		// is the cached one.
		if (!DataFlavor.imageFlavor.equals(flavor)) {
			Class flavorClass = flavor.getRepresentationClass();
			Class c = cachedTextClass;
			if(c == null) {
				try {
					c = Class.forName("imager.Text");
				} catch (ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
				cachedTextClass = c;
			}
			if (flavorClass != c) {
				return false;
			}
		}
		return true;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		return this.m_CopiedObject;
	}
}
