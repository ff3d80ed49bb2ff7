/*
 * A table model that stores each row as an Object[] in a Vector, plus a column-name array and
 * per-column editable flags that start out false. Each mutator fires the matching table event so
 * that attached JTables refresh. Columns are indexed straight into each row array, so every row
 * needs at least as many entries as there are columns.
 */
package imager.components;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class JTableModel extends AbstractTableModel {

	Vector m_vData;
	String[] m_ColumnNames;
	boolean[] m_nIsColumnEditable;

	public JTableModel() {
		this(new Vector(), new String[0]);
	}

	public JTableModel(Vector tableData, String[] columnNames) {
		m_ColumnNames = columnNames;
		m_nIsColumnEditable = new boolean[columnNames.length];
		// The given Vector is stored as is, so the caller and the model share the same rows.
		m_vData = tableData;
	}

	public JTableModel(Object[][] data, String[] columnNames) {
		m_vData = new Vector();
		m_ColumnNames = columnNames;
		m_nIsColumnEditable = new boolean[columnNames.length];
		setData(data);
	}

	public void setData(Object[][] data) {
		if (data == null)
			return;
		for (int n = 0; n < data.length; n++) {
			// This appends rows instead of replacing them, and it stores the arrays by reference.
			m_vData.addElement(data[n]);
		}
	}

	public int getColumnCount() {
		return m_ColumnNames.length;
	}

	public int getRowCount() {
		return m_vData.size();
	}

	public String getColumnName(int col) {
		return m_ColumnNames[col];
	}

	public String[] getColumnNames() {
		return m_ColumnNames;
	}

	public Object getValueAt(int row, int col) {
		return ((Object[]) m_vData.elementAt(row))[col];
	}

	public void setValueAt(Object value, int row, int col) {
		// A null value is ignored, so a cell cannot be cleared through the table.
		if (value == null)
			return;
		((Object[]) m_vData.elementAt(row))[col] = value;
		fireTableCellUpdated(row, col);
	}

	public Class getColumnClass(int col) {
		// The class comes from row 0, so this needs at least one row with a non-null value in that
		// column.
		return this.getValueAt(0, col).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return m_nIsColumnEditable[col];
	}

	public void setColumnEditable(int col, boolean isEditable) {
		m_nIsColumnEditable[col] = isEditable;
	}

	public boolean isColumnEditable(int col) {
		return m_nIsColumnEditable[col];
	}

	public void addRow(Object[] data) {
		if (m_vData == null)
			m_vData = new Vector();
		m_vData.addElement(data);
		fireTableRowsInserted(m_vData.size() - 1, m_vData.size() - 1);
	}

	public void insertRow(Object[] data, int rowNum) {
		if (m_vData == null)
			return;
		// Inserting at an index equal to the row count is treated as an append.
		if (m_vData.size() == rowNum)
			addRow(data);
		else {
			m_vData.insertElementAt(data, rowNum);
			fireTableRowsInserted(rowNum, rowNum);
		}
	}

	public void modifyRow(int index, Object[] data) {
		m_vData.set(index, data);
		fireTableRowsUpdated(index, index);
	}

	public void deleteRow(int index) {
		m_vData.removeElementAt(index);
		fireTableRowsDeleted(index, index);
	}

	public void clearTableData() {
		int size = m_vData.size();
		m_vData.removeAllElements();
		fireTableRowsDeleted(0, size);
		System.gc();
	}

	/**
	 * The new column is not editable. Rows already in the model need a value for it.
	 */
	public void addColumn(String colName) {
		String[] temp = m_ColumnNames;
		m_ColumnNames = new String[m_ColumnNames.length + 1];
		for (int n = 0; n < m_ColumnNames.length - 1; n++) {
			m_ColumnNames[n] = temp[n];
		}
		m_ColumnNames[m_ColumnNames.length - 1] = colName;
		// copyOf keeps the old flags and pads the new slot with false.
		m_nIsColumnEditable = java.util.Arrays.copyOf(m_nIsColumnEditable, m_ColumnNames.length);
		fireTableStructureChanged();
	}

	// Returns current set table values (might differ from those originally
	// given)
	public Object[][] getData() {
		// An empty model returns null rather than an empty array. Otherwise the returned rows are
		// the live arrays, so edits to them change the model.
		Object[][] data = null;
		if (m_vData.size() > 0)
			data = new Object[m_vData.size()][];
		for (int i = 0; i < m_vData.size(); i++)
			data[i] = (Object[]) m_vData.elementAt(i);
		return data;
	}
}
