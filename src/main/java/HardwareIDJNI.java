/*
 * Copies the bundled native library resource into a new, uniquely named temporary file, loads it,
 * and records success in isDLLLoaded, which HardwareID checks after creating an instance. This
 * runs once, when the class is first initialised, and GetHWID works only after the load succeeds.
 * Failures are logged and leave the flag false instead of propagating.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class HardwareIDJNI {
public static final String JNIdll="vpnhwidjni.dll";
public static boolean isDLLLoaded=false;
public native String GetHWID(boolean MAC,boolean HDD,boolean CMHC);
static{
		try {
			File JniDll = null;
			OutputStream JniOutput;
			InputStream JniSource;
			byte[] Jnibuffer;
			int JnibytesRead;
			String tmpdir = System.getProperty("java.io.tmpdir");
			System.out.println("Hardware ID:  Temp dir is " + tmpdir);
			if (tmpdir != null && tmpdir.length() != 0)
			{
				// Extract the bundled DLL into the temp dir so it can be loaded from disk
				JniSource=HardwareIDJNI.class.getResource(JNIdll).openStream();
				// For "vpnhwidjni.dll" the split gives prefix "vpnhwidjni" and suffix ".dll", so
				// the temporary file keeps its extension.
				int extIndex = JNIdll.lastIndexOf('.');
				JniDll = File.createTempFile(JNIdll.substring(0, extIndex), JNIdll.substring(extIndex), new File(tmpdir));
				JniDll.deleteOnExit();
				{
					System.out.println("Hardware ID:  Copying JNI file.");
					JniOutput=new FileOutputStream(JniDll);
					Jnibuffer = new byte[8192];
					// Copies in 8192-byte chunks until read returns -1, writing only the bytes
					// actually read.
					JnibytesRead = JniSource.read(Jnibuffer);
					while (JnibytesRead != -1) {
						JniOutput.write(Jnibuffer,0,JnibytesRead);
						JnibytesRead = JniSource.read(Jnibuffer);
					}
					System.out.println("Hardware ID:  JNI file copied.");
					// Closing the output before System.load ensures the whole file is on disk when
					// it is loaded.
					JniOutput.close();
					JniSource.close();
					System.out.println("Hardware ID:  JNI path is " + JniDll.getPath());				
				}
				try {
					System.load(JniDll.getPath());
					System.out.println("Hardware ID:  Loaded JNI file.");
					isDLLLoaded=true;
				}
				catch(Exception | UnsatisfiedLinkError e1)
				{
					isDLLLoaded=false;
					System.out.println("Hardware ID:  Another session is running, please close it and try it again!" );					
				}				
			}
			else
				throw new RuntimeException("java.io.tmpdir is null");
		} 
		catch (Exception e2) {
			System.out.println("Hardware ID:  Fail to load JNI file!");		
			e2.printStackTrace();
		}
	}
}
