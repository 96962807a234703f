import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import netscape.javascript.JSObject;

/**
 * Stand-in for the web page that embeds the HardwareID applet: the applet's window, with the
 * JavaScript function SetTokenVar, and its AppletStub, answering the page's applet parameters.
 */
public class HardwareIDPage extends JSObject implements AppletStub {
	private final Map<String, String> parameters = new HashMap<>();
	/** The value the page's SetTokenVar was given, or null. */
	Object token = null;
	public HardwareIDPage(Applet applet, String... parameters) {
		super(applet);
		for (String parameter : parameters) {
			int equals = parameter.indexOf('=');
			this.parameters.put(parameter.substring(0, equals), parameter.substring(equals+1));
		}
		applet.setStub(this);
	}
	public Object call(String methodName, Object... args) {
		if(!methodName.equals("SetTokenVar"))
			throw new IllegalArgumentException("The page has no function " + methodName);
		token = args[0];
		System.out.println("SetTokenVar: " + token);
		return null;
	}
	public String getParameter(String name) {
		return parameters.get(name);
	}
	public boolean isActive() {
		return true;
	}
	public URL getDocumentBase() {
		return null;
	}
	public URL getCodeBase() {
		return null;
	}
	public AppletContext getAppletContext() {
		return null;
	}
	public void appletResize(int width, int height) {
	}
	/** Embeds a new HardwareID with the given NAME=VALUE parameters, then starts it as a browser does. */
	static HardwareIDPage open(String... parameters) {
		HardwareID applet = new HardwareID();
		HardwareIDPage page = new HardwareIDPage(applet, parameters);
		applet.init();
		applet.start();
		return page;
	}
	public static void main(String[] args) {
		open(args);
	}
}
