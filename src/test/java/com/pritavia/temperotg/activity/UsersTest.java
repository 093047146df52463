/*
 * Robolectric tests of users and categories stored through RecordManager. Each DeviceInfo row
 * holds the category id as firmware type, the name as serial number and the icon path as device
 * name. The tests cover choosing the current user (the defaultName preference) with the measuring
 * screen then logging under that name, renaming with a clash check, adding a category with an icon
 * and its Daily folder, and deleting rows together with their icons and folders. view finds
 * buttons by their text. showsAndLogs checks the measuring header and waits for readings to reach
 * a log file.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.RecordManager;
import com.pritavia.temperotg.util.TextViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Rows are added and checked through a RecordManager on the application context.
	 */
	private final RecordManager db = new RecordManager(app);

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The TextViewHolder singleton is given a TextView before any activity is built.
		TextViewHolder.getInstance().textView = new TextView(app);
	}

	@Test
	public void switchingUserMakesTheMeasuringScreenLogForThatUser() {
		// Two users in category 1; Bob is the second list entry.
		row(1, "Alice", "0");
		row(1, "Bob", "0");
		Thermometer.readings("36.5", "36.6", "36.7");
		// op 1 opens the measuring screen for users, and its Users button starts UserActivity.
		ActivityController<TempteratureActivity> screen = Thermometer.start(
				new Intent(app, TempteratureActivity.class).putExtra("op", 1));
		view(screen.get().getWindow().getDecorView(), "Users").performClick();
		Intent next = shadowOf(screen.get()).getNextStartedActivity();
		// The measuring screen is paused while the user list is open and resumed afterwards.
		screen.pause();
		UserActivity users = Robolectric.buildActivity(UserActivity.class, next).setup().get();
		ListView list = users.findViewById(R.id.userList);
		assertEquals(2, list.getAdapter().getCount());
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", ((TextView) bob.findViewById(R.id.itemName)).getText().toString());
		// Use followed by confirming makes Bob current, so both defaultName and the list title
		// change.
		view(bob, "Use").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals("Bob", app.getSharedPreferences("set", 0).getString("defaultName", ""));
		assertEquals("Bob", ((TextView) users.findViewById(R.id.itemTitle)).getText().toString());
		users.finish();
		screen.resume();
		// After resuming, readings go to Daily/Bob/Bob.txt.
		showsAndLogs(screen, "Bob", "Daily/Bob/Bob.txt");
	}

	@Test
	public void renameRefusesATakenNameAndRenamesWithAFreeOne() {
		row(1, "Alice", "0");
		row(1, "Bob", "0");
		app.getSharedPreferences("set", 0).edit().putString("defaultName", "Alice").commit();
		// Called so that Alice's Daily folder exists before the rename.
		AppUtils.getDailyDataPath(1, "Alice");
		UserActivity users = Robolectric.buildActivity(UserActivity.class).setup().get();
		view(users.getWindow().getDecorView(), "Rename").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = dialog.findViewById(R.id.editUser);
		edit.setText("Bob");
		// Bob is taken, so the name_ovl toast shows, the dialog stays open and the Alice row is
		// left unchanged.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals(app.getString(R.string.name_ovl), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals("Alice", db.getRecord("Alice").getSerialNumber());

		edit.setText("Carol");
		// A free name re-keys the row under Carol and keeps category 1. It also moves defaultName
		// to Carol and leaves a Daily/Carol folder.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertNull(db.getRecord("Alice"));
		assertEquals(1, db.getRecord("Carol").getFirmwareType());
		assertEquals("Carol", app.getSharedPreferences("set", 0).getString("defaultName", ""));
		assertTrue(new File(AppUtils.appDir() + "Daily/Carol").isDirectory());
	}

	@Test
	public void addingACategoryStoresItsIconPathAndMakesItsFolder() {
		CategoryActivity tiles = Robolectric.buildActivity(CategoryActivity.class,
				new Intent().putExtra("op", 2)).setup().get();
		GridView grid = tiles.findViewById(R.id.gridView);
		// With no rows yet, tile 0 is the add tile, which opens AddInfoActivity.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AddInfoActivity add = Robolectric.buildActivity(AddInfoActivity.class,
				shadowOf(tiles).getNextStartedActivity()).setup().get();
		addWithIcon(add, "Fridge");

		DeviceInfo fridge = db.getRecord("Fridge");
		// The category 2 row stores the icon path Image/Fridge.png, which is a non-empty file, and
		// gets the folder Daily/Enviroment/Fridge.
		assertEquals(2, fridge.getFirmwareType());
		assertEquals(AppUtils.appDir() + "Image/Fridge.png", fridge.getDeviceName());
		assertTrue(new File(fridge.getDeviceName()).length() > 0);
		assertTrue(new File(AppUtils.appDir() + "Daily/Enviroment/Fridge").isDirectory());
		assertTrue(add.isFinishing());

		tiles = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("op", 2)).setup().get();
		grid = tiles.findViewById(R.id.gridView);
		View tile = grid.getAdapter().getView(0, null, grid);
		// Category 2 tiles hide Use. Tapping the tile opens the measuring screen, passing the
		// row's hardware type as sid and its name.
		assertEquals(View.GONE, view(tile, "Use").getVisibility());
		grid.performItemClick(tile, 0, 0);
		Intent open = shadowOf(tiles).getNextStartedActivity();
		assertEquals(TempteratureActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(fridge.getHardwareType(), open.getIntExtra("sid", 0));
		assertEquals("Fridge", open.getStringExtra("name"));

		Thermometer.readings("4.5", "4.6");
		// Readings then go to Fridge.txt in that folder.
		showsAndLogs(Thermometer.start(open), "Fridge", "Daily/Enviroment/Fridge/Fridge.txt");
	}

	@Test
	public void aCategoryIsAddedWithoutItsIconWhenTheImageFolderCannotBeMade() throws Exception {
		new File(AppUtils.appDir()).mkdirs();
		// A plain file named Image keeps the icon folder from being made. The row is still added,
		// with no icon path, and the screen closes.
		new File(AppUtils.appDir() + "Image").createNewFile();
		AddInfoActivity add = Robolectric.buildActivity(AddInfoActivity.class,
				new Intent().putExtra("op", 2)).setup().get();
		addWithIcon(add, "Fridge");
		assertNull(db.getRecord("Fridge").getDeviceName());
		assertTrue(add.isFinishing());
	}

	/** Names the new entry, picks the third people icon in the popup and presses Add. */
	private static void addWithIcon(AddInfoActivity add, String name) {
		((EditText) add.findViewById(R.id.add_name)).setText(name);
		// Idling lets the icon popup show before its grid is read.
		add.findViewById(R.id.imgeIcon).performClick();
		ShadowLooper.idleMainLooper();
		GridView icons = add.popup.getContentView().findViewById(R.id.people_grid);
		// Clicks the third icon, at position 2.
		icons.performItemClick(icons.getChildAt(2), 2, 2);
		view(add.getWindow().getDecorView(), "Add").performClick();
	}

	@Test
	public void theIconPopupShowsEachIconOnceWhenOpenedAgain() {
		UserActivity users = Robolectric.buildActivity(UserActivity.class).setup().get();
		users.findViewById(R.id.tou).performClick();
		// After dismissing and reopening, the grid still holds 8 icons, not a second copy of each.
		users.iconPopup.dismiss();
		users.findViewById(R.id.tou).performClick();
		GridView people = users.iconPopup.getContentView().findViewById(R.id.people_grid);
		assertEquals(8, people.getAdapter().getCount());
	}

	@Test
	public void deletingTheCurrentUserMakesGuestCurrentAgain() {
		row(1, "Alice", "0");
		app.getSharedPreferences("set", 0).edit().putString("defaultName", "Alice").commit();
		CategoryActivity tiles = Robolectric.buildActivity(CategoryActivity.class,
				new Intent().putExtra("op", 1)).setup().get();
		GridView grid = tiles.findViewById(R.id.gridView);
		// Long-pressing Alice's tile and confirming deletes the current user. defaultName then
		// falls back to Guest, which a new measuring screen shows.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Guest", app.getSharedPreferences("set", 0).getString("defaultName", ""));
		TempteratureActivity screen = Robolectric.buildActivity(TempteratureActivity.class).setup().get();
		assertEquals("Guest", ((TextView) screen.findViewById(R.id.itemp)).getText().toString());
	}

	@Test
	public void deletingCategoriesRemovesRowIconAndFolderButNotTheAddTile() throws Exception {
		File icon = new File(AppUtils.appDir() + "Image/Shed.png");
		icon.getParentFile().mkdirs();
		icon.createNewFile();
		// Category 3 rows keep their folders under Daily/Others. Shed has a real icon file and Van
		// has "0".
		row(3, "Shed", icon.getPath());
		row(3, "Van", "0");
		app.getSharedPreferences("set", 0).edit().putString("defaultName", "Alice").commit();
		new File(AppUtils.getDailyDataPath(3, "Shed") + "Shed.txt").createNewFile();
		new File(AppUtils.getDailyDataPath(3, "Van") + "Van.txt").createNewFile();
		CategoryActivity tiles = Robolectric.buildActivity(CategoryActivity.class,
				new Intent().putExtra("op", 3)).setup().get();
		GridView grid = tiles.findViewById(R.id.gridView);
		// Two rows, plus the add tile at the end in position 2.
		assertEquals(3, grid.getAdapter().getCount());
		// Long-pressing the add tile is consumed without showing a delete dialog.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(2, null, grid), 2, 2));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		for (String name : new String[] {"Shed", "Van"}) {
			// Position 0 is used each time, since the remaining tile moves up after a delete.
			grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertNull(db.getRecord(name));
			assertFalse(new File(AppUtils.appDir() + "Daily/Others/" + name).exists());
		}
		// Shed's icon is gone and only the add tile remains. defaultName stays Alice because
		// neither deleted row was current.
		assertFalse(icon.exists());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Alice", app.getSharedPreferences("set", 0).getString("defaultName", ""));
	}

	/** The measuring screen's header shows the name and its readings reach the given log file. */
	private static void showsAndLogs(ActivityController<TempteratureActivity> screen, String name, String log) {
		assertEquals(name, ((TextView) screen.get().findViewById(R.id.itemp)).getText().toString());
		File file = new File(AppUtils.appDir() + log);
		// Waits up to 30 for the first reading to be written, then ends the screen.
		assertTrue(Thermometer.runUntil(() -> file.length() > 0, 30));
		screen.pause().stop().destroy();
	}

	private void row(int cid, String name, String image) {
		// The category id, name and icon path go into the firmware type, serial number and device
		// name fields.
		DeviceInfo info = new DeviceInfo();
		info.setFirmwareType(cid);
		info.setSerialNumber(name);
		info.setDeviceName(image);
		db.addRecord(info);
	}

	/** The view in the tree whose text is the given one (buttons without an id). */
	static View view(View root, String text) {
		// Searches depth-first and returns the first TextView, in child order, whose text equals
		// the given one, or null if none matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = view(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
