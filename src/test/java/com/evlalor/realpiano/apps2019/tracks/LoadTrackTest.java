/*
 * Tests the saved track list under Robolectric: the listing, the overlay that goes once the ad
 * load fails, and the rename and delete dialogs on each row. Each test starts with one saved
 * two-note track and a text file beside it in the tracks folder. After a dialog's OK, the screen
 * is expected to start LoadTrack again.
 */
package com.evlalor.realpiano.apps2019.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.R;
import com.evlalor.realpiano.apps2019.recording.NoteEvent;
import com.evlalor.realpiano.apps2019.recording.TrackStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class LoadTrackTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private File saved;

	@Before
	public void saveATrack() throws Exception {
		Vector<NoteEvent> notes = new Vector<NoteEvent>();
		notes.add(new NoteEvent(7, 0));
		notes.add(new NoteEvent(9, 400));
		assertTrue(new TrackStore(context).createTrack("Song", "0:05", notes));
		// Only the track file exists at this point, since notes.txt is written afterwards.
		saved = new File(context.getFilesDir(), "tracks").listFiles()[0];
		FileWriter other = new FileWriter(new File(saved.getParentFile(), "notes.txt"));
		other.write("not a track\n");
		other.close();
	}

	private static ListView list(LoadTrack screen) {
		return screen.findViewById(R.id.listview_list);
	}

	private static void pressOk(int row, int button, LoadTrack screen) {
		list(screen).getChildAt(row).findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Only the rename dialog has a text field to fill; delete needs just OK.
		if (button == R.id.loadtrack_item_changebar)
			((EditText) shadowOf(dialog).getView()).setText("Renamed");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the OK button before the relaunch is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoadTrack.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsSavedTracksAndHidesTheAdOverlayAfterTheAdError() {
		LoadTrack screen = Robolectric.buildActivity(LoadTrack.class).setup().get();
		// There is one row, so the notes.txt file beside the track is not listed.
		assertEquals(1, list(screen).getAdapter().getCount());
		View row = list(screen).getChildAt(0);
		assertEquals("Song", ((TextView) row.findViewById(R.id.loadtrack_item_primary)).getText().toString());
		assertEquals("Duration: 0:05", ((TextView) row.findViewById(R.id.loadtrack_item_secondary)).getText().toString());

		View overlay = screen.findViewById(R.id.ll_Ad_Progress);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The overlay is expected to be gone once 2000 milliseconds of posted work have run after
		// the ad error.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void renameKeepsDescriptionAndNotes() {
		LoadTrack screen = Robolectric.buildActivity(LoadTrack.class).setup().get();
		pressOk(0, R.id.loadtrack_item_changebar, screen);

		// loadTrack reads LoadTrack.selectedFile, so it is set to the file saved in setup, which
		// the rename is expected to rewrite in place.
		LoadTrack.selectedFile = saved;
		TrackStore loaded = new TrackStore(context);
		loaded.loadTrack();
		assertEquals("Renamed", loaded.name);
		assertEquals("0:05", loaded.description);
		assertEquals(2, loaded.notes.size());
		assertEquals(9, loaded.notes.get(1).key);
		// Key 9 at 400 milliseconds is the second note saved in setup.
		assertEquals(400, loaded.notes.get(1).timestamp);
	}

	@Test
	public void deleteRemovesTheFile() {
		LoadTrack screen = Robolectric.buildActivity(LoadTrack.class).setup().get();
		pressOk(0, R.id.loadtrack_item_removebar, screen);
		// The delete goes through the dialog's OK and the looper idle in pressOk before this
		// check.
		assertFalse(saved.exists());
	}
}
