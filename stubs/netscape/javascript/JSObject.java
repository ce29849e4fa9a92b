/*
 * Stand-in for the browser's netscape.javascript.JSObject, the page's window that a browser hands
 * an applet. There is no applet-capable browser here: the window reports each call it receives on
 * standard output, as the page's script would receive it.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject
{
	public static JSObject getWindow(Applet applet)
	{
		return new JSObject();
	}

	public Object call(String function, Object[] arguments)
	{
		System.out.println("JavaScript " + function + Arrays.toString(arguments));
		return null;
	}
}
