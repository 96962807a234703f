/*
 * Reads the MAC, HDD and CMHC applet parameters in init and turns each into a flag only when its
 * value is exactly "ON". init also creates the native helper and fetches the page's JavaScript
 * window. start asks the helper for an identifier string and passes a non-empty result to the
 * page's SetTokenVar function. If init fails, start only logs and returns.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class HardwareID extends Applet {
	private boolean isMAC=false;
	private boolean isHDD=false;
	private boolean isCMHC=false;
	private boolean isInitOK=true;
	private String strMAC = null;
	private String strHDD = null;
	private String strCMHC = null;
	private String strValue = null;
	private HardwareIDJNI hwid;
	private JSObject jsobj = null;
	public void init() {
		System.out.println("Hardware ID:  Applet init.");
		strMAC = getParameter("MAC");
		strHDD = getParameter("HDD");
		strCMHC = getParameter("CMHC");
		// A missing parameter becomes the text "null", so the equals checks below cannot throw and
		// that flag stays false.
		if(strMAC==null)
			strMAC = "null";
		if(strHDD==null)
			strHDD = "null";
		if(strCMHC==null)
		{
			strCMHC = "null";
			System.out.println("Hardware ID:  CMHC parameter not found!");
		}
			
		try{
			if (strMAC.equals("ON"))
				isMAC = true;
			if (strHDD.equals("ON"))
				isHDD = true;
			if (strCMHC.equals("ON"))
				isCMHC = true;
			// Creating the helper first runs its static loader; if the library did not load, the
			// throw marks init as failed before the window is fetched.
			hwid = new HardwareIDJNI();
			if(!HardwareIDJNI.isDLLLoaded)
				throw new IllegalStateException("JNI file not loaded");
			jsobj=JSObject.getWindow(this);
			System.out.println("Hardware ID:  Initialize finished.");
		}
		catch(Exception e)
		{
			isInitOK=false;
			System.out.println("Hardware ID:  Failed to initialize.");
			e.printStackTrace();
		}
	}
	public void start() {
		if(!isInitOK)
		{
			System.out.println("Hardware ID:  Failed to initialize");
			return;
		}
		System.out.println("Hardware ID:  Start to get Hardware ID.");
		try{
			// This relies on init having set hwid, and the call at the end relies on jsobj;
			// isInitOK guards both.
			strValue=hwid.GetHWID(isMAC,isHDD,isCMHC);
			// A null or empty identifier is logged and never sent to the page.
			if(strValue!=null && strValue.length()>0)
				System.out.println("Hardware ID:  value is "+strValue);
			else
			{
				System.out.println("Hardware ID: Hardware ID string is empty!");
				return;
			}
		}
		catch(Exception e)
		{
			System.out.println("Hardware ID:  Failed to get Hardware ID string.");
			e.printStackTrace();
			return;
		}
		try{
			System.out.println("Hardware ID:  Set Hardware ID value.");
			jsobj.call("SetTokenVar", strValue);
		}
		catch(Exception e)
		{
			System.out.println("Hardware ID:  Failed to set Hardware ID value.");
			e.printStackTrace();
		}
	}
	public void stop() {
	}
	public void destroy() {
	}
}
