/*
 * Catches any uncaught exception in the process once init has stored a context and registered the
 * singleton as the default handler. On a crash it records the app version and every readable Build
 * field in deviceInfo. It then starts a toast thread, waits three seconds and appends the report
 * and stack traces to a crash file named by the current day. Finally, uncaughtException kills the
 * process. init must run before any crash, because handleException dereferences context.
 */
package com.pritavia.temperotg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Saved by init, but reached only when handleException returns false, which happens only for a
	 * null throwable.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private SharedPreferences prefs;
	Context context;
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String fileDate ;

	private CrashHandler() {
	}

	/**
	 * Lazy singleton without locking; meant to be set up once from the application.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Returns false only for a null throwable; every other path collects the report, writes it and
	 * returns true.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the static fields of Build by reflection, so get(null) needs no instance. A field
		// whose value is null throws NullPointerException on toString, and it is caught and
		// skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException | NullPointerException e) {
				e.printStackTrace();
			}
		}
		// The toast needs time on screen before the process is killed, hence the three-second
		// sleep before writing the log.
		new CrashToastThread(this).start();
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		saveCrashLog(ex);
		return true;
	}

	/**
	 * Builds a key=value line per deviceInfo entry, then the trace of the throwable and of each
	 * cause in its chain. It always returns null.
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		try {
			// With the yyyy-MM-dd format, all crashes on the same day go to one file, since the
			// stream below opens in append mode.
			fileDate = dateFormat.format(new Date());
			String fileName = "crash-" + fileDate + ".txt";
			String path = "";
			boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());
			boolean storageExists = Environment.getExternalStorageDirectory().exists();
			// External storage is used only when it is both mounted and its directory exists;
			// otherwise the log goes under the app's internal files directory.
			if (mounted && storageExists) {
				path = AppUtils.appDir() + "error/";
			} else {
				path = MyApplication.getInstance().getFilesDir().getAbsolutePath()
						+ "/Acme/TEMPerOTG/error/";
			}
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File logFile = new File(path + fileName);
			if(!logFile.exists())
				logFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(logFile, true);
			fos.write(sb.toString().getBytes());
			MyApplication.exit();
			fos.close();
		} catch (Exception e) {
		}
		return null;
	}

	public void init(Context c){
		context = c;
		prefs = context.getSharedPreferences("set",Context.MODE_PRIVATE);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Because handleException returns true for any non-null throwable, the else branch almost
		// always runs and sleeps another three seconds.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			}catch (Exception e){
			}
		}
		// Both paths end the process here, whether or not the saved default handler ran.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
