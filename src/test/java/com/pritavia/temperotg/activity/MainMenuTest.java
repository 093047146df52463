/*
 * Checks the main menu: each button starts its screen with the expected extras, and the version
 * dialog, exit confirmation, seven-page help pager and web page each behave as expected. setUp
 * stores a firmware version and a language, clears the static connection flag and opens the menu
 * through the intent the launcher would resolve. tearDown clears the flag again because it
 * outlives the activity. click idles the main looper after each tap so posted work has run before
 * the next check.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.RecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private MainActivity main;

	@Before
	public void setUp() {
		// isConnected decides whether the remote button is shown. It starts false, so the first
		// menu hides that button.
		AppUtils.isConnected = false;
		RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit()
				.putString("version", "V2.3").putInt("language", 2).commit();
		main = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
	}

	/** The launcher's way in: this package's MAIN/LAUNCHER entries, the menu's resolved one. */
	private Intent launcherIntent() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Intent menu = null;
		ArrayList<String> entries = new ArrayList<>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
			entries.add(info.activityInfo.name);
			if (info.activityInfo.name.equals(MainActivity.class.getName())) {
				menu = new Intent(launch).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		// On failure the message lists every launcher entry found, so a manifest missing either
		// the welcome screen or the menu shows what it did declare.
		assertTrue(entries.toString(), entries.contains(WelcomeActivity.class.getName()) && menu != null);
		return menu;
	}

	@After
	public void tearDown() {
		AppUtils.isConnected = false;
	}

	private void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent opens(Class<?> screen, View v) {
		click(v);
		// getNextStartedActivity removes the intent it returns, so successive opens calls each see
		// the next start in turn.
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return it;
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private View byText(String text) {
		ArrayList<View> found = new ArrayList<>();
		main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view whose text contains the string. If no view matches, this throws
		// instead of returning null.
		return found.get(0);
	}

	@Test
	public void eachButtonOpensItsScreenWithItsExtras() {
		int[] categories = {R.id.btn_r, R.id.btn_h, R.id.btn_o};
		// The three category buttons map to op 1, 2 and 3, in array order.
		for (int op = 1; op <= 3; op++) {
			assertEquals(op, opens(CategoryActivity.class, view(categories[op - 1])).getIntExtra("op", 0));
		}
		assertEquals("0", opens(FileTreeActivity.class, view(R.id.btn_d)).getStringExtra("path"));
		Intent it = opens(TempteratureActivity.class, view(R.id.btn_base));
		assertEquals(4, it.getIntExtra("op", 0));
		// The base test button starts the measuring screen with op 4 and sid 10000.
		assertEquals(10000, it.getIntExtra("sid", 0));
		DeviceInfo alice = new DeviceInfo();
		alice.setSerialNumber("Alice");
		// With a record for Alice and defaultName set to her, a measuring screen built from that
		// intent shows Alice in itemp.
		new RecordManager(main).addRecord(alice);
		main.getSharedPreferences("set", Context.MODE_PRIVATE).edit().putString("defaultName", "Alice").commit();
		TempteratureActivity base = Robolectric.buildActivity(TempteratureActivity.class, it).setup().get();
		assertEquals("Alice", ((TextView) base.findViewById(R.id.itemp)).getText().toString());
		opens(SettingActivity.class, view(R.id.btn_s));
		opens(HelpActivity.class, view(R.id.btn_b));
		opens(WebOperateActivity.class, byText("Web"));
		// The mail button opens popWindow. Each of its two entries is reached by clicking the
		// button again first.
		click(view(R.id.btn_mail));
		opens(EmailActivity.class, main.popWindow.getContentView().findViewById(R.id.el));
		click(view(R.id.btn_mail));
		opens(MessageActivity.class, main.popWindow.getContentView().findViewById(R.id.ml));

		assertEquals(View.GONE, view(R.id.btn_remote).getVisibility());
		AppUtils.isConnected = true;
		AppUtils.loginName = "bob";
		// This menu is built after isConnected and loginName are set. It must show the login in
		// brackets and open the remote screen.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("(bob)", ((TextView) view(R.id.logoLogin)).getText().toString());
		opens(RemoteShowActivity.class, view(R.id.btn_remote));
	}

	@Test
	public void versionDialogShowsSoftwareAndFirmwareVersions() {
		click(byText("Version"));
		ViewGroup body = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Children 1 and 2 of the dialog's view hold the two version lines. The firmware line
		// shows the "version" preference stored in setUp.
		assertEquals("Software version：TEMPerOTG1.0", ((TextView) body.getChildAt(1)).getText().toString());
		assertEquals("Firmware version：V2.3", ((TextView) body.getChildAt(2)).getText().toString());
	}

	@Test
	public void exitAsksThenFinishesEveryOpenActivity() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		click(view(R.id.btn_e));
		// The help screen opened first must also finish, so exit ends every open activity, not
		// only the menu.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(main.isFinishing());
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpPagerSwipesThroughTheSevenPagesInOrder() {
		String[] titles = {"Getting started", "Users", "Alarm limits and calibration", "Logs",
				"E-mail and SMS alarms", "Base test and remote view", "Settings"};
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewPager pager = help.findViewById(R.id.vvp);
		assertEquals(7, pager.getAdapter().getCount());
		for (int i = 0; i < 13; i++) {
			// i runs from 0 to 12. It checks pages 0 to 6 going forward, then 12-i walks back from
			// 5 to 0. At i=6 the target switches to page-1, so the pager turns round at the last
			// page. For example, i=9 checks page 3 and moves to page 2.
			int page = i < 7 ? i : 12 - i;
			assertEquals(titles[page], currentTitle(pager));
			pager.setCurrentItem(i < 6 ? page + 1 : page - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String currentTitle(ViewPager pager) {
		for (int c = 0; c < pager.getChildCount(); c++) {
			ViewGroup page = (ViewGroup) pager.getChildAt(c);
			// A child is the current page when its left edge sits at currentItem times the pager
			// width; item 2 starts at twice the width.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return ((TextView) page.getChildAt(0)).getText().toString();
			}
		}
		// Returns null when no child lines up, which then fails the comparison with the expected
		// title.
		return null;
	}

	@Test
	public void webPageLoadsTheLanguagesSiteAndKeepsLinksInside() {
		WebView web = Robolectric.buildActivity(WebOperateActivity.class).setup().get().findViewById(R.id.web);
		assertEquals("http://www.vendor.example", shadowOf(web).getLastLoadedUrl());
		// Returning true means the WebView handles the link itself, and the next assertion shows
		// the link was loaded in the same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.vendor.example/a"));
		assertEquals("http://www.vendor.example/a", shadowOf(web).getLastLoadedUrl());
	}
}
