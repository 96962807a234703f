package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the browser plug-in's LiveConnect bridge: a page's JavaScript window, tied to the
 * applet it hosts when the page is made.
 */
public abstract class JSObject {
	private static final Map<Applet, JSObject> windows = new HashMap<>();
	protected JSObject(Applet applet) {
		windows.put(applet, this);
	}
	public abstract Object call(String methodName, Object... args);
	public static JSObject getWindow(Applet applet) {
		JSObject window = windows.get(applet);
		if(window==null)
			throw new IllegalStateException("Applet has no browser window");
		return window;
	}
}
