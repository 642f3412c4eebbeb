/*
 * Immutable pair of a played key and its timestamp.
 */
package com.evlalor.realpiano.apps2019.recording;

public class NoteEvent {

	public final int key;
	public final long timestamp;

	public NoteEvent(int k, long ts) {
		key = k;
		timestamp = ts;
	}

}
