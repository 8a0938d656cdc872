/*
 * Full-screen black view that draws a loading background stretched over the screen and one of ten
 * randomly chosen point images near the bottom. Callers trigger redraws through setProgress or
 * update, and dismiss hides the view and passes both bitmaps to ImageF for recycling.
 */
package com.raldario.fyzq_ctc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.raldario.utils.Util;

public class LoadingView extends View {
	private FyzqActivity activity;
	private int progress = 0;
	private Bitmap load_ground = null, point = null;
	private int i = 0, j = 0;

	public LoadingView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
		initView();
	}

	public void initView() {
		setLayoutParams(new ViewGroup.LayoutParams(Util.sWidth, Util.sHeight));
		setBackgroundColor(0xff000000);
		setVisibility(View.VISIBLE);
		load_ground = activity.imageF.getBitmap("load/load.png", 640, 720);
		// j is in 0..9, so the file loaded is M1 to M10.
		j = Util.ran.nextInt(10);
		point = activity.imageF.getBitmap("point/M" + (j + 1) + ".png", 1200,
				71);
	}

	public void draw(Canvas canvas) {
		// Exceptions while drawing are swallowed, including those from drawing bitmaps that
		// dismiss has recycled.
		try {
			canvas.drawBitmap(load_ground, null, new RectF(0, 0, Util.sWidth,Util.sHeight), null);
			// Centred horizontally, with its bottom edge Util.getY(100) above the bottom of the
			// screen.
			canvas.drawBitmap(point, Util.sWidth_half - point.getWidth() / 2,
					Util.sHeight - point.getHeight() - Util.getY(100), null);
		} catch (Exception e) {
		}
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// progress is only stored here; draw never reads it.
		this.progress = progress;
		postInvalidate();
	}

	public void update() {
		postInvalidate();
	}

	public void dismiss() {
		setVisibility(View.INVISIBLE);
		activity.imageF.recycleBitmap(load_ground);
		activity.imageF.recycleBitmap(point);
	}
}
