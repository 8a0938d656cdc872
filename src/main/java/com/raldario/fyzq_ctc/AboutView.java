/*
 * Shows the about picture stretched over the whole screen. Lifting a finger plays the button
 * sound, sets MenuView.isAboutBack and asks the activity's handler to switch to the menu state.
 */
package com.raldario.fyzq_ctc;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

/**
 * About screen: ImageF.aboutText full screen. A tap returns to the menu, which frees the picture.
 */
public class AboutView extends View {
	private FyzqActivity activity;

	public AboutView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(ImageF.aboutText, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting acts, so one tap switches screens once; returning true for every
		// action keeps the view receiving the rest of the gesture after the down.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Util.sp.play(Util.V_BUTTON);
			MenuView.isAboutBack = true;
			activity.handler.sendEmptyMessage(Util.STATE_MENU);
		}
		return true;
	}
}
