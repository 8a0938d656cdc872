package com.raldario.fyzq_ctc;

import android.view.MotionEvent;

import com.raldario.utils.Util;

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
			activity.handler.sendEmptyMessage(Util.STATE_MENU);
		}
		return true;
	}
}
