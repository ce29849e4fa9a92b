package org.replaceall;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the model it wraps in sorted order. Reads and writes go through to the wrapped
 * model's row. Numbers sort as numbers, anything else by its text.
 */
public class TableSorter extends AbstractTableModel
{
	TableModel model;
	Integer [] indexes;
	int sortColumn = -1;
	boolean ascending;

	public TableSorter(TableModel model)
	{
		this.model = model;
		indexes = new Integer[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
		{
			indexes[i] = i;
		}
	}

	public int getRowCount()
	{
		return indexes.length;
	}

	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, indexes[row], column);
		fireTableCellUpdated(row, column);
	}

	static int compare(Object a, Object b)
	{
		if (a instanceof Number && b instanceof Number)
		{
			return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	// a first click on a column sorts it ascending, a second click on the same column reverses it
	public void sortByColumn(int column)
	{
		ascending  = column != sortColumn || !ascending;
		sortColumn = column;
		Comparator<Integer> byValue = (a, b) -> compare(model.getValueAt(a, column), model.getValueAt(b, column));
		Arrays.sort(indexes, ascending ? byValue : byValue.reversed());
		fireTableDataChanged();
	}

	public void addMouseListenerToHeaderInTable(JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(me.getX()));
				if (column != -1)
				{
					sortByColumn(column);
				}
			}
		});
	}
}
