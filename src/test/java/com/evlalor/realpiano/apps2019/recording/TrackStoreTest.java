/*
 * Tests TrackStore against the app's files folder under Robolectric: numbering of repeated titles,
 * a save and load that keeps the name, the description and every note, saving next to an empty
 * file, and a rename of a file that does not exist.
 */
package com.evlalor.realpiano.apps2019.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evlalor.realpiano.apps2019.tracks.LoadTrack;
import com.evlalor.realpiano.apps2019.tracks.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class TrackStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aTakenTitleGetsTheNextFreeNumber() throws InterruptedException {
		TrackStore store = new TrackStore(context);
		for (int i = 0; i < 3; i++) {
			// An empty note list still saves and returns true.
			assertTrue(store.createTrack("Song", "0:01", new Vector<NoteEvent>()));
			// Track files are named after the current millisecond.
			Thread.sleep(5);
		}
		Vector<String> titles = new Vector<String>();
		for (Track track : store.listTracks())
			titles.add(track.title);
		// The order of listTracks is not checked, so the titles are sorted first; natural String
		// order puts the shorter "Song" before "Song (1)".
		titles.sort(null);
		assertEquals(Arrays.asList("Song", "Song (1)", "Song (2)"), titles);
	}

	@Test
	public void loadTrackGivesBackNameDescriptionAndNotes() {
		TrackStore store = new TrackStore(context);
		Vector<NoteEvent> notes = new Vector<NoteEvent>();
		notes.add(new NoteEvent(3, 0));
		notes.add(new NoteEvent(51, 1500));
		// Above one character, and in the surrogate range
		notes.add(new NoteEvent(4, 70000));
		notes.add(new NoteEvent(5, 56000));
		assertTrue(store.createTrack("Waltz", "0:02", notes));

		// loadTrack reads the file named by the static LoadTrack.selectedFile, so it is pointed at
		// the first listed track.
		LoadTrack.selectedFile = new File(store.listTracks().get(0).path);
		TrackStore loaded = new TrackStore(context);
		assertTrue(loaded.loadTrack());
		assertEquals("Waltz", loaded.name);
		assertEquals("0:02", loaded.description);
		assertEquals(4, loaded.notes.size());
		assertEquals(51, loaded.notes.get(1).key);
		assertEquals(1500, loaded.notes.get(1).timestamp);
		// 70000 is above 65535, the largest char value, and 56000 lies between 55296 and 57343,
		// yet both timestamps come back unchanged.
		assertEquals(70000, loaded.notes.get(2).timestamp);
		assertEquals(56000, loaded.notes.get(3).timestamp);
	}

	@Test
	public void anEmptyFileInTheFolderDoesNotStopSaving() throws IOException {
		File tracks = new File(context.getFilesDir(), "tracks");
		tracks.mkdirs();
		assertTrue(new File(tracks, "empty.snd").createNewFile());
		TrackStore store = new TrackStore(context);
		assertTrue(store.createTrack("Song", "0:01", new Vector<NoteEvent>()));
		// The new track is listed first even though the empty file is in the folder.
		assertEquals("Song", store.listTracks().get(0).title);
	}

	@Test
	public void renamingATrackWhoseFileCannotBeReadWritesNothing() {
		new File(context.getFilesDir(), "tracks").mkdirs();
		Track track = new Track();
		track.path = new File(context.getFilesDir(), "tracks/gone.snd").getPath();
		track.title = "Renamed";
		// Only the path and title are set, and the path names no file.
		new TrackStore(context).writeTrack(track);
		assertFalse(new File(track.path).exists());
	}
}
