package com.raldario.fyzq_ctc;

import android.view.MotionEvent;

/**
 * Settings screen: the menu opened on its settings overlay. Closing the overlay returns to the
 * menu.
 */
public class AdjustView extends MenuView {
	private FyzqActivity activity;

	public AdjustView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
		openAdjust();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (!isAdjust) {
			activity.handler.sendEmptyMessage(1);
		}
		return true;
	}
}
