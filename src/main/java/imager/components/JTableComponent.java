/*
 * A scroll pane holding a JTable backed by a JTableModel, with helpers for editability, selection
 * and stopping edits. The two data constructors also install a color renderer and a button-based
 * color editor for Color-typed columns, but the no-argument and model constructors do not. During
 * an edit, clicking a Color cell shows a blank button filled with the cell's color. A click opens
 * a modal color chooser, and its OK stores the pick in the editor, which returns it when editing
 * stops. setRowRenderer adds alternating row shading to chosen columns.
 */
package imager.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class JTableComponent extends JScrollPane {

	JTableModel m_TableModel;

	JTable m_Table;

	public JTableComponent() {
		// An empty model has no columns and gets no color renderer or editor.
		this(new JTableModel());
	}

	public JTableComponent(JTableModel tableModel) {
		m_TableModel = tableModel;
		m_Table = new JTable(m_TableModel);
		this.setViewportView(m_Table);
	}

	public JTableComponent(Object[][] data, String[] columnNames) {
		m_TableModel = new JTableModel(data, columnNames);
		m_Table = new JTable(m_TableModel);
		// The model takes column types from row 0, so these apply only to columns whose first-row
		// value is a Color.
		setUpColorRenderer();
		setUpColorEditor();
		this.setViewportView(m_Table);
	}

	public JTableComponent(Vector tableData, String[] columnNames) {
		m_TableModel = new JTableModel(tableData, columnNames);
		m_Table = new JTable(m_TableModel);
		setUpColorRenderer();
		setUpColorEditor();
		this.setViewportView(m_Table);
	}

	public Object[][] getTableData() {
		return m_TableModel.getData();
	}

	public void setColumnEditable(int column, boolean editable) {
		m_TableModel.setColumnEditable(column, editable);
	}

	public void setCellSelectionEnabled(boolean selectionEnabled) {
		m_Table.setCellSelectionEnabled(selectionEnabled);
	}

	public JTableModel getTableModel() {
		return m_TableModel;
	}
	
	public JTable getTable(){
		return m_Table;
	}

	private void setUpColorRenderer() {
		m_Table
				.setDefaultRenderer(Color.class, new ColorRenderer(this, true));
	}
	
	//renders the rows of the given columns with alternating background colors
	public void setRowRenderer(int[] columns){
		// The indexes are positions in the table's column model, and each listed column gets its
		// own renderer instance.
		TableColumnModel tcm = m_Table.getColumnModel();
		for(int n=0;n<columns.length;n++){		//each column
			tcm.getColumn(columns[n]).setCellRenderer(new GenericRowRenderer(this));
		}
	}

	private void setUpColorEditor() {
		// First, set up the button that brings up the dialog.
		final JButton button = new JButton("") {
			// The editor calls setText with the color's string form, and this empty override keeps
			// that text off the button.
			public void setText(String s) {
				// Button never shows text -- only color.
			}
		};
		button.setBackground(Color.white);
		button.setBorderPainted(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		// Now create an editor to encapsulate the button, and
		// set it up as the editor for all Color cells.
		final ColorEditor colorEditor = new ColorEditor(this, button);
		m_Table.setDefaultEditor(Color.class, colorEditor);
		// Third, set up the color chooser that the button brings up.
		final JColorChooser colorChooser = new JColorChooser();
		// Only the OK listener is given, so Cancel leaves m_CurrentColor unchanged and the cell
		// keeps its old color.
		final JDialog dialog = JColorChooser.createDialog(button,
				"Pick a Color", true,
				colorChooser,
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						colorEditor.m_CurrentColor = colorChooser.getColor();
					}
				}, null);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The button and chooser are both preset to the cell's current color before the
				// dialog blocks.
				button.setBackground(colorEditor.m_CurrentColor);
				colorChooser.setColor(colorEditor.m_CurrentColor);
				dialog.show(); // Blocks until user brings dialog down...
			}
		});
	}

	public void stopEditing() {
		// Commits any edit in progress so the model holds the value before it is read.
		if (m_Table.getCellEditor() != null)
			m_Table.getCellEditor().stopCellEditing();
	}

	/**
	 * The two borders are created lazily on first use from the table's selection and background
	 * colors, then reused.
	 */
	static class ColorRenderer extends JLabel implements TableCellRenderer {
		Border m_UnselectedBorder = null;
		Border m_SelectedBorder = null;
		boolean m_bIsBordered = true;

		public ColorRenderer(JTableComponent table, boolean isBordered) {
			this.m_bIsBordered = isBordered;
			setOpaque(true); // MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table,
				Object color, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setBackground((Color) color);
			if (m_bIsBordered) {
				if (isSelected) {
					if (m_SelectedBorder == null) {
						m_SelectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
								table.getSelectionBackground());
					}
					setBorder(m_SelectedBorder);
				} else {
					if (m_UnselectedBorder == null) {
						m_UnselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
								table.getBackground());
					}
					setBorder(m_UnselectedBorder);
				}
			}
			return this;
		}
	}

	static class GenericRowRenderer extends DefaultTableCellRenderer {
		GenericRowRenderer(JTableComponent table) {
			super();
		}
		public Component getTableCellRendererComponent(JTable table,
				Object color, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// DefaultTableCellRenderer keeps this as its unselected background, so the super call
			// below still uses the selection color for selected rows. That is why the parity color
			// is set first.
			if(row % 2 ==0)
				this.setBackground(Color.white);
			else
				this.setBackground(Color.lightGray);
			super.getTableCellRendererComponent(table, color, isSelected, hasFocus, row, column);
			return this;
		}
	}

	static class ColorEditor extends DefaultCellEditor {
		Color m_CurrentColor = null;

		public ColorEditor(JTableComponent Component, JButton button) {
			// DefaultCellEditor needs a component to construct, so the check box is passed and
			// then replaced by the button.
			super(new JCheckBox()); // Unfortunately, the constructor
			// expects a check box, combo box,
			// or text field.
			editorComponent = button;
			this.setClickCountToStart(1); // This is usually 1 or 2.
			// Must do this so that editing stops when appropriate.
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// Ends editing on a click, after which the table reads getCellEditorValue.
					fireEditingStopped();
				}
			});
		}

		protected void fireEditingStopped() {
			super.fireEditingStopped();
		}

		public Object getCellEditorValue() {
			return m_CurrentColor;
		}

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			((JButton) editorComponent).setText(value.toString());
			// Keeps the cell's color so that cancelling the chooser returns it unchanged.
			m_CurrentColor = (Color) value;
			return editorComponent;
		}
	}
}
