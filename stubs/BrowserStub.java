/*
 * Stand-in for the browser page that hosts an applet: its stub and applet context. The code base
 * (and document base) is the system property "codebase", by default this machine
 * (http://localhost/); parameters are NAME=value arguments, looked up without regard to case as a
 * page's <param> tags are; showStatus prints on standard output. Members no code here calls do
 * nothing.
 *
 * Start: java BrowserStub AppletClass NAME=value ... (WIDTH and HEIGHT give the applet's size)
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BrowserStub implements AppletStub, AppletContext
{
	Map<String, String> parameters = new HashMap<String, String>();
	URL codeBase;

	public BrowserStub(String[] nameValues)
	{
		for (String nameValue : nameValues)
		{
			int eq = nameValue.indexOf('=');
			parameters.put(nameValue.substring(0, eq).toLowerCase(), nameValue.substring(eq + 1));
		}
		try
		{
			codeBase = new URL(System.getProperty("codebase", "http://localhost/"));
		}
		catch (MalformedURLException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	// the host's part: the applet shown in a frame at its WIDTH x HEIGHT, then init and start;
	// stop and destroy when the window closes
	public static void main(String[] args) throws Exception
	{
		Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		BrowserStub page = new BrowserStub(Arrays.copyOfRange(args, 1, args.length));
		applet.setStub(page);
		applet.setPreferredSize(new Dimension(Integer.parseInt(page.getParameter("WIDTH")), Integer.parseInt(page.getParameter("HEIGHT"))));
		Frame frame = new Frame(args[0]);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		// on the event thread, so that nothing is painted before init has run
		EventQueue.invokeAndWait(() ->
		{
			frame.pack();
			frame.setVisible(true);
			applet.init();
			frame.validate();
			applet.start();
		});
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String status) { System.out.println(status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
