/*
 * Renders each list entry by restyling the entry itself and returning it, so list values must be
 * JComponents; any other value throws ClassCastException.
 */
package imager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ImagerListRenderer implements ListCellRenderer
{
	public Component getListCellRendererComponent(
		JList list,              // the list
        Object value,            // value to display
        int index,               // cell index
        boolean isSelected,      // is the cell selected
        boolean cellHasFocus)    // does the cell have focus
    {
		JComponent comp = (JComponent)value;
		comp.setOpaque(true);
		// The fixed 100x20 size gives every row the same height whatever its content.
		comp.setPreferredSize(new Dimension(100, 20));
		
		if (isSelected) {
            comp.setBackground(new Color(0, 0, 100));
			comp.setForeground(Color.white);
        } else {
            comp.setBackground(Color.white);
			comp.setForeground(Color.black);
        }
		return comp;
	}
}
