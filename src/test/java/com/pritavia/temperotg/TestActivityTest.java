/*
 * Drives TestActivity through its views. It fills in year, month, day and value, clicks the first
 * button in the fifth child of the fields' parent to add the reading, then clicks the second
 * button to list readings. The expected listing joins the fields with hyphens, one reading per
 * line, e.g. 2024-5-6-36.6.
 */
package com.pritavia.temperotg;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 18: TestActivity adds a reading from its fields and lists the stored readings. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Test
	public void addStoresTheReadingAndFindListsIt() {
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		((EditText) a.findViewById(R.id.yearEdit)).setText("2024");
		((EditText) a.findViewById(R.id.monthEdit)).setText("5");
		((EditText) a.findViewById(R.id.dayEdit)).setText("6");
		((EditText) a.findViewById(R.id.dataEdit)).setText("36.6");
		// The buttons are reached by position rather than id, so reordering the layout breaks this
		// lookup.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) a.findViewById(R.id.yearEdit).getParent()).getChildAt(4);
		buttons.getChildAt(0).performClick();
		assertEquals("\u6dfb\u52a0\u6210\u529f", ShadowToast.getTextOfLatestToast());
		buttons.getChildAt(1).performClick();
		assertEquals("2024-5-6-36.6\n", ((TextView) a.findViewById(R.id.text)).getText().toString());
	}
}
