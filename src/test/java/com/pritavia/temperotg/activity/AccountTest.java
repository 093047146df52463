/*
 * Runs the app's account flows (registration, login, automatic login and logout, adding a user
 * profile, and the remote view of uploaded readings) against a server process launched from source
 * for the whole class. startServer starts that process once and waits for its ports, and
 * stopServer kills it, so registered accounts live across all tests in the class; each test that
 * needs an account registers a name no other test uses. setUp clears the static login fields in
 * AppUtils before every test. The helpers drive the real screens through their text fields and a
 * text-matched button click, then poll with Thermometer.runUntil, because replies are handled on
 * the app's own threads.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/** Account and remote view (jobs 13, 14) against the vendor server stand-in, stubs/server/VendorServer.java. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Handle of the server process, shared by every test in the class and destroyed in stopServer.
	 */
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port is the text after the first colon of SERVER_HOST, e.g. "host:8080" gives
		// "8080"; a value with no colon throws ArrayIndexOutOfBoundsException here.
		String port = AppUtils.SERVER_HOST.split(":")[1];
		// Output and errors share one log file under target, so that directory must already exist
		// for start() to succeed.
		server = new ProcessBuilder("java", "stubs/server/VendorServer.java", port)
				.redirectErrorStream(true).redirectOutput(new File("target/vendor-server.log")).start();
		// Makes up to 300 attempts with 100 ms sleeps, about 30 seconds, until both the HTTP port
		// and relay port 16000 accept connections.
		for (int i = 0; i < 300; i++) {
			// Both sockets are opened only to prove the ports listen; try-with-resources closes
			// them at once.
			try (Socket http = new Socket("127.0.0.1", Integer.parseInt(port)); Socket relay = new Socket("127.0.0.1", 16000)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		// Reached only when the two ports never accepted together within the 300 attempts.
		throw new IllegalStateException("server stand-in did not start");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void setUp() {
		// Other screens read these static fields, so without this reset a test could start already
		// logged in from the test before.
		AppUtils.isConnected = false;
		AppUtils.isSocketActive = false;
		AppUtils.remoteSocket = null;
		AppUtils.loginName = AppUtils.loginPassword = AppUtils.registeredName = AppUtils.userName = null;
	}

	@Test
	public void registerThenLogInSucceedsAndWrongPasswordShowsErrpass() {
		// A wrong password must leave the screen open with the errpass toast and no connection;
		// the right password with auto-login checked must finish the screen and store the name and
		// auto flag.
		register("alice_1", "secret1");
		LoginActivity wrong = logIn("alice_1", "wrong12", false);
		String errpass = wrong.getString(R.string.errpass);
		// The toast comes from reply handling off the main thread, so the check polls rather than
		// reading once.
		assertTrue(Thermometer.runUntil(() -> errpass.equals(ShadowToast.getTextOfLatestToast()), 10));
		assertTrue(!wrong.isFinishing() && !AppUtils.isConnected);

		LoginActivity login = logIn("alice_1", "secret1", true);
		assertTrue(Thermometer.runUntil(login::isFinishing, 10));
		assertTrue(AppUtils.isConnected);
		assertEquals("alice_1", AppUtils.loginName);
		SharedPreferences prefs = login.getSharedPreferences("set", 0);
		assertEquals("alice_1", prefs.getString("loginName", ""));
		assertTrue(prefs.getBoolean("isAuto", false));
	}

	@Test
	public void mainActivityLogsInAutomaticallyAndLogoutClearsIt() {
		register("erin_55", "pass55");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("set", 0);
		// Seeds the preferences as an earlier auto-login would leave them, so MainActivity logs in
		// on its own when set up.
		prefs.edit().putBoolean("isAuto", true).putBoolean("isRember", true).putString("loginName", "erin_55")
				.putString("loginPass", "pass55").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The label shows the name in parentheses only after the login reply arrives.
		assertTrue(Thermometer.runUntil(() -> "(erin_55)".equals(main.loginLabel.getText().toString()), 10));
		assertEquals(View.VISIBLE, main.btnRemote.getVisibility());
		assertEquals("erin_55", AppUtils.loginName);

		// The label opens a confirm dialog; its positive button must clear the connection flag and
		// both stored flags and hide the remote button.
		main.loginLabel.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the logout posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!AppUtils.isConnected && !prefs.getBoolean("isAuto", true) && !prefs.getBoolean("isRember", true));
		assertEquals(View.GONE, main.btnRemote.getVisibility());
	}

	@Test
	public void emptyRegistrationFieldShowsNotnull() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// The empty company field must fail validation before any request: the notnull toast
		// appears and no screen is started.
		fill(regist, "bob_22", "pass22", "");
		click(regist, "Register");
		assertEquals(regist.getString(R.string.notnull), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void userActivityLoginAddsTheUserAndMakesItCurrent() {
		register("carol_3", "pass33");
		UserActivity wrong = Robolectric.buildActivity(UserActivity.class).setup().get();
		((EditText) wrong.findViewById(R.id.userEdit)).setText("carol_3");
		((EditText) wrong.findViewById(R.id.passEdit)).setText("wrong33");
		click(wrong, "Login");
		// Waits for a showing dialog other than the screen's own dialog field; after it, the wrong
		// login must not have added a record.
		assertTrue(Thermometer.runUntil(() -> ShadowDialog.getLatestDialog() != wrong.dialog
				&& ShadowDialog.getLatestDialog().isShowing(), 10));
		assertNull(wrong.userDb.getRecord("carol_3"));

		// The correct login must store the record, save the name as defaultName and connect.
		UserActivity users = userLogin("carol_3", "pass33");
		assertNotNull(users.userDb.getRecord("carol_3"));
		assertEquals("carol_3", users.prefs.getString("defaultName", ""));
		assertTrue(AppUtils.isConnected);
	}

	@Test
	public void measuringPhoneUploadsRecordsThatItsRemoteViewShows() {
		register("dave_44", "pass44");
		userLogin("dave_44", "pass44");
		// Only the static login state is cleared; the profile that userLogin stored in its
		// database and preferences stays.
		setUp(); // the phone restarts: the profile stays, the login state goes
		// With 36.5, 38.4, 34.2 and 36.6 the viewer must show 38.4 as maximum, 34.2 as minimum and
		// 36.6 as the live value in green.
		Thermometer.readings("36.5", "38.4", "34.2", "36.6");
		ActivityController<TempteratureActivity> screen = Thermometer.start(new Intent().putExtra("op", 1));
		// Robolectric records the started intent without opening the screen, so the test builds
		// the viewer from that intent itself.
		screen.get().findViewById(R.id.lookRemote1).performClick();
		Intent remote = shadowOf(screen.get()).getNextStartedActivity();
		ActivityController<RemoteShowActivity> viewer = Robolectric.buildActivity(RemoteShowActivity.class, remote).setup();
		RemoteShowActivity view = viewer.get();
		// Gets up to 30 seconds, because the records reach the viewer through upload and relay.
		assertTrue(Thermometer.runUntil(() -> "36.6".equals(view.realDataText.getText().toString()), 30));
		assertEquals(Color.GREEN, view.realDataText.getCurrentTextColor());
		assertEquals("38.4\n" + view.getString(R.string.rtmax), view.maxText.getText().toString());
		assertEquals("34.2\n" + view.getString(R.string.rtmin), view.minText.getText().toString());
		assertEquals(AppUtils.phoneModel, view.modelText.getText().toString());
		// The table's first child is not counted as a data row; the remaining rows must match the
		// chart's item count.
		int rows = view.tableLayout.getChildCount() - 1;
		assertTrue(rows >= 4);
		assertEquals(rows, view.dataSeries.getItemCount());
		// The rows at child indices rows-2 and rows-1 are told apart by the drawable resource
		// their cell background was created from.
		assertEquals(R.drawable.tableborderred, background(view, rows - 2));
		assertEquals(R.drawable.tableborderblue, background(view, rows - 1));
		viewer.pause().stop().destroy();
		MyApplication.exit();
		assertFalse(view.isFinishing()); // a closed viewer is no longer among the app's screens
		screen.pause().stop().destroy();
	}

	/**
	 * Reads the resource id that the ttemp1 cell background was inflated from, through the
	 * Robolectric drawable shadow.
	 */
	private static int background(RemoteShowActivity view, int row) {
		return shadowOf(view.tableLayout.getChildAt(row).findViewById(R.id.ttemp1).getBackground()).getCreatedFromResId();
	}

	@Test
	public void remoteViewOfAnUnknownAccountShowsNull() {
		// No test registers these credentials, so the viewer must show "Null" and leave its socket
		// field null.
		AppUtils.loginName = "nobody_9";
		AppUtils.loginPassword = "nothing9";
		ActivityController<RemoteShowActivity> viewer = Robolectric.buildActivity(RemoteShowActivity.class).setup();
		assertTrue(Thermometer.runUntil(() -> "Null".equals(viewer.get().realDataText.getText().toString()), 10));
		assertNull(viewer.get().socket);
		viewer.pause().stop().destroy();
	}

	@Test
	public void remoteReaderEndsWhenTheRelayClosesTheConnection() throws Exception {
		AppUtils.loginName = "nobody_9";
		AppUtils.loginPassword = "nothing9";
		ActivityController<RemoteShowActivity> viewer = Robolectric.buildActivity(RemoteShowActivity.class).setup();
		// A local server socket on a free port accepts the single connection and closes it at
		// once, so the reader meets end of stream.
		try (ServerSocket relay = new ServerSocket(0); Socket socket = new Socket("127.0.0.1", relay.getLocalPort())) {
			relay.accept().close();
			Thread reader = new SocketReadThread(viewer.get(), socket);
			reader.start();
			// Waits at most 5 seconds; the reader thread must have ended by then.
			reader.join(5000);
			assertFalse(reader.isAlive());
		}
		viewer.pause().stop().destroy();
	}

	/**
	 * Registers through the real screen, waits for it to finish and checks it went on to
	 * AddInfoActivity with op 1.
	 */
	private static void register(String user, String pass) {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		fill(regist, user, pass, "ACME");
		click(regist, "Register");
		assertTrue(Thermometer.runUntil(regist::isFinishing, 10));
		Intent next = shadowOf(regist).getNextStartedActivity();
		assertEquals(AddInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("op", 0));
	}

	private static void fill(RegistActivity regist, String user, String pass, String company) {
		int[] ids = {R.id.registUser, R.id.registPass, R.id.registRePass, R.id.registName, R.id.registPhone,
				R.id.registCompany, R.id.registTishi};
		// Each value pairs with the id at the same index; the password goes into both password
		// fields so they match.
		String[] values = {user, pass, pass, "A Name", "13800138000", company, "hint"};
		for (int i = 0; i < ids.length; i++) {
			((EditText) regist.findViewById(ids[i])).setText(values[i]);
		}
	}

	/**
	 * Fills name, password and the auto-login box and clicks Login without waiting, so callers
	 * choose what to wait for.
	 */
	private static LoginActivity logIn(String user, String pass, boolean auto) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 2)).setup().get();
		((EditText) login.findViewById(R.id.userID)).setText(user);
		((EditText) login.findViewById(R.id.passID)).setText(pass);
		((CheckBox) login.findViewById(R.id.autoID)).setChecked(auto);
		click(login, "Login");
		return login;
	}

	private static UserActivity userLogin(String user, String pass) {
		UserActivity users = Robolectric.buildActivity(UserActivity.class).setup().get();
		((EditText) users.findViewById(R.id.userEdit)).setText(user);
		((EditText) users.findViewById(R.id.passEdit)).setText(pass);
		click(users, "Login");
		// The login counts as done once userNameView shows the user name.
		assertTrue(Thermometer.runUntil(() -> user.equals(users.userNameView.getText().toString()), 10));
		return users;
	}

	private static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text ignoring case,
		// so the loop below keeps only a Button with exactly that text.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button && text.equals(((TextView) v).getText().toString())) {
				// performClick returns true only when a click listener handled it, so a button
				// with no handler fails here.
				assertTrue(v.performClick());
				return;
			}
		}
		// Thrown when no Button's text equals the given text exactly.
		throw new AssertionError("no button " + text);
	}
}
