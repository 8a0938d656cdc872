/*
 * Shows a two-page achievement screen on a SurfaceView. One page lists five rows of level, rank
 * and elapsed time taken from Util.achi. The other page holds a four-by-three grid of medal hit
 * areas and an intro panel. The constructor loads bitmaps, builds the medal rectangles and fills
 * Util.achi from the saved file, and then surfaceCreated starts a thread whose run loop calls draw
 * about every 30 ms until surfaceDestroyed stops it. onTouchEvent and draw share the offset step
 * and its target step2: a swipe sets the target and a direction flag, and draw moves step toward
 * it over ten frames, shifting every page element.
 */
package com.raldario.fyzq_ctc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

import java.io.DataInputStream;
import java.io.FileInputStream;

/**
 * 勋章
 */
public class MedalView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	private FyzqActivity activity;
	private SurfaceHolder sur;
	private Thread thread;
	private boolean flag;
	private Canvas canvas;
	private Paint paint;

	/**
	 * Hit areas of the twelve medals in row-major order, four per row. Their x includes
	 * Util.sWidth, so they sit one screen to the right and are on screen only when step is
	 * -Util.sWidth.
	 */
	private RectF[] medal = new RectF[12];
	/**
	 * Index of the medal last hit, set by dealIntro.
	 */
	private int introMedal = 0;
	/**
	 * Static and public, so its value outlives this view. While it is true, draw paints intro_bg
	 * and onTouchEvent skips the swipe and back-button checks.
	 */
	public static boolean isIntroduce = false;
	private Bitmap intro_bg = null;
	private Bitmap medal_bg = null;
	private Bitmap m_ground = null;
	private Bitmap m_cloth = null;
	private Bitmap m_arrow = null;
	private Bitmap m_listBg = null;

	/**
	 * Touch-down and touch-up points of the current gesture: dealIntro tests the down point, and
	 * the swipe direction comes from upX minus downX.
	 */
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;

	/**
	 * Each time draw runs, it splits a row's total seconds into these slots and then draws seven
	 * rows of them.
	 */
	private int hour[] = new int[7];
	private int minute[] = new int[7];
	private int second[] = new int[7];

	/**
	 * Counts the frames of the current slide, and is reset to 0 when it reaches 10.
	 */
	private int slideFrame = 0;
	private boolean isRight = false;
	private boolean isLeft = false;

	/**
	 * Horizontal offset added to every sliding element: 0 shows the list page and -Util.sWidth
	 * shows the medal page. step2 is the target a swipe sets, which onTouchEvent keeps within
	 * -Util.sWidth to 0.
	 */
	private float step = 0;
	private float step2 = 0;
	
	/**
	 * Full-width band from design y 130 to 600, the only area where a release counts as a swipe.
	 */
	private RectF move = null;

	/**
	 * readRMS fills Util.achi here, before surfaceCreated can start the draw thread, so the first
	 * frame already shows the saved values.
	 */
	public MedalView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
		sur = this.getHolder();
		sur.addCallback(this);
		paint = new Paint();
		initBitmap();
		initRect();
		readRMS();
	}

	/**
	 * Loads each page image at a fixed size through activity.imageF, so activity.imageF must be
	 * ready before this view is built.
	 */
	public void initBitmap() {
		medal_bg = activity.imageF.getBitmap("medal/medal_bg.png", 1280, 720);
		m_ground = activity.imageF.getBitmap("medal/m_ground.png", 380, 420);
		m_cloth = activity.imageF.getBitmap("medal/m_cloth.png", 600, 420);
		m_arrow = activity.imageF.getBitmap("medal/m_arrow.png", 58, 76);
		m_listBg = activity.imageF.getBitmap("medal/m_listBg.png", 900, 440);
		intro_bg = activity.imageF.getBitmap("medal/intro_bg.png", 600, 300);
	}

	/**
	 * init勋章位置
	 */
	public void initRect() {
		// The four columns span design x 805–884, 885–963, 964–1042 and 1043–1121, and the three
		// rows span y 180–290, 310–430 and 450–550. Every rect is shifted one screen width right,
		// and draw rebuilds them with step every frame.
		medal[0] = new RectF(Util.getX(805) + Util.sWidth, Util.getY(180),
				Util.getX(884) + Util.sWidth, Util.getY(290) );
		medal[1] = new RectF(Util.getX(885) + Util.sWidth, Util.getY(180),
				Util.getX(963) + Util.sWidth, Util.getY(290) );
		medal[2] = new RectF(Util.getX(964) + Util.sWidth, Util.getY(180),
				Util.getX(1042) + Util.sWidth, Util.getY(290) );
		medal[3] = new RectF(Util.getX(1043) + Util.sWidth, Util.getY(180),
				Util.getX(1121) + Util.sWidth, Util.getY(290) );

		medal[4] = new RectF(Util.getX(805) + Util.sWidth, Util.getY(310),
				Util.getX(884) + Util.sWidth, Util.getY(430) );
		medal[5] = new RectF(Util.getX(885) + Util.sWidth, Util.getY(310),
				Util.getX(963) + Util.sWidth, Util.getY(430) );
		medal[6] = new RectF(Util.getX(964) + Util.sWidth, Util.getY(310),
				Util.getX(1042) + Util.sWidth, Util.getY(430) );
		medal[7] = new RectF(Util.getX(1043) + Util.sWidth, Util.getY(310),
				Util.getX(1121) + Util.sWidth, Util.getY(430) );

		medal[8] = new RectF(Util.getX(805) + Util.sWidth, Util.getY(450),
				Util.getX(884) + Util.sWidth, Util.getY(550) );
		medal[9] = new RectF(Util.getX(885) + Util.sWidth, Util.getY(450),
				Util.getX(963) + Util.sWidth, Util.getY(550) );
		medal[10] = new RectF(Util.getX(964) + Util.sWidth, Util.getY(450),
				Util.getX(1042) + Util.sWidth, Util.getY(550) );
		medal[11] = new RectF(Util.getX(1043) + Util.sWidth, Util.getY(450),
				Util.getX(1121) + Util.sWidth, Util.getY(550) );
		
		move = new RectF(0, Util.getY(130), Util.sWidth, Util.getY(600));
	}

	public void draw(Canvas canvas) {
		// The background, the medal backdrop and the lower-left button image are drawn without
		// step, so they stay put while the pages slide.
		canvas.drawBitmap(ImageF.mi_ground, Util.sWidth_half - ImageF.mi_ground.getWidth()/2, Util.sHeight - ImageF.mi_ground.getHeight(), null);
		canvas.drawBitmap(medal_bg, Util.sWidth_half - medal_bg.getWidth()/2, Util.sHeight - medal_bg.getHeight(), null);
		canvas.drawBitmap(ImageF.missionNext, Util.getX(20), Util.getY(650), null);

		// 滑动动画，10帧移到目标位置
		if (isRight) {
			// Frames 1 to 9 call Util.setLocation with 10 total frames and the current frame
			// number. Frame 10 ends the slide and clears the flag.
			slideFrame ++;
			if (slideFrame < 10) {
				step = Util.setLocation(step, step2, 10, slideFrame);
			} else {
				isRight = false;
				slideFrame = 0;
			}
		} else if (isLeft) {
			// Same as the right slide: step2 already holds the direction, so the two branches
			// differ only in the flag they clear.
			slideFrame ++;
			if (slideFrame < 10) {
				step = Util.setLocation(step, step2, 10, slideFrame);
			} else {
				isLeft = false;
				slideFrame = 0;
			}
		}
		
		// 花纹 背景
		canvas.drawBitmap(m_ground, Util.getX(770) + Util.sWidth + step, Util.getY(150), null);
		// Both patterned backgrounds and the cloth are offset by Util.sWidth, so they belong to
		// the medal page and slide with it.
		canvas.drawBitmap(m_ground, Util.getX(137) + Util.sWidth + step, Util.getY(150), null);
		canvas.drawBitmap(m_cloth, Util.getX(137) + Util.sWidth + step, Util.getY(150), null);
		// The left-edge arrow shows whenever the view is short of the list page, including
		// mid-slide. It is drawn through imageF.matrixBitmap with arguments -1 and 1.
		if (step >= - Util.sWidth && step < 0) {
			// 箭头
			activity.imageF.matrixBitmap(m_arrow, -1, 1, 0, Util.getY(310), canvas);
		}

		// 勋章位置随滑动更新
		medal[0] = new RectF(Util.getX(805) + Util.sWidth + step, Util.getY(180),
				Util.getX(884) + Util.sWidth + step, Util.getY(290));
		medal[1] = new RectF(Util.getX(885) + Util.sWidth + step, Util.getY(180),
				Util.getX(963) + Util.sWidth + step, Util.getY(290));
		medal[2] = new RectF(Util.getX(964) + Util.sWidth + step, Util.getY(180),
				Util.getX(1042) + Util.sWidth + step, Util.getY(290));
		medal[3] = new RectF(Util.getX(1043) + Util.sWidth + step, Util.getY(180),
				Util.getX(1121) + Util.sWidth + step, Util.getY(290));

		medal[4] = new RectF(Util.getX(805) + Util.sWidth + step, Util.getY(310),
				Util.getX(884) + Util.sWidth + step, Util.getY(430));
		medal[5] = new RectF(Util.getX(885) + Util.sWidth + step, Util.getY(310),
				Util.getX(963) + Util.sWidth + step, Util.getY(430));
		medal[6] = new RectF(Util.getX(964) + Util.sWidth + step, Util.getY(310),
				Util.getX(1042) + Util.sWidth + step, Util.getY(430));
		medal[7] = new RectF(Util.getX(1043) + Util.sWidth + step, Util.getY(310),
				Util.getX(1121) + Util.sWidth + step, Util.getY(430));

		medal[8] = new RectF(Util.getX(805) + Util.sWidth + step, Util.getY(450),
				Util.getX(884) + Util.sWidth + step, Util.getY(550));
		medal[9] = new RectF(Util.getX(885) + Util.sWidth + step, Util.getY(450),
				Util.getX(963) + Util.sWidth + step, Util.getY(550));
		medal[10] = new RectF(Util.getX(964) + Util.sWidth + step, Util.getY(450),
				Util.getX(1042) + Util.sWidth + step, Util.getY(550));
		medal[11] = new RectF(Util.getX(1043) + Util.sWidth + step, Util.getY(450),
				Util.getX(1121) + Util.sWidth + step, Util.getY(550));

		// 勋章介绍
		if (isIntroduce) {
			// The intro panel is centred one screen to the right, so it is on screen with the
			// medal page and slides with it.
			canvas.drawBitmap(intro_bg, Util.sWidth_half - intro_bg.getWidth() / 2 + Util.sWidth + step,
					Util.sHeight_half - intro_bg.getHeight() / 2, null);
		}

		// The right-edge arrow is drawn only when step is 0 or more, that is, on the list page.
		if (step >= 0) {
			// 箭头
			canvas.drawBitmap(m_arrow, Util.sWidth - m_arrow.getWidth(), Util.sHeight_half - m_arrow.getHeight() / 2, null);
		}
		// The list backdrop moves with step alone: it is on screen at step 0 and one screen to the
		// left at -Util.sWidth.
		canvas.drawBitmap(m_listBg, Util.sWidth_half - m_listBg.getWidth() / 2 + step,
				Util.sHeight_half - m_listBg.getHeight() / 2 + Util.getY(30), null);

		// 等级
		Util.drawMedal(canvas, Util.achi[0][0], ImageF.n_score, step, 253);
		// Row i reads its level from Util.achi[i][0]. The last argument is the row's design y,
		// with rows about 44 units apart.
		Util.drawMedal(canvas, Util.achi[1][0], ImageF.n_score, step, 297);
		Util.drawMedal(canvas, Util.achi[2][0], ImageF.n_score, step, 340);
		Util.drawMedal(canvas, Util.achi[3][0], ImageF.n_score, step, 384);
		Util.drawMedal(canvas, Util.achi[4][0], ImageF.n_score, step, 428);

		// 军衔
		GameView.drawJungong(canvas, Util.achi[0][0], Util.JUNGONG, Util.getX(595) + step, Util.getY(242));
		// Each row's rank comes from the same Util.achi[i][0] value as its level, looked up
		// through the Util.JUNGONG table.
		GameView.drawJungong(canvas, Util.achi[1][0], Util.JUNGONG, Util.getX(595) + step, Util.getY(290));
		GameView.drawJungong(canvas, Util.achi[2][0], Util.JUNGONG, Util.getX(595) + step, Util.getY(334));
		GameView.drawJungong(canvas, Util.achi[3][0], Util.JUNGONG, Util.getX(595) + step, Util.getY(378));
		GameView.drawJungong(canvas, Util.achi[4][0], Util.JUNGONG, Util.getX(595) + step, Util.getY(422));

		// 时间 时:分:秒
		second[0] = Util.achi[0][1];
		// second[i] briefly holds the total from Util.achi[i][1], so minute and hour must be
		// derived before it is cut to the remainder. For example, 3725 gives minute 62 % 60 = 2,
		// hour 1 and second 5.
		minute[0] = second[0] / 60 % 60;
		hour[0] = second[0] / 3600;
		second[0] = Util.achi[0][1] % 60;

		second[1] = Util.achi[1][1];
		minute[1] = second[1] / 60 % 60;
		hour[1] = second[1] / 3600;
		second[1] = Util.achi[1][1] % 60;

		second[2] = Util.achi[2][1];
		minute[2] = second[2] / 60 % 60;
		hour[2] = second[2] / 3600;
		second[2] = Util.achi[2][1] % 60;

		second[3] = Util.achi[3][1];
		minute[3] = second[3] / 60 % 60;
		hour[3] = second[3] / 3600;
		second[3] = Util.achi[3][1] % 60;

		second[4] = Util.achi[4][1];
		minute[4] = second[4] / 60 % 60;
		hour[4] = second[4] / 3600;
		second[4] = Util.achi[4][1] % 60;

		// Each row draws hour, the separator image n_time[10], minute, a second separator and
		// second at design x 773, 787, 800, 835 and 849. Only the hour call passes true as its
		// last argument.
		Util.drawTime(canvas, hour[0], 773, step, 249, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(250), null);
		Util.drawTime(canvas, minute[0], 800, step, 249, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(250), null);
		Util.drawTime(canvas, second[0], 849, step, 249, ImageF.n_time, false, false);

		Util.drawTime(canvas, hour[1], 773, step, 295, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(295), null);
		Util.drawTime(canvas, minute[1], 800, step, 295, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(295), null);
		Util.drawTime(canvas, second[1], 849, step, 295, ImageF.n_time, false, false);

		Util.drawTime(canvas, hour[2], 773, step, 339, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(340), null);
		Util.drawTime(canvas, minute[2], 800, step, 339, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(340), null);
		Util.drawTime(canvas, second[2], 849, step, 339, ImageF.n_time, false, false);

		Util.drawTime(canvas, hour[3], 773, step, 383, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(385), null);
		Util.drawTime(canvas, minute[3], 800, step, 383, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(385), null);
		Util.drawTime(canvas, second[3], 849, step, 383, ImageF.n_time, false, false);

		Util.drawTime(canvas, hour[4], 773, step, 426, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(425), null);
		Util.drawTime(canvas, minute[4], 800, step, 426, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(425), null);
		Util.drawTime(canvas, second[4], 849, step, 426, ImageF.n_time, false, false);

		Util.drawTime(canvas, hour[5], 773, step, 470, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(470), null);
		Util.drawTime(canvas, minute[5], 800, step, 470, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(470), null);
		Util.drawTime(canvas, second[5], 849, step, 470, ImageF.n_time, false, false);

		Util.drawTime(canvas, hour[6], 773, step, 514, ImageF.n_time, false, true);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(787) + step, Util.getY(515), null);
		Util.drawTime(canvas, minute[6], 800, step, 514, ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.n_time[10], Util.getX(835) + step, Util.getY(515), null);
		Util.drawTime(canvas, second[6], 849, step, 514, ImageF.n_time, false, false);
		
		// 顶部logo
		canvas.drawBitmap(ImageF.m_logo, Util.sWidth_half - ImageF.m_logo.getWidth()/2, 0, null);
	}

	/**
	 * 读取数据
	 */
	public void readRMS() {
		// Reads ints in row-major order (Util.achi[0][0], Util.achi[0][1] and so on), so the file
		// layout must match the dimensions of Util.achi. If the file cannot be opened, fis stays
		// null, the first readInt fails into the catch and Util.achi keeps its earlier values. A
		// short file updates the cells read so far and leaves the rest unchanged.
		FileInputStream fis = null;
		try {
			fis = FyzqActivity.fyzq.openFileInput("nndbp");
		} catch (Exception e) {
			System.out.println("FileInputStream 出错");
		}
		DataInputStream dis = new DataInputStream(fis);
		try {
			for (int i = 0; i < Util.achi.length; i++)
				for (int j = 0; j < Util.achi[i].length; j++)
					Util.achi[i][j] = dis.readInt();
		} catch (Exception e) {
			System.out.println("readInt 出错");
		} finally {
			// Errors while closing, including those from a null stream, fall into the empty catch.
			try {
				dis.close();
				fis.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 勋章处理
	 */
	public void drawMedal(Canvas canvas, int achievement, Bitmap[] bitmap,
			RectF rect) {
		// Draws the earned image bitmap[1] once the first row's level Util.achi[0][0] reaches the
		// threshold, and bitmap[0] otherwise. For example, level 5 with achievement 3 draws
		// bitmap[1], scaled into rect.
		if (Util.achi[0][0] >= achievement) {
			canvas.drawBitmap(bitmap[1], null, rect, null);
		} else {
			canvas.drawBitmap(bitmap[0], null, rect, null);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Only down and up are handled, so a swipe is judged solely by where the finger lands and
		// lifts. Returning true keeps the later events of the gesture, including the up, coming
		// here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();

			// dealIntro runs first and may set isIntroduce. A gesture that starts on a medal opens
			// the panel and blocks the swipe and back checks below, while one that starts off
			// every medal closes any open panel.
			dealIntro(medal, downX, downY);
			
			if (!isIntroduce) {
				if (move.contains(upX, upY)) {
					// A horizontal travel of at least 10 pixels either way counts as a swipe, and
					// anything between -10 and 10 does nothing. With Util.sWidth 1280, a right
					// swipe from step -1280 sets step2 to 0, and one from step 0 gives 1280, which
					// is clamped to 0.
					if (upX - downX >= 10) {
						isRight = true;
						step2 = step + Util.sWidth;
						if (step2 >= 0) {
							step2 = 0;
						}
					} else if (upX - downX <= -10) {
						// From step 0 a left swipe targets -Util.sWidth. From -Util.sWidth it
						// would go one screen further, so it is clamped back.
						isLeft = true;
						step2 = step - Util.sWidth;
						if (step2 <= - Util.sWidth) {
							step2 = - Util.sWidth;
						}
					}
				} else 
				if (Util.back.contains(upX, upY)) {
					// The back area is checked only when the release lands outside the swipe band.
					// A hit there plays the button sound and asks the activity handler to switch
					// to the menu state.
					Util.sp.play(Util.V_BUTTON);
					activity.handler.sendEmptyMessage(Util.STATE_MENU);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 勋章点击事件处理
	 */
	public void dealIntro(RectF[] rect, float downX, float downY) {
		// The loop stops at the first hit, and introMedal keeps that medal's index.
		for (int i = 0; i < rect.length; i++) {
			// Every miss before the hit writes false, so a point off all twelve rects leaves
			// isIntroduce false and introMedal unchanged.
			if (rect[i].contains(downX, downY)) {
				Util.sp.play(Util.V_BUTTON);
				isIntroduce = true;
				introMedal = i;
				break;
			} else
				isIntroduce = false;
		}
	}

	/**
	 * Loops until surfaceDestroyed sets flag. Draw errors are swallowed, and the canvas is posted
	 * only if it was locked. Frames are padded to 30 ms: a draw that took 12 ms is followed by an
	 * 18 ms sleep, while one that took over 30 ms starts the next frame at once.
	 */
	public void run() {
		while (!flag) {
			long oldTime = System.currentTimeMillis();
			try {
				canvas = sur.lockCanvas();
				draw(canvas);
			} catch (Exception e) {
			} finally {
				if (canvas != null) {
					sur.unlockCanvasAndPost(canvas);
				}
			}
			long endTime = System.currentTimeMillis();
			int differTime = (int) (endTime - oldTime);
			if (differTime <= 30) {
				try {
					Thread.sleep(30 - differTime);
				} catch (Exception ex) {
				}
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Each creation of the surface starts a new draw thread and resumes the music.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		startThread();
	}

	public void startThread() {
		// flag must be reset to false first: surfaceDestroyed leaves it true, and run would
		// otherwise exit at once.
		flag = false;
		thread = new Thread(this);
		thread.start();
		startMusic();
	}

	public void startMusic() {
		// Music starts only if Util.mp exists and Util.isMusic is set.
		if (Util.mp != null) {
			if (Util.isMusic)
				Util.mp.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the draw thread to finish, so no frame draws after the
		// surface is gone, and then pauses the shared player. An interrupt ends the wait early.
		flag = true;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (Util.mp != null)
			Util.mp.pause();
	}
}
