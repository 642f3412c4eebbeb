package com.evlalor.realpiano.apps2019;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.common.LockedScrollView;
import com.evlalor.realpiano.apps2019.common.TextViewEx;
import com.evlalor.realpiano.apps2019.options.Options;
import com.evlalor.realpiano.apps2019.recording.NoteEvent;
import com.evlalor.realpiano.apps2019.recording.TrackStore;
import com.evlalor.realpiano.apps2019.tracks.LoadTrack;

import java.util.Locale;
import java.util.Vector;

/**
 * The start: a keyboard of white keys, Options.keysCount of them across the screen, with buttons
 * that record a track, open the saved tracks and open the settings.
 */
public class Piano extends Activity implements View.OnClickListener {

	/**
	 * The white keys of a piano, from A0 to C8.
	 */
	private static final int WHITE_KEYS = 52;
	private static final String LABELS = "ABCDEFG";

	private Button record;
	private TextView trackInfo;
	/**
	 * The notes of the recording under way, or null while nothing is recorded.
	 */
	private Vector<NoteEvent> notes = null;
	private long recordStart;

	/**
	 * Lays the screen out anew, so that a keyboard locked by an earlier full key setting is
	 * replaced.
	 */
	private void buildKeyboard() {
		setContentView(R.layout.piano_main);
		record = (Button) findViewById(R.id.piano_record);
		record.setText(notes == null ? R.string.piano_record : R.string.piano_stop);
		record.setOnClickListener(this);
		findViewById(R.id.piano_load).setOnClickListener(this);
		findViewById(R.id.piano_options).setOnClickListener(this);
		trackInfo = (TextView) findViewById(R.id.piano_track);

		LinearLayout keys = (LinearLayout) findViewById(R.id.piano_keys);
		int width = getResources().getDisplayMetrics().widthPixels / Options.keysCount;
		for (int i = 0; i < WHITE_KEYS; i++) {
			FrameLayout key = new FrameLayout(this);
			key.setBackgroundColor(Color.WHITE);
			key.setOnTouchListener(new KeyTouchListener(i));
			// The label sits in the key, so that TextViewEx hides the label and not the key.
			TextViewEx label = new TextViewEx(this);
			label.setTextColor(Color.BLACK);
			label.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			if (Options.subtitlesEnabled)
				label.setText(String.valueOf(LABELS.charAt(i % LABELS.length())));
			key.addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - 2, ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(1, 0, 1, 0);
			keys.addView(key, params);
		}

		if (Options.fullKeyEnabled)
			((LockedScrollView) findViewById(R.id.piano_scroll)).lockScrolling();
	}

	/**
	 * The first call starts a recording, the next one saves it as a new track.
	 */
	private void toggleRecording() {
		if (notes == null) {
			notes = new Vector<NoteEvent>();
			recordStart = SystemClock.uptimeMillis();
			record.setText(R.string.piano_stop);
			return;
		}
		long seconds = (SystemClock.uptimeMillis() - recordStart) / 1000;
		String length = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
		new TrackStore(this).createTrack(getString(R.string.piano_newtrack), length, notes);
		notes = null;
		record.setText(R.string.piano_record);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		buildKeyboard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Options.settingsChanged) {
			Options.settingsChanged = false;
			buildKeyboard();
		}
		if (LoadTrack.trackPicked) {
			LoadTrack.trackPicked = false;
			TrackStore track = new TrackStore(this);
			if (track.loadTrack() && track.notes != null)
				trackInfo.setText(getString(R.string.piano_trackinfo, track.name, track.notes.size()));
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.piano_record)
			toggleRecording();
		else if (id == R.id.piano_load)
			startActivity(new Intent(this, LoadTrack.class));
		else if (id == R.id.piano_options)
			startActivity(new Intent(this, Options.class));
	}

	/**
	 * Adds a note for its key while recording. Returns false, so that the keyboard still scrolls.
	 */
	class KeyTouchListener implements View.OnTouchListener {
		private final int key;

		KeyTouchListener(int k) {
			key = k;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (notes != null && event.getAction() == MotionEvent.ACTION_DOWN)
				notes.add(new NoteEvent(key, SystemClock.uptimeMillis() - recordStart));
			return false;
		}
	}
}
