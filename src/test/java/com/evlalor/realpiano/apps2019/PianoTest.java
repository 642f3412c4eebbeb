/*
 * Drives the keyboard screen under Robolectric: recording key presses into a track that shows
 * after a pick on the track list, key and label widths from Options.keysCount, and the full key
 * scroll lock. Settings are static fields, and pausing then resuming the controller runs
 * Piano.onResume to act on them.
 */
package com.evlalor.realpiano.apps2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.options.Options;
import com.evlalor.realpiano.apps2019.tracks.LoadTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {

	@Before
	public void resetSettings() {
		// These statics outlast a test, so a value left by one test would otherwise change the
		// layout of the next.
		Options.keysCount = 11;
		Options.subtitlesEnabled = false;
		Options.fullKeyEnabled = false;
		Options.settingsChanged = false;
		LoadTrack.trackPicked = false;
	}

	private static MotionEvent down() {
		// Only ACTION_DOWN makes a key add a note while recording.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
	}

	private static ViewGroup key(Piano piano, int index) {
		return (ViewGroup) ((ViewGroup) piano.findViewById(R.id.piano_keys)).getChildAt(index);
	}

	@Test
	public void recordsSavesAndLoadsATrack() {
		ActivityController<Piano> controller = Robolectric.buildActivity(Piano.class).setup();
		Piano piano = controller.get();
		TextView record = piano.findViewById(R.id.piano_record);
		record.performClick();
		assertEquals("Stop", record.getText().toString());
		// Keys 2 and 4 get one press each, so the saved track holds two notes.
		key(piano, 2).dispatchTouchEvent(down());
		SystemClock.sleep(300);
		key(piano, 4).dispatchTouchEvent(down());
		record.performClick();
		assertEquals("Record", record.getText().toString());

		piano.findViewById(R.id.piano_load).performClick();
		Intent load = shadowOf(piano).getNextStartedActivity();
		LoadTrack tracks = Robolectric.buildActivity(LoadTrack.class, load).setup().get();
		shadowOf((ListView) tracks.findViewById(R.id.listview_list)).performItemClick(0);
		assertTrue(tracks.isFinishing());

		// Resuming runs onResume, which clears trackPicked, loads the picked file and shows its
		// name and note count.
		controller.pause().resume();
		assertFalse(LoadTrack.trackPicked);
		assertEquals("Song: 2 notes", ((TextView) piano.findViewById(R.id.piano_track)).getText().toString());
	}

	@Test
	public void keyWidthFollowsKeysCountAndNarrowKeysHideTheirLabels() {
		Options.subtitlesEnabled = true;
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		int screen = Robolectric.buildActivity(Piano.class).get().getResources().getDisplayMetrics().widthPixels;

		Options.keysCount = 21;
		Piano narrow = Robolectric.buildActivity(Piano.class).setup().get();
		View label = key(narrow, 0).getChildAt(0);
		// Keys are laid out at width minus 2 and the label fills its key, so a 320-pixel screen
		// gives 320 / 21 = 15, which is a 13-pixel label.
		assertEquals(screen / 21 - 2, label.getWidth());
		assertTrue(label.getWidth() < 18);
		assertEquals("A", ((TextView) label).getText().toString());
		label.draw(canvas);
		// A label narrower than 18 pixels is expected to be drawn hidden, with alpha 0, while the
		// 8-key label keeps alpha 1.
		assertEquals(0, label.getAlpha(), 0);

		Options.keysCount = 8;
		Piano wide = Robolectric.buildActivity(Piano.class).setup().get();
		label = key(wide, 0).getChildAt(0);
		assertEquals(screen / 8 - 2, label.getWidth());
		label.draw(canvas);
		assertEquals(1, label.getAlpha(), 0);
	}

	@Test
	public void fullKeyLocksTheKeyboardUntilItIsTurnedOff() {
		Options.fullKeyEnabled = true;
		ActivityController<Piano> controller = Robolectric.buildActivity(Piano.class).setup();
		assertFalse(controller.get().findViewById(R.id.piano_scroll).onTouchEvent(down()));

		Options.fullKeyEnabled = false;
		Options.settingsChanged = true;
		controller.pause().resume();
		// settingsChanged makes onResume lay the screen out anew, so this is a new scroll view
		// that is not locked and handles the press.
		assertTrue(controller.get().findViewById(R.id.piano_scroll).onTouchEvent(down()));
	}
}
