/*
 * Builds a TableSorter over a three-row innerTableModel whose rows carry a third, untitled cell,
 * and sorts it by clicks on the JTable header. It checks the order shown, that a write lands in
 * the model row behind the view row, and that the untitled cell stays reachable.
 */
package org.replaceall;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

public class TableSorterTest
{
	JTable table;

	void clickHeader(int column)
	{
		// The table is never laid out, so every column keeps the TableColumn default width of 75,
		// and width times column plus 5 falls inside the wanted column: column 1 gives x 80.
		int x = table.getColumnModel().getColumn(0).getWidth() * column + 5;
		table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
	}

	List<Object> column(int column)
	{
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			values.add(table.getValueAt(row, column));
		}
		return values;
	}

	@Test
	public void headerClicksSortThenReverseAndWritesLandInTheModelRow()
	{
		Object[][] data = { { "b", 10, "key-b" }, { "a", 9, "key-a" }, { "c", 100, "key-c" } };
		TableSorter sorter = new TableSorter(new innerTableModel(data, new String[] { "Name", "Qty" }));
		table = new JTable(sorter);
		sorter.addMouseListenerToHeaderInTable(table);

		clickHeader(1);
		// Numbers compare as numbers; compared as text the order would be 10, 100, 9.
		assertEquals(Arrays.asList(9, 10, 100), column(1));
		clickHeader(1);
		assertEquals(Arrays.asList(100, 10, 9), column(1));
		// A click on a different column starts ascending again.
		clickHeader(0);
		assertEquals(Arrays.asList("a", "b", "c"), column(0));

		// View row 0 now shows "a", which is held in model row 1, so the write reaches data[1][0],
		// and column 2 of the same view row gives that row's key.
		table.setValueAt("z", 0, 0);
		assertEquals("z", data[1][0]);
		assertEquals("key-a", sorter.getValueAt(0, 2));
	}
}
