package org.replaceall;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Reads the image at the URL and sets it as the label's icon, then lays out and repaints the
 * panel that holds the label.
 */
public class recGraphThread extends Thread
{
	JPanel panel;
	String url;
	JLabel label;

	public recGraphThread(JPanel panel, String url, JLabel label)
	{
		this.panel = panel;
		this.url   = url;
		this.label = label;
	}

	public void run()
	{
		try
		{
			label.setIcon(new ImageIcon(new URL(url)));
			panel.revalidate();
			panel.repaint();
		}
		catch (MalformedURLException e)
		{
			System.out.println(e.toString());
		}
	}
}
