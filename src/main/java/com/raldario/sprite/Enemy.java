package com.raldario.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.raldario.fyzq_ctc.FyzqActivity;
import com.raldario.fyzq_ctc.GameView;
import com.raldario.sensor.MySensor;
import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

/**
 * One enemy of a battle. type: 0 soldier, 2 officer, 3 sky (airship when sky_fly, paratrooper
 * when sky_down), 4 jeep, 5 tank. x, y are the bottom centre on the battlefield; it is drawn at
 * that place plus MySensor.left/top. n sets its rate of fire: one shot every n*500 ms (soldier
 * 3.5 s, officer 2.5 s, jeep and tank 3 s, airship 2 s); a paratrooper does not shoot.
 */
public class Enemy {
	public static long jeepTime = 0, skyTime = 0;
	public int framesiId = 0, frameId = 0;
	public boolean officerDead = false, isSkyDead = false, isSkyDownDead = false;
	// Per type: damage of a shot, its sound, life, and speed in design units per second.
	private static final int[] HURT = { 30, 0, 50, 100, 80, 150 };
	private static final int[] SOUND = { Util.V_B, 0, Util.V_B, Util.V_BOOM2, Util.V_JIATELIN, Util.V_TANK };
	private static final int[] LIVE = { 100, 0, 500, 1500, 1000, 2000 };
	private static final int[] SPEED = { 0, 0, 40, 100, 150, 60 };
	private int type, status, n, live, frame, dir;
	private float x, y;
	private long time, frameTime, last;
	private boolean jeepDead = false;

	public Enemy(int type, int x, int y, int status, int n) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.status = status;
		this.n = n;
		live = LIVE[type];
		// Ground enemies head for the middle of the field first; the airship starts right of it.
		dir = x < Util.getX(1850f) ? 1 : -1;
		time = frameTime = last = System.currentTimeMillis();
	}

	/**
	 * One frame on. Animation frames step every 150 ms. Shots and state changes count from the
	 * last change or the end of the last pause (GameView.starTime), whichever is later.
	 */
	public void update() {
		if (GameView.isPause) {
			return;
		}
		long now = System.currentTimeMillis();
		float dt = Math.min(now - last, 50) / 1000f;
		last = now;
		if (now - frameTime >= 150) {
			frameTime = now;
			frame++;
		}
		long since = now - Math.max(time, GameView.starTime);
		boolean fire = live > 0 && since >= n * 500;
		if (type == Util.soldier) {
			// A soldier fires from standing, then every other time takes cover for 1.5 s.
			if (status == GameView.enemy_Stand && fire) {
				hurt(now);
				if (Util.ran.nextBoolean()) {
					setStatus(GameView.enemy_Down);
				}
			} else if (status == GameView.enemy_Down && since >= 1500) {
				setStatus(GameView.enemy_Stand);
			} else if (status == GameView.enemy_Dead) {
				framesiId = Math.min(frame, ImageF.esi.length);
			}
		} else if (type == Util.officer) {
			if (status == GameView.officer_Stand) {
				walk(dt);
				if (fire) {
					setStatus(GameView.officer_Fire);
					hurt(now);
				}
			} else if (status == GameView.officer_Fire && frame >= ImageF.officerFire.length) {
				setStatus(GameView.officer_Stand);
			} else if (status == GameView.officer_Dead && frame >= ImageF.officersigo.length) {
				officerDead = true;
			}
		} else if (status == GameView.sky_fly) {
			x -= Util.getX(SPEED[3]) * dt;
			if (fire) {
				hurt(now);
			}
			if (x < -Util.getX(120f)) {
				isSkyDead = true;
			}
		} else if (status == GameView.sky_down) {
			y += Util.getY(60f) * dt;
			if (y >= Util.getY(900f)) {
				isSkyDownDead = true;
			}
		} else if (status == (type == Util.jeep ? GameView.jeep_Go : GameView.tank_Go)) {
			// Vehicles drive for 2 s, then stop and fire.
			walk(dt);
			if (since >= 2000) {
				setStatus(type == Util.jeep ? GameView.jeep_Stand : GameView.tank_Stand);
			}
		} else if (status == GameView.jeep_Stand || status == GameView.tank_Stand) {
			if (fire) {
				hurt(now);
			}
		} else if (type == Util.tank && status == GameView.tank_Dead) {
			frameId = Math.min(frame, ImageF.card.length - 1);
		}
	}

	private void walk(float dt) {
		x += dir * Util.getX(SPEED[type]) * dt;
		if (x < Util.getX(970f)) {
			dir = 1;
		} else if (x > Util.getX(2730f)) {
			dir = -1;
		}
	}

	/** A shot at the player: life down, blood overlay somewhere on the screen, vibration, sound. */
	private void hurt(long now) {
		time = now;
		Util.life = Math.max(0, Util.life - HURT[type]);
		GameView.isHurt = true;
		GameView.hurtTime = now;
		GameView.hurtX = Util.getX(Util.ran.nextInt(945));
		GameView.hurtY = Util.getY(Util.ran.nextInt(360));
		if (Util.isZD) {
			FyzqActivity.vibrator.vibrate(FyzqActivity.pattern, -1);
		}
		Util.sp.play(SOUND[type]);
	}

	public void draw(Canvas canvas, Paint paint) {
		Bitmap bmp;
		if (type == Util.soldier) {
			if (status == GameView.enemy_Dead) {
				bmp = ImageF.esi[Math.min(framesiId, ImageF.esi.length - 1)];
			} else if (status == GameView.enemy_Down) {
				bmp = ImageF.enemy[Math.min(6 + frame, 8)];
			} else {
				bmp = ImageF.enemy[frame % 6];
			}
		} else if (type == Util.officer) {
			if (status == GameView.officer_Dead) {
				bmp = ImageF.officersigo[Math.min(frame, ImageF.officersigo.length - 1)];
			} else if (status == GameView.officer_Fire) {
				bmp = ImageF.officerFire[Math.min(frame, ImageF.officerFire.length - 1)];
			} else {
				bmp = ImageF.officergo[frame % ImageF.officergo.length];
			}
		} else if (type == Util.sky) {
			bmp = status == GameView.sky_fly ? ImageF.weaponship : ImageF.sky[frame % ImageF.sky.length];
		} else if (jeepDead || (type == Util.tank && status == GameView.tank_Dead)) {
			bmp = ImageF.card[frameId];
		} else {
			bmp = ImageF.car[type - Util.jeep];
		}
		int sx = (int) (x + MySensor.left), sy = (int) (y + MySensor.top);
		// The art faces left: mirrored when moving right.
		if (dir > 0 && status != GameView.sky_fly) {
			FyzqActivity.fyzq.imageF.matrixBitmap(bmp, -1, 1, sx - bmp.getWidth() / 2, sy - bmp.getHeight(), canvas);
		} else {
			FyzqActivity.fyzq.imageF.drawBitmap(bmp, sx, sy, canvas, paint);
		}
	}

	/** Box on the screen, w by h design units, standing on the enemy's place. */
	private RectF box(float w, float h) {
		float l = x + MySensor.left - Util.getX(w) / 2, b = y + MySensor.top;
		return new RectF(l, b - Util.getY(h), l + Util.getX(w), b);
	}

	public int getActi_x() { return (int) x; }
	public int getActi_y() { return (int) y; }
	public int getStatus() { return status; }
	public int getLive() { return live; }
	public void setLive(int live) { this.live = live; }
	public boolean isJeepDead() { return jeepDead; }
	public RectF getRect() { return status == GameView.officer_Dead ? new RectF() : box(93, 108); }
	public RectF getRect2() { return box(75, 105); }
	public RectF getRect3() { return box(75, 45); }
	public RectF getRectjeep() { return box(215, 160); }
	public RectF getRectsky() { return box(238, 122); }
	public RectF getRectskydown() { return box(150, 103); }

	/** A new state restarts its animation and its timer; setting the same state again does nothing. */
	public void setStatus(int status) {
		if (this.status != status) {
			this.status = status;
			frame = 0;
			time = System.currentTimeMillis();
		}
	}

	public void setJeepDead(boolean jeepDead) {
		this.jeepDead = jeepDead;
		setStatus(GameView.jeep_Dead);
	}
}
