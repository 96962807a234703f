/*
 * Tests run the HardwareID applet through the HardwareIDPage stub, which records the value the
 * applet passes to the page's SetTokenVar. Each test opens a page with NAME=VALUE parameters, then
 * checks the recorded token against a regex or null.
 */
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Test;

public class HardwareIDTest {
	/**
	 * Requires a String token that fully matches pattern; String.valueOf makes the failure message
	 * show null too.
	 */
	private static void assertToken(String pattern, String... parameters) {
		Object token = HardwareIDPage.open(parameters).token;
		assertTrue(String.valueOf(token), token instanceof String && ((String) token).matches(pattern));
	}
	@Test
	public void initFailsWhenThePageIsNotTheAppletsWindow() {
		// The page registers its window for this first applet only, so the applet started below
		// has parameters but no window; its init and start must not throw, and the token stays
		// null.
		HardwareIDPage page = new HardwareIDPage(new HardwareID(), "MAC=ON", "HDD=ON", "CMHC=ON");
		HardwareID applet = new HardwareID();
		applet.setStub(page);
		applet.init();
		applet.start();
		assertNull(page.token);
	}
	@Test
	public void allSourcesGiveThePageOneValueInOrder() {
		// Sources appear MAC, HDD, CMHC, joined by ';'.
		assertToken("MAC=([0-9a-f]{2}:){5}[0-9a-f]{2};HDD=[^;]+;CMHC=[0-9a-f]{32}", "MAC=ON", "HDD=ON", "CMHC=ON");
	}
	@Test
	public void onlyTheExactValueOnEnablesASource() {
		// Lowercase "on" leaves MAC out, so only the HDD value is expected.
		assertToken("HDD=[^;]+", "MAC=on", "HDD=ON");
	}
	@Test
	public void noSourceEnabledGivesThePageNothing() {
		assertNull(HardwareIDPage.open("MAC=OFF").token);
	}
	@Test
	public void aLibraryThatFailsToLoadGivesThePageNothing() throws Exception {
		File dir = Files.createTempDirectory("hwid").toFile();
		// A one-byte file with the library's name, on the first path of the loader below.
		Files.write(new File(dir, HardwareIDJNI.JNIdll).toPath(), new byte[1]);
		URL classes = HardwareIDPage.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent makes the loader read HardwareIDPage and HardwareID afresh, so the temp
		// directory comes before the compiled classes; reflection is needed because that class
		// differs from this test's HardwareIDPage.
		Method open = new URLClassLoader(new URL[] {dir.toURI().toURL(), classes}, null).loadClass("HardwareIDPage").getDeclaredMethod("open", String[].class);
		open.setAccessible(true);
		Field token = open.getDeclaringClass().getDeclaredField("token");
		token.setAccessible(true);
		// The (Object) cast passes the array as open's single varargs argument instead of
		// spreading it.
		assertNull(token.get(open.invoke(null, (Object) new String[] {"MAC=ON"})));
	}
}
