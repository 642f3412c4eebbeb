package com.evlalor.realpiano.apps2019.recording;

import android.content.Context;

import com.evlalor.realpiano.apps2019.R;
import com.evlalor.realpiano.apps2019.tracks.LoadTrack;
import com.evlalor.realpiano.apps2019.tracks.Track;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads and writes track files in the "tracks" folder of the app's files directory. Each file has
 * a header line, a title line and a description line, then a note count and a key and timestamp
 * per note, written as characters with Writer.write(int). The key is one character; the count and
 * each timestamp are two characters of 15 bits each, high bits first, so that no character falls
 * in the surrogate range.
 */
public class TrackStore {

	private final Context context;
	public String name;
	public String description;
	public Vector<NoteEvent> notes;

	public TrackStore(Context context) {
		this.context = context;
	}

	/**
	 * Lists the files whose first line holds the header. Returns null only if the folder cannot be
	 * created or listed. Files that fail to read are skipped.
	 */
	public Vector<Track> listTracks() {
		File trackDirectory = new File(context.getFilesDir(), "/tracks");

		trackDirectory.mkdirs();

		if (!trackDirectory.isDirectory()) {
			return null;
		}

		String[] files = trackDirectory.list();
		if (files == null) {
			return null;
		}

		Vector<Track> trackRecords = new Vector<Track>();
		for (String file : files) {
			try {
				File trackFile = new File(trackDirectory, file);
				BufferedReader in = new BufferedReader(new FileReader(trackFile));
				String line;

				line = in.readLine(); // Track Header

				// Files without the header are left out of the list.
				if (line != null && line.contains("netigenPianoTrack_v1.07")) {
					Track trackRecord = new Track();
					trackRecord.title = in.readLine();
					trackRecord.duration = in.readLine();
					trackRecord.path = trackFile.getAbsolutePath();
					trackRecords.add(trackRecord);
				}

				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return trackRecords;
	}

	/**
	 * Rewrites the file at track.path with track.title as its title, keeping the header,
	 * description and notes read from it.
	 */
	public void writeTrack(Track track) {
		Vector<NoteEvent> notes = new Vector<NoteEvent>();
		String line = null, description = null, fileContent;

		// Read File of track and separate key arrays
		try {
			BufferedReader in = new BufferedReader(new FileReader(track.path));

			line = in.readLine(); // Track Header

			if (line.contains("netigenPianoTrack_v1.07")) {
				in.readLine(); // Name or message
				description = in.readLine(); // Description or message

				// The count is two characters, followed by a key character and two timestamp
				// characters for each note.
				int count = in.read() << 15 | in.read();

				for (int j = 0; j < count; j++) {
					notes.add(new NoteEvent(in.read(), in.read() << 15 | in.read()));
				}

			}

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Prepare string including old data
		fileContent = line + "\n";
		fileContent += track.title + "\n";

		// The description is kept only when the old file had the header.
		if (line != null && line.contains("netigenPianoTrack_v1.07")) {
			fileContent += description + "\n";
		}

		// Write File with modifications
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(track.path));
			out.write(fileContent);

			out.write(notes.size() >> 15);
			out.write(notes.size() & 0x7FFF);

			for (int j = 0; j < notes.size(); j++) {
				out.write(notes.elementAt(j).key);
				out.write((int)(notes.elementAt(j).timestamp >> 15));
				out.write((int)notes.elementAt(j).timestamp & 0x7FFF);
			}

			out.write(-1); // end marker

			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves a new file named after the current time in milliseconds, under a title no existing
	 * track uses. Returns false on any I/O error.
	 */
	public boolean createTrack(String name, String description, Vector<NoteEvent> notes) {
		File track;
		BufferedWriter out;
		BufferedReader in;
		String trackName, fileContent, line;
		File trackDirectory;
		int copyNumber;

		trackName = String.valueOf(System.currentTimeMillis());

		try {
			trackDirectory = new File(context.getFilesDir(), "/tracks");

			trackDirectory.mkdirs();

			if (!trackDirectory.isDirectory()) {
				throw new IOException(context.getString(R.string.msg_directoryerror));
			}

			// read all tracks and create a String[] with the track titles
			File[] trackFiles = trackDirectory.listFiles();

			// Holds existing titles. Entries stay null for files without the header, and null
			// never matches a name.
			String[] titles = new String[trackFiles.length];
			try {
				for (int i = 0; i < trackFiles.length; i++) {
					in = new BufferedReader(new FileReader(trackFiles[i]));
					line = in.readLine();
					if (line != null && line.contains("netigenPianoTrack_v1.07")) {
						titles[i] = in.readLine();
					}
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			// check if track name already exists
			String newRecordingName = name;
			boolean nameExists;
			copyNumber = 1;
			// Repeats until a full pass finds no match. With "Song" and "Song (1)" taken, the
			// result is "Song (2)" in either order.
			do {
				nameExists = false;
				for (String title : titles) {
					if (newRecordingName.equals(title)) {
						nameExists = true;
						newRecordingName = name + " (" + copyNumber + ")";
						copyNumber++;
					}
				}
			} while (nameExists);

			fileContent = "netigenPianoTrack_v1.07" + "\n" + newRecordingName + "\n" + description + "\n";

			try {
				track = new File(context.getFilesDir() + "/tracks", trackName + ".snd");

				out = new BufferedWriter(new FileWriter(track));

				out.write(fileContent); // Track header, title, description

				// Same layout writeTrack writes: count, key and timestamp per note, end marker.
				out.write(notes.size() >> 15);
				out.write(notes.size() & 0x7FFF);

				for (int j = 0; j < notes.size(); j++) {
					out.write(notes.elementAt(j).key);
					out.write((int)(notes.elementAt(j).timestamp >> 15));
					out.write((int)notes.elementAt(j).timestamp & 0x7FFF);
				}

				out.write(-1); // end marker

				out.close();

			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Fills name, description and notes from LoadTrack.selectedFile. The fields are left unchanged
	 * when the header is missing. Returns false only on IOException.
	 */
	public boolean loadTrack() {

		// Read File of track and separate key arrays
		try {
			BufferedReader in = new BufferedReader(new FileReader(LoadTrack.selectedFile));

			String line = in.readLine(); // Track Header

			if (line.contains("netigenPianoTrack_v1.07")) {
				name = in.readLine(); // Name or message
				description = in.readLine(); // Description or message

				int count = in.read() << 15 | in.read();

				notes = new Vector<NoteEvent>();
				for (int j = 0; j < count; j++) {
					notes.add(new NoteEvent(in.read(), in.read() << 15 | in.read()));
				}
			}

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
