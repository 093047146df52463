/*
 * Checks the base history screens by writing readings straight into the detail store, opening a
 * screen, and following the intents it records. store saves one Reading for a device id, year
 * 2024, month 5 and a given day; button picks a layout's child by position, because the tests
 * reach buttons by place; open checks that a recorded intent targets the expected class before
 * building that screen from it. Robolectric only records started intents, so each next screen is
 * built by hand.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.data.Reading;
import com.pritavia.temperotg.util.DetailManager;
import com.pritavia.temperotg.util.RecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the base history screens (InfoShowActivity op 999, BaseDataActivity, ReportActivity, BaseDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class BaseHistoryTest {

	private static void store(Activity a, int sid, int day, double celsius) {
		Reading r = new Reading();
		r.setDeviceId(sid);
		r.setYear(2024);
		r.setMonth(5);
		r.setDay(day);
		r.setTemperature(celsius);
		new DetailManager(a).addDetail(r);
	}

	private static View button(Activity a, int parent, int index) {
		return ((ViewGroup) a.findViewById(parent)).getChildAt(index);
	}

	private static <T extends Activity> T open(Class<T> type, Intent started) {
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void baseLogListsTheUsersDailyResultsAndDetailGoesBack() {
		Thermometer.reset();
		// isPass true makes the measuring screen start in base mode, where the history buttons are
		// used.
		RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit()
				.putBoolean("isPass", true).commit();
		TempteratureActivity a = Robolectric.buildActivity(TempteratureActivity.class).setup().get();
		// One reading is stored under the Guest profile's hardware type and one under device
		// 12345; the log must list only the first, so rows are filtered by device.
		store(a, new RecordManager(a).getRecord("Guest").getHardwareType(), 6, 36.7);
		store(a, 12345, 6, 37.5);
		button(a, R.id.qxt_history, 0).performClick();
		InfoShowActivity log = open(InfoShowActivity.class, shadowOf(a).getNextStartedActivity());
		ViewGroup table = log.findViewById(R.id.infoTable);
		assertEquals(1, table.getChildCount());
		// The date has no zero padding: year 2024, month 5, day 6 gives "2024-5-6".
		assertEquals("2024-5-6", ((TextView) table.getChildAt(0).findViewById(R.id.tid)).getText().toString());
		assertEquals("36.7", ((TextView) table.getChildAt(0).findViewById(R.id.tmax)).getText().toString());

		((ViewGroup) button(a, R.id.bbtresult, 1)).getChildAt(1).performClick();
		BaseDetailActivity detail = open(BaseDetailActivity.class, shadowOf(a).getNextStartedActivity());
		((ViewGroup) button(detail, android.R.id.content, 0)).getChildAt(0).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void baseDataChartsAllResultsAndTellsTheRise() {
		// This first instance only supplies a context to store three readings on days 1 to 3; a
		// second instance is built so that it loads them when set up.
		BaseDataActivity none = Robolectric.buildActivity(BaseDataActivity.class).setup().get();
		store(none, 1, 1, 36.2);
		store(none, 1, 2, 36.3);
		store(none, 1, 3, 36.7);
		BaseDataActivity data = Robolectric.buildActivity(BaseDataActivity.class).setup().get();
		assertEquals(3, data.records.size());
		assertEquals("\u672c\u67082\u53f7\u4e3a\u6392\u5375\u65e5", ((TextView) data.findViewById(R.id.plr)).getText().toString());
	}

	@Test
	public void reportShowsTheResultAndOpensRetestAndPersonInfo() {
		Thermometer.reset();
		// The basedata extra is shown on the report exactly as passed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("basedata", "36.7");
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		assertEquals("36.7", ((TextView) report.findViewById(R.id.report_temp)).getText().toString());
		((ViewGroup) button(report, R.id.report_layout, 3)).getChildAt(0).performClick();
		assertTrue(open(TempteratureActivity.class, shadowOf(report).getNextStartedActivity()).findViewById(R.id.usb_temp_real) != null);
		// A fresh report is built for the second button, since that button must also finish the
		// report.
		report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		((ViewGroup) button(report, R.id.report_layout, 3)).getChildAt(1).performClick();
		Intent info = shadowOf(report).getNextStartedActivity();
		// The second button opens InfoShowActivity with op 999 for the Guest profile.
		assertEquals(999, info.getIntExtra("op", 0));
		assertEquals("Guest", open(InfoShowActivity.class, info).deviceName);
		assertTrue(report.isFinishing());
	}
}
