/*
 * Checks crash logging end to end by running this same test class in a second JVM with
 * crashlog.child set. The child marks storage as mounted, throws from a new thread, and polls
 * appDir()/error/ up to 200 times at 100 ms until a non-empty file appears. It prints that file's
 * name and contents, then sleeps 20 seconds so its exit code comes from the crash handler and not
 * from the test finishing. The parent asserts exit code 1 and matches the printed name and stack
 * trace.
 */
package com.pritavia.temperotg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.pritavia.temperotg.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job: an uncaught exception on a thread of the app writes crash-<date>.txt under appDir()/error/, then the app ends. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void backgroundThreadCrashWritesTheCrashFileAndEndsTheProcess() throws Exception {
		if (Boolean.getBoolean("crashlog.child")) {
			crash();
			return;
		}
		// CrashHandler ends with System.exit(1): the crash runs in a child JVM, which prints the file it wrote.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dcrashlog.child=true",
				"-Drobolectric.usePreinstrumentedJars=false", "-cp", System.getProperty("java.class.path"),
				"org.junit.runner.JUnitCore", CrashLogTest.class.getName()).redirectErrorStream(true).start();
		String out = new String(child.getInputStream().readAllBytes());
		// The child's output is passed as the assertion message, so a failure shows what the child
		// printed.
		assertEquals(out, 1, child.waitFor());
		assertTrue(out, out.matches("(?s).*crash-\\d{4}-\\d\\d-\\d\\d\\.txt:\n.*MODEL=.*"
				+ "java.lang.IllegalStateException: reading thread failed\\s+at com.pritavia.temperotg.CrashLogTest.*"));
	}

	private static void crash() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(AppUtils.appDir() + "error/");
		new Thread(() -> {
			throw new IllegalStateException("reading thread failed");
		}).start();
		File[] logs = null;
		for (int i = 0; i < 200 && (logs == null || logs.length == 0 || logs[0].length() == 0); i++) {
			Thread.sleep(100);
			logs = dir.listFiles();
		}
		System.out.println(logs[0].getName() + ":\n" + new String(Files.readAllBytes(logs[0].toPath())));
		Thread.sleep(20000);
	}
}
