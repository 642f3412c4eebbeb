/*
 * Horizontal scroll view whose scrolling can be switched off at runtime, and which never
 * intercepts touches aimed at its child views.
 */
package com.evlalor.realpiano.apps2019.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockedScrollView extends HorizontalScrollView {

	private boolean scrollEnabled = true;

	public LockedScrollView(Context context) {
		super(context);
	}

	public LockedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void lockScrolling() {
		this.scrollEnabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets touches go to the child views first instead of being taken over for
		// a scroll.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case (MotionEvent.ACTION_DOWN):
				// Rejecting ACTION_DOWN after lockScrolling means this view receives no later
				// events of that gesture, so no scroll can start; other actions still reach the
				// base class.
				return scrollEnabled && super.onTouchEvent(ev);
			default:
				return super.onTouchEvent(ev);
		}
	}

}
