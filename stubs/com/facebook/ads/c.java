// Stand-in for the ad SDK's error: a code and a message. Only what LoadTrack uses.
package com.facebook.ads;

public class c {

	private final int code;
	private final String message;

	public c(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The error code. */
	public int a() {
		return code;
	}

	/** The error message. */
	public String b() {
		return message;
	}
}
