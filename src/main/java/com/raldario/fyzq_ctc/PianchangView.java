/*
 * Shows a full-screen logo that fades out and then hands over to the menu. surfaceCreated starts a
 * thread whose loop calls logic and then draw about every 20 ms. logic lowers the alpha of paint,
 * which draw uses for the logo. Once 1800 ms have passed since construction, logic stops the loop,
 * loads the menu images, frees the splash images and asks the activity to switch to the menu
 * state.
 */
package com.raldario.fyzq_ctc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

public class PianchangView extends SurfaceView implements Handler.Callback,
		SurfaceHolder.Callback, Runnable {
	private FyzqActivity activity;
	private SurfaceHolder sur;
	private boolean flag;
	private Thread thread;
	private Canvas canvas;
	private long raldarioTime = 0;
	private Paint paint = null;
	private Paint temp = null;
	private int alpha = 255;
	private long intentTime = 0;
	
	public PianchangView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
		sur = this.getHolder();
		sur.addCallback(this);
		raldarioTime = System.currentTimeMillis();
		intentTime = System.currentTimeMillis();

		paint = new Paint();
		paint.setAlpha(255);

		temp = new Paint();
		temp.setAlpha(255);
		temp.setColor(0xffffffff);
	}

	public void run() {
		while (flag) {
			long startTime = System.currentTimeMillis();

			try {
				canvas = sur.lockCanvas();
				logic();
				draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					sur.unlockCanvasAndPost(canvas);
			}

			long endTime = System.currentTimeMillis();
			int differTime = (int) (endTime - startTime);
			// Pads each frame to just over 20 ms. The loop rechecks the elapsed time before each
			// sleep, and once it passes 20 the negative sleep throws, the exception is swallowed
			// and the wait ends.
			while (differTime <= 20) {
				differTime = (int) (System.currentTimeMillis() - startTime);
				try {
					Thread.sleep(20 - differTime);
				} catch (Exception e) {
				}
			}
		}
	}

	public void logic() {
		// Every 150 ms the alpha drops by 10 (255, 245, 235 and so on). By the 1800 ms hand-over
		// about twelve steps have run, leaving it near 135.
		if (System.currentTimeMillis() - raldarioTime >= 150) { //此处0.15秒
			raldarioTime = System.currentTimeMillis();
			if (alpha > 10) {
				alpha -= 10;
				paint.setAlpha(alpha);
			} else {
				alpha = 5;
			}
		}
			
		if (System.currentTimeMillis() - intentTime >= 1800) { //此处间隔时间
			intentTime = 1455555555555L;
			// Clearing flag lets run finish the current frame, including its draw, and then exit.
			flag = false;
			initResource();
			Util.isPianchangIn = true;  //设置标记
		    activity.handler.sendEmptyMessage(Util.STATE_MENU);
		}
	}
	
	public void initResource() {
		activity.imageF.initMission();  //初始化选择关卡
		activity.imageF.initMenu();
		activity.imageF.initAdjust();
		
		activity.imageF.initNumber();
		activity.imageF.initXunzhang();
		activity.imageF.initToBack();
		activity.imageF.initM_bg2();
		activity.imageF.initHelp();
		
		activity.imageF.recyclePianchang();
	}
	
	public void draw(Canvas canvas) {
		canvas.drawBitmap(ImageF.raldario_logo, null, new RectF(0, 0, Util.sWidth, Util.sHeight), paint);	
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		thread = new Thread(this);
		flag = true;
		thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false, leaving every message unhandled here.
		return false;
	}

}
