/*
 * Palette frame holding the eraser option panel; it passes through the panel's size and erase
 * option and re-fires the panel's two choice events from the frame itself.
 */
package imager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class EraserPalette extends PaletteFrame implements PropertyChangeListener
{
	EraserOptionPanel m_EraserOptionPanel = new EraserOptionPanel();
	
	public EraserPalette()
	{
		super ("Eraser Options");
		setFrameIcon (ImagerGlobal.loadIcon ("resources/eraser.gif", this));
		getContentPane().add (m_EraserOptionPanel);

		m_EraserOptionPanel.addPropertyChangeListener ("original image", this);
		m_EraserOptionPanel.addPropertyChangeListener ("original color", this);

		setSize (300, 150);
	}
	
	public int getEraserSize ()
	{
		return m_EraserOptionPanel.getEraserSize ();
	}
	public int getEraseOption ()
	{
		return m_EraserOptionPanel.getEraseOption ();
	}

	public void propertyChange (PropertyChangeEvent e)
	{
		// Listeners registered on the palette thus hear the panel's choice changes under the same
		// property name.
		firePropertyChange (e.getPropertyName(), "new value", "old value");
	}
}
