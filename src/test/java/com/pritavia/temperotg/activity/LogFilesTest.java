/*
 * Exercises the log browser and the log viewer on files written straight into the daily folder.
 * One test lists two users' logs, opens one in the viewer and deletes it through a confirm dialog.
 * The other loads a 250-line log one page of 100 rows at a time, restarts paging when a file is
 * picked from the gallery, and toggles the size button. Storage is marked as mounted before each
 * test so the app's directory can be written.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void fileTreeListsUsersLogsOpensAndDeletesThem() throws IOException {
		log("Alice", 3);
		log("Bob", 3);
		FileTreeActivity tree = Robolectric.buildActivity(FileTreeActivity.class).setup().get();
		ListView list = tree.findViewById(R.id.expand);
		List<Object> names = names(tree);
		assertTrue(names.contains("Alice") && names.contains("Bob"));
		int alice = names.indexOf("Alice");
		// Clicking Alice's row must start the viewer with her name and op 1, the same extras the
		// second test builds by hand.
		list.performItemClick(list.getAdapter().getView(alice, null, list), alice, alice);
		Intent open = shadowOf(tree).getNextStartedActivity();
		assertEquals(InfoShowActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Alice", open.getStringExtra("name"));
		assertEquals(1, open.getIntExtra("op", 0));

		// The delete button is inside the row view. Confirming the dialog removes Alice.txt, and
		// the list, read again through logItems, keeps only Bob.
		UsersTest.view(list.getAdapter().getView(alice, null, list), "Delete").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertFalse(new File(AppUtils.appDir() + "Daily/Alice/Alice.txt").exists());
		assertFalse(names(tree).contains("Alice"));
		assertTrue(names(tree).contains("Bob"));
	}

	@Test
	public void aLogOf250LinesLoads100ThenPagesToTheEndAndStartsAfreshOnSwitch() throws IOException {
		log("Alice", 250);
		InfoShowActivity show = Robolectric.buildActivity(InfoShowActivity.class,
				new Intent().putExtra("name", "Alice").putExtra("op", 1)).setup().get();
		TextView total = show.findViewById(R.id.total);
		// 250 lines fill the table with the first 100 rows while the total field reports 250. Each
		// More click then adds up to 100 rows: 200, then the remaining 50 for 250.
		assertTrue(Thermometer.runUntil(() -> rows(show) == 100 && total.getText().toString().contains("250"), 20));
		View more = UsersTest.view(show.getWindow().getDecorView(), "More");
		more.performClick();
		assertTrue(Thermometer.runUntil(() -> rows(show) == 200, 10));
		more.performClick();
		assertTrue(Thermometer.runUntil(() -> rows(show) == 250, 10));

		Gallery files = show.findViewById(R.id.gallery);
		// Picking gallery entry 0 reloads from scratch, so the table drops back to 100 rows. The
		// loading dialog must be closed before More is pressed again.
		files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
		assertTrue(Thermometer.runUntil(() -> rows(show) == 100 && !show.loadingDialog.isShowing(), 20));
		more.performClick();
		assertTrue(Thermometer.runUntil(() -> rows(show) == 200, 10));

		View size = UsersTest.view(show.getWindow().getDecorView(), show.getString(R.string.size));
		// Two clicks toggle the size view twice, which must leave real_top visible.
		size.performClick();
		size.performClick();
		assertEquals(View.VISIBLE, show.findViewById(R.id.real_top).getVisibility());
	}

	private static int rows(InfoShowActivity show) {
		// Each loaded log line is one child of infoTable, so the child count is the number of rows
		// shown.
		return ((android.view.ViewGroup) show.findViewById(R.id.infoTable)).getChildCount();
	}

	private static List<Object> names(FileTreeActivity tree) {
		List<Object> names = new ArrayList<>();
		for (Object row : tree.logItems) {
			// logItems holds one map per log, and each map keeps the user's name under "logname".
			names.add(((Map) row).get("logname"));
		}
		return names;
	}

	/** A user's log file as the measuring screen writes it: "y-m-d h:m:s value-address" per line. */
	private static void log(String user, int lines) throws IOException {
		try (FileWriter w = new FileWriter(AppUtils.getDailyDataPath(1, user) + user + ".txt")) {
			for (int i = 0; i < lines; i++) {
				// Line i gets minute i/60 and second i%60, so i=75 gives "2024-5-6 10:1:15
				// 36.5-Home". The values cycle from 36.0 to 36.9.
				w.write("2024-5-6 10:" + (i / 60) + ":" + (i % 60) + " 36." + (i % 10) + "-Home\n");
			}
		}
	}
}
