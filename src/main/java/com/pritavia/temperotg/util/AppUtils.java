package com.pritavia.temperotg.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.pritavia.temperotg.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Application tool class.
 */
@SuppressLint("SdCardPath")
public final class AppUtils {

	public static int emailType = 0;
	public static int smsType = 0;
	public static int saveInterval = 0;
	public static int commandIndex =0;
	public static int sampleCount = 0;
	public static int emailInterval = 0;
	public static int highLimit = 0;
	public static int lowLimit;

	static String currentLine;
	public static ScheduledExecutorService scheduler;
	public static Runnable refreshTask;
	public static String loginName;
	public static String loginPassword;
	public static String currentTempText;
	public static String maxTempText;
	public static String minTempText;
	public static String phoneModel;
	public static String phoneUser;
	public static String registeredName;
	public static String userName;
	public static String password;
	public static String currentUserName;
	public static boolean isRunning=false;
	public static ArrayList temperatureValues = new ArrayList();
	public static ArrayList humidityValues=new ArrayList();
	public static int readPeriod = 1;
	/**
	 * Used to track the maximum value
	 */
	public static double maxReading =-45;
	/**
	 * Used to track the minimum value
	 */
	public static double minReading =125;
	/**
	 * Used to track the second maximum value
	 */
	public static double maxReadingAlt =-45;
	/**
	 * Used to track the second minimum value
	 */
	public static double minReadingAlt =125;
	public static boolean isConnected=false;
	public static boolean isPhoneEnabled=false;
	public static boolean isEmailEnabled=false;
	public static boolean userChanged=false;
	public static boolean hasDevice=false;;
	public static boolean isAlarmOn=false;
	public static List records = new ArrayList();
	public static boolean isMuted=false;
	public static Map recordCounts =new HashMap();
	public static Map recordStartTimes=new HashMap();

	@SuppressWarnings("unused")
	public static String[] commands={"Version:>","ReadWarning:>","ReadCalib:>","ReadTEMP:>"};

	public static double minimumAllowed = -40;
	public static double maximumAllowed = 125;
	public static Socket remoteSocket = null;
	/** The vendor's account server and relay; runs and tests point -Dtemperotg.server at this machine. */
	public static final String SERVER_HOST = System.getProperty("temperotg.server", "203.0.113.10");
	/** The update site; runs and tests point -Dtemperotg.update at this machine. */
	public static final String UPDATE_HOST = System.getProperty("temperotg.update", "www.acme.example");

	/** The one data root folder of the app: Daily, Image, Sound, App and error lie under it. */
	public static String appDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Acme/TEMPerOTG/";
	}
	public static boolean isSocketActive = false;
	/**
	 * Update the "maxReading" value when the value passed in is larger than the "maxReading" value.
	 *
	 * @param i
	 *            Newly sampled value
	 * @return The largest value so far
	 */
	public static double getMaxTemp(double i) {
		if (i > maxReading) {
			maxReading = i;
		}
		return maxReading;

	}

	/**
	 * Update the "maxReadingAlt" value when the value passed in is larger than the "maxReadingAlt" value.
	 *
	 * @param i
	 *            Newly sampled value
	 * @return The largest value so far
	 */
	public static double getInnerMaxTemp(double i) {
		if (i > maxReadingAlt) {
			maxReadingAlt = i;
		}
		return maxReadingAlt;
	}

	/**
	 * Update the "minReading" value when the value passed in is less than the "minReading" value.
	 *
	 * @param i
	 *            Newly sampled value
	 * @return The smallest value so far
	 */
	public static double getMinTemp(double i) {

		if (i < minReading) {
			minReading = i;
		}
		return minReading;
	}

	/**
	 * Update the "minReadingAlt" value when the value passed in is less than the "minReadingAlt" value.
	 *
	 * @param i
	 *            Newly sampled value
	 * @return The smallest value so far
	 */
	public static double getInnerMinTemp(double i) {

		if (i < minReadingAlt) {
			minReadingAlt = i;
		}
		return minReadingAlt;
	}

	/**
	 * Get a screenshot of the view
	 *
	 * @param v
	 *            Control that needs to be captured
	 * @return The object saved the capture results
	 */
	public static Bitmap captureView(ImageView v) {
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bmp;
	}

	/**
	 * Gets the current time.
	 *
	 * @return String with the current time as "year-month-day hour:minute:second ".
	 */
	@SuppressWarnings("deprecation")
	public static String currentTimestamp() {

		int year, month, day, hour, minute, second;

		StringBuffer strBuff = new StringBuffer();

		Date date = new Date();
		year = date.getYear() + 1900;
		month = date.getMonth() + 1;
		day = date.getDate();
		hour = date.getHours();
		minute = date.getMinutes();
		second = date.getSeconds();

		strBuff.append(year).append("-").append(month).append("-").append(day)
				.append(" ").append(hour).append(":").append(minute)
				.append(":").append(second).append(" ");

		return strBuff.toString();
	}

	/**
	 * Gets the specific path location of the data folder
	 *
	 * @param mode
	 *            Mode (0 to 4) selecting the folder
	 * @param id
	 *            Subfolder name, "Guest" when empty
	 * @return The path to the selected directory
	 */
	public static String getDailyDataPath(int mode, String id) {
		// create string for folder name
		String fpath = "";
		if (TextUtils.isEmpty(id)) {
			id = "Guest";
		}
		switch (mode) {
			case 0:
				fpath = appDir() + "Daily/";
				break;
			case 1:
				fpath = appDir() + "Daily/" + id + "/";
				break;
			case 2:
				fpath = appDir() + "Daily/Enviroment/" + id + "/";
				break;
			case 3:
				fpath = appDir() + "Daily/Others/" + id + "/";
				break;
			case 4:
				fpath = appDir() + "Daily/Base/";
				break;
		}
		File aTestFile = new File(fpath);
		if (!fpath.contains("otgbase")
				&& !aTestFile.exists())
			aTestFile.mkdirs();
		return fpath;
	}

	/**
	 * Save a screenshot of the given view as a PNG image.
	 *
	 * @param id
	 *            Picture name
	 * @param stemGraph
	 *            Control that needs to be captured
	 * @return Path of the saved image, or null on failure
	 */
	public static String saveScreenshot(String id, ImageView stemGraph) {

		String imagePath = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File file = new File(appDir() + "Image/");

			if (!file.exists()) {
				file.mkdirs();
			}

			Bitmap bmp = captureView(stemGraph);

			imagePath = appDir() + "Image/" + id + ".png";

			File imageFile = new File(imagePath);

			FileOutputStream out = null;

			try {
				out = new FileOutputStream(imageFile);

			} catch (Exception e) {
				return null;
			}
			boolean imgResult = bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!imgResult) {
				imagePath = null;
			}
		}
		return imagePath;
	}

	/**
	 * The string is encrypted.
	 *
	 * @param key
	 *            Secret key
	 * @param srcData
	 *            Characters to be encrypted
	 * @return Encrypted string
	 */
	public static String encryptDes(String key, String srcData) {
		String encryptedData = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec = new DESKeySpec(
					key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			byte[] encryptedBytes = cipher.doFinal(srcData.getBytes("UTF-8"));
			encryptedData = toHexString(encryptedBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedData;
	}

	/**
	 * Convert the byte array to a hexadecimal string.
	 *
	 * @param b
	 *            Byte array.
	 * @return Hexadecimal string.
	 */
	private static String toHexString(byte[] b) {

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < b.length; ++i) {

			String s = Integer.toHexString(b[i] & 0xFF);

			if (s.length() < 2) {

				s = "0" + s;
			}

			buffer.append(s);
		}

		return buffer.toString();
	}

	/**
	 * Builds the items shown in the settings list.
	 *
	 * @param pre
	 *            Stored settings
	 * @param context
	 *            Context used to read the string resources
	 *
	 * @return Settings items
	 */
	public static List buildSettingsItems(SharedPreferences pre, Context context) {
		String sp = pre.getString("sp", "1").equals("1") ? context
				.getResources().getString(R.string.show) : context
				.getResources().getString(R.string.close);

		int languageCode = pre.getInt("language", 1);
		String languageStr = "";
		if (languageCode == 1) {
			languageStr = context.getResources().getString(R.string.zw);
		} else if (languageCode == 2) {
			languageStr = "English";
		}
		String emailState = pre.getBoolean("isOpen", false) ? context.getResources()
				.getString(R.string.opened) : context.getResources().getString(
				R.string.closed);
		String isPhone = pre.getBoolean("isPhone", false) ? context
				.getResources().getString(R.string.opened) : context
				.getResources().getString(R.string.closed);
		String dw = pre.getInt("dw", 1) == 1 ? "\u00b0C" : "\u00b0F";
		List list = new ArrayList();
		Map map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.yuyan));
		map.put("ri", languageStr);
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.jz));
		map.put("ri", pre.getString("jz", "0"));
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.dwxz));
		map.put("ri", dw);
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.loglarge));
		map.put("ri", pre.getInt("rowCount", 50000));
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.basetime));
		map.put("ri", pre.getInt("basetime", 5));
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.sssp));
		map.put("ri", sp);
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.jljg));
		map.put("ri", pre.getInt("jg", 1) + " S");
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.email));
		map.put("ri", emailState);
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.message));
		map.put("ri", isPhone);
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.alarmsound));
		map.put("ri", "");
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.alarm_set));
		map.put("ri", "");
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.checkUpdate));
		map.put("ri", "V" + UpdateChecker.getAppVersionName(context));
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.firmware));
		map.put("ri", pre.getString("version", "").trim());
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.btn_b));
		map.put("ri", "");
		list.add(map);
		map = new HashMap();
		map.put("di", R.drawable.mail);
		map.put("si", context.getResources().getString(R.string.gy));
		map.put("ri", "");
		list.add(map);
		return list;
	}

	/**
	 * trigger language change event
	 *
	 * @param context
	 *            Context whose resources are updated
	 * @param locale  The new settings language
	 */
	public static void setLocale(Context context, Locale locale) {// Change
		// language
		Configuration cf = context.getResources().getConfiguration();
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		cf.locale = locale;
		resources.updateConfiguration(cf, dm);
	}

	/**
	 * Set the background of the application after reading the configuration file.
	 * 
	 * @param view The interface to be set in the background.
	 * @param pre Object containing configuration information
	 */
	public static void applyBackground(View view, SharedPreferences pre){
		int index = pre.getInt("bj", 1);
		switch (index) {
		case 1:
			view.setBackgroundResource(R.drawable.main_bg0);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.main_bg1);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.main_bg2);
			break;
		case 4:
			view.setBackgroundResource(R.drawable.main_bg3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Deletes the data within the folder.
	 * 
	 * @param fileOrDirectory Folders you want to delete.
	 */
	public static void deleteDir(File fileOrDirectory) {

		if (fileOrDirectory.exists()) {

			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {

				File[] fileCatalog = fileOrDirectory.listFiles();

				if (fileCatalog == null || fileCatalog.length == 0) {

					fileOrDirectory.delete();

					return;
				} else {

					for (File child : fileCatalog) {

						deleteDir(child);
					}

					fileOrDirectory.delete();
				}
			}
		}
	}

	/**
	 * Converts the temperatures stored in the data files between the two units.
	 * @param path
	 *          Folder whose subfolders, at any depth, hold the data files
	 * @param pre
	 *          Configuration file
	 */
	public static void convertTemperatureUnits(String path,
											   SharedPreferences pre) {
		StringBuilder sbuilder = new StringBuilder();
		double preBaseTemperature;
		double temperatureUnitC;
		File file = new File(path);
		if (file.exists()) {
			File files[] = file.listFiles();
			if (files == null || files.length == 0) {
				return;
			}

			InputStream fIs;
			FileOutputStream fout;
			InputStreamReader readerInput = null;
			BufferedReader reader = null;
			byte[] bt;
			for (File filechild : files) {
				if (filechild.isDirectory()) {
					convertTemperatureUnits(filechild.getPath(), pre);
					File[] directoryfiles = filechild.listFiles();
					if (directoryfiles == null || directoryfiles.length == 0) {
						continue;
					}
					for (File f : directoryfiles) {
						try {
							fIs = new FileInputStream(f);
							readerInput = new InputStreamReader(fIs, "GBK");
							reader = new BufferedReader(readerInput);
							while ((currentLine = reader.readLine()) != null) {

								if (currentLine.contains("-")) {

									preBaseTemperature = Double
											.parseDouble(currentLine
													.substring(
															currentLine
																	.lastIndexOf(" ") + 1,
															currentLine
																	.lastIndexOf("-")));

									if (pre.getInt("dw", 1) == 1) {
										temperatureUnitC = roundTwoDecimals((preBaseTemperature - 32) / 1.8);
									} else {

										temperatureUnitC = roundTwoDecimals(preBaseTemperature * 1.8 + 32);
									}
									sbuilder.append(currentLine.substring(0,
											currentLine.lastIndexOf(" ") + 1)
											+ temperatureUnitC
											+ currentLine
											.substring(currentLine
													.lastIndexOf("-"))
											+ "\n");
								}
							}
							reader.close();

							fout = new FileOutputStream(f);
							bt = sbuilder.toString().getBytes("GBk");
							fout.write(bt);
							fout.flush();
							fout.close();
							sbuilder.delete(0, sbuilder.length());
						} catch (Exception e) {
							// the lines read so far stay out of the next file
							sbuilder.delete(0, sbuilder.length());
						}
					}
				}
			}
		}
	}

	/**
	 * Round up the two decimals.
	 *
	 * @param d The input value that needs to be reserved for the decimal point.
	 * @return result after retention of two decimal places.
	 */
	public static double roundTwoDecimals(double d) {
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble((df.format(d)));
	}

	/**
	 * Detecting Network Connection Status
	 * 
	 * @param context
	 *     Called the context of this method.
	 * @return Whether the network connection status.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		// Gets the connection manager
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// Gets all the network connection information, which may contain a WIFI + mobile network
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				// Traverse information for a circulating network
				for (int i = 0; i < infos.length; i++) {
					// Network connected
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks whether the value, with any "\u00b0C" removed, is a number.
	 */
	public static boolean isNumeric(String value) {

		boolean isNumeric = false;

		try {

			Double.parseDouble(value.replace("\u00b0C",""));
			isNumeric = true;

		}catch (NumberFormatException e) {

		}
		return isNumeric;
	}

	/**
	 * Count the number of rows of data in the file
	 * 
	 * @param file
	 *            Files that need to statistics
	 * @return Number of lines of data in the file
	 */
	public static int countLines(File file) {
		LineNumberReader rf = null;
		int lines = 0;
		try {

			long leng=file.length();
			rf=new LineNumberReader(new FileReader(file));
			rf.skip(leng);
			lines=rf.getLineNumber();
			rf.close();
		} catch (Exception ex) {
			if (rf != null) {
				try {
					rf.close();
				} catch (IOException e) {
				}
			}
			lines = 0;
		}
		return lines;
	}
	
	/**
	 * Deletes a file, or a folder together with the files directly inside it.
	 *
	 * @return false when the path exists but is not a folder, else true
	 */
	public static boolean deleteFilesInDirectory(String curPath) {
		boolean purgeState = true;
		File file = new File(curPath);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null && files.length != 0) {
					for (File f : files) {
						if (f.isFile()) {
							f.delete();
						}
					}
					file.delete();
					return purgeState;
				}
				file.delete();
			} else {
				purgeState = false;
			}
		}
		return purgeState;
	}
}
