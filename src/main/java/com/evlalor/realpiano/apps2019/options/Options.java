/*
 * Settings screen listing the key count, subtitles and full key options, built from static fields
 * that other classes also read, such as TextViewEx reading subtitlesEnabled. Tapping a row opens a
 * choice dialog. Choosing an entry writes the matching static field, sets settingsChanged and
 * restarts this activity, so buildList runs again and the rows show the new values.
 */
package com.evlalor.realpiano.apps2019.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlalor.realpiano.apps2019.R;

public class Options extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set to true whenever a dialog choice is applied; nothing here resets it.
	 */
	public static boolean settingsChanged = false;
	public static boolean subtitlesEnabled = false;
	public static boolean fullKeyEnabled = false;
	/**
	 * Number of keys; the dialog offers values from 8 to 21.
	 */
	public static int keysCount = 11;

	/**
	 * Holds this activity, assigned in onCreate; restartActivity needs it to be set first.
	 */
	private Context context;

	private void buildList() {
		setContentView(R.layout.listview_main);

		String keysCountText = getString(R.string.options_keyscount_text) + " " + keysCount;
		String subtitlesText = subtitlesEnabled ? getString(R.string.enabled) : getString(R.string.disabled);
		String fullkeyText = fullKeyEnabled ? getString(R.string.enabled) : getString(R.string.disabled);

		// Row order must match the position cases in onItemClick: 0 is the key count, 1 is
		// subtitles and 2 is full key.
		OptionItem data[] = new OptionItem[]{
				new OptionItem(getString(R.string.options_keyscount), keysCountText),
				new OptionItem(getString(R.string.options_subtitles), subtitlesText),
				new OptionItem(getString(R.string.options_fullkey), fullkeyText),
		};
		OptionsAdapter adapter = new OptionsAdapter(this, data);

		ListView lv = (ListView) findViewById(R.id.listview_list);
		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);
	}

	private void showKeysDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.options_alertkeys_title));
		// Entries must stay consecutive starting at 8, because KeysCountListener turns the picked
		// index into the count by adding 8.
		String[] items = new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21"};
		builder.setItems(items, new KeysCountListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showSubtitlesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.options_subtitles));
		// Index 0 enables and index 1 disables, matching the cases in SubtitlesListener.
		String[] items = new String[]{getString(R.string.enabled), getString(R.string.disabled)};
		builder.setItems(items, new SubtitlesListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showFullKeyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.options_fullkey));
		String[] items = new String[]{getString(R.string.enabled), getString(R.string.disabled)};
		builder.setItems(items, new FullKeyListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts a fresh Options with no animation and finishes this one, so the list is rebuilt from
	 * the updated static values.
	 */
	private void restartActivity() {
		Intent intent = new Intent(context, Options.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
		((Activity) context).finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		buildList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == null)
			return;
		switch (position) {
			case 0:
				showKeysDialog();
				break;
			case 1:
				showSubtitlesDialog();
				break;
			case 2:
				showFullKeyDialog();
				break;
		}
	}

	class KeysCountListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int item) {
			// Example: the fourth entry has index 3, which gives 3 + 8 = 11 keys.
			keysCount = item + 8;
			settingsChanged = true;
			restartActivity();
		}
	}

	class SubtitlesListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int item) {
			switch (item) {
				case 0:
					subtitlesEnabled = true;
					break;
				case 1:
					subtitlesEnabled = false;
					break;
				default:
					// Any other index leaves the setting unchanged and skips the restart.
					return;
			}
			settingsChanged = true;
			restartActivity();
		}
	}

	class FullKeyListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int item) {
			switch (item) {
				case 0:
					fullKeyEnabled = true;
					break;
				case 1:
					fullKeyEnabled = false;
					break;
				default:
					return;
			}
			settingsChanged = true;
			restartActivity();
		}
	}
}
