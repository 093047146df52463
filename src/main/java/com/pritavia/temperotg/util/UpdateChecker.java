/*
 * Checks a web server for a newer app build and installs it. checkForUpdate hands a
 * language-specific XML URL to UpdateCheckTask, and parseUpdateXml fills the shared updateInfo
 * from such a stream. showUpdateDialog offers the update, and showDownloadProgress opens a
 * progress dialog and starts DownloadThread. downloadApk streams the package into the App folder,
 * and installApk passes it to the system installer after a signature check. The constructor must
 * run before the static install methods, because it sets the static appContext they use.
 */
package com.pritavia.temperotg.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Xml;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.UpdateInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 检测并实现升级, APP是通过网络升级的, 程序中有一个"检测更新"模块, 
 * 会连接到自己网站的指定目录获取版本信息, 实现检测更新功能.
 * 
 */
public final class UpdateChecker {

	/**
	 * Static, so all instances share it, and each new constructor call overwrites it; installApk,
	 * hasAppSignature and the dialogs all read it.
	 */
	static Context appContext;
	private SharedPreferences preferences;
	private int language;
	static boolean isChecking=false;
	/**
	 * parseUpdateXml fills this object and downloadApk reads its version name for the file name,
	 * so parsing has to happen before downloading.
	 */
	UpdateInfo updateInfo = new UpdateInfo();
	ProgressDialog progressDialog;
	/**
	 * Stays true until cancelDownload clears it; downloadApk checks it once per 1024-byte chunk.
	 */
	boolean keepDownloading=true;

	final void cancelDownload() {
		keepDownloading = false;
	}

	public UpdateChecker(Context context, ProgressDialog downloadDialog) {
		appContext = context;
		progressDialog=downloadDialog;
		preferences = context.getSharedPreferences("set",
				Context.MODE_PRIVATE);
		// Read once here: 1 makes checkForUpdate fetch the Chinese XML and any other value the
		// English one, so a later preference change needs a new instance.
		language = preferences.getInt("language", 1);
	}
	
	public static String getAppVersionName(Context context) {
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packageInfo != null) {
			versionName = packageInfo.versionName;
		} else {
			// Falls back to this fixed name when the package's own info cannot be found.
			versionName = "TEMPerOTG";
		}
		
		return versionName;
	}

	public static void installApk(File file) {
		if (!hasAppSignature(file)) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The authority must match a FileProvider declared as the package name plus
		// ".fileprovider". The read-grant flag lets the installer open the content URI.
		intent.setDataAndType(FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", file),"application/vnd.android.package-archive");
		appContext.startActivity(intent);
	}

	private static boolean hasAppSignature(File file) {
		if (file == null) {
			return false;
		}
		PackageManager packageManager = appContext.getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an archive that cannot be parsed, carries no signatures, or belongs to another
		// package name.
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !appContext.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(
					appContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs equal signatures in the same order, so the update must be signed
			// exactly like the installed app.
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final UpdateInfo parseUpdateXml(InputStream inputStream)
			throws IOException, XmlPullParserException {
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(inputStream, "UTF-8");
		int type = pullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// nextText reads the element's text and moves to its end tag. Other tags are
				// skipped, and a missing tag leaves the value from any earlier parse.
				if ("versionName".equals(pullParser.getName())) {
					updateInfo.setVersionName(pullParser.nextText());
				} else if ("url".equals(pullParser.getName())) {
					updateInfo.setUrl(pullParser.nextText());
				} else if ("description".equals(pullParser.getName())) {
					updateInfo.setDescription(pullParser.nextText());
				}
				break;
			}
			type = pullParser.next();
		}
		return updateInfo;
	}
	
	public final File downloadApk(String urlPath, ProgressDialog downloadDialog)
			throws IOException {
		File file = null;
		// Returns null without any network access when external storage is not mounted.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File directory = new File(AppUtils.appDir() + "App/");
			if (!directory.exists()) {
				directory.mkdirs();
			}
			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(
					urlPath).openConnection();
			httpURLConnection.setConnectTimeout(5000);
			// Asking for uncompressed data keeps the content length equal to the bytes written, so
			// the progress maximum fits. getContentLength gives -1 when the server sends no
			// length.
			httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
			downloadDialog.setMax(httpURLConnection.getContentLength());
			InputStream inputStream = httpURLConnection.getInputStream();
			// For example, version name 2.1 gives TEMPerOTG2.1.apk in appDir() plus App/.
			file = new File(AppUtils.appDir() + "App/", "TEMPerOTG"
					+ updateInfo.getVersionName() + ".apk");
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			int bytesRead = 0;
			int totalBytes = 0;
			byte[] buffer = new byte[1024];
			// After cancelDownload the loop still reads the stream to its end, but it writes
			// nothing and stops moving the progress bar; the shorter file is still returned.
			while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
				if(keepDownloading) {
					fileOutputStream.write(buffer, 0, bytesRead);
					totalBytes += bytesRead;
					downloadDialog.setProgress(totalBytes);
				}
			}
			// An IOException during the copy propagates before these closes run.
			fileOutputStream.close();
			bufferedInputStream.close();
			inputStream.close();
		}
		return file;
	}
	
	public final void checkForUpdate() {
		if (language == 1) {
			new UpdateCheckTask(this).execute("http://" + AppUtils.UPDATE_HOST + "//uploadFile/android/Update_zh.xml");
		} else {
			new UpdateCheckTask(this).execute("http://" + AppUtils.UPDATE_HOST + "//uploadFile/android/Update_en.xml");
		}
	}

	public final void showUpdateDialog(String desc) {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle(appContext.getResources().getString(
				R.string.version_update));
		builder.setMessage(desc);
		builder.setMessage(desc);
		builder.setPositiveButton(
				appContext.getResources().getString(R.string.sure),
				new StartDownloadListener(this));
		builder.setNegativeButton(
				appContext.getResources().getString(R.string.cancel),
				new UpdateCancelListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	public final boolean showDownloadProgress() {
		boolean downloadCompleted = false;
		// Builds a fresh dialog on each call. Its cancel button goes to CancelDownloadListener,
		// and touching outside the dialog does not dismiss it.
		ProgressDialog downloadDialog = new ProgressDialog(appContext);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMessage(appContext.getResources().getString(
				R.string.loading));
		downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, appContext
				.getResources().getString(R.string.cancel),
				new CancelDownloadListener(this, downloadDialog));
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		new DownloadThread(this, downloadDialog).start();
		// Nothing sets downloadCompleted, so the method returns false as soon as the thread has
		// started.
		return downloadCompleted;
	}
}
