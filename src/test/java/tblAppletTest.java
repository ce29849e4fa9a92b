/*
 * Starts ProductServer once for the whole class, then opens a fresh tblApplet window per test
 * through main and disposes it afterwards. Actions run on the event thread through invokeAndWait,
 * which returns only after they finish, so the test reads labels, lists and cells afterwards.
 * Helpers find a button by its exact text, padding included, read combo items trimmed, type a
 * search and press the first tab's Search button, and click five pixels inside a rectangle
 * computed on the event thread. The expected texts and counts depend on the product data the
 * server reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// Runs tblApplet from its own main against the servlet stand-in on this machine.
public class tblAppletTest
{
	tblApplet applet;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// HttpServer.start serves on its own threads, so main returns with the server running; it
		// runs once per class because binding port 8080 a second time would fail.
		ProductServer.main(new String[0]);
	}

	@After
	public void closeWindow()
	{
		// tblApplet.f is static and names the window opened last, which is disposed after each
		// test whether or not the test passed.
		tblApplet.f.dispose();
	}

	void start(String... parameters)
	{
		tblApplet.main(parameters);
		applet = (tblApplet)tblApplet.f.getContentPane().getComponent(0);
	}

	static void onEdt(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Matching is exact, so " Search " must be given with its spaces; when no button matches it
	 * throws AssertionError, which is why a bare call such as the one on "Next 5 >" works as a
	 * check that the button exists.
	 */
	static JButton button(Container container, String text)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof JButton && ((JButton)c).getText().equals(text))
			{
				return (JButton)c;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static List<String> items(JComboBox<?> combo)
	{
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++)
		{
			items.add(combo.getItemAt(i).toString().trim());
		}
		return items;
	}

	void search(String text) throws Exception
	{
		onEdt(() ->
		{
			applet.textField.setText(text);
			// The Search button is looked for only among the direct children of the first tab.
			button((Container)applet.tabbedPane.getComponentAt(0), " Search ").doClick();
		});
	}

	// the place is found on the event thread, so that the table is laid out as the click sees it
	void click(Component target, Supplier<Rectangle> place) throws Exception
	{
		onEdt(() ->
		{
			Rectangle at = place.get();
			target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, at.x + 5, at.y + 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	public void startShowsTabsLogosListsAndTakesParameters() throws Exception
	{
		// The test expects the search tab titled "   Find   " with three spaces on each side,
		// column 4 named "Cost", a preferred width of 200 for column 1, and a "Next 5 >" button
		// from ROWCOUNT 5.
		start("TITLES=No Item Maker Sec Cost", "ROWCOUNT=5", "SRCHTABTLT=Find", "COLWIDTH=100 200 100 50 60");
		assertEquals("   Find   ", applet.tabbedPane.getTitleAt(0));
		assertEquals(" Product list ", applet.tabbedPane.getTitleAt(1));
		assertEquals(Arrays.asList("All manufacturers", "Alpha Cables", "Beta Networks", "Gamma Fiber", "Delta Power"), items(applet.manufcList));
		assertEquals(Arrays.asList("All sections", "Patch panels", "Connection modules", "Switches", "Network cables", "Fiber cables"), items(applet.secList));
		assertEquals("Cost", applet.table.getColumnName(4));
		assertEquals(200, applet.table.getColumnModel().getColumn(1).getPreferredWidth());
		button(applet.mFrame, "Next 5 >");

		// The first child of the search tab holds the four logo labels. Their icons can arrive
		// after start returns, so each label is polled every 50 ms for up to 5 seconds; a label
		// still without an icon then leaves icon null and fails the test.
		JPanel logos = (JPanel)((Container)applet.tabbedPane.getComponentAt(0)).getComponent(0);
		assertEquals(4, logos.getComponentCount());
		for (Component logo : logos.getComponents())
		{
			long end = System.currentTimeMillis() + 5000;
			while (((JLabel)logo).getIcon() == null && System.currentTimeMillis() < end)
			{
				Thread.sleep(50);
			}
			Icon icon = ((JLabel)logo).getIcon();
			assertEquals(100, icon.getIconWidth());
		}
	}

	@Test
	public void manufacturerNarrowsTheSectionList() throws Exception
	{
		start();
		// Index 0 is "All manufacturers". Picking a manufacturer narrows secList to that maker's
		// sections plus "All sections", and a maker with no section leaves only "Empty section
		// list".
		onEdt(() -> applet.manufcList.setSelectedIndex(2));
		assertEquals(Arrays.asList("All sections", "Switches", "Network cables"), items(applet.secList));
		onEdt(() -> applet.manufcList.setSelectedIndex(4));
		assertEquals(Arrays.asList("Empty section list"), items(applet.secList));
	}

	@Test
	public void searchByButtonAndByEnterShowsTheFirstPage() throws Exception
	{
		start("ROWCOUNT=5");
		// The server lowercases both the text and each product name, so "CABLE" finds the 7 cable
		// products. At 5 rows per page, page 1 shows 5 of them.
		search("CABLE");
		assertEquals(1, applet.tabbedPane.getSelectedIndex());
		assertEquals("Displaying 5 records of 7 at page #1", applet.labela.getText());
		assertEquals("Cable manager 1U", applet.table.getValueAt(0, 1));

		onEdt(() ->
		{
			applet.tabbedPane.setSelectedIndex(0);
			applet.manufcList.setSelectedIndex(2);
			applet.secList.setSelectedIndex(2);
			// Enter pressed on the applet starts the same search, and with a manufacturer and a
			// section chosen the label gains the "(filtered)" prefix.
			applet.dispatchEvent(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals(1, applet.tabbedPane.getSelectedIndex());
		assertEquals("(filtered) Displaying 3 records of 3 at page #1", applet.labela.getText());
	}

	@Test
	public void nextAndPreviousMoveAPageAndAreEnabledOnlyTowardsOne() throws Exception
	{
		start("ROWCOUNT=5");
		// An empty text is contained in every name, so all 13 products match. At 5 per page that
		// gives pages of 5, 5 and 3 rows, so Previous is off on page 1 and Next is off on page 3.
		search("");
		JButton previous = button(applet.mFrame, "< Previous 5");
		JButton next     = button(applet.mFrame, "Next 5 >");
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());

		onEdt(() -> next.doClick());
		assertEquals("Displaying 5 records of 13 at page #2", applet.labela.getText());
		assertTrue(previous.isEnabled() && next.isEnabled());

		onEdt(() -> next.doClick());
		assertEquals("Displaying 3 records of 13 at page #3", applet.labela.getText());
		assertEquals("3001", applet.table.getValueAt(0, 0));
		assertTrue(previous.isEnabled());
		assertFalse(next.isEnabled());

		onEdt(() -> previous.doClick());
		assertEquals("Displaying 5 records of 13 at page #2", applet.labela.getText());
		assertTrue(previous.isEnabled() && next.isEnabled());
	}

	@Test
	public void unreachableServletsLeaveTheAppletRunningAndSaySo() throws Exception
	{
		// 127.0.0.2 is this machine, where the servlet stand-in listens on 127.0.0.1 alone
		System.setProperty("codebase", "http://127.0.0.2/");
		try
		{
			start();
		}
		finally
		{
			// Cleared even if start throws, so later tests start without a codebase property.
			System.clearProperty("codebase");
		}
		// With the servlets unreachable, each list keeps only its "All" entry, and a search still
		// switches to the list tab, where the label reports the error.
		assertEquals(Arrays.asList("All manufacturers"), items(applet.manufcList));
		assertEquals(Arrays.asList("All sections"), items(applet.secList));
		search("cable");
		assertEquals(1, applet.tabbedPane.getSelectedIndex());
		assertEquals("Error retrieving data from server", applet.labela.getText());
		// Disposed here because the next start replaces tblApplet.f, and @After then disposes only
		// the second window.
		tblApplet.f.dispose();

		start("ROWCOUNT=5");
		search("");
		// The host is changed after page 1 has loaded, so only the Next request fails; page 1
		// stays in the table with "1001" in row 0.
		applet.hostName = "127.0.0.2";
		onEdt(() -> button(applet.mFrame, "Next 5 >").doClick());
		assertEquals("Error retrieving data from server", applet.labela.getText());
		assertEquals("1001", applet.table.getValueAt(0, 0));
	}

	@Test
	public void nameClickAfterSortingCallsJsOWinWithThatRowsKey() throws Exception
	{
		start("ROWCOUNT=5");
		search("cable");
		// A click on the header of column 4 reorders the rows, so the name clicked next belongs to
		// a product other than the server's first.
		click(applet.table.getTableHeader(), () -> applet.table.getTableHeader().getHeaderRect(4));
		assertEquals("Fiber cable 4 core", applet.table.getValueAt(0, 1));

		PrintStream console = System.out;
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		// JSObject here prints each call as "JavaScript", the function name and the arguments in
		// brackets, so standard output is captured (with autoflush) to see the call. It is
		// restored in finally.
		System.setOut(new PrintStream(page, true));
		try
		{
			click(applet.table, () -> applet.table.getCellRect(0, 1, true));
		}
		finally
		{
			System.setOut(console);
		}
		// The captured text is the failure message, and "jsOWin[gamma-fc4]" shows jsOWin called
		// with the clicked row's key.
		assertTrue(page.toString(), page.toString().contains("jsOWin[gamma-fc4]"));
	}
}
