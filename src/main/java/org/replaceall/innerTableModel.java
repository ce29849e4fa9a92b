package org.replaceall;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of one page of products. The columns are the titles; each data row may carry more
 * cells than there are titles (the product key read on a click), and getValueAt reaches them too.
 */
public class innerTableModel extends AbstractTableModel
{
	Object [][] data;
	String [] titles;

	public innerTableModel(Object [][] data, String [] titles)
	{
		this.data   = data;
		this.titles = titles;
	}

	public int getRowCount()
	{
		return data.length;
	}

	public int getColumnCount()
	{
		return titles.length;
	}

	public String getColumnName(int column)
	{
		return titles[column];
	}

	public Object getValueAt(int row, int column)
	{
		return data[row][column];
	}

	public void setValueAt(Object value, int row, int column)
	{
		data[row][column] = value;
		fireTableCellUpdated(row, column);
	}
}
