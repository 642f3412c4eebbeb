/*
 * Text view that hides itself while subtitles are enabled in Options and it is narrower than 18
 * pixels, and shows itself at full opacity otherwise.
 */
package com.evlalor.realpiano.apps2019.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.options.Options;

public class TextViewEx extends TextView {

	public TextViewEx(Context context) {
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();

		// With subtitles off, alpha keeps whatever value it last had.
		if (!Options.subtitlesEnabled)
			return;

		// Example: a width of 17 gives alpha 0, and a width of 18 gives alpha 1.
		if (width < 18) {
			setAlpha(0);
		} else {
			setAlpha(1);
		}
	}
}
