package org.replaceall;

import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the product table: whether the cell is opaque, its background, its horizontal
 * and vertical alignment (SwingConstants), its tool tip ("" for none) and, for the Price column,
 * whether numbers are shown as prices with two decimals.
 */
public class tCellRend extends DefaultTableCellRenderer
{
	static final DecimalFormat PRICE = new DecimalFormat("#,##0.00");
	boolean price;

	public tCellRend(boolean opaque, Color background, int horizontal, int vertical, String toolTip)
	{
		this(opaque, background, horizontal, vertical, toolTip, false);
	}

	public tCellRend(boolean opaque, Color background, int horizontal, int vertical, String toolTip, boolean price)
	{
		setOpaque(opaque);
		setBackground(background);
		setHorizontalAlignment(horizontal);
		setVerticalAlignment(vertical);
		setToolTipText(toolTip.equals("") ? null : toolTip);
		this.price = price;
	}

	protected void setValue(Object value)
	{
		super.setValue(price && value instanceof Number ? PRICE.format(value) : value);
	}
}
