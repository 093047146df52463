/*
 * Runs the main live-temperature screen for a USB probe, plus the phone's own temperature,
 * humidity and pressure sensors. onResume opens the USB device and starts a TempPollThread.
 * initUart sets up the serial line and, the first time it succeeds, schedules CommandCycleRunnable
 * on AppUtils.scheduler. computeData takes the newest entry of AppUtils.temperatureValues and
 * updates the current/max/min text and a colour level. It then either runs the base-test countdown
 * or hands the sample to chart1, which logs to daily text files, raises email, SMS and sound
 * alarms, uploads, and scrolls the chart. State is shared through static fields here, static
 * fields in AppUtils, and the "set" preferences file, so onCreate must run before any other
 * method.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.usb.UsbManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.data.Reading;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.DetailManager;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.RecordManager;
import com.pritavia.temperotg.util.TextViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Registered as the SensorEventListener for the phone sensors. The instance is added to
 * MyApplication's activity list in onCreate and removed in onDestroy.
 */
public class TempteratureActivity extends Activity implements SensorEventListener {

    /**
     * Static so that the static writeData can reach it. onResume replaces it, initUart configures
     * it, and onDestroy calls a() when d() returns true and then sets it to null.
     */
    public static com.b.a.a_2 usbDevice; // USB 串口驱动
    /**
     * Assigned in onCreate from the private "set" preferences file. Every instance method reads it
     * directly, so none of them may run before onCreate.
     */
    static SharedPreferences sp;
    /**
     * Set to this activity in onCreate. It is used for Toasts from writeData, which is static, and
     * from initUart.
     */
    public static Context activityContext;
    /**
     * Allocated at 512 bytes in onCreate and reused by every writeData call.
     */
    static byte[] writeBuffer;
    /**
     * Latest phone ambient temperature in the display unit, rounded to two decimals.
     */
    static double innerTempValue;
    /**
     * Set just before the single TempPollThread is started in onResume, so at most one reader is
     * started while it stays true. onDestroy clears it so a new instance can start its own.
     */
    public static boolean usbThreadStarted = false;// 是否已启动usb线程
    static boolean writeOk = true;
    static List samples = new ArrayList<>();
    static String brandName = "ExampleCo";
    // 登陆URL
    static String loginUrl = "http://" + AppUtils.SERVER_HOST + "/WebRemoteAsmx/u/ServiceUserLogin.asmx/Login";
    /**
     * First geocoded locality string. It is shown in addressView, appended to every log line in
     * chart1, and stored with each base-test Reading.
     */
    static String currentAddress = "";
    /**
     * Double-tap flag for backTo: the first tap sets it and schedules ResetFlagTask for 1000 ms
     * later; a tap while it is true switches to the base chart.
     */
    static Boolean canBack = false;
    ProgressDialog dialog;
    Geocoder geocoder;
    /**
     * Base-test length in minutes, read from "basetime" (default 5). computeData compares
     * sampleCount against baseFlag * 60.
     */
    int baseFlag;
    /**
     * Result of the last base test: the maximum reading of the run, in the display unit.
     */
    double baseTemp;
    /**
     * Minutes left in the base-test countdown. It starts at baseFlag, so testOtgTimer == baseFlag
     * means the countdown has not begun.
     */
    int testOtgTimer;
    /**
     * Reopened for each saved line in chart1 and closed again after the line is written.
     */
    FileOutputStream logStream;
    public TempPollThread readerThread;// 读数据线程
    TextView addressView;
    private TextView userView;
    TextView clidView;
    TextView upAlertView;
    TextView lowAlertView;
    TextView notifyView;
    private TextView notifyCountView;
    TextView innerTempView;
    TextView innerTempMaxView;
    TextView innerTempMinView;
    private TextView itempView;
    TextView tmaxView;
    TextView tminView;
    private TextView ptsView;
    private TextView umaxView;
    private TextView uminView;
    TextView tmodelView;
    TextView innerQiyaView;
    TextView innerShiduView;
    TextView startView;
    private TextView tempDwView;
    TextView runView;
    private TextView remoteUserView;
    TextView lookRemoteView;
    private TextView timeDelayView;
    private TextView baseTempView;
    ListView deviceListView;
    /**
     * Timestamp plus current temperature text, recorded when chart1 makes its first upload.
     */
    String uploadText;
    String lastNote = "";
    AlertDialog dialoglocat;
    SharedPreferences.Editor prefsEditor;
    TextView usbTempRealView;
    private TextView usbTempMaxView;
    private TextView usbTempMinView;
    /**
     * Calibration offset parsed from the "jz" preference at the start of every computeData call.
     */
    private double jzOffset;
    int temperaturedw; // 1表示摄氏度，2表示华氏度
    private RecordManager manager;
    private StringBuffer logStr;
    /**
     * SMS alarm interval in minutes from "msnTime", re-read in every onResume so changes made on
     * another screen take effect.
     */
    private int smsInterval;
    private RelativeLayout timeResult;
    private LinearLayout phoneSensorLayout;
    LinearLayout baseChartLayout;
    private LinearLayout historyLayout;
    private LinearLayout baseTempLayout;
    RadioButton userRadio;
    RadioButton baseRadio;
    /**
     * Per-day base-test Readings keyed by device hardware type; used by saveAlarmData and
     * computeData.
     */
    DetailManager recordStore;
    private int saveSetting;
    /**
     * Main chart series. Its x values are the sample index k, capped at 80; chart1 shifts older
     * points left once there are more than 80.
     */
    XYSeries series;
    /**
     * Chart series used in base mode when drawMain is false; computeData fills it instead of
     * calling chart1.
     */
    private XYSeries series02;
    XYMultipleSeriesDataset dataset;
    GraphicalView chartView;
    XYMultipleSeriesRenderer chartRenderer;
    private Context context;
    private double lastTemp;
    private SensorManager listenerSensorManager;
    private Vibrator vibrator;
    private PopupWindow popupWindow;
    ProgressDialog loginDialog;
    /**
     * Folder holding hsound.3gp and lsound.3gp, which chart1 plays for high and low alarms;
     * onCreate creates it if missing.
     */
    private String soundDir;
    /**
     * Single player shared by both alarm sounds. chart1 stops, releases and nulls it when the
     * reading is back in range, and turnToRemote does the same, so the next alarm starts from a
     * fresh player.
     */
    MediaPlayer mp;
    int pendingIndex;
    char[] charBuffer;
    public String intentAction;
    /**
     * Gates the USB open in onResume. It stays true until an attempt finishes without an
     * exception. onStop sets it true, but onRestart clears it again before onResume, so a restart
     * does not reopen the device.
     */
    boolean isStartActivity = true;
    /**
     * Makes initUart create and schedule AppUtils.scheduler only once per activity instance.
     */
    boolean firstInit = true;
    /**
     * Serial settings that initUart turns into the line-control word and divisor/prescaler pair.
     * Defaults are 9600 baud, 8 data bits, 1 stop bit, no parity and no flow control.
     */
    int baudRate = 9600; // 波特率，字符/秒
    byte dataMode = 0;
    byte stopBits = 1; // 停止位，1位停止位
    byte dataBits = 8; // 数据位，8位数据位
    byte parity = 0; // 校验，无校验
    byte flowControl = 0; // 流控，无流控
    protected final Object lock = new Object();
    private boolean paused = false;
    private SensorManager sensorManager = null;
    private boolean isSensorHave = false;
    private ImageView arrowImageView = null;
    private LinearLayout innerLayout = null;
    private LinearLayout middleLayout = null;
    private RelativeLayout topLayout = null;
    private LinearLayout chartLayout = null;
    private LinearLayout bottomLayout = null;
    int operation = 0;
    /**
     * Pending log text. onCreate pre-fills it with a header line; chart1 appends one data line,
     * writes the buffer and then empties it.
     */
    private StringBuffer csvBuffer = new StringBuffer();
    private boolean isheaderNeedWrite = false;
    private boolean isMaxMinChanged = false;
    private int intx = 0;
    private double tmax = 0.0;
    private double chartTempOfSet = 45.0;
    double[] arrayX = new double[100];
    double[] arrayY = new double[100];
    double[] arrayRe = new double[100];
    double[] arrayHu = new double[100];
    int k = 0;
    // 最高最低值阀值
    private double tDoMax = 125.0;
    /**
     * onCreate uses tUpMax (-40) as the initial Y-axis minimum and tDoMax (125) as the maximum;
     * chart1 re-ranges the axis on each sample.
     */
    private double tUpMax = -40.0;
    private int tnum = 10;
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Clock labels, one per 16 samples. When chart1 rebuilds labels after a shift, point i takes
     * timex.get(i / 16).
     */
    List timex = new ArrayList<>();
    int emailCount = 0;
    private int smsCount = 0;
    private int secondsLeft = 60;
    private int minutesLeft = 0;
    private boolean firstRun = true;
    private int refreshSeconds = 5;
    private LinearLayout tempLayout = null;
    private boolean showChart = true;
    boolean usbConnected = false;
    /**
     * Count of consecutive out-of-range samples for the email alarm, and for SMS below. It resets
     * to 0 when a reading is back in range; high and low share one counter, so a swing straight
     * from high to low keeps counting.
     */
    private int emailAlarmTicks = 1;
    private int smsAlarmTicks = 1;
    /**
     * Number of rows in htmlRows for the digest email; buildEmailHtml resets it to 0.
     */
    private int emailRowCount = 0;
    private int smsRowCount = 0;
    /**
     * Raw readings gathered for a digest SMS when smsType is not 0; buildSmsText joins them newest
     * first.
     */
    private List smsLines = new ArrayList<>();
    private StringBuilder smsBuilder = new StringBuilder();
    private boolean canSend = true;
    boolean uploadEnabled = true;
    /**
     * Starts true and gates setAlert, setCalib and the chart1 upload. onCreate copies it into
     * AppUtils.hasDevice.
     */
    boolean hasDevice = true;
    private boolean languageSet = false;
    int tempRaw = 0;
    int tempCounterB = 0;
    LocationListener locationListener = new LocationUpdateListener(this);
    /**
     * Address strings from resolveAddress, shown as choices by selectLocat.
     */
    List addressList = new ArrayList<>();
    boolean isnotstop = true;
    /**
     * Colour level of the current reading: "r" above highLimit, "b" below lowLimit, "g" otherwise.
     * It is appended to the upload text and chooses the digest row colour.
     */
    String tempLevel = "";
    /**
     * Seconds part of the base-test countdown shown in timeDelayView.
     */
    int timerSecond = 60;
    final Handler refreshHandler = new RefreshHandler(this);
    boolean firstUpload = true;
    String resultText = "";
    int resultCode = 0;
    /**
     * Passed to TempPollThread when onResume starts it.
     */
    final Handler serialHandler = new SerialMessageHandler(this);
    boolean phone = true;
    Handler ph = new Handler();
    /**
     * Posted once, 1000 ms after onResume starts the reader; onDestroy removes it.
     */
    Runnable phoneRunable = new PhoneRunnable(this);
    int days = 7;
    boolean firstSend = true;
    int writeCount = 0;
    boolean firstWrite = true;
    int writeBase = 0;
    String lastName = " ";
    boolean isSure = false;
    /**
     * Backing list for deviceListView once onLoginSuccess sets its adapter; sendToSocket appends a
     * line per pushed sample.
     */
    List deviceNames = new ArrayList<>();
    int maxPoints = 100;
    boolean clickStart = true;
    boolean issTatus = true;
    Handler uiHandler = new ElapsedTimeHandler(this);
    /**
     * Digest email table rows, at most 100, consumed and cleared by buildEmailHtml.
     */
    StringBuffer htmlRows = new StringBuffer();
    /**
     * In base mode, true sends samples to chart1 and false to series02. tryToCeshi sets it back to
     * true.
     */
    boolean drawMain = true;
    AdapterView.OnItemClickListener locationClickListener = new LocationItemClickListener(this);
    boolean showLabels = true;
    DialogBuilder passDialog = null;
    /**
     * Upper bound shown in the alert-threshold prompt: 125 in Celsius, or 125 * 1.8 + 32 = 257
     * once setAlert runs in Fahrenheit.
     */
    int alertLimit = 125;

    /**
     * Geocodes the location into up to 10 addresses and returns the first locality string, or ""
     * if there are none. A null location is looked up as latitude 0, longitude 0. If the lookup
     * throws or finds nothing, addressList keeps its previous contents, so the earlier first entry
     * is returned.
     */
    String resolveAddress(Location location) {
        double latitude = 0, longitude = 0;
        StringBuilder sb = null;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        List<Address> addresses = null;
        try {

            addresses = geocoder.getFromLocation(latitude, longitude, 10);

        } catch (Exception e) {
            e.printStackTrace();
        }

        sb = new StringBuilder();

        if (addresses != null && addresses.size() > 0) {
            addressList.clear();
            for (int i = 0; i < addresses.size(); i++) {
                Address add = addresses.get(i);
                // Adds one locality + sub-locality string per address line, so an address whose
                // max line index is 2 contributes three identical entries.
                for (int j = 0; j <= add.getMaxAddressLineIndex(); j++) {
                    sb.append(add.getLocality());
                    sb.append(add.getSubLocality());
                    addressList.add(sb.toString());
                    sb.delete(0, sb.length());
                }
            }
        }
        if ("".length() != 0) {
            return ((String) addressList.get(0)).substring(0, "".length() - 1);
        } else {
            return addressList.isEmpty() ? "" : (String) addressList.get(0);
        }
    }

    /**
     * Stores a finished base test as today's Reading for the current user's device. It first adds
     * "<year>-<month>" to the comma-separated "dateinfo" preference if that text is not already
     * present. It then creates a new Reading when none exists for today, or overwrites today's
     * temperature, time and address.
     */
    void saveAlarmData(double lastFNumS) {

        Calendar calendar = Calendar.getInstance();
        // dateTime holds the year; month gets + 1 because Calendar.MONTH counts from 0.
        int dateTime = calendar.get(calendar.YEAR);

        int month = calendar.get(calendar.MONTH) + 1;

        int day = calendar.get(calendar.DAY_OF_MONTH);


        // The current user must have a stored DeviceInfo; its hardware type keys today's Reading.
        DeviceInfo ry = manager.getRecord(AppUtils.currentUserName);

        Reading ryar = recordStore.getTodayDetail(ry.getHardwareType());

        if ("".equals(sp.getString("dateinfo", ""))) {
            prefsEditor.putString("dateinfo", dateTime + "-" + month);
        } else {
            if (!sp.getString("dateinfo", "").contains(dateTime + "-" + month))
                prefsEditor.putString("dateinfo", sp.getString("dateinfo", "") + "," + dateTime + "-" + month);
        }
        prefsEditor.commit();


        // *****数据为空时直接存
        if (ryar == null) {
            Reading record = new Reading();
            record.setDeviceId(ry.getHardwareType());
            record.setTemperature(lastFNumS);
            record.setYear(dateTime);
            record.setMonth(month);
            record.setDay(day);

            String currentime = AppUtils.currentTimestamp();
            // Keeps only the text after the first space of the timestamp, so the Reading stores a
            // time without the date.
            String time = currentime.substring(currentime.indexOf(" ") + 1);

            record.setTime(time);
            record.setAddress(currentAddress);
            recordStore.addDetail(record);
        } else {
            // ****************是今天
            ryar.setTemperature(lastFNumS);

            String currentime = AppUtils.currentTimestamp();
            String time = currentime.substring(currentime.indexOf(" ") + 1);

            ryar.setTime(time);
            ryar.setAddress(currentAddress);
            recordStore.updateDetail(ryar);

        }

    }

    /**
     * Asks the user to confirm the base test; HourGateDialogListener receives the clicked view.
     */
    private void confirmBaseTest(View view) {
        DialogBuilder deviceNameDialog = new DialogBuilder(this, R.layout.cusdialog);
        deviceNameDialog.setMessage(getResources().getString(R.string.basetishi));
        deviceNameDialog.setTitle(getResources().getString(R.string.tishi));
        deviceNameDialog.setPositiveButton(getResources().getString(R.string.sure), new HourGateDialogListener(this, view));
        deviceNameDialog.setNegativeButton(getResources().getString(R.string.cancel), new CancelDismissListener(this));
        deviceNameDialog.create().show();
    }

    /**
     * Maps the login service result code to a Toast: -1, 0, 11, 12 and 13 each have a message, and
     * any other code just dismisses the progress dialog. A non-numeric result throws
     * NumberFormatException after the dialog is dismissed.
     */
    void handleLoginResult(String result) {
        loginDialog.dismiss();
        String message = "";
        switch (Integer.parseInt(result)) {
            case -1:
                message = getResources().getString(R.string.opfail);
                break;
            case 0:
                message = getResources().getString(R.string.loginfail);
                break;
            case 11:
                message = getResources().getString(R.string.noexsit);
                break;
            case 12:
                message = getResources().getString(R.string.timeout);
                break;
            case 13:
                message = getResources().getString(R.string.errpass);
                break;
            default:
                break;
        }
        if (!"".equals(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies each char's low 8 bits into writeBuffer and sends that many bytes through usbDevice.
     * onCreate must have run, usbDevice must be set, and data may be at most 512 chars long.
     */
    public static void writeData(String data) {
        int length = data.length();
        for (int i = 0; i < length; i++) {
            writeBuffer[i] = (byte) data.charAt(i);
        }
        int written;
        try {
            com.b.a.a_2 driver = usbDevice;
            written = driver.a(writeBuffer, length, driver.f);
            // A negative count is turned into an IOException so it follows the same path as a
            // thrown error: writeOk becomes false and written becomes 0.
            if (written < 0) {
                throw new IOException("Expected Write Actual Bytes");
            }
        } catch (IOException e) {
            writeOk = false;
            Toast.makeText(activityContext, "WriteData Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            written = 0;
        }
        // Short writes also show a Toast. After an exception on non-empty data the Toast appears
        // twice, because written is 0; for example, writing "AB" with 1 byte accepted shows it
        // once.
        if (length != written) {
            Toast.makeText(activityContext, "WriteData Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the alarm file on a loop if it exists. While a sound is playing, later calls do
     * nothing, so the first sound keeps playing until chart1 or turnToRemote releases the player.
     * Exceptions are swallowed; setDataSource only succeeds on a fresh player, which is why those
     * callers null mp after release.
     */
    private void playSound(String path) {
        if (new File(path).exists()) {
            if (mp == null) {
                mp = new MediaPlayer();
            }
            try {
                if (!mp.isPlaying()) {
                    mp.setDataSource(path);
                    mp.prepare();
                    mp.start();
                    mp.setLooping(true);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Shows today's stored base value and asks whether to test again; RetestConfirmListener and
     * RetestCancelListener handle the answer.
     */
    final void showBaseData(String data) {
        DialogBuilder deviceNameDialog = new DialogBuilder(TempteratureActivity.this,
                R.layout.cusdialog);
        deviceNameDialog.setTitle(getResources().getString(R.string.tishi));
        deviceNameDialog.setMessage(getResources().getString(R.string.ok8) + data
                + getResources().getString(R.string.ok9));
        deviceNameDialog.setPositiveButton(getResources().getString(R.string.sure), new RetestConfirmListener(this));
        deviceNameDialog.setNegativeButton(getResources().getString(R.string.cancel), new RetestCancelListener(this));
        deviceNameDialog.create().show();
    }

    /**
     * Counts the email and sends it asynchronously to the address in "recAdd".
     */
    final void sendEmail(String content) {
        emailCount++;
        String receiver = sp.getString("recAdd", "");
        new SendEmailTask(this).execute(receiver, content);
    }

    /**
     * Sends at once unless "isTishi" is set; in that case TipConfirmListener receives the content
     * from a confirmation dialog.
     */
    private void confirmSms(String content) {
        if (!sp.getBoolean("isTishi", false)) {
            sendSms(content);
        } else {
            DialogBuilder smsDialog = new DialogBuilder(this, R.layout.messagetishidialog);
            smsDialog.setMessage(getResources().getString(R.string.messagetishi));
            smsDialog.setTitle(getResources().getString(R.string.tishi));
            smsDialog.setPositiveButton(getResources().getString(R.string.sure), new TipConfirmListener(this, smsDialog, content));
            smsDialog.setNegativeButton(getResources().getString(R.string.cancel), new TipCancelListener(this));
            smsDialog.create().show();
        }
    }

    /**
     * Sends the text to each comma-separated number in "reciverPhone", pausing 100 ms after each
     * one on the calling thread. Entries that are empty after trimming are skipped, but the others
     * are sent untrimmed: "123, ,456" sends to "123" and "456".
     */
    final void sendSms(String content) {
        smsCount++;
        String[] phones = sp.getString("reciverPhone", "").split(",");
        for (int i = 0; i < phones.length; i++) {
            try {
                if (phones[i].trim().length() == 0) continue;
                SmsManager.getDefault().sendTextMessage(phones[i], null, content, null, null);
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        notifyCountView.setText(String.valueOf(smsCount));
    }

    private void showModeDialog(String message) {
        DialogBuilder modeDialog = new DialogBuilder(this, R.layout.basedialog);
        modeDialog.setMessage(message);
        modeDialog.setTitle(getResources().getString(R.string.tishi));
        modeDialog.setPositiveButton(getResources().getString(R.string.sure), new ModeDismissListener(this));
        modeDialog.setNegativeButton(getResources().getString(R.string.cancel), new ModeDismissListener(this));
        modeDialog.create().show();
    }

    /**
     * True as soon as any network reports CONNECTED; false if the manager or its list is null.
     */
    private boolean isNetworkAvailable() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return connected;
            }
        }
        return connected;
    }

    /**
     * True when UsbManager lists any device at all, whatever its type.
     */
    final boolean isUsbAttached() {
        return ((UsbManager) getSystemService(Context.USB_SERVICE)).getDeviceList().size() != 0;
    }

    /**
     * Handles one accepted sample in normal mode, or in base mode with drawMain true. It converts
     * the newest reading to the display unit, logs it, uploads once, checks alarms, drives the
     * alarm sound, and adds a point to the main chart. AppUtils.temperatureValues must be
     * non-empty.
     */
    private void chart1() {
        int i = 0;
        double doinside = Double.parseDouble((String) AppUtils.temperatureValues.get(AppUtils.temperatureValues.size() - 1));
        if (temperaturedw == 2) {
            // Fahrenheit conversion, for example 37.0 °C gives 98.6 °F.
            doinside = AppUtils.roundTwoDecimals(doinside * 1.8 + 32.0);
        }
        // 按保存间隔把数据追加到当前设备的记录文件
        if (AppUtils.sampleCount % AppUtils.saveInterval == 0) {
            // Base file path is the user's daily folder plus "<name>.txt"; "otgbase" samples are
            // never written.
            String path = AppUtils.getDailyDataPath(operation, AppUtils.currentUserName)
                    + AppUtils.currentUserName + ".txt";
            String value = String.valueOf(doinside);
            try {
                // writeCount counts saved lines across users, and writeBase marks the count just
                // before the current user's first line, so recordCounts holds per-user totals. For
                // example, if user B's first save comes at writeCount 5, writeBase becomes 4 and
                // B's count is 1; the next save gives 6 - 4 = 2.
                writeCount++;
                if (!path.contains("otgbase")) {
                    if (AppUtils.recordCounts.containsKey(AppUtils.currentUserName)) {
                        AppUtils.recordCounts.put(AppUtils.currentUserName, writeCount - writeBase);
                        lastName = AppUtils.currentUserName;
                    } else {
                        writeBase = writeCount - 1;
                        AppUtils.recordCounts.put(AppUtils.currentUserName, writeCount - writeBase);
                        AppUtils.recordStartTimes.put(AppUtils.currentUserName, AppUtils.currentTimestamp());
                        // When a new user starts, the previous user's start time becomes a
                        // "start~now" range.
                        if (AppUtils.recordStartTimes.containsKey(lastName)) {
                            AppUtils.recordStartTimes.put(lastName,
                                    (String) AppUtils.recordStartTimes.get(lastName) + "~" + AppUtils.currentTimestamp());
                        }
                    }
                    isheaderNeedWrite = true;
                    File dir = new File(AppUtils.getDailyDataPath(operation, AppUtils.currentUserName));
                    if (dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        // An empty folder starts with the plain "<name>.txt" file.
                        if (files == null || files.length == 0) {
                            File file = new File(path);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            logStream = new FileOutputStream(path, true);
                        }
                        if (files != null && files.length > 0) {
                            // Files are named "<name>.txt", "<name>-1.txt", "<name>-2.txt" and so
                            // on, so with 3 files the newest is "<name>-2.txt".
                            File last = new File(files.length == 1 ? path : path.replace(".txt", "-" + (files.length - 1) + ".txt"));
                            // 行数超出上限时另起一个文件并写表头
                            if (AppUtils.countLines(last) > sp.getInt("rowCount", 50000)) {
                                csvBuffer.append(getResources().getString(R.string.daily_date) + " ");
                                csvBuffer.append(getResources().getString(R.string.daily_time) + " ");
                                csvBuffer.append(getResources().getString(R.string.daily_temp) + "(");
                                csvBuffer.append(getResources().getString(R.string.daily_ssd) + ",");
                                csvBuffer.append(getResources().getString(R.string.daily_hsd) + ") ");
                                csvBuffer.append(getResources().getString(R.string.daily_dz));
                                csvBuffer.append("\r\n");
                                String newPath = path.replace(".txt", "-" + files.length + ".txt");
                                logStream = new FileOutputStream(newPath, true);
                            } else {
                                logStream = new FileOutputStream(last, true);
                            }
                        }
                    }
                    // The first line written this session follows the header that onCreate placed
                    // in csvBuffer.
                    csvBuffer.append(AppUtils.currentTimestamp());
                    csvBuffer.append(value);
                    csvBuffer.append("-" + currentAddress);
                    csvBuffer.append("\n");
                    // Encoded as GBK; Java charset names ignore case.
                    logStream.write(csvBuffer.toString().getBytes("GBk"));
                    logStream.flush();
                    logStream.close();
                    csvBuffer.delete(0, csvBuffer.length() + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (AppUtils.isConnected && hasDevice) {
            // AppUtils.currentTempText is overwritten with the display-unit value used in uploads
            // and emails.
            AppUtils.currentTempText = String.valueOf(doinside);
        }
        // Uploads only once per activity instance, and only for a logged-in, non-Guest default
        // user. RemoteTask operation 2 receives "model,user,temp+level,max,min,1".
        if (AppUtils.isConnected && firstSend && hasDevice && !sp.getString("defaultName", "Guest").equals("Guest")) {
            uploadText = AppUtils.currentTimestamp() + "---" + AppUtils.currentTempText;
            new RemoteTask(this).execute(Integer.valueOf(2),
                    AppUtils.phoneModel + "," + AppUtils.phoneUser + "," + AppUtils.currentTempText + tempLevel + ","
                            + AppUtils.maxTempText + "," + AppUtils.minTempText + ",1");
            firstSend = false;
        }
        String unit = "C";
        // Unit letter comes straight from the "dw" preference, which uses the same 1/2 codes as
        // temperaturedw.
        if (sp.getInt("dw", 1) == 2) {
            unit = "F";
        }
        // No email or SMS is evaluated for the very first sample, when sampleCount is 0.
        if (AppUtils.sampleCount != 0) {
            if (AppUtils.isEmailEnabled) {
                if (AppUtils.emailType == 0) {
                    if (doinside > AppUtils.highLimit) {
                        emailAlarmTicks++;
                        // Fires on every multiple of emailInterval * 60 consecutive out-of-range
                        // samples. With an interval of 1, after a reset the 60th, 120th and later
                        // out-of-range samples each send an email.
                        if (emailAlarmTicks % (AppUtils.emailInterval * 60) == 0) {
                            sendEmail(AppUtils.currentTimestamp() + doinside + getResources().getString(R.string.big_warn)
                                    + AppUtils.highLimit + unit);
                        }
                    } else if (doinside < AppUtils.lowLimit) {
                        emailAlarmTicks++;
                        if (emailAlarmTicks % (AppUtils.emailInterval * 60) == 0) {
                            sendEmail(AppUtils.currentTimestamp() + doinside
                                    + getResources().getString(R.string.little_warn) + AppUtils.lowLimit + unit);
                        }
                    } else {
                        emailAlarmTicks = 0;
                    }
                } else {
                    // 汇总满 100 行后以表格邮件发出
                    emailRowCount++;
                    // Rows 1 to 100 are buffered. The 101st call sends the table without adding
                    // its own row, and buildEmailHtml resets the count.
                    if (emailRowCount < 101) {
                        String color = "";
                        if ("r".equals(tempLevel)) {
                            color = " bgcolor='#d2a2cc'";
                        } else if ("b".equals(tempLevel)) {
                            color = " bgcolor='#66b3ff'";
                        }
                        htmlRows.append("<tr" + color + "><td>" + emailRowCount + "</td><td>" + AppUtils.currentTempText
                                + "</td><td>" + AppUtils.maxTempText + "</td><td>" + AppUtils.minTempText + "</td><td>"
                                + AppUtils.currentTimestamp() + "</td></tr>");
                    } else {
                        sendEmail(buildEmailHtml());
                    }
                }
            }
            if (AppUtils.isPhoneEnabled) {
                // SMS alarms tick like email but use smsInterval. smsType 0 sends each alarm at
                // once; otherwise nine raw readings are collected and the tenth due tick adds a
                // summary line and sends the batch.
                if (doinside > AppUtils.highLimit) {
                    smsAlarmTicks++;
                    if (smsAlarmTicks % (smsInterval * 60) == 0) {
                        if (AppUtils.smsType == 0) {
                            confirmSms(AppUtils.currentTimestamp() + doinside + getResources().getString(R.string.big_warn)
                                    + AppUtils.highLimit + unit);
                        } else if (smsLines.size() < 9) {
                            // The stored reading string is used as is, without the Fahrenheit
                            // conversion applied to doinside.
                            smsLines.add((String) AppUtils.temperatureValues.get(AppUtils.temperatureValues.size() - 1) + "\r\n");
                        } else {
                            smsLines.add(getResources().getString(R.string.outmsg));
                            confirmSms(buildSmsText());
                            smsLines.clear();
                            smsBuilder.delete(0, smsBuilder.length());
                        }
                    }
                } else if (doinside < AppUtils.lowLimit) {
                    smsAlarmTicks++;
                    if (smsAlarmTicks % (smsInterval * 60) == 0) {
                        if (AppUtils.smsType == 0) {
                            confirmSms(AppUtils.currentTimestamp() + doinside
                                    + getResources().getString(R.string.little_warn) + AppUtils.lowLimit + unit);
                        } else if (smsLines.size() < 9) {
                            smsLines.add((String) AppUtils.temperatureValues.get(AppUtils.temperatureValues.size() - 1) + "\r\n");
                        } else {
                            smsLines.add(getResources().getString(R.string.lowmsg));
                            // buildSmsText reverses the list, so for readings L1..L9 plus the
                            // summary line the message reads summary, L9, ..., L1.
                            confirmSms(buildSmsText());
                            smsLines.clear();
                            smsBuilder.delete(0, smsBuilder.length());
                        }
                    }
                } else {
                    smsAlarmTicks = 0;
                }
            }
        }
        // The sound keeps looping while out of range and is stopped and released only when a
        // reading falls back inside the limits.
        if (doinside > AppUtils.highLimit) {
            playSound(soundDir + "hsound.3gp");
        } else if (doinside < AppUtils.lowLimit) {
            playSound(soundDir + "lsound.3gp");
        } else if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
        intx = k;
        lastTemp = doinside;
        // A clock label is added every 16 samples; once k passes 80 both labels and points are
        // placed at x = 80.
        if (k % 16 == 0) {
            timex.add(AppUtils.currentTimestamp().substring(AppUtils.currentTimestamp().indexOf(" ") + 1));
            if (k > 80) {
                chartRenderer.addXTextLabel(80.0, AppUtils.currentTimestamp().substring(AppUtils.currentTimestamp().indexOf(" ") + 1));
            } else {
                chartRenderer.addXTextLabel(k, AppUtils.currentTimestamp().substring(AppUtils.currentTimestamp().indexOf(" ") + 1));
            }
        }
        dataset.removeSeries(series);
        if (k > 80) {
            series.add(80.0, lastTemp);
        } else {
            series.add(k, lastTemp);
        }
        // 超过 80 个点时整体左移一格
        double[] num2 = new double[series.getItemCount()];
        int[] numxi = new int[series.getItemCount()];
        // With more than 80 points every x moves left by one and labels are rebuilt; points are
        // not removed. For example, the sample at k = 80 makes 81 points at x 0..80, and the shift
        // moves them to -1..79.
        if (series.getItemCount() > 80) {
            for (int n = 0; n < series.getItemCount(); n++) {
                numxi[n] = (int) (series.getX(n) - 1.0);
                num2[n] = series.getY(n);
            }
            series.clear();
            chartRenderer.clearXTextLabels();
            for (; i < numxi.length; i++) {
                series.add(numxi[i], num2[i]);
                if (i % 16 == 0) {
                    chartRenderer.addXTextLabel(numxi[i], (String) timex.get(i / 16));
                }
            }
        }
        series.getMaxY();
        series.getMinY();
        // Y range is padded by 10 on each side of the data: readings spanning 20 to 30 give an
        // axis of 10 to 40.
        chartRenderer.setYAxisMax(series.getMaxY() + 10.0);
        chartRenderer.setYAxisMin(series.getMinY() - 10.0);
        dataset.addSeries(series);
        chartView.invalidate();
    }

    /**
     * Reverses smsLines in place and appends them to smsBuilder; callers clear both after sending.
     */
    private String buildSmsText() {
        Collections.reverse(smsLines);
        for (int i = 0; i < smsLines.size(); i++) {
            smsBuilder.append((String) smsLines.get(i));
        }
        return smsBuilder.toString();
    }

    /**
     * Does nothing unless AppUtils.remoteSocket is connected. It records the sample in
     * deviceNames, refreshes the list if onLoginSuccess has bound an adapter, and starts
     * SendParamsThread.
     */
    final void sendToSocket() {
        if (AppUtils.remoteSocket.isConnected()) {
            deviceNames.add(AppUtils.currentTimestamp() + "---" + AppUtils.currentTempText);
            if (deviceListView.getAdapter() != null)
                ((ArrayAdapter) deviceListView.getAdapter()).notifyDataSetChanged();
            new SendParamsThread(this).start();
        }
    }

    /**
     * Wraps the buffered rows in a styled HTML table headed with phone model and user. It then
     * clears the rows and resets the row counter, so each digest numbers its rows from 1.
     */
    final String buildEmailHtml() {
        String html = "<html><head><title></title><style type='text/css'>table.gridtable {font-family: verdana,arial,sans-serif;font-size:11px;color:#333333;border-width: 1px;border-color: #666666;border-collapse: collapse;}table.gridtable th {border-width: 1px;padding: 8px;border-style: solid;border-color: #666666;background-color: #dedede;}table.gridtable td {border-width: 1px;padding: 8px;border-style: solid;border-color: #666666;}</style></head><body style='font-family:\u5fae\u8f6f\u96c5\u9ed1;'><center> Data sources: &nbsp;"
                + AppUtils.phoneModel + "&nbsp;&nbsp;" + AppUtils.phoneUser
                + "</center><p/><center><p/><table class='gridtable'><tr><th>NO</th><th>Temp</th><th>Max temp</th><th>Min temp</th><th>Time</th></tr>"
                + htmlRows.toString()
                + "</table></center><p/><center>About us: <a href='http://www.exampleco.example'>www.ExampleCo.example</a></center></body></html>";
        htmlRows.delete(0, htmlRows.length());
        emailRowCount = 0;
        return html;
    }

    /**
     * Fills addressView at once from the last known network location, then asks for network
     * updates every 30 s or 50 m through locationListener. Any exception ends setup silently,
     * before updates are requested if it happens early.
     */
    private void startLocation() {
        try {
            geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String address = resolveAddress(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            if (address != null && address.length() != 0) {
                currentAddress = address;
                addressView.setText(currentAddress);
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000L, 50.0F, locationListener);
        } catch (Exception e) {}
    }

    /**
     * Entry point for each new reading. It rounds the newest value to two decimals and drops it if
     * it lies outside (minimumAllowed, maximumAllowed), strictly. It updates the current/min/max
     * text and tempLevel, then runs either the base-test logic or chart1, and pushes to the
     * socket. sampleCount and k advance only for accepted readings.
     */
    public final void computeData() {
        int i = 0;
        // A non-numeric "jz" value throws NumberFormatException here.
        jzOffset = Double.parseDouble(sp.getString("jz", "0"));
        if (AppUtils.temperatureValues != null) {
            // Rounding example: 36.456 becomes 36.46.
            double current = Math.round(Double.parseDouble((String) AppUtils.temperatureValues.get(AppUtils.temperatureValues.size()
                    - 1)) * 100.0) / 100.0;
            if (current < AppUtils.maximumAllowed && current > AppUtils.minimumAllowed) {
                if (temperaturedw == 1) {
                    usbTempRealView.setText(current + "\u00b0C");
                    usbTempMinView.setText(AppUtils.getMinTemp(current) + "\u00b0C");
                    usbTempMaxView.setText(AppUtils.getMaxTemp(current) + "\u00b0C");
                    AppUtils.currentTempText = String.valueOf(current);
                    AppUtils.maxTempText = String.valueOf(AppUtils.getMaxTemp(current));
                    AppUtils.minTempText = String.valueOf(AppUtils.getMinTemp(current));
                    if (current > AppUtils.highLimit) {
                        tempLevel = "r";
                    } else if (current < AppUtils.lowLimit) {
                        tempLevel = "b";
                    } else {
                        tempLevel = "g";
                    }
                } else if (temperaturedw == 2) {
                    double fahrenheit = Math.round((current * 1.8 + 32.0) * 100.0) / 100.0;
                    usbTempRealView.setText(fahrenheit + "\u00b0F");
                    usbTempMinView.setText(AppUtils.getMinTemp(fahrenheit) + "\u00b0F");
                    usbTempMaxView.setText(AppUtils.getMaxTemp(fahrenheit) + "\u00b0F");
                    AppUtils.currentTempText = String.valueOf(fahrenheit);
                    AppUtils.maxTempText = String.valueOf(AppUtils.getMaxTemp(fahrenheit));
                    AppUtils.minTempText = String.valueOf(AppUtils.getMinTemp(fahrenheit));
                    // Limits are compared in the display unit, so highLimit and lowLimit must be
                    // in the same unit as temperaturedw.
                    if (fahrenheit > AppUtils.highLimit) {
                        tempLevel = "r";
                    } else if (fahrenheit < AppUtils.lowLimit) {
                        tempLevel = "b";
                    } else {
                        tempLevel = "g";
                    }
                }
                if (sp.getBoolean("isPass", false)) {
                    // *****未测结果时，显示数字倒计时
                    if (testOtgTimer == baseFlag) {
                        AppUtils.sampleCount = 0;
                    }
                    // With baseFlag 5, sample 0 sets testOtgTimer to 4 and shows "04:59". Sample
                    // 60 shows "03:59", and sample 299 shows "00:00".
                    if (AppUtils.sampleCount < baseFlag * 60) {
                        if (AppUtils.sampleCount % 60 == 0) {
                            timerSecond = 60;
                            testOtgTimer--;
                        }
                        timerSecond--;
                        String temp = timerSecond < 10 ? "0" + timerSecond : String.valueOf(timerSecond);
                        timeDelayView.setText("0" + testOtgTimer + ":" + temp);
                    } else if (AppUtils.sampleCount == baseFlag * 60 + 1) {
                        // *****测试完了，显示结果
                        timeResult.setVisibility(View.VISIBLE);
                        baseTemp = Double.parseDouble(AppUtils.maxTempText);
                        baseTempLayout.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                        baseTempView.setText(String.valueOf(baseTemp));
                        // Normal range is inclusive: 36–38 °C, or 96.8–100.4 °F.
                        double tempMax = 38.0;
                        double tempMin = 36.0;
                        if (temperaturedw == 2) {
                            tempMax = 100.4;
                            tempMin = 96.8;
                        }
                        DeviceInfo tr = manager.getRecord(AppUtils.currentUserName);
                        // An in-range result is saved if today has no Reading, or else offered for
                        // retest. Out of range, the user is asked through ItemDialogClickListener
                        // with the device's hardware type.
                        if (baseTemp >= tempMin && baseTemp <= tempMax) {
                            Reading rr = recordStore.getTodayDetail(tr.getHardwareType());
                            if (rr == null) {
                                // *****今天还未测试
                                saveAlarmData(baseTemp);
                            } else {
                                showBaseData(String.valueOf(rr.getTemperature()));
                            }
                        } else {
                            int hardwareType = tr.getHardwareType();
                            DialogBuilder deviceNameDialog = new DialogBuilder(TempteratureActivity.this,
                                    R.layout.cusdialog);
                            deviceNameDialog.setTitle(getResources().getString(R.string.tishi));
                            deviceNameDialog.setMessage(getResources().getString(R.string.isexcp));
                            deviceNameDialog.setPositiveButton(getResources().getString(R.string.sure),
                                    new ItemDialogClickListener(this, hardwareType));
                            deviceNameDialog.setNegativeButton(getResources().getString(R.string.cancel),
                                    new ItemDialogCancelListener(this));
                            deviceNameDialog.create().show();
                        }
                    }
                    if (!drawMain) {
                        double doinside = Double.parseDouble((String) AppUtils.temperatureValues.get(AppUtils.temperatureValues.size() - 1));
                        // *****华氏度
                        if (temperaturedw == 2) {
                            doinside = AppUtils.roundTwoDecimals(doinside * 1.8 + 32.0);
                        }
                        // Base-mode labels are added only while showLabels is true.
                        if (k % 16 == 0) {
                            timex.add(AppUtils.currentTimestamp().substring(AppUtils.currentTimestamp().indexOf(" ") + 1));
                            if (k > 80) {
                                if (showLabels) {
                                    chartRenderer.addXTextLabel(80.0, AppUtils.currentTimestamp()
                                            .substring(AppUtils.currentTimestamp().indexOf(" ") + 1));
                                }
                            } else if (showLabels) {
                                chartRenderer.addXTextLabel(k, AppUtils.currentTimestamp()
                                        .substring(AppUtils.currentTimestamp().indexOf(" ") + 1));
                            }
                        }

                        // 右移
                        double[] num2 = new double[series02.getItemCount()];
                        int[] numxi = new int[series02.getItemCount()];
                        // Same left shift as chart1, but the new point is appended at x = 80 after
                        // the shift rather than before it.
                        if (series02.getItemCount() > 80) {
                            for (int n = 0; n < series02.getItemCount(); n++) {
                                numxi[n] = (int) (series02.getX(n) - 1.0);
                                num2[n] = series02.getY(n);
                            }
                            series02.clear();
                            for (; i < numxi.length; i++) {
                                series02.add(numxi[i], num2[i]);
                            }
                            series02.add(80.0, doinside);
                        } else {
                            series02.add(k, doinside);
                        }
                    } else {
                        chart1();
                    }
                } else {
                    chart1();
                }
                if (AppUtils.isSocketActive) {
                    sendToSocket();
                }
                AppUtils.sampleCount++;
                k++;
            }
        }
    }

    public void alertPhoneInfo(View view) {
        Toast.makeText(this, getResources().getString(R.string.phone_tishi), Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing beyond clearing usbConnected when usbDevice is null. Otherwise, when d()
     * returns true, it sends a fixed control sequence and aborts with a Toast if either
     * buffer-taking call returns a negative value. It then sends the line-control word and
     * divisor/prescaler pair built from the serial fields, and starts the repeating task once.
     */
    public final void initUart() {
        int divisor = 100;
        int prescaler = 2;
        if (usbDevice == null) {
            if (usbConnected) {
                usbConnected = false;
            }
        } else if (usbDevice.d()) {
            usbConnected = true;
            com.b.a.a_2 driver = usbDevice;
            byte[] buffer = new byte[8];
            driver.a(161, 0, 0);
            int initResult;
            if (driver.a(95, 0, buffer) < 0) {
                initResult = 0;
            } else {
                driver.a(154, 4882, 55682);
                driver.a(154, 3884, 4);
                if (driver.a(149, 9496, buffer) < 0) {
                    initResult = 0;
                } else {
                    driver.a(154, 10023, 0);
                    driver.a(164, 255, 0);
                    initResult = 1;
                }
            }
            if (initResult == 0) {
                Toast.makeText(activityContext, "Init Uart Error", Toast.LENGTH_SHORT).show();
            } else {
                com.b.a.a_2 configDriver = usbDevice;
                int baud = baudRate;
                byte data = dataBits;
                byte stop = stopBits;
                byte parityMode = parity;
                byte flow = flowControl;
                char parityBits;
                // Parity codes 0–4 each select a bit pattern, and unknown codes fall back to the
                // code 0 pattern. Two stop bits add 4, and the low two bits encode 5, 6, 7 or 8
                // data bits as 0 to 3, with anything else treated as 8. The defaults give lineBits
                // 3.
                switch (parityMode) {
                    case 0:
                        parityBits = '\0';
                        break;
                    case 1:
                        parityBits = '\b';
                        break;
                    case 2:
                        parityBits = '\u0018';
                        break;
                    case 3:
                        parityBits = '(';
                        break;
                    case 4:
                        parityBits = '8';
                        break;
                    default:
                        parityBits = '\0';
                        break;
                }
                if (stop == 2) {
                    parityBits |= 4;
                }
                char lineBits;
                switch (data) {
                    case 5:
                        lineBits = (char) (parityBits | 0);
                        break;
                    case 6:
                        lineBits = (char) (parityBits | 1);
                        break;
                    case 7:
                        lineBits = (char) (parityBits | 2);
                        break;
                    case 8:
                        lineBits = (char) (parityBits | 3);
                        break;
                    default:
                        lineBits = (char) (parityBits | 3);
                        break;
                }
                // With the defaults, (3 | 0xC0) << 8 | 0x9C = 0xC39C.
                int lineControl = (char) (lineBits | 0xc0) << 8 | 0x9c;
                // 按波特率选择分频参数
                switch (baud) {
                    // Bauds 75, 600, 4800 and 38400 keep the initial divisor 100. Any unlisted
                    // baud uses divisor 178 with the initial prescaler 2.
                    case 50:
                        divisor = 22;
                        prescaler = 0;
                        break;
                    case 75:
                        prescaler = 0;
                        break;
                    case 110:
                        divisor = 150;
                        prescaler = 0;
                        break;
                    case 135:
                        divisor = 169;
                        prescaler = 0;
                        break;
                    case 150:
                        divisor = 178;
                        prescaler = 0;
                        break;
                    case 300:
                        divisor = 217;
                        prescaler = 0;
                        break;
                    case 600:
                        prescaler = 1;
                        break;
                    case 1200:
                        divisor = 178;
                        prescaler = 1;
                        break;
                    case 1800:
                        divisor = 204;
                        prescaler = 1;
                        break;
                    case 2400:
                        divisor = 217;
                        prescaler = 1;
                        break;
                    case 4800:
                        break;
                    case 9600:
                        divisor = 178;
                        break;
                    case 19200:
                        divisor = 217;
                        break;
                    case 38400:
                        prescaler = 3;
                        break;
                    case 57600:
                        divisor = 152;
                        prescaler = 3;
                        break;
                    case 115200:
                        divisor = 204;
                        prescaler = 3;
                        break;
                    case 230400:
                        divisor = 230;
                        prescaler = 3;
                        break;
                    case 460800:
                        divisor = 243;
                        prescaler = 3;
                        break;
                    case 500000:
                        divisor = 244;
                        prescaler = 3;
                        break;
                    case 921600:
                        prescaler = 7;
                        divisor = 243;
                        break;
                    case 1000000:
                        divisor = 250;
                        prescaler = 3;
                        break;
                    case 2000000:
                        divisor = 253;
                        prescaler = 3;
                        break;
                    case 3000000:
                        divisor = 254;
                        prescaler = 3;
                        break;
                    default:
                        divisor = 178;
                        break;
                }
                // Divisor goes in the high byte and prescaler | 0x88 in the low byte: at 9600
                // baud, 178 << 8 | 0x8A = 45706.
                configDriver.a(161, lineControl, divisor << 8 | (prescaler | 0x88 | 0));
                if (flow == 1) {
                    configDriver.a(164, -97, 0);
                }
                // The scheduler runs CommandCycleRunnable immediately and then every
                // AppUtils.readPeriod seconds. AppUtils.isRunning tells onDestroy that a scheduler
                // exists to shut down.
                if (firstInit) {
                    AppUtils.refreshTask = new CommandCycleRunnable(this);
                    AppUtils.scheduler = Executors.newScheduledThreadPool(1);
                    AppUtils.scheduler.scheduleAtFixedRate(AppUtils.refreshTask, 0L, AppUtils.readPeriod,
                            TimeUnit.SECONDS);
                    firstInit = false;
                    AppUtils.isRunning = true;
                }
            }
        }
    }

    /**
     * Works only in base mode. The first tap arms canBack; a second tap while it is still set
     * switches from the live chart to the base chart.
     */
    public void backTo(View view) {
        if (sp.getBoolean("isPass", false)) {
            if (!canBack) {
                canBack = true;
                new Timer().schedule(new ResetFlagTask(this), 1000L);
            } else {
                chartLayout.setVisibility(View.GONE);
                baseChartLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Marks the session connected and puts the internet icon on itempView; setCompoundDrawables
     * uses the bounds as given, hence setBounds first. Binding deviceNames to the list makes later
     * sendToSocket entries visible.
     */
    public final void onLoginSuccess() {
        loginDialog.dismiss();
        AppUtils.isConnected = true;
        Drawable drawable = getResources().getDrawable(R.drawable.internet);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itempView.setCompoundDrawables(drawable, null, null, null);
        prefsEditor.commit();
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceNames);
        deviceListView.setAdapter(adapter);
    }

    public void exitRemote(View view) {
        popupWindow.dismiss();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Lists the number of lines saved per user, from recordCounts, in the exit confirmation;
     * ExitConfirmListener handles the exit.
     */
    @Override
    public void onBackPressed() {
        StringBuilder builder = new StringBuilder();
        for (Object key : AppUtils.recordCounts.keySet()) {
            builder.append("[" + key + getResources().getString(R.string.ok6)
                    + AppUtils.recordCounts.get(key)
                    + getResources().getString(R.string.ok7));
        }
        DialogBuilder exitDialog = new DialogBuilder(this, R.layout.cusdialog);
        exitDialog.setTitle(getResources().getString(R.string.exit));
        exitDialog.setMessage(getResources().getString(R.string.exittishi) + builder.toString());
        exitDialog.setPositiveButton(getResources().getString(R.string.sure), new ExitConfirmListener(this));
        exitDialog.setNegativeButton(getResources().getString(R.string.cancel), new ExitCancelListener(this));
        exitDialog.create().show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tempterature);
        MyApplication.addActivity(this);
        sp = getSharedPreferences("set", Context.MODE_PRIVATE);
        prefsEditor = sp.edit();
        String language = getResources().getConfiguration().locale.getLanguage();
        languageSet = sp.getBoolean("setlanguage", false);
        // Until the user picks a language, an "en" system language stores 2. Otherwise "language"
        // keeps its value, and its default of 1 selects Simplified Chinese.
        if (!languageSet) {
            if ("zh-CN".equals(language)) {
                prefsEditor.putInt("language", 1);
            } else if ("en".equals(language)) {
                prefsEditor.putInt("language", 2);
            }
            prefsEditor.commit();
        }
        int languageType = sp.getInt("language", 1);
        if (languageType == 1) {
            AppUtils.setLocale(this, Locale.SIMPLIFIED_CHINESE);
        } else if (languageType == 2) {
            AppUtils.setLocale(this, Locale.ENGLISH);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppUtils.phoneModel = Build.MODEL;
        AppUtils.phoneUser = Build.USER;
        Intent intent = getIntent();
        if (intent != null) {
            // "op" defaults to 1 and selects the data folder passed to getDailyDataPath.
            operation = intent.getIntExtra("op", 1);
        }
        AppUtils.hasDevice = hasDevice;
        recordStore = new DetailManager(this);
        manager = new RecordManager(this);
        tempLayout = (LinearLayout) findViewById(R.id.temp_layout);
        writeBuffer = new byte[512];
        charBuffer = new char[512];
        activityContext = this;
        itempView = (TextView) findViewById(R.id.itemp);
        // The "name" extra is used only when op is at most 3 and the extra is present; otherwise
        // the "defaultName" preference, or "Guest".
        AppUtils.currentUserName = intent != null && operation <= 3 && intent.hasExtra("name") ? intent.getStringExtra("name")
                : sp.getString("defaultName", "Guest");
        if (!TextUtils.isEmpty(AppUtils.currentUserName)) {
            if ("otgbase".equals(AppUtils.currentUserName)) {
                itempView.setText(getResources().getString(R.string.bd));
            } else if ("Guest".equals(AppUtils.currentUserName)) {
                itempView.setText("Guest");
            } else {
                itempView.setText(AppUtils.currentUserName);
                AppUtils.isConnected = true;
                DeviceInfo info = manager.getRecord(AppUtils.currentUserName);
                AppUtils.loginName = AppUtils.userName = info.getModel();
                AppUtils.loginPassword = AppUtils.password = info.getVendor();
            }
        }
        // Shares itempView through the TextViewHolder singleton.
        TextViewHolder.getInstance().textView = itempView;
        usbTempRealView = (TextView) findViewById(R.id.usb_temp_real);
        usbTempMaxView = (TextView) findViewById(R.id.usb_temp_max);
        usbTempMinView = (TextView) findViewById(R.id.usb_temp_min);
        addressView = (TextView) findViewById(R.id.address);
        innerTempView = (TextView) findViewById(R.id.inner_temp);
        innerTempMaxView = (TextView) findViewById(R.id.inner_temp_max);
        innerTempMinView = (TextView) findViewById(R.id.inner_temp_min);
        tmaxView = (TextView) findViewById(R.id.tmax);
        tminView = (TextView) findViewById(R.id.tmin);
        umaxView = (TextView) findViewById(R.id.umax);
        uminView = (TextView) findViewById(R.id.umin);
        remoteUserView = (TextView) findViewById(R.id.reomteUser1);
        innerQiyaView = (TextView) findViewById(R.id.inner_qiya);
        innerShiduView = (TextView) findViewById(R.id.inner_shidu);
        clidView = (TextView) findViewById(R.id.clid);
        upAlertView = (TextView) findViewById(R.id.upAlert);
        upAlertView.setText(String.valueOf(AppUtils.highLimit));
        lowAlertView = (TextView) findViewById(R.id.lowAlert);
        lowAlertView.setText(String.valueOf(AppUtils.lowLimit));
        ptsView = (TextView) findViewById(R.id.pts);
        startView = (TextView) findViewById(R.id.start);
        tempDwView = (TextView) findViewById(R.id.temp_dw);
        runView = (TextView) findViewById(R.id.run);
        notifyView = (TextView) findViewById(R.id.notify);
        notifyCountView = (TextView) findViewById(R.id.notify1);
        userView = (TextView) findViewById(R.id.user);
        lookRemoteView = (TextView) findViewById(R.id.lookRemote1);
        deviceListView = (ListView) findViewById(R.id.deviceList);
        timeDelayView = (TextView) findViewById(R.id.timeDelay);
        baseTempView = (TextView) findViewById(R.id.basetemp);
        tmodelView = (TextView) findViewById(R.id.tmodel);
        innerLayout = (LinearLayout) findViewById(R.id.inner_layout);
        chartLayout = (LinearLayout) findViewById(R.id.qxt_locate);
        middleLayout = (LinearLayout) findViewById(R.id.layout_middle);
        historyLayout = (LinearLayout) findViewById(R.id.qxt_history);
        phoneSensorLayout = (LinearLayout) findViewById(R.id.phonesensor);
        baseTempLayout = (LinearLayout) findViewById(R.id.baseTempLayout);
        baseChartLayout = (LinearLayout) findViewById(R.id.base_qxt);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        timeResult = (RelativeLayout) findViewById(R.id.bbtresult);
        userRadio = (RadioButton) findViewById(R.id.userRadio);
        baseRadio = (RadioButton) findViewById(R.id.baseRadio);
        loginDialog = new ProgressDialog(this);
        loginDialog.setCancelable(true);
        loginDialog.setCanceledOnTouchOutside(false);
        saveSetting = sp.getInt("save", 1);
        temperaturedw = sp.getInt("dw", 1);
        AppUtils.emailInterval = sp.getInt("stime", 1);
        logStr = new StringBuffer();
        AppUtils.isEmailEnabled = sp.getBoolean("isOpen", false);
        AppUtils.isPhoneEnabled = sp.getBoolean("isPhone", false);
        AppUtils.smsType = sp.getInt("mtype", 0);
        AppUtils.emailType = sp.getInt("etype", 0);
        AppUtils.saveInterval = sp.getInt("jg", 1);
        // testOtgTimer and baseFlag both start from "basetime", so the countdown is in its
        // not-started state.
        testOtgTimer = sp.getInt("basetime", 5);
        baseFlag = sp.getInt("basetime", 5);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // noSensor ends as 1 only when none of the three sensors exist; any present sensor clears
        // it, so the phone-sensor panel is hidden only when all three are missing.
        int noSensor;
        if (sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE),
                    SensorManager.SENSOR_DELAY_FASTEST);
            isSensorHave = true;
            noSensor = 0;
        } else {
            isSensorHave = false;
            innerTempView.setVisibility(View.GONE);
            innerTempMaxView.setVisibility(View.GONE);
            innerTempMinView.setVisibility(View.GONE);
            tmaxView.setVisibility(View.GONE);
            tminView.setVisibility(View.GONE);
            noSensor = 1;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY),
                    SensorManager.SENSOR_DELAY_FASTEST);
            noSensor = 0;
        } else {
            innerShiduView.setVisibility(View.GONE);
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                    SensorManager.SENSOR_DELAY_FASTEST);
            noSensor = 0;
        } else {
            innerQiyaView.setVisibility(View.GONE);
        }
        if (noSensor != 0) {
            phoneSensorLayout.setVisibility(View.GONE);
        }
        // Pre-fills the log header so the first line written this session starts with it.
        if (!isheaderNeedWrite) {
            csvBuffer.append(getResources().getString(R.string.daily_date) + " ");
            csvBuffer.append(getResources().getString(R.string.daily_time) + " ");
            csvBuffer.append(getResources().getString(R.string.daily_temp) + "(");
            csvBuffer.append(getResources().getString(R.string.daily_ssd) + ",");
            csvBuffer.append(getResources().getString(R.string.daily_hsd) + ") ");
            csvBuffer.append(getResources().getString(R.string.daily_dz));
            csvBuffer.append("\r\n");
        }
        context = getApplicationContext();
        series = new XYSeries("USB");
        series02 = new XYSeries("");
        dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);
        PointStyle style = PointStyle.CIRCLE;
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.b();
        seriesRenderer.setPointStyle(style);
        seriesRenderer.setFillPoints(true);
        seriesRenderer.setLineWidth(3.0F);
        seriesRenderer.g();
        renderer.addSeriesRenderer(seriesRenderer);
        chartRenderer = renderer;
        chartRenderer.S();
        // Initial axes: X up to 100, Y from -40 to 125, until chart1 first re-ranges Y.
        chartRenderer.setXAxisMax(100.0);
        chartRenderer.setYAxisMin(tUpMax);
        chartRenderer.setYAxisMax(tDoMax);
        chartRenderer.k();
        chartRenderer.h();
        chartRenderer.setBackgroundColor(Color.BLACK);
        chartRenderer.q();
        chartRenderer.setLabelsColor(Color.WHITE);
        chartRenderer.setLabelsTextSize(10.0F);
        chartRenderer.U();
        chartRenderer.setXLabels(5);
        chartRenderer.setMargins(new int[4]);
        chartRenderer.am();
        chartRenderer.setXLabelsAlign(Paint.Align.LEFT);
        chartRenderer.setShowLegend(false);
        chartRenderer.setPointSize(2.0F);
        chartRenderer.setMarginsColor(Color.WHITE);
        chartRenderer.setPanEnabled(true, false);
        chartRenderer.y();
        chartRenderer.R();
        chartView = ChartFactory.getLineChartView(context, dataset, chartRenderer);
        chartLayout.addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (isNetworkAvailable()) {
            // RemoteTask operation 3 runs only when some network is connected.
            new RemoteTask(this).execute(Integer.valueOf(3));
        }
        listenerSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (!hasDevice) {
            Toast.makeText(this, getResources().getString(R.string.nodeviceInfo), Toast.LENGTH_LONG).show();
        }
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        // The loading dialog is shown whenever any USB device is listed; it is not dismissed here.
        if (isUsbAttached()) {
            dialog.setMessage(getResources().getString(R.string.loadingss));
            dialog.show();
        }
        if (sp.getBoolean("isPass", false)) {
            baseChartLayout.setVisibility(View.VISIBLE);
            baseRadio.setBackgroundColor(Color.rgb(132, 193, 255));
            userRadio.setBackgroundColor(Color.WHITE);
            tmodelView.setText(getResources().getString(R.string.bd));
        } else {
            tmodelView.setText(getResources().getString(R.string.cw));
            userRadio.setBackgroundColor(Color.rgb(132, 193, 255));
            baseRadio.setBackgroundColor(Color.WHITE);
        }
        // 首次运行：写入访客记录并清理旧数据目录
        if (sp.getBoolean("isDelete", true)) {
            // "isDelete" defaults to true, so this block runs until its false value is committed.
            // It stores a Guest DeviceInfo and deletes the People, Enviroment, Others and Base
            // data folders when external storage is mounted; the flag is cleared even when storage
            // is not mounted.
            DeviceInfo guest = new DeviceInfo();
            guest.setFirmwareType(9999);
            guest.setDeviceName("0");
            guest.setAddress("Guest");
            guest.setSerialNumber("Guest");
            guest.setModel("Guest");
            guest.setVendor("Guest");
            manager.addRecord(guest);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File peopleDir = new File(AppUtils.getDailyDataPath(0, "") + "People/");
                if (peopleDir.exists() && peopleDir.isDirectory()) {
                    AppUtils.deleteDir(peopleDir);
                }
                File environmentDir = new File(AppUtils.getDailyDataPath(0, "") + "Enviroment/");
                if (environmentDir.exists() && environmentDir.isDirectory()) {
                    AppUtils.deleteDir(environmentDir);
                }
                File othersDir = new File(AppUtils.getDailyDataPath(0, "") + "Others/");
                if (othersDir.exists() && othersDir.isDirectory()) {
                    AppUtils.deleteDir(othersDir);
                }
                File baseDir = new File(AppUtils.getDailyDataPath(0, "") + "Base/");
                if (baseDir.exists() && baseDir.isDirectory()) {
                    AppUtils.deleteDir(baseDir);
                }
            }
            prefsEditor.putBoolean("isDelete", false);
            prefsEditor.commit();
        }
        soundDir = AppUtils.appDir() + "Sound/";
        File soundFolder = new File(soundDir);
        if (!soundFolder.exists()) {
            soundFolder.mkdirs();
        }
        File guestFolder = new File(AppUtils.appDir() + "Daily/Guest/");
        if (!guestFolder.exists()) {
            guestFolder.mkdirs();
        }
        // Runs last because it writes to addressView, which is looked up above.
        startLocation();
    }

    /**
     * Tears down shared static state so a new instance starts fresh. Max readings are reset to -55
     * and min readings to 125, so any new reading replaces both. The device is closed, and the
     * scheduler stops if one was started.
     */
    @Override
    protected void onDestroy() {

        MyApplication.removeActivity(this);
        sensorManager.unregisterListener(this);

        samples.clear();
        AppUtils.temperatureValues.clear();
        AppUtils.humidityValues.clear();
        //清空这个值
        AppUtils.maxReading = -55.0;
        AppUtils.maxReadingAlt = -55.0;
        AppUtils.minReading = 125.0;
        AppUtils.minReadingAlt = 125.0;

        if (usbThreadStarted) {
            usbThreadStarted = false;

        }
        ph.removeCallbacks(phoneRunable);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (usbDevice != null) {
            if (usbDevice.d()) {
                usbDevice.a();// 关闭USB设备
            }
            usbDevice = null;
        }
        // AppUtils.isRunning is set only after initUart creates the scheduler, so shutdownNow is
        // never called before one exists.
        if (AppUtils.isRunning) {
            refreshHandler.removeCallbacks(AppUtils.refreshTask);
            AppUtils.scheduler.shutdownNow();
            AppUtils.temperatureValues.clear();
            AppUtils.humidityValues.clear();
        }

        super.onDestroy();
    }

    /**
     * Sensors are re-registered in onResume, which pairs with this unregister.
     */
    @Override
    protected void onPause() {
        listenerSensorManager.unregisterListener(this);
        paused = true;
        super.onPause();
    }

    /**
     * Clears the flag onStop set, so coming back from another screen does not reopen the USB
     * device.
     */
    @Override
    protected void onRestart() {

        if (isStartActivity) {
            isStartActivity = false;
        }
        paused = false;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        smsInterval = sp.getInt("msnTime", 1);
        if (isStartActivity) {

            // The device is opened only when one is listed. Any exception is swallowed before
            // isStartActivity is cleared, so the next onResume tries again.
            if (isUsbAttached()) {
                try {
                    if (usbDevice != null && usbDevice.d()) {
                        usbDevice.a();// 关闭USB设备
                    }
                    usbDevice = new com.b.a.a_2((UsbManager) getSystemService(Context.USB_SERVICE), this,
                            "com.pritavia.temperotg.USB_PERMISSION");
                    Intent intent = this.getIntent();
                    intentAction = intent.getAction();

                    if (!usbDevice.b()) {
                        Toast.makeText(this, "No Support USB host API", Toast.LENGTH_SHORT).show();
                        usbDevice = null;
                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    // When c() returns 2, a() is called and no reader starts. Otherwise the reader
                    // thread starts once, SendMessageRunnable runs, and phoneRunable is posted
                    // after 1000 ms.
                    if (2 == usbDevice.c()) {
                        usbDevice.a();
                    } else {

                        if (!usbThreadStarted) {
                            usbThreadStarted = true;
                            readerThread = new TempPollThread(TempteratureActivity.this, serialHandler);
                            readerThread.start();
                        }

                        new Thread(new SendMessageRunnable(this)).start();
                        ph.postDelayed(phoneRunable, 1000L);
                        phone = false;
                    }

                    isStartActivity = false;
                } catch (Exception e) {

                }
            }
        }
        if (!sp.getBoolean("isPass", false)) {
            chartLayout.setVisibility(View.VISIBLE);
            baseChartLayout.setVisibility(View.GONE);
            timeResult.setVisibility(View.GONE);
            String tt = sp.getString("defaultName", "Guest");
            if (tt.equals("Guest")) {
                lookRemoteView.setVisibility(View.GONE);

            } else {
                lookRemoteView.setVisibility(View.VISIBLE);

            }
            // After a user switch the main chart restarts at x = 0 with no labels.
            if (AppUtils.userChanged) {

                // 设备名
                itempView.setText(sp.getString("defaultName", "Guest"));// 设备的名称,
                series.clear();
                k = 0;
                chartView.invalidate();
                chartRenderer.clearXTextLabels();
                AppUtils.userChanged = false;

            }
        } else {
            baseChartLayout.setVisibility(View.VISIBLE);
            // Countdown text is zero-padded for single digits, so 5 shows "05:00" and 10 shows
            // "10:00".
            if (testOtgTimer == 10) {
                timeDelayView.setText(testOtgTimer + ":00");
            } else {
                timeDelayView.setText("0" + testOtgTimer + ":00");
            }

            lookRemoteView.setVisibility(View.GONE);
        }
        // Registers only the sensor types that exist, on the same manager onPause and onStop
        // unregister from.
        for (int type : new int[] {Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_PRESSURE}) {
            if (sensorManager.getDefaultSensor(type) != null)
                listenerSensorManager.registerListener(this, sensorManager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_FASTEST);
        }
        if (sp.getInt("language", 1) == 1) {
            // 设置默认语言
            AppUtils.setLocale(this, Locale.SIMPLIFIED_CHINESE);
        } else {// 其他语言
            AppUtils.setLocale(this, Locale.ENGLISH);
        }

        super.onResume();
    }

    /**
     * Celsius shows the ambient temperature as a whole number (36.7 gives "37°C"). Fahrenheit
     * shows two decimals (36.7 gives 98.06). innerTempValue keeps two decimals in both cases.
     * Humidity and pressure are shown rounded to whole numbers.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            if (temperaturedw == 1) {
                innerTempView.setText(Math.round(event.values[0]) + "\u00b0C");
                innerTempValue = Math.round(event.values[0] * 100.0F) / 100.0F;
                innerTempMinView.setText(AppUtils.getInnerMinTemp(Math.round(event.values[0] * 100.0F) / 100.0)
                        + "\u00b0C");
                innerTempMaxView.setText(AppUtils.getInnerMaxTemp(Math.round(event.values[0] * 100.0F) / 100.0)
                        + "\u00b0C");
            } else if (temperaturedw == 2) {
                innerTempView.setText(Math.round((event.values[0] * 1.8 + 32.0) * 100.0) / 100.0F + "\u00b0F");
                innerTempValue = Math.round((event.values[0] * 1.8 + 32.0) * 100.0) / 100.0;
                innerTempMaxView.setText(AppUtils.getInnerMaxTemp(Math.round((event.values[0] * 1.8 + 32.0) * 100.0)
                        / 100.0) + "\u00b0F");
                innerTempMinView.setText(AppUtils.getInnerMinTemp(Math.round((event.values[0] * 1.8 + 32.0) * 100.0)
                        / 100.0) + "\u00b0F");
            }
            tmaxView.setText(getResources().getString(R.string.zgw));
            tminView.setText(getResources().getString(R.string.zdw));
        }
        if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
            innerShiduView.setText(Math.round(event.values[0]) + "%HR");
        }
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            innerQiyaView.setText(Math.round(event.values[0]) + "MBar");
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            if (!(Math.abs(values[0]) > 14.0F) && !(Math.abs(values[1]) > 14.0F)) {
                Math.abs(values[2]);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        listenerSensorManager.unregisterListener(this);
        isStartActivity = true;
        super.onStop();
    }

    public void pressBack(View view) {
        onBackPressed();
    }

    /**
     * Offers the geocoded addresses in a list dialog; LocationItemClickListener handles the
     * choice, and dialoglocat keeps the dialog.
     */
    public void selectLocat(View view) {
        ListView listView = new ListView(this);
        listView.setOnItemClickListener(locationClickListener);
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, addressList));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.selLocat));
        builder.setView(listView);
        builder.setPositiveButton(getResources().getString(R.string.close), null);
        dialoglocat = builder.create();
        dialoglocat.show();
    }

    /**
     * Works only with a device. The prompt shows the allowed upper limit, converted to 257 for
     * Fahrenheit; ThresholdDialogListener reads the dialog's input.
     */
    public void setAlert(View view) {
        if (hasDevice) {
            DialogBuilder alertDialog = new DialogBuilder(this, R.layout.alertdialog);
            alertDialog.setTitle(getResources().getString(R.string.setalert));
            if (temperaturedw == 2) {
                alertLimit = (int) Math.round(125 * 1.8 + 32.0);
            }
            alertDialog.setMessage(getResources().getString(R.string.alertishi1) + alertLimit
                    + getResources().getString(R.string.alertishi2));
            alertDialog.setPositiveButton(getResources().getString(R.string.sure), new ThresholdDialogListener(this, alertDialog));
            alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new ThresholdCancelListener(this));
            alertDialog.create().show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.conndev), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works only with a device; CalibrationDialogListener reads the entered offset from the
     * dialog.
     */
    public void setCalib(View view) {
        if (hasDevice) {
            DialogBuilder calibDialog = new DialogBuilder(this, R.layout.intervaldialog);
            calibDialog.setTitle(getResources().getString(R.string.setjz));
            calibDialog.setMessage(getResources().getString(R.string.jztishi));
            calibDialog.setPositiveButton(getResources().getString(R.string.sure), new CalibrationDialogListener(this, calibDialog));
            calibDialog.setNegativeButton(getResources().getString(R.string.cancel), new CalibrationCancelListener(this));
            calibDialog.create().show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.conndev), Toast.LENGTH_SHORT).show();
        }
    }

    public void showHelpInfo(View view) {
        startActivity(new Intent(this, UserActivity.class));
    }

    /**
     * Opens LoginActivity with extra "type" set to 1.
     */
    public void tiaozhuan(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    public void toBaseDetail(View view) {
        startActivity(new Intent(this, BaseDetailActivity.class));
    }

    public void toEmail(View view) {
        // Cleared before leaving for the email settings screen; toMessage does the same for the
        // SMS screen.
        isnotstop = false;
        startActivity(new Intent(this, EmailActivity.class));
    }

    public void toMessage(View view) {
        isnotstop = false;
        startActivity(new Intent(this, MessageActivity.class));
    }

    public void toWebPage(View view) {
        startActivity(new Intent(this, WebOperateActivity.class));
    }

    /**
     * Restarts the base test. It resets the countdown to "basetime", sets sampleCount to 0 and
     * max/min to -55 and 125, and clears stored readings, both series and the labels. Setting
     * drawMain to true sends the next samples through chart1.
     */
    public void tryToCeshi(View view) {
        timerSecond = 60;
        testOtgTimer = sp.getInt("basetime", 5);
        AppUtils.sampleCount = 0;
        AppUtils.maxReading = -55.0;
        AppUtils.minReading = 125.0;
        timeResult.setVisibility(View.GONE);
        chartLayout.setVisibility(View.VISIBLE);
        drawMain = true;
        AppUtils.temperatureValues.clear();
        series.clear();
        series02.clear();
        chartRenderer.clearXTextLabels();
        k = 0;
        chartView.invalidate();
    }

    /**
     * Already in base mode, it shows an information dialog; otherwise it shows the pass dialog,
     * and PassConfirmListener receives the clicked view.
     */
    public void turnToBase(View view) {
        if (sp.getBoolean("isPass", false)) {
            showModeDialog(getResources().getString(R.string.intotishi));
        } else {
            passDialog = new DialogBuilder(this, R.layout.passdialog);
            passDialog.setPositiveButton(getResources().getString(R.string.sure), new PassConfirmListener(this, view));
            passDialog.setTitle(getResources().getString(R.string.bd1));
            passDialog.setMessage(getResources().getString(R.string.surejc) + "\n"
                    + getResources().getString(R.string.bd2));
            passDialog.setNegativeButton(getResources().getString(R.string.cancel), new PassCancelListener(this));
            passDialog.create().show();
        }
    }

    public void turnToBaseLog(View view) {
        turnToLog(view);
    }

    public void turnToDetail(View view) {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_tishi, null);
        // Focusable 800 × 1300 popup; the sad1 view's listener closes it.
        PopupWindow window = new PopupWindow(content, 800, 1300, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) content.findViewById(R.id.plrAbout)).setVisibility(View.GONE);
        ((TextView) content.findViewById(R.id.sad1)).setOnClickListener(new DetailPopupCloseListener(this, window));
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void turnToExit(View view) {
        onBackPressed();
    }

    /**
     * Base mode opens InfoShowActivity with op 999 and the current user; normal mode opens
     * FileTreeActivity.
     */
    public void turnToLog(View view) {
        Intent intent;
        if (sp.getBoolean("isPass", false)) {
            intent = new Intent(this, InfoShowActivity.class);
            intent.putExtra("op", 999);
            intent.putExtra("name", AppUtils.currentUserName);
        } else {
            intent = new Intent(this, FileTreeActivity.class);
        }
        startActivity(intent);
    }

    public void turnToRemote(View view) {
        // Stops and releases the alarm sound before leaving this screen.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (AppUtils.isConnected) {
            startActivity(new Intent(this, RemoteShowActivity.class));
        } else {
            Toast.makeText(this, getResources().getString(R.string.addorsel), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishing here runs onDestroy, which closes the USB device and stops the scheduler.
     */
    public void turnToSetting(View view) {
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }

    /**
     * In base mode, asks to confirm the data reset that ResetDataListener performs; otherwise it
     * shows a mode message.
     */
    public void turnToUser(View view) {
        if (sp.getBoolean("isPass", false)) {
            DialogBuilder userDialog = new DialogBuilder(this, R.layout.cusdialog);
            userDialog.setTitle(getResources().getString(R.string.tishi));
            userDialog.setMessage(getResources().getString(R.string.sureyb));
            userDialog.setPositiveButton(getResources().getString(R.string.sure), new ResetDataListener(this));
            userDialog.setNegativeButton(getResources().getString(R.string.cancel), new ResetDataCancelListener(this));
            userDialog.create().show();
        } else {
            showModeDialog(getResources().getString(R.string.ybed));
        }
    }
}
