/*
 * Checks the settings list under Robolectric: its three rows with their current values, and that a
 * choice in each row's dialog sets the static Options field, finishes the screen and starts a
 * fresh Options screen that shows the new value.
 */
package com.evlalor.realpiano.apps2019.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Before
	public void resetSettings() {
		// Options keeps its settings in static fields, so each test starts from 11 keys with both
		// switches off.
		Options.keysCount = 11;
		Options.subtitlesEnabled = false;
		Options.fullKeyEnabled = false;
		Options.settingsChanged = false;
	}

	private static String rowValue(Options screen, int row) {
		ListView list = screen.findViewById(R.id.listview_list);
		return ((TextView) list.getChildAt(row).findViewById(R.id.options_item_secondary)).getText().toString();
	}

	/** Picks a dialog item on the given row, then opens the screen that the change relaunched. */
	private static Options choose(Options screen, int row, int item) {
		ListView list = screen.findViewById(R.id.listview_list);
		shadowOf(list).performItemClick(row);
		// The row click opens an AlertDialog, and clicking an item in its list is what changes the
		// setting.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		assertTrue(screen.isFinishing());
		Intent relaunch = shadowOf(screen).getNextStartedActivity();
		assertEquals(Options.class.getName(), relaunch.getComponent().getClassName());
		// Later checks read this relaunched screen, because the old one is finishing.
		return Robolectric.buildActivity(Options.class, relaunch).setup().get();
	}

	@Test
	public void showsTheThreeSettingsWithTheirValues() {
		Options screen = Robolectric.buildActivity(Options.class).setup().get();
		ListView list = screen.findViewById(R.id.listview_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Keys count", ((TextView) list.getChildAt(0).findViewById(R.id.options_item_primary)).getText().toString());
		assertEquals("Keys on screen: 11", rowValue(screen, 0));
		assertEquals("Disabled", rowValue(screen, 1));
		assertEquals("Disabled", rowValue(screen, 2));
	}

	@Test
	public void eachDialogChangesItsSettingAndTheRelaunchedScreenShowsIt() {
		Options screen = Robolectric.buildActivity(Options.class).setup().get();

		// Item 13 of the keys count dialog sets 21 keys, and the change also raises
		// settingsChanged, which Piano.onResume reads to rebuild its keyboard.
		screen = choose(screen, 0, 13);
		assertEquals(21, Options.keysCount);
		assertEquals("Keys on screen: 21", rowValue(screen, 0));
		assertTrue(Options.settingsChanged);

		screen = choose(screen, 1, 0);
		assertTrue(Options.subtitlesEnabled);
		assertEquals("Enabled", rowValue(screen, 1));

		screen = choose(screen, 2, 0);
		assertTrue(Options.fullKeyEnabled);
		assertEquals("Enabled", rowValue(screen, 2));

		// Turning subtitles off again leaves full key enabled, so each dialog changes only its own
		// setting.
		screen = choose(screen, 1, 1);
		assertEquals("Disabled", rowValue(screen, 1));
		assertEquals("Enabled", rowValue(screen, 2));
	}
}
